package com.drareren.ratingdialoglib;

/**
 * Strings RatingActivity puts on either side of the app's name.
 */
public final class RatingDialogStrings {

    public static final int message_1 = R.string.message_1;
    public static final int message_2 = R.string.message_2;

}
