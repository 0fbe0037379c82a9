/*
 * Counts app launches in a private SharedPreferences file named after the package and, from the
 * third launch on once a day has passed since the first, shows a three-button dialog built in
 * code. countLaunch is the usual entry point: it sets the shared packageName, updates the counters
 * through one editor and hands that editor to showRateDialog so the shown flag is saved too. All
 * preference keys, labels, intent actions and URIs come from the xorDecode helpers of MediaFiles
 * and ResourceText.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


public abstract class RatePrompt {
    /**
     * Set only by countLaunch and read when the rate button is clicked, so it stays empty if
     * showRateDialog is called before any countLaunch.
     */
    private static String packageName = "";

    /**
     * Determine if the Rate Dialog should be shown.
     */
    public static void countLaunch(Context c) {
        packageName = c.getApplicationContext().getPackageName();
        SharedPreferences settings = c.getSharedPreferences(packageName, Context.MODE_PRIVATE);

        /* If marked as "don't ask again", return */
        if (settings.getBoolean(MediaFiles.xorDecode(""), false)) {
            // A stored true flag stops all counting and prompting for good.
            return;
        }

        SharedPreferences.Editor editor = settings.edit();

        /* Increment launch counter */
        long countLaunch = settings.getLong(ResourceText.xorDecode(""), 0) + 1;
        editor.putLong(MediaFiles.xorDecode(""), countLaunch);

        /* Get date of first launch */
        Long dateFirstLaunch = settings.getLong(ResourceText.xorDecode(""), 0);
        // Zero is the default for a missing key, so the first counted launch stores the current
        // time here.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong(MediaFiles.xorDecode(""), dateFirstLaunch);
        }

        /* Show the Rate dialog if conditions are met */
        if (countLaunch >= 3) {
            // Example: first launch at time T, third launch at T plus 25 hours, so the count is 3,
            // the check passes and the dialog opens; a third launch at T plus 2 hours shows
            // nothing.
            if (System.currentTimeMillis() >= dateFirstLaunch + DateUtils.DAY_IN_MILLIS) {
                showRateDialog(c, editor);
            }
        }
        // Commits the count and first-launch time, which are still pending in the editor whether
        // or not the dialog was shown.
        editor.commit();
    }

    /**
     * Show the Rate Dialog
     */
    public static void showRateDialog(final Context c, final SharedPreferences.Editor editor) {
        /* Mark the dialog as shown */
        if (editor != null) {
            // Saved before the dialog appears, so the flag persists however the dialog is closed;
            // passing a null editor skips it.
            editor.putBoolean(ResourceText.xorDecode(""), true);
            editor.commit();
        }

        final Dialog dialog = new Dialog(c);
        dialog.setTitle(MediaFiles.xorDecode(""));

        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView message = new TextView(c);
        message.setText(ResourceText.xorDecode(""));
        // TextView.setWidth takes pixels, not density-independent units.
        message.setWidth(240);
        message.setPadding(4, 0, 4, 10);
        layout.addView(message);

        /* Opens a link built from the package name */
        Button rateButton = new Button(c);
        rateButton.setText(MediaFiles.xorDecode(""));
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decoded URI prefix is joined to packageName at click time.
                c.startActivity(new Intent(MediaFiles.xorDecode(""),
                        Uri.parse(MediaFiles.xorDecode("") + packageName)));
                dialog.dismiss();
            }
        });
        layout.addView(rateButton);

        /* Starts an intent carrying an address list and a text extra */
        Button sendButton = new Button(c);
        sendButton.setText(ResourceText.xorDecode(""));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in an array extra and a string extra and sets a MIME type before
                // launching.
                Intent intent = new Intent(MediaFiles.xorDecode(""));
                intent.putExtra(MediaFiles.xorDecode(""), new String[]{MediaFiles.xorDecode("")});
                intent.putExtra(MediaFiles.xorDecode(""), MediaFiles.xorDecode(""));
                intent.setType(MediaFiles.xorDecode(""));
                c.startActivity(intent);
                dialog.dismiss();
            }
        });
        layout.addView(sendButton);

        // Only closes the dialog and stores nothing.
        Button closeButton = new Button(c);
        closeButton.setText(MediaFiles.xorDecode(""));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(closeButton);

        dialog.setContentView(layout);
        dialog.show();
    }

}
