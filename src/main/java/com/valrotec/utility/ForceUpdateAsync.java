/*
 * Version check run as an AsyncTask. doInBackground fetches the first line of the storeUrl page
 * over HTTP off the main thread. onPostExecute then runs on the main thread, compares that line
 * with currentVersion through compareVersions and builds the dialog. The static lastDialog is
 * shared by every task instance, so a later task can dismiss the dialog an earlier one left. As
 * with any AsyncTask, each instance is executed once, after it is built with a live Activity.
 */
package com.valrotec.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.valrotec.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the published version from the storeUrl listing in the background. When it is newer than
 * the installed one, a dialog that cannot be dismissed sends the user to that listing. A version
 * that cannot be read shows nothing.
 */
public class ForceUpdateAsync extends AsyncTask<Void, Void, String> {

    /**
     * Used for both connect and read, so a stalled listing costs about three seconds per phase
     * before the task gives up with null.
     */
    private static final int TIMEOUT_MS = 3000;

    // onCreate and onResume both start a check, so only the newest dialog is kept on screen.
    private static WeakReference<AlertDialog> lastDialog;

    private final String currentVersion;
    private final Activity activity;
    private final String storeUrl;

    public ForceUpdateAsync(String currentVersion, Activity activity) {
        this.currentVersion = currentVersion;
        this.activity = activity;
        // Resolved in the constructor, on the calling thread, so the background work reads no
        // activity resources.
        this.storeUrl = activity.getString(R.string.storeUrl);
    }

    /**
     * Returns the trimmed first line of the listing, or null on any failure or when the text is
     * not a dotted number such as "1.0".
     */
    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(storeUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            // Any status other than 200 gives null, so no dialog appears.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line = reader.readLine();
                if (line == null) {
                    return null;
                }
                line = line.trim();
                // The pattern accepts "2" or "2.10.3" but rejects "v2", "2." or an empty line.
                // Capping each part at nine digits keeps every part below Integer.MAX_VALUE, so
                // Integer.parseInt in compareVersions cannot overflow on the published side.
                return line.matches("\\d{1,9}(\\.\\d{1,9})*") ? line : null;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // Timeouts, I/O errors and malformed URLs all end as null, the same as an unreadable
            // reply.
            return null;
        } finally {
            // Runs on every path, the early returns included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String publishedVersion) {
        // The activity may have closed while the request ran, and a dialog cannot be shown on it
        // then.
        if (publishedVersion == null || activity.isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        // Equal or older published versions show nothing; for example, published "1.9" against
        // installed "1.10" compares as -1.
        if (compareVersions(publishedVersion, currentVersion) <= 0) {
            return;
        }

        // The weak reference does not keep the old dialog or its activity alive; once collected,
        // get() returns null and nothing is dismissed.
        AlertDialog previous = lastDialog == null ? null : lastDialog.get();
        if (previous != null && previous.isShowing()) {
            try {
                previous.dismiss();
            } catch (Exception e) {
                // its activity is already gone
            }
        }

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getString(R.string.force_update_title));
        alertDialog.setMessage(activity.getString(R.string.force_update_message));
        // Not cancelable, so the back key and outside touches cannot close it.
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.force_update_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The check runs again on resume, so returning without updating shows the
                        // dialog again.
                        try {
                            // If no installed app can open the link, the tap does nothing.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });
        alertDialog.show();
        // Recorded after show() so the next task can find it and dismiss it.
        lastDialog = new WeakReference<>(alertDialog);
    }

    /**
     * Compares dotted versions part by part; a missing part counts as 0, so "1.0" equals "1" and
     * "1.10" is newer than "1.9".
     */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        // The loop runs to the longer array's length and pads the shorter side with 0. "1.2"
        // against "1.2.1" reaches i=2 with 0 against 1 and returns -1.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }
}
