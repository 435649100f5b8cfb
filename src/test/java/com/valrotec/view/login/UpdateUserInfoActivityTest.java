/*
 * Drives the profile-edit screen end to end and checks what the server and preferences hold
 * afterwards. Gallery is a content provider that answers every query with one row whose DATA
 * column holds its static path. A test sets that path, registers the provider under an authority,
 * and returns a content URI under that same authority as the picker result, so the screen reads
 * the file path from that row. pick taps a field, drains the main looper so the field's list
 * dialog is the latest one, then clicks an item. The first test loads, edits, saves and reloads
 * the profile; the second feeds unusable picks and expects the screen to stay.
 */
package com.valrotec.view.login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.valrotec.AppTestBase;
import com.valrotec.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateUserInfoActivityTest extends AppTestBase {

    /** The gallery's answer: the file path of the picked image in MediaStore's DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between the test and the provider, so it must be set before the picker result is
         * delivered; a null value yields a row whose DATA cell is null, which the second test
         * relies on.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Uri, projection, selection and sort order are all ignored: whatever the screen asks for,
         * it gets one row with only the DATA column.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps a field and picks an item of the list dialog it opens. */
    private static void pick(View field, int item) {
        field.performClick();
        // Runs the work the click queued, so getLatestAlertDialog returns the dialog this field
        // opened and not an earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** GetUser fills the form; edited fields, picked values and a gallery photo are saved by UpdateProfile. */
    @Test
    public void profileIsLoadedEditedAndSaved() throws Exception {
        // The token is kept so the saved profile can be read back from the server without going
        // through the screen.
        String token = signIn(AYSE, AYSE_PASSWORD);
        UpdateUserInfoActivity activity = launch(UpdateUserInfoActivity.class);
        // The form is filled after GetUser answers, so every assertion on it has to wait for the
        // first field to arrive.
        waitUntil(() -> activity.edtName.getText().toString().equals("Ayşe"));
        assertEquals("Yılmaz", activity.edtSurname.getText().toString());
        assertEquals(AYSE, activity.edtPhone.getText().toString());
        assertEquals("ayse@ornek.com.tr", activity.edtMail.getText().toString());
        assertEquals(activity.getString(R.string.female), activity.edtGender.getText().toString());

        activity.edtName.setText("Ayşegül");
        activity.edtMail.setText("aysegul@ornek.com.tr");
        // Item 0 of the gender list is later stored as gender 1 and shown again as R.string.male,
        // which ties list index 0 to that code.
        pick(activity.edtGender, 0);
        pick(activity.edtEdu, 1);
        pick(activity.edtMarriage, 0);
        pick(activity.edtJob, 2);
        // The server stores the picked text, not its index, so expected values come from the same
        // string arrays the dialogs list.
        String[] edu = activity.getResources().getStringArray(R.array.educationTitle);
        String[] marriage = activity.getResources().getStringArray(R.array.marrigaTitle);
        String[] job = activity.getResources().getStringArray(R.array.jobTitle);
        assertEquals(edu[1], activity.edtEdu.getText().toString());
        activity.edtBirhtday.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MAY is the zero-based month 4, so the picker holds 20 May 1995. The field shows
        // it as "05/20/95" and the server stores "1995-05-20T00:00:00Z".
        date.updateDate(1995, Calendar.MAY, 20);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/20/95", activity.edtBirhtday.getText().toString());

        // A real 40x60 PNG is written, so decoding the path the provider returns yields an actual
        // bitmap and the upload can go ahead.
        File photo = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = photo.getAbsolutePath();
        // The authority must match the one in the result URI below, or the screen's query finds no
        // provider.
        Robolectric.setupContentProvider(Gallery.class, "com.valrotec.test.gallery");
        // Item 0 of the photo dialog starts a chooser for a result; that recorded intent is taken
        // and answered with RESULT_OK and the content URI.
        pick(activity.tvImage, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.valrotec.test.gallery/1")));

        // The screen finishes only after the save, so isFinishing is the signal to check the
        // server.
        activity.btnRegister.performClick();
        waitUntil(activity::isFinishing);
        JsonObject user = call("/Users/GetUser", token, null).getAsJsonObject("ResData");
        assertEquals("Ayşegül", user.get("name").getAsString());
        assertEquals("aysegul@ornek.com.tr", user.get("email").getAsString());
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals(edu[1], user.get("education").getAsString());
        assertEquals(marriage[0], user.get("maritalStatus").getAsString());
        assertEquals(job[2], user.get("work").getAsString());
        assertEquals("1995-05-20T00:00:00Z", user.get("birthDate").getAsString());
        String imageUrl = user.get("imageUrl").getAsString();
        assertTrue(imageUrl, imageUrl.contains("/uploads/"));
        // After a save, the uploaded image URL is also kept under "profileImage", and "username"
        // is rebuilt from the new name and the unchanged surname.
        assertEquals(imageUrl, prefs().getString("profileImage", ""));
        assertEquals("Ayşegül Yılmaz", prefs().getString("username", ""));

        // A fresh launch proves the edits came back from the server, not from the first screen's
        // fields.
        UpdateUserInfoActivity again = launch(UpdateUserInfoActivity.class);
        waitUntil(() -> again.edtName.getText().toString().equals("Ayşegül"));
        assertEquals("05/20/95", again.edtBirhtday.getText().toString());
        assertEquals(activity.getString(R.string.male), again.edtGender.getText().toString());
    }

    /** A gallery pick that is no image, or has no path, leaves the screen up with its form. */
    @Test
    public void undecodableGalleryPickKeepsTheScreen() throws Exception {
        signIn(AYSE, AYSE_PASSWORD);
        UpdateUserInfoActivity activity = launch(UpdateUserInfoActivity.class);
        waitUntil(() -> activity.edtName.getText().toString().equals("Ayşe"));
        File text = new File(activity.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no image".getBytes());
        }
        // With invalid image data disallowed, the text file fails to decode instead of giving a
        // placeholder bitmap, which is the case under test.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Robolectric.setupContentProvider(Gallery.class, "com.valrotec.test.gallery");
        // Two bad picks in turn: a file that is not an image, then a row whose path is null.
        for (String path : new String[]{text.getAbsolutePath(), null}) {
            Gallery.path = path;
            pick(activity.tvImage, 0);
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://com.valrotec.test.gallery/1")));
            assertFalse(activity.isFinishing());
        }
        // The name still holds its loaded value, so neither bad pick reset the form.
        assertEquals("Ayşe", activity.edtName.getText().toString());
    }
}
