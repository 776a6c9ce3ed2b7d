// Stand-in for HMS Scan Kit's RemoteView (not served on Maven Central): an empty FrameLayout, no camera, no light;
// picking a picture opens the system picker, whose result reaches the activity's onActivityResult.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    public RemoteView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public boolean getLightStatus() {
        return false;
    }

    public void switchLight() {
    }

    public void selectPictureFromLocalFile() {
        ((Activity) getContext()).startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
    }

    /**
     * The callback is dropped, so it never fires here; Scan Kit calls it with the codes it reads
     * from the camera.
     */
    public void setOnResultCallback(OnResultCallback callback) {
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public interface OnLightVisibleCallBack {
        void onVisibleChanged(boolean visible);
    }

    public static class Builder {
        private Activity context;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            return this;
        }

        public Builder setFormat(int type, int... moreTypes) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
