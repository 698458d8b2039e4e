package com.drareren.ratingdialoglib;

/**
 * Layouts inflated by RatingActivity.
 */
public final class RatingDialogLayouts {

    public static final int activity_rating = R.layout.activity_rating;

}
