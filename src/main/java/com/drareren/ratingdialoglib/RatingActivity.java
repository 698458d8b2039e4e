/*
 * Shows a rate-this-app screen and reports back which of its three buttons was pressed. A caller
 * builds the launch intent with createIntent, passing an app name and an icon resource id.
 * onCreate reads these through loadExtras, fills in the icon and message, and gives each button a
 * listener that holds this activity. finishWithButton sets the result with the button code and
 * closes, so the caller receives the code in its activity result.
 */
package com.drareren.ratingdialoglib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.widget.ImageView;
import android.widget.TextView;

public class RatingActivity extends AppCompatActivity {

    private String message;
    private int iconResId;

    /**
     * The extra keys written here must match the ones read in loadExtras.
     */
    public static Intent createIntent(Context context, int iconResId, String appName) {
        Intent intent = new Intent(context, RatingActivity.class);
        intent.putExtra("APP_NAME_EXTRA", appName);
        intent.putExtra("ICON_APP_EXTRA", iconResId);
        return intent;
    }

    private void loadExtras() {
        Resources resources = getResources();
        Intent intent = getIntent();

        // The message is message_1, then the app name, then message_2, joined with no separator.
        // If the name extra is missing, getStringExtra returns null and the text shows "null" in
        // its place.
        message = resources.getString(R.string.message_1) + intent.getStringExtra("APP_NAME_EXTRA") + resources.getString(R.string.message_2);

        // If the icon extra is missing, the platform's default app icon is shown.
        iconResId = intent.getIntExtra("ICON_APP_EXTRA", android.R.drawable.sym_def_app_icon);
    }

    /**
     * Returns the pressed button (1 no thanks, 2 rate now, 3 later) to the caller and closes.
     */
    void finishWithButton(int button) {
        // Every button returns RESULT_OK, so the caller tells them apart only by
        // RESULT_BUTTON_EXTRA.
        setResult(RESULT_OK, new Intent().putExtra("RESULT_BUTTON_EXTRA", button));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read first so that message and iconResId are set before the views are
        // filled.
        loadExtras();

        // Each RatingDialogIds value used below must exist in this layout. Otherwise findViewById
        // returns null and the call that follows throws.
        setContentView(R.layout.activity_rating);

        ((ImageView) findViewById(RatingDialogIds.iconApp)).setImageResource(iconResId);
        ((TextView) findViewById(RatingDialogIds.txtMesage)).setText(message);

        AppCompatButton btnNoThank = findViewById(RatingDialogIds.btnNoThanks);
        AppCompatButton btnRateNow = findViewById(RatingDialogIds.btnRateNow);
        AppCompatButton btnLater = findViewById(RatingDialogIds.btnLater);

        btnNoThank.setOnClickListener(new NoThanksClickListener(this));
        btnRateNow.setOnClickListener(new RateNowClickListener(this));
        btnLater.setOnClickListener(new LaterClickListener(this));
    }
}
