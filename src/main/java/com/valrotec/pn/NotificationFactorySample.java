/*
 * Turns an incoming push into either a screen opened at once or a system notification. When the
 * push's extras set "foreground", it starts NotificationCommonActivity directly: type 2 when a "u"
 * extra is present, type 1 otherwise. No notification is built on that path, so it returns null.
 * Otherwise it builds a NotificationCompat notification, on a channel it creates once on Android O
 * and later. It then sets a big-picture or big-text style and attaches a tap intent through
 * attachClickIntent. Last, it passes the built notification to the inherited sound, vibration and
 * cancel helpers. The receive and handle callbacks do nothing.
 */
package com.valrotec.pn;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pushwoosh.notification.AbsNotificationFactory;
import com.pushwoosh.notification.PushData;
import com.valrotec.view.notification.NotificationCommonActivity;

/**
 * Notification Factory that handles push message and provides additional flexibility.
 */

public class NotificationFactorySample extends AbsNotificationFactory {

    /**
     * Fetched on the first background push and reused for every later one; the foreground path
     * never touches it.
     */
    private NotificationManager notificationManager;

    @Override
    public Notification onGenerateNotification(final PushData data) {

        // Bundle.getBoolean gives false for a missing key, so a push without this flag takes the
        // notification path.
        boolean foreground = data.getExtras().getBoolean("foreground");

        // Null when the push has no "u" extra, which selects type 1 below and, in
        // attachClickIntent, means no tap action.
        String url = data.getExtras().getString("u");

        Notification notification = null;

        if (foreground) {

            if (url != null) {

                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when getContext() is not an
                // Activity; title and message are converted from HTML and passed as plain strings.
                getContext().startActivity(new Intent(getContext(),NotificationCommonActivity.class)
                        .putExtra("type",2)
                        .putExtra("foreground", true)
                        .putExtra("u",url)
                        .putExtra("title",getContentFromHtml(data.getHeader()).toString())
                        .putExtra("message", getContentFromHtml(data.getMessage()).toString())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {

                // Any exception from this type 1 start is caught and ignored, and the method still
                // returns null; the type 2 start above has no such guard.
                try {
                    getContext().startActivity(new Intent(getContext(),NotificationCommonActivity.class)
                            .putExtra("type",1)
                            .putExtra("foreground", true)
                            .putExtra("title",getContentFromHtml(data.getHeader()).toString())
                            .putExtra("message", getContentFromHtml(data.getMessage()).toString())
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {

                }
            }

        } else {

            // Lazy lookup, so the system service is fetched only once a notification is actually
            // needed.
            if (notificationManager == null)
                notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder;


            // Notification channels exist only from API 26; this branch uses the builder that
            // takes a channel id, and the other branch uses the older constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                final String channel = "Videa101";
                final int importance = NotificationManager.IMPORTANCE_DEFAULT;

                // Looking the channel up first means it is created only once; later pushes reuse
                // it, and the settings below never change an existing channel.
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channel);

                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(channel, "Videa Bildirim", importance);

                    notificationChannel.enableVibration(true);
                    // Android reads this as alternating off and on durations in milliseconds: wait
                    // 100, vibrate 200, wait 300, vibrate 400.
                    notificationChannel.setVibrationPattern(
                            new long[]{100, 200, 300, 400});

                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // The builder gets the same id as the channel above, so the notification is posted
                // on that channel.
                builder = new NotificationCompat.Builder(getContext(),channel);

                builder.setContentTitle(getContentFromHtml(data.getHeader()));

                builder.setContentText(getContentFromHtml(data.getMessage()));

                builder.setSmallIcon(data.getSmallIcon());

                builder.setTicker(getContentFromHtml(data.getTicker()));

                builder.setVisibility(Notification.VISIBILITY_PUBLIC);

                builder.setWhen(System.currentTimeMillis());

                builder.setAutoCancel(true);

                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND);

                attachClickIntent(builder, data);

            } else {

                // Sets the same fields as the O branch; only the builder construction differs.
                builder = new NotificationCompat.Builder(getContext());

                builder.setContentTitle(getContentFromHtml(data.getHeader()));

                builder.setContentText(getContentFromHtml(data.getMessage()));

                builder.setSmallIcon(data.getSmallIcon());

                builder.setTicker(getContentFromHtml(data.getTicker()));

                builder.setVisibility(Notification.VISIBILITY_PUBLIC);

                builder.setWhen(System.currentTimeMillis());

                builder.setAutoCancel(true);

                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND);

                //attach clickIntent
                attachClickIntent(builder, data);

            }

            // A push with a picture shows it expanded, with the message as summary; otherwise the
            // whole message is shown as expandable text.
            if (data.getBigPicture() != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(data.getBigPicture())
                        .setSummaryText(getContentFromHtml(data.getMessage())));
            } else {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(getContentFromHtml(data.getMessage())));
            }

            // Colour and large icon are set only when the push carries them; otherwise the builder
            // keeps its defaults.
            if (data.getIconBackgroundColor() != null)
                builder.setColor(data.getIconBackgroundColor());

            if (data.getLargeIcon() != null)
                builder.setLargeIcon(data.getLargeIcon());

            // The three inherited helpers below take the built Notification, so they must run
            // after build().
            notification = builder.build();

            addSound(notification, data.getSound());
            addVibration(notification, data.getVibration());
            addCancel(notification);

        }
        return notification;
    }

    /**
     * Only a push with a "u" extra gets a content intent. That intent carries url, title and
     * message, but not the "type" or "foreground" extras used by the direct starts above.
     */
    private void attachClickIntent(NotificationCompat.Builder builder, PushData data) {

        String url = data.getExtras().getString("u");

        if(url!=null){

                try {

                    Intent resultIntent = new Intent(getContext(), NotificationCommonActivity.class)
                            .putExtra("u", url)
                            .putExtra("title", getContentFromHtml(data.getHeader()).toString())
                            .putExtra("message", getContentFromHtml(data.getMessage()).toString());
                    // The request code is the low 32 bits of the current time in milliseconds, so
                    // pushes built in different milliseconds get separate PendingIntents.
                    // Otherwise FLAG_UPDATE_CURRENT would replace the extras of an earlier one.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(getContext(), (int) System.currentTimeMillis(), resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(resultPendingIntent);
                } catch (Exception e) {
                    // On failure the notification is still built, just without a tap action.
                    e.printStackTrace();
                }
            }
    }


    /**
     * Push callback fired upon receiving a push.
     */
    @Override
    public void onPushReceived(final PushData data) {
    }

    /**
     * Called when the notification is clicked.
     */
    @Override
    public void onPushHandle(Activity startActivity) {

    }
}
