// Stand-in for the zlw recorder's RecordConfig (not served on Maven Central).
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    public enum RecordFormat {
        MP3
    }
}
