// Stand-in for JPush's CustomMessage (not served on Maven Central).
package cn.jpush.android.api;

public class CustomMessage {
}
