package app.battery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppLinks {

    private Context context;

    public AppLinks(Context context) {
        this.context = context;
    }

    /**
     * Opens the store page of the given package.
     */
    public void openStorePage(String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
