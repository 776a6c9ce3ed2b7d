// Stand-in for the zlw recorder's RecordHelper (not served on Maven Central): the recorder states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, PAUSE
    }
}
