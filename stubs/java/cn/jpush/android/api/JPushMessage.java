// Stand-in for JPush's JPushMessage (not served on Maven Central).
package cn.jpush.android.api;

public class JPushMessage {
    private String alias;

    public String getAlias() {
        return alias;
    }
}
