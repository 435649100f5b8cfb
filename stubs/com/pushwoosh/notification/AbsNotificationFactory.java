// Stand-in for com.pushwoosh.notification.AbsNotificationFactory (Pushwoosh SDK, not available here).
// PushManager.onPushReceived(Bundle) gives it the app's context and asks it for a notification.
package com.pushwoosh.notification;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.text.Html;

/**
 * Keeps the context from setContext for subclasses and adds parsed HTML text, a sound URI, default
 * vibration and auto-cancel to notifications.
 */
public abstract class AbsNotificationFactory {

    private Context context;

    public abstract Notification onGenerateNotification(PushData data);

    public abstract void onPushReceived(PushData data);

    public abstract void onPushHandle(Activity startActivity);

    public void setContext(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    // A missing text reads as empty.
    protected CharSequence getContentFromHtml(String text) {
        return text == null ? "" : Html.fromHtml(text);
    }

    protected void addSound(Notification notification, String sound) {
        if (sound != null && !sound.isEmpty()) {
            notification.sound = Uri.parse(sound);
        }
    }

    protected void addVibration(Notification notification, boolean vibration) {
        if (vibration) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
    }

    protected void addCancel(Notification notification) {
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }
}
