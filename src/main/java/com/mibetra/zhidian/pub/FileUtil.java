/*
 * Byte-for-byte file copy helpers that stream through a 1024-byte buffer. fileCopy returns false
 * without opening anything when the source is absent, and otherwise lets IOException reach the
 * caller. saveVoiceToSD performs the same copy but catches and prints its own IOExceptions, logs
 * every chunk, and closes both streams in finally.
 */
package com.mibetra.zhidian.pub;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private final static String TAG = "fileUtil";

    public static boolean fileCopy(String fromFilePath, String toFilePath) throws IOException {
        if (!fileExists(fromFilePath)) return false;
        File from = new File(fromFilePath);
        byte buff[] = new byte[1024];
        File to = new File(toFilePath);
        int len;
        try (FileInputStream fileInputStream = new FileInputStream(from);
             FileOutputStream fileOutputStream = new FileOutputStream(to)) {
            // read returns -1 only at end of stream, and a chunk may be shorter than the buffer,
            // so only len bytes are written.
            while ((len = fileInputStream.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, len);
            }
        }
        return true;
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        // File.exists is also true for a directory, which FileInputStream then cannot open.
        return (file.exists());
    }

    /**
     * 将音频文件从内部存储拷贝到外部存储
     *
     * @param internalFilePath 内部存储音频文件路径
     * @param externalFilePath 外部存储音频文件路径
     */
    public static void saveVoiceToSD(String internalFilePath, String externalFilePath) {

        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(internalFilePath);
            outputStream = new FileOutputStream(externalFilePath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                Log.d(TAG, "len = " + len);
                outputStream.write(buffer, 0, len);
            }

            Log.d(TAG, "保存录音完成。");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed only if its constructor succeeded; if the input open failed,
            // both are still null.
            if (outputStream != null) {
                try {
                    outputStream.close();
                    Log.d(TAG, "关闭输出流");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                    Log.d(TAG, "关闭输入流");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
