// Stand-in for the zlw audio recorder (not served on Maven Central): no microphone; start/pause/resume/stop change the state only and no file is delivered.
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.io.File;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
    }

    public void changeRecordDir(String recordDir) {
    }

    /**
     * The listener is dropped, so onResult never runs; the library calls it with the recorded file
     * after stop.
     */
    public void setRecordResultListener(RecordResultListener listener) {
    }

    public void start() {
        state = RecordHelper.RecordState.RECORDING;
    }

    public void pause() {
        state = RecordHelper.RecordState.PAUSE;
    }

    public void resume() {
        state = RecordHelper.RecordState.RECORDING;
    }

    public void stop() {
        state = RecordHelper.RecordState.IDLE;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public interface RecordResultListener {
        void onResult(File result);
    }
}
