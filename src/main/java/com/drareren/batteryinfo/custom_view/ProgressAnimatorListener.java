/*
 * Reports an animator's start and end to an optional ProgressCallback and, at the end, sets the
 * bar to the exact target value.
 */
package com.drareren.batteryinfo.custom_view;

import android.animation.Animator;

class ProgressAnimatorListener implements Animator.AnimatorListener {
    final CircularProgressBar progressBar;
    final int endProgress;
    final ProgressCallback callback;

    ProgressAnimatorListener(CircularProgressBar progressBar, int endProgress,
            ProgressCallback callback) {
        this.progressBar = progressBar;
        this.endProgress = endProgress;
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation framework also calls onAnimationEnd after a cancel, so a cancelled
        // animation still jumps the bar to endProgress before onEnd.
        progressBar.setProgress(endProgress);
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart();
        }
    }
}
