// Stand-in for HMS Scan Kit's frame decode options (not served on Maven Central).
package com.huawei.hms.ml.scan;

/**
 * Every option is stored, but the stub decode reads only photoMode; in Scan Kit, scanTypes and
 * parseResult also take effect.
 */
public class HmsScanFrameOptions {
    public final int scanTypes;
    public final boolean multiMode;
    public final boolean parseResult;
    public final boolean photoMode;

    private HmsScanFrameOptions(Creator c) {
        scanTypes = c.scanTypes;
        multiMode = c.multiMode;
        parseResult = c.parseResult;
        photoMode = c.photoMode;
    }

    public static class Creator {
        private int scanTypes = HmsScan.ALL_SCAN_TYPE;
        private boolean multiMode;
        private boolean parseResult = true;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = type;
            for (int t : moreTypes) scanTypes |= t;
            return this;
        }

        public Creator setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            this.parseResult = parseResult;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(this);
        }
    }
}
