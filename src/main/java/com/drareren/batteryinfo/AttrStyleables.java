package com.drareren.batteryinfo;

/**
 * Styleable arrays read by index, as CircularProgressBar.initAttributes does.
 */
public final class AttrStyleables {

    public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;

}
