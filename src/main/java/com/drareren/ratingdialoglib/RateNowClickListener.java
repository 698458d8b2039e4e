/*
 * On a click, finishes the rating screen with button code 2; RatingTest shows the app then counts
 * as rated and its store page opens.
 */
package com.drareren.ratingdialoglib;

import android.view.View;

/**
 * Answers rate now: button 2 in RESULT_BUTTON_EXTRA.
 */
class RateNowClickListener implements View.OnClickListener {
    final RatingActivity activity;

    RateNowClickListener(RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithButton(2);
    }
}
