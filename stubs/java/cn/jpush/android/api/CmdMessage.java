// Stand-in for JPush's CmdMessage (not served on Maven Central).
package cn.jpush.android.api;

public class CmdMessage {
}
