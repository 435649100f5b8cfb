// Stand-in for com.pushwoosh.PushManager (Pushwoosh SDK, not available here).
// There is no push service: registration reports an error and pushes arrive only through onPushReceived.
package com.pushwoosh;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.pushwoosh.notification.AbsNotificationFactory;
import com.pushwoosh.notification.PushData;

import java.util.Map;
import java.util.UUID;

public class PushManager {

    public interface RichPageListener {
        void onRichPageAction(String json);

        void onRichPageClosed();
    }

    public interface GetTagsListener {
        void onTagsReceived(Map<String, Object> tags);

        void onError(Exception e);
    }

    private static PushManager instance;

    private final Context context;
    private RichPageListener richPageListener;
    private AbsNotificationFactory notificationFactory;
    private int badgeNumber;
    private int lastNotificationId;

    private PushManager(Context context) {
        this.context = context;
    }

    // One instance per application.
    public static synchronized PushManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PushManager(appContext);
        }
        return instance;
    }

    // ANDROID_ID when the device has one, otherwise a random id kept in this stand-in's own preferences.
    public static synchronized String getPushwooshHWID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences("pushmanager_standin", Context.MODE_PRIVATE);
        String hwid = preferences.getString("hwid", null);
        if (hwid == null) {
            hwid = UUID.randomUUID().toString();
            preferences.edit().putString("hwid", hwid).commit();
        }
        return hwid;
    }

    /**
     * The listener is kept but never called here, while in the SDK it hears rich page actions and
     * the page closing.
     */
    public void setRichPageListener(RichPageListener richPageListener) {
        this.richPageListener = richPageListener;
    }

    public void setNotificationFactory(AbsNotificationFactory notificationFactory) {
        this.notificationFactory = notificationFactory;
    }

    /**
     * Does nothing here, while the SDK's starts its session with the Pushwoosh service.
     */
    public void onStartup(Context context) {
    }

    // Sent with the C2D_MESSAGE permission the app's registration receiver requires of its senders.
    public void registerForPushNotifications() {
        String packageName = context.getPackageName();
        Intent intent = new Intent(packageName + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION")
                .setPackage(packageName)
                .putExtra("REGISTER_ERROR_EVENT", "no push service available");
        context.sendBroadcast(intent, packageName + ".permission.C2D_MESSAGE");
    }

    // The app is never started from a push here.
    public String getLaunchNotification() {
        return null;
    }

    /**
     * Only stored here, so no icon badge changes, while the SDK's sets the application icon badge.
     */
    public void setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
    }

    // This is where a push arrives: the factory builds its notification from the payload, and a non-null one is posted.
    public void onPushReceived(Bundle payload) {
        if (notificationFactory == null) {
            return;
        }
        PushData data = new PushData(payload != null ? payload : new Bundle(), context.getApplicationInfo().icon);
        notificationFactory.setContext(context);
        notificationFactory.onPushReceived(data);
        Notification notification = notificationFactory.onGenerateNotification(data);
        if (notification != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(++lastNotificationId, notification);
        }
    }
}
