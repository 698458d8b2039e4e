package com.drareren.batteryinfo.custom_view;

/**
 * Shows the running value as the bar's "N%" title while animateProgressTo runs.
 */
public class PercentTitleCallback implements ProgressCallback {
    final CircularProgressBar progressBar;

    public PercentTitleCallback(CircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setTitle(progress + "%");
    }

    @Override
    public void onEnd() {
    }
}
