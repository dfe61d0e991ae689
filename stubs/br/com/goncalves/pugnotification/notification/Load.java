// Stand-in for the PugNotification library's builder: builds a real Notification and posts it through NotificationManager.
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

public class Load {
    private final Context context;
    private final NotificationCompat.Builder builder;
    private int identifier;

    Load(Context context) {
        this.context = context;
        this.builder = new NotificationCompat.Builder(context);
    }

    public Load title(int title) {
        builder.setContentTitle(context.getString(title));
        return this;
    }

    public Load message(int message) {
        builder.setContentText(context.getString(message));
        return this;
    }

    public Load smallIcon(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public Load largeIcon(int largeIcon) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), largeIcon);
        if (bitmap != null) builder.setLargeIcon(bitmap);
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** The notification's defaults (Notification.DEFAULT_* bits); -2 is every default but sound. */
    public Load flags(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public Load priority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public Load color(int colorRes) {
        builder.setColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public Load lights(int colorRes, int onMs, int offMs) {
        builder.setLights(ContextCompat.getColor(context, colorRes), onMs, offMs);
        return this;
    }

    public Load button(int icon, String title, PendingIntent pendingIntent) {
        builder.addAction(icon, title, pendingIntent);
        return this;
    }

    public Load identifier(int identifier) {
        this.identifier = identifier;
        return this;
    }

    /**
     * Gives back this same builder, unlike the library, where simple() returns a separate Simple
     * object whose build() posts the notification.
     */
    public Load simple() {
        return this;
    }

    /** Posts the notification under the identifier. */
    public void build() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(identifier, builder.build());
    }
}
