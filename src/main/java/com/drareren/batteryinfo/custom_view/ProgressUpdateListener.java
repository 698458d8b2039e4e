/*
 * Applies each animator frame to the bar, truncating the animated float to an int.
 */
package com.drareren.batteryinfo.custom_view;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressBar progressBar;
    final  ProgressCallback callback;

    ProgressUpdateListener(CircularProgressBar progressBar, ProgressCallback callback) {
        this.progressBar = progressBar;
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames are ignored unless the whole value changed, so 41.2 followed by 41.8 both give
        // 41, and only the first sets progress and calls onProgress.
        int progress = ((Float) animation.getAnimatedValue()).intValue();
        if (progress != progressBar.getProgress()) {
            progressBar.setProgress(progress);
            if (callback != null) {
                callback.onProgress(progress);
            }
        }
    }
}
