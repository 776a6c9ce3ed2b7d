// Stand-in for the Tencent TBS file reader (not served on Maven Central): the engine never loads, so opening a file fails.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsFileInterfaceImpl {
    public static final int ENGINE_NOT_LOADED = -1;
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void setLicenseKey(String licenseKey) {
    }

    public static boolean isEngineLoaded() {
        return false;
    }

    public static int initEngine(Context context) {
        return ENGINE_NOT_LOADED;
    }

    public static void initEngineAsync(Context context, ITbsReaderCallback callback) {
    }

    public int openFileReader(Context context, Bundle param, ITbsReaderCallback callback, FrameLayout container) {
        return ENGINE_NOT_LOADED;
    }

    public void closeFileReader() {
    }
}
