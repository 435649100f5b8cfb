/*
 * A profile-editing screen that loads the user's data from the service into a form, lets the user
 * change it, and posts it back. Choice fields are filled from dialogs and the shared gender code
 * (1 or 2), and Facebook can supply name, email, gender and a picture URL. A photo comes from the
 * camera or the gallery: onChangePress launches the picker, onActivityResult fixes orientation and
 * writes into one cache file, and loadProfileImage decodes it, records imagePath and shows a
 * preview. submitProfile then picks the image form from pictureUrl, imagePath and imageUrl.
 * Service calls run on the io scheduler and report on the main thread, and a 408 reply fetches a
 * new token and repeats the call without a progress dialog.
 */
package com.valrotec.view.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.squareup.picasso.Picasso;
import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostRegisterUser;
import com.valrotec.entity.post.PostRegisterUserData;
import com.valrotec.entity.response.ResponseNewToken;
import com.valrotec.entity.response.ResponseUserInfo;
import com.valrotec.utility.Constant;
import com.valrotec.view.customview.ButtonRegular;
import com.valrotec.view.customview.EditTextRegular;
import com.valrotec.view.customview.FixedHoloDatePickerDialog;
import com.valrotec.view.customview.TextViewCustomFont;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateUserInfoActivity extends BaseActivity {

    /**
     * Created in onCreate; it receives any successful activity result whose request code is not
     * one of the photo codes.
     */
    CallbackManager callbackManager;
    @BindView(R.id.toolbar)
    Toolbar tb;

    @BindView(R.id.edtName)
    EditTextRegular edtName;

    @BindView(R.id.edtSurname)
    EditTextRegular edtSurname;

    @BindView(R.id.edtPhone)
    EditTextRegular edtPhone;

    @BindView(R.id.edtMail)
    EditTextRegular edtMail;

    @BindView(R.id.edtGender)
    EditTextRegular edtGender;

    @BindView(R.id.edtBirhtday)
    EditTextRegular edtBirhtday;

    @BindView(R.id.edtEdu)
    EditTextRegular edtEdu;

    @BindView(R.id.edtMarriage)
    EditTextRegular edtMarriage;

    @BindView(R.id.edtJob)
    EditTextRegular edtJob;

    @BindView(R.id.login_button)
    Button loginButton;

    @BindView(R.id.btnRegister)
    ButtonRegular btnRegister;

    @BindView(R.id.tvImage)
    TextViewCustomFont tvImage;

    @BindView(R.id.imageProfile)
    CircleImageView imageProfile;

    /**
     * Gender code sent to the service: 1 for male, 2 for anything else; set by loadUserInfo, the
     * gender dialog and Facebook data.
     */
    int gender = 1;

    /**
     * Last response with code 200 from loadUserInfo.
     */
    ResponseUserInfo userInfo;

    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult.
     */
    private static int REQUEST_CAMERA = 0;
    private static int REQUEST_GALLERY = 1;
    /**
     * Reassigned to the cache file on each saveBitmapToCache call.
     */
    File profileFile = new File("");
    /**
     * Empty until loadProfileImage decodes a photo; it then always holds that file's path, and
     * since it starts empty, that path is the cache file's. With pictureUrl empty, a non-empty
     * value makes submitProfile upload the file.
     */
    String imagePath = "";
    String facebookId = "";
    /**
     * Set from Facebook profile data and never cleared, so once set it takes priority over a local
     * photo in submitProfile.
     */
    String pictureUrl = "";
    /**
     * Image URL the server returned in loadUserInfo; sent back unchanged when there is neither a
     * Facebook picture nor a local photo.
     */
    String imageUrl;

    /**
     * Single cache file shared by the camera output, saveBitmapToCache and loadProfileImage.
     */
    public static final String PROFILE_FILE_NAME = "bukuryeci_bg_profile.jpeg";

    /**
     * Writes the bitmap into the cache file and returns the same bitmap; a write failure is
     * swallowed, leaving the file's earlier content or a partial file, and the stream is closed in
     * finally either way.
     */
    private Bitmap saveBitmapToCache(Bitmap bm) {
        FileOutputStream out = null;
        try {
            profileFile = new File(getExternalCacheDir(), PROFILE_FILE_NAME);
            if (profileFile != null) {
                out = new FileOutputStream(profileFile);
                bm.compress(Bitmap.CompressFormat.PNG, 40, out);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (Throwable ignore) {
            }
        }

        return bm;
    }

    /**
     * Scales to exactly newWidth by newHeight with no aspect preservation; note height comes
     * first. Example: a 400x300 bitmap with (200, 100) gives scaleWidth 100/400 = 0.25 and
     * scaleHeight 200/300 ≈ 0.667, so the result is 100 wide and 200 tall.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is off, so scaling uses nearest-neighbour sampling.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Reads the cache file when imagePath is empty, otherwise imagePath, then decodes at full
     * size, rotates per EXIF, and saves a resized copy back to the cache. Because the source is
     * then the cache file itself, that resized copy overwrites the original and is what
     * submitProfile later reads. Returns the decoded bitmap, or null if decoding fails or anything
     * throws; exceptions are swallowed.
     */
    private Bitmap loadProfileImage() {

        Bitmap bitmap = null;

        try {

            File photo;

            if (imagePath.equalsIgnoreCase("")) {
                photo = new File(getExternalCacheDir(), PROFILE_FILE_NAME);
            } else {
                photo = new File(imagePath);
            }

            if (photo != null) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes every pixel, so large camera photos are loaded at
                // full resolution here.
                options.inSampleSize = 1;

                bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);

                if (bitmap != null) {

                    ExifInterface exif = null;

                    exif = new ExifInterface(photo.getAbsolutePath());


                    // EXIF orientation 6 is turned 90 degrees, 8 is turned 270 and 3 is turned
                    // 180; any other value, or no tag, leaves the bitmap as decoded.
                    if ("6".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {

                        bitmap = rotateBitmap(bitmap, 90);

                    } else if ("8".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {

                        bitmap = rotateBitmap(bitmap, 270);

                    } else if ("3".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {

                        bitmap = rotateBitmap(bitmap, 180);

                    }

                    // Recorded only after a successful decode, so a failed load keeps the previous
                    // imagePath.
                    imagePath = photo.getAbsolutePath();

                    saveBitmapToCache(getResizedBitmap(bitmap, 200, 100));


                    // The on-screen preview is a separate 100x100 scaled copy; the stored file
                    // keeps the 100-wide, 200-tall version.
                    imageProfile.setImageBitmap(getResizedBitmap(bitmap, 100, 100));

                }
            }
        } catch (Exception e) {

        }

        return bitmap;
    }

    /**
     * Rotates around the origin and lets createBitmap shift the result into view, so width and
     * height swap for 90 and 270: a 400x300 bitmap turned 90 degrees becomes 300x400. Filtering is
     * on for smoother edges.
     */
    protected Bitmap rotateBitmap(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();

        Matrix mtx = new Matrix();
        mtx.postRotate(angle);

        return Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);

    }

    /**
     * Maps a MediaStore content URI to a file path by reading the DATA column of the first row; it
     * expects a URI from the image picker in onChangePress.
     */
    protected String getRealPathFromUri(Uri contentUri, Activity context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Does nothing at all when offline; progress only controls whether a dialog is shown first.
     */
    void loadUserInfo(final boolean progress) {
        if (isConnectingToInternet()) {

            if (progress) {
                showProgresDialog(UpdateUserInfoActivity.this);
            }

            getService().getUserInfo(getOnlyPostToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseUserInfo>() {
                @Override
                public void call(ResponseUserInfo responseUserInfo) {

                    // On 200 the form is filled from the response, replacing whatever the user
                    // typed.
                    if (responseUserInfo.responseCode == 200) {

                        dismissProgressDialog();
                        userInfo = responseUserInfo;

                        edtName.setText(responseUserInfo.resData.username);
                        edtSurname.setText(responseUserInfo.resData.lastName);
                        edtPhone.setText(responseUserInfo.resData.phoneNumber);
                        edtJob.setText(responseUserInfo.resData.work);

                        try {
                            // The server date is parsed with format and shown through
                            // dateFormatter; if parsing fails the field keeps its old text and the
                            // error is only logged.
                            edtBirhtday.setText(dateFormatter.format(format.parse(responseUserInfo.resData.birthDate)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        edtMail.setText(responseUserInfo.resData.email);
                        edtMarriage.setText(responseUserInfo.resData.maritalStatus);
                        edtEdu.setText(responseUserInfo.resData.education);

                        // Only code 1 counts as male; any other value is shown as female and
                        // stored as 2.
                        if (responseUserInfo.resData.gender == 1) {
                            gender = 1;
                            edtGender.setText(getString(R.string.male));
                        } else {
                            edtGender.setText(getString(R.string.female));
                            gender = 2;
                        }

                        // A null or empty URL hides the image with INVISIBLE, which keeps its
                        // layout space; otherwise the URL is remembered in imageUrl so
                        // submitProfile can send it back.
                        if (responseUserInfo.resData.imageUrl != null && !responseUserInfo.resData.imageUrl.equalsIgnoreCase("")) {
                            imageProfile.setVisibility(View.VISIBLE);
                            imageUrl = responseUserInfo.resData.imageUrl;
                            Picasso.with(UpdateUserInfoActivity.this).load(responseUserInfo.resData.imageUrl).into(imageProfile);
                        } else {
                            imageProfile.setVisibility(View.INVISIBLE);
                        }
                    } else if (responseUserInfo.responseCode == 408) {
                        // The retry passes false so no second progress dialog is opened; the one
                        // already showing is dismissed by the retried call.
                        getNewToken();
                        loadUserInfo(false);
                    } else {
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseUserInfo.responseMessage, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Network failures only close the dialog; the form stays as it was.
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Builds the request from the current form and shared state first; it is sent only if a
     * connection is available, otherwise the call does nothing visible.
     */
    void submitProfile(boolean progress) {
        PostRegisterUser postRegisterUser = new PostRegisterUser();
        postRegisterUser.memberToken = Constant.token;
        postRegisterUser.reqData = new PostRegisterUserData();
        postRegisterUser.reqData.name = edtName.getText().toString();
        postRegisterUser.reqData.lastName = edtSurname.getText().toString();
        postRegisterUser.reqData.phoneNumber = edtPhone.getText().toString();
        postRegisterUser.reqData.email = edtMail.getText().toString();
        postRegisterUser.reqData.gender = gender;
        postRegisterUser.reqData.education = (edtEdu.getText().toString().equalsIgnoreCase("") ? "" : edtEdu.getText().toString());
        postRegisterUser.reqData.work = (edtJob.getText().toString().equalsIgnoreCase("") ? "" : edtJob.getText().toString());
        postRegisterUser.reqData.birthDate = (edtBirhtday.getText().toString().equalsIgnoreCase("") ? "" : edtBirhtday.getText().toString());
        postRegisterUser.reqData.maritalStatus = (edtMarriage.getText().toString().equalsIgnoreCase("") ? "" : edtMarriage.getText().toString());
        postRegisterUser.reqData.deviceType = 3;
        // Push identifiers come from shared preferences and are empty strings when never stored.
        postRegisterUser.reqData.pushHardwareId = (sharedPreferences.getString("hwid", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("hwid", ""));
        postRegisterUser.reqData.pushToken = (sharedPreferences.getString("registrationId", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("registrationId", ""));
        postRegisterUser.reqData.pushUserId = "";

        // Image precedence: a Facebook picture URL wins, then a local photo is uploaded as base64,
        // else the server's own imageUrl is echoed. Example: pictureUrl "" and imagePath set sends
        // imageData; pictureUrl set sends it as imageUrl with empty imageData.
        if (pictureUrl.equalsIgnoreCase("") && !imagePath.equalsIgnoreCase("")) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The file is decoded again and re-encoded as JPEG at quality 50; Base64.DEFAULT
            // output includes line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] byteArrayImage = byteArrayOutputStream.toByteArray();

            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

            postRegisterUser.reqData.imageData = encodedImage;
        } else if (!pictureUrl.equalsIgnoreCase("")) {
            postRegisterUser.reqData.imageUrl = pictureUrl;
            postRegisterUser.reqData.imageData = "";
        } else {
            postRegisterUser.reqData.imageUrl = imageUrl;
            postRegisterUser.reqData.imageData = "";
        }

        if (isConnectingToInternet()) {

            if (progress)
                showProgresDialog(UpdateUserInfoActivity.this);

            getService().updateProfile(postRegisterUser).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseNewToken>() {
                @Override
                public void call(ResponseNewToken responseNewToken) {

                    // 200 and 412 both count as success: the display name "first last" and the
                    // returned image URL are stored in preferences, then the screen closes.
                    if (responseNewToken.responseCode == 200 || responseNewToken.responseCode == 412) {
                        dismissProgressDialog();
                        sharedPreferences.edit().putString("username", responseNewToken.resData.username + " " + responseNewToken.resData.lastName).putString("profileImage", responseNewToken.resData.imageUrl).commit();
                        onBackPressed();
                    } else if (responseNewToken.responseCode == 408) {
                        getNewToken();
                        submitProfile(false);
                    } else if (responseNewToken.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else {
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseNewToken.responseMessage, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    httpError((RetrofitError) throwable);
                }
            });
        }
    }

    /**
     * Used when a Facebook token already exists; asks the Graph "me" endpoint for name, email,
     * gender and a large picture and fills the form asynchronously.
     */
    void fetchFacebookProfile() {
        Bundle params = new Bundle();
        params.putString("fields", "first_name, last_name,id,email,gender,cover,picture.type(large)");
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me", params, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {

                    if (response != null) {
                        // Every form update below sits inside the picture check, so a response
                        // without a picture changes nothing; any exception, including a missing
                        // JSON body, is caught and only logged.
                        JSONObject json = response.getJSONObject();

                        if (json.has("picture")) {

                            pictureUrl = json.getJSONObject("picture").getJSONObject("data").getString("url");

                            if (!pictureUrl.equalsIgnoreCase("")) {
                                Picasso.with(UpdateUserInfoActivity.this.getApplicationContext()).load(pictureUrl).into(imageProfile);
                            }

                            facebookId = json.getString("id");

                            if (json.has("first_name")) {
                                edtName.setText(json.getString("first_name"));
                            }

                            if (json.has("last_name")) {
                                edtSurname.setText(json.getString("last_name"));
                            }

                            if (json.has("email")) {
                                edtMail.setText(json.getString("email"));
                            }

                            if (json.has("picture")) {
                                pictureUrl = json.getJSONObject("picture").getJSONObject("data").getString("url");
                            } else {
                                pictureUrl = "http://graph.facebook.com/" + facebookId + "/picture?type=large";
                            }


                            // A gender of "male" in any case maps to 1; any other value maps to 2;
                            // no gender field leaves the current choice.
                            if (json.has("gender")) {
                                if (json.getString("gender").equalsIgnoreCase("male")) {
                                    edtGender.setText(getString(R.string.male));
                                    gender = 1;
                                } else {
                                    edtGender.setText(getString(R.string.female));
                                    gender = 2;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).executeAsync();
    }

    /**
     * Holds the chooser dialog opened most recently; each chooser's listeners dismiss through this
     * field, so it is replaced each time a new chooser opens.
     */
    AlertDialog dialog;

    /**
     * Single-choice list from a string-array resource with nothing preselected (-1); picking an
     * item copies its text into the field and closes the dialog, Cancel just closes it.
     */
    void showEducationDialog() {
        final CharSequence[] items = getResources().getStringArray(R.array.educationTitle);
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUserInfoActivity.this);
        builder.setMessage(null);
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                edtEdu.setText(items[item]);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Same pattern as the education chooser, for the marital-status field.
     */
    void showMarriageDialog() {
        final CharSequence[] items = getResources().getStringArray(R.array.marrigaTitle);
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUserInfoActivity.this);
        builder.setMessage(null);
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                edtMarriage.setText(items[item]);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Same pattern as the education chooser, for the job field.
     */
    void showJobDialog() {
        final CharSequence[] items = getResources().getStringArray(R.array.jobTitle);
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUserInfoActivity.this);
        builder.setMessage(null);
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                edtJob.setText(items[item]);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Results other than RESULT_OK are dropped before any dispatch, so the Facebook callback
     * manager only ever sees successful results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The camera already wrote the photo into the cache file through EXTRA_OUTPUT;
                // loadProfileImage reads it from there since imagePath is empty or the cache path.
                loadProfileImage();
            } else if (requestCode == REQUEST_GALLERY) {
                // Gallery path: decode at half size per side (a quarter of the pixels) and rotate
                // per EXIF. If it decoded, write a 1080x1080 copy to the cache; then reload from it.
                String selectPhotoPath = getRealPathFromUri(data.getData(), UpdateUserInfoActivity.this);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap photo = BitmapFactory.decodeFile(selectPhotoPath, options);

                if (photo != null) {
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(selectPhotoPath);

                        if ("6".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {

                            photo = rotateBitmap(photo, 90);

                        } else if ("8".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {

                            photo = rotateBitmap(photo, 270);

                        } else if ("3".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {

                            photo = rotateBitmap(photo, 180);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    saveBitmapToCache(getResizedBitmap(photo, 1080, 1080));
                }
                // Runs even when decoding failed, in which case the preview comes from whatever
                // the cache file already holds.
                loadProfileImage();
            } else if (requestCode == 999) {
                // Request code 999 is handled like a camera result.
                loadProfileImage();
            } else {
                // Any other code goes to the Facebook callback manager, which completes a login
                // started from login_button.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The SDK and login callback are set up before the layout so login results can be handled,
     * views are bound before anything touches them, and loadUserInfo runs last because it writes
     * into the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // On a successful login a "me" request fills the form with the same field mapping as
        // fetchFacebookProfile; cancel and error are ignored.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    String accessToken = loginResult.getAccessToken().getToken();
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            Log.i("LoginActivity", response.toString());
                            try {

                                if (object.has("picture")) {

                                    pictureUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");

                                    if (!pictureUrl.equalsIgnoreCase("")) {
                                        Picasso.with(UpdateUserInfoActivity.this.getApplicationContext()).load(pictureUrl).into(imageProfile);
                                    }

                                    facebookId = object.getString("id");

                                    if (object.has("first_name")) {
                                        edtName.setText(object.getString("first_name"));
                                    }

                                    if (object.has("last_name")) {
                                        edtSurname.setText(object.getString("last_name"));
                                    }

                                    if (object.has("email")) {
                                        edtMail.setText(object.getString("email"));
                                    }

                                    if (object.has("picture")) {
                                        pictureUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    } else {
                                        pictureUrl = "http://graph.facebook.com/" + facebookId + "/picture?type=large";
                                    }


                                    if (object.has("gender")) {
                                        if (object.getString("gender").equalsIgnoreCase("male")) {
                                            edtGender.setText(getString(R.string.male));
                                            gender = 1;
                                        } else {
                                            edtGender.setText(getString(R.string.female));
                                            gender = 2;
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });


        setContentView(R.layout.activity_updateuserinfo);
        ButterKnife.bind(this);
        ButterKnife.bind(this);

        setSupportActionBar(tb);
        getSupportActionBar().setTitle(getString(R.string.updateprofile));
        getSupportActionBar().setIcon(R.drawable.btn_back);

        // Request code 12 is the one matched in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
        }

        // Tapping anywhere on the toolbar acts as back.
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadUserInfo(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The storage permission result is consumed here whether granted or not; other codes
            // go to the superclass.
            case 12: {

                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // storage permission granted; nothing further to do
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * One handler for all form controls, dispatching on the clicked view's ID.
     */
    @OnClick({R.id.btnRegister, R.id.login_button, R.id.edtBirhtday, R.id.edtEdu, R.id.edtGender, R.id.edtMarriage, R.id.edtJob})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnRegister:

                // Name, surname, gender and phone must be non-empty before submitting; email and
                // the choice fields may stay blank.
                if (edtName.getText().toString().length() > 0 && edtSurname.getText().toString().length() > 0 && edtGender.getText().toString().length() > 0 && edtPhone.getText().toString().length() > 0) {
                    submitProfile(true);
                } else {
                    showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_empty_message), false);
                }

                break;

            case R.id.edtBirhtday: {

                // Wraps the activity in a Holo light dialog theme so the date picker uses that
                // style.
                final ContextThemeWrapper newContext = new ContextThemeWrapper(UpdateUserInfoActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog);

                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        // getInstance keeps the current time of day; only the date part reaches
                        // the field through dateFormatter.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, month, dayOfMonth);

                        edtBirhtday.setText(dateFormatter.format(newDate.getTime()));
                    }
                };

                // The picker opens on a preset initial date rather than the field's current value.
                DatePickerDialog datePickerDialog = new FixedHoloDatePickerDialog(newContext, date, 1990, Calendar.JANUARY, 1);
                Calendar c = Calendar.getInstance();
                // Caps selection at the last day of the current year.
                c.set(Calendar.DAY_OF_MONTH, 31);
                c.set(Calendar.MONTH, Calendar.DECEMBER);
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();

                break;
            }

            case R.id.edtGender: {

                // Index 0 is male and index 1 female, which the listener maps to gender codes 1
                // and 2.
                final CharSequence[] items = new CharSequence[2];

                for (int k = 0; k < 2; k++) {
                    if (k == 0) {
                        items[k] = (getString(R.string.male));
                    } else {
                        items[k] = (getString(R.string.female));
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUserInfoActivity.this);
                builder.setMessage(null);
                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int item) {
                        edtGender.setText(items[item]);
                        if (item == 0) {
                            gender = 1;
                        } else {
                            gender = 2;
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
                dialog.show();

                break;
            }

            case R.id.edtEdu:

                showEducationDialog();

                break;

            case R.id.edtMarriage:

                showMarriageDialog();

                break;

            case R.id.edtJob:

                showJobDialog();

                break;

            case R.id.login_button:

                // Without a token the login flow runs and its result comes back through
                // onActivityResult to the callback registered in onCreate; with a token the
                // profile is fetched directly.
                if (AccessToken.getCurrentAccessToken() == null) {
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
                } else {
                    fetchFacebookProfile();
                }
                break;
        }
    }

    /**
     * Offers the takephoto items: index 1 opens the camera, index 0 the gallery, and any other
     * item just closes the list.
     */
    @OnClick({R.id.imageProfile, R.id.tvImage})
    void onChangePress() {

        final String[] items = getResources().getStringArray(R.array.takephoto);
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUserInfoActivity.this);
        builder.setTitle(getString(R.string.userPhoto));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 1) {

                    File photo = new File(getExternalCacheDir(), PROFILE_FILE_NAME);
                    if (photo != null) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera is told to write straight into the shared cache file, which
                        // loadProfileImage reads when the result arrives.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                        startActivityForResult(intent, REQUEST_CAMERA);
                    }

                } else if (item == 0) {
                    // Picks from the external image collection so getRealPathFromUri can resolve
                    // the returned content URI.
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Dosya Seç"), REQUEST_GALLERY);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}
