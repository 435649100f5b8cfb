/*
 * Static values shared across the app: the login preferences file name, its handle, the session
 * token, member URL and one progress dialog.
 */
package com.valrotec.utility;

import android.app.ProgressDialog;
import android.content.SharedPreferences;

public class Constant {

    public static final String SP_FILE_LOGIN = "valrotec_file_login";

    public static SharedPreferences sharedPreferences;

    /**
     * MainActivity fills this from stored preferences or from a fresh token response.
     */
    public static String token = "";
    public static String memberUrl = "";

    public static ProgressDialog progressDialog;
}
