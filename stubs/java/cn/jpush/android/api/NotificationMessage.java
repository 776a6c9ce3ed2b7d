// Stand-in for JPush's NotificationMessage (not served on Maven Central).
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
