/*
 * On a click, finishes the rating screen with button code 3; RatingTest shows this answer leaves
 * the app unrated, so the prompt can return.
 */
package com.drareren.ratingdialoglib;

import android.view.View;

/**
 * Answers later: button 3 in RESULT_BUTTON_EXTRA.
 */
class LaterClickListener implements View.OnClickListener {
    final RatingActivity activity;

    LaterClickListener(RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithButton(3);
    }
}
