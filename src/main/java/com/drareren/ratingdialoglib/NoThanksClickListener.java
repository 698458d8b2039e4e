/*
 * On a click, finishes the rating screen with button code 1; RatingTest shows this answer marks
 * the app rated without opening the store.
 */
package com.drareren.ratingdialoglib;

import android.view.View;

/**
 * Answers no thanks: button 1 in RESULT_BUTTON_EXTRA.
 */
class NoThanksClickListener implements View.OnClickListener {
    final RatingActivity activity;

    NoThanksClickListener(RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithButton(1);
    }
}
