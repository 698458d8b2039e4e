/*
 * Hooks for an animated progress change: its start, each new whole value, and its end.
 */
package com.drareren.batteryinfo.custom_view;

public interface ProgressCallback {
    void onStart();

    void onProgress(int progress);

    void onEnd();
}
