// Stand-in for com.pushwoosh.notification.PushData (Pushwoosh SDK, not available here).
// Payload keys read: "title" (header) and "message" (body and ticker); getExtras() is the whole payload.
package com.pushwoosh.notification;

import android.graphics.Bitmap;
import android.os.Bundle;

public class PushData {

    private final Bundle extras;
    private final int smallIcon;

    public PushData(Bundle extras, int smallIcon) {
        this.extras = extras;
        this.smallIcon = smallIcon;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getHeader() {
        return extras.getString("title");
    }

    public String getMessage() {
        return extras.getString("message");
    }

    public String getTicker() {
        return getMessage();
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    // A push here carries no pictures, colour, sound or vibration settings.
    public Bitmap getBigPicture() {
        return null;
    }

    public Bitmap getLargeIcon() {
        return null;
    }

    public Integer getIconBackgroundColor() {
        return null;
    }

    public String getSound() {
        return null;
    }

    public boolean getVibration() {
        return false;
    }
}
