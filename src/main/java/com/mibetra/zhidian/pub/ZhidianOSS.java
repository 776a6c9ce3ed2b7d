/*
 * Uploads local files to object storage under random keys and shows stored images with Glide. An
 * instance caches the sts data from setOssInfo or from a first fetch, while the endpoint is static
 * and shared by all instances once any sts supplies one. Each upload runs on its own new thread
 * and reports to the listener from that thread, and ShowPic resolves a key to a local file, a URL
 * or an endpoint URL.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.MyOkhttp;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Object storage on the app's API host. sts = data of system/getOssSts:
 * {"securityToken": required, "endpoint": optional, default MyOkhttp.getHost()+"oss"}.
 * Upload: PUT endpoint/objectKey, header x-oss-security-token, answered by an ETag header.
 */
public class ZhidianOSS {
    public interface OnUploadListener {
        void onResult(boolean success, String objectKey, String eTag);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * volatile because upload threads write it while other threads read it in url and ShowPic.
     */
    private static volatile String endpoint;
    /**
     * Set by setOssInfo or by the first upload that finds it null, then reused by later uploads on
     * this instance.
     */
    private JSONObject sts;

    public void setOssInfo(JSONObject sts) {
        this.sts = sts;
    }

    private static String url(String objectKey) {
        // Falls back to the API host's oss path until some sts has supplied an endpoint.
        return (endpoint != null ? endpoint : MyOkhttp.getHost() + "oss") + "/" + objectKey;
    }

    /**
     * Returns the object key at once (dir ossDir, or "app"); the upload runs on a worker thread
     * and reports to l (may be null) with a null key on failure.
     */
    public String uploadImage(Context ctx, String localPath, String ossDir, OnUploadListener l) {
        String dir = TextUtils.isEmpty(ossDir) ? "app" : ossDir;
        int dot = localPath.lastIndexOf('.');
        // Takes the extension only when the last dot comes after the last slash, e.g.
        // /sdcard/a.b/photo gives "" and /sdcard/pic/a.jpg gives .jpg.
        String ext = dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : "";
        // For example, a null ossDir and a.jpg give app/ plus 32 hex chars of a random UUID
        // without dashes, plus .jpg; a dir that already ends in / isn't given a second slash.
        String key = (dir.endsWith("/") ? dir : dir + "/") + UUID.randomUUID().toString().replace("-", "") + ext;
        new Thread(() -> {
            String eTag = null;
            try {
                // A fetch failure throws into the catch below, and the upload then reports
                // failure.
                if (sts == null) sts = fetchSts();
                if (!TextUtils.isEmpty(sts.optString("endpoint"))) endpoint = sts.optString("endpoint");
                Request req = new Request.Builder().url(url(key))
                        .addHeader("x-oss-security-token", sts.optString("securityToken"))
                        .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(localPath))).build();
                try (Response r = CLIENT.newCall(req).execute()) {
                    // A 2xx answer without an ETag header still counts as success with an empty
                    // tag, since the default is "".
                    if (r.isSuccessful()) eTag = r.header("ETag", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success depends on eTag alone: any exception or non-2xx answer leaves it null.
            if (l != null) l.onResult(eTag != null, eTag != null ? key : null, eTag);
        }).start();
        // The key is returned before the upload finishes, so it may name an object that never
        // arrives; only the listener says which.
        return key;
    }

    public void uploadAudio(Context ctx, String localPath, String ossDir, OnUploadListener l) {
        uploadImage(ctx, localPath, ossDir, l);
    }

    public void uploadVideo(Context ctx, String localPath, String ossDir, OnUploadListener l) {
        uploadImage(ctx, localPath, ossDir, l);
    }

    public void uploadFile(Context ctx, Uri uri, String ossDir, OnUploadListener l) {
        String path = ZDTools.getFilePath(ctx, uri);
        // A Uri that can't become a path fails at once on the caller's thread rather than on an
        // upload thread.
        if (path != null) uploadImage(ctx, path, ossDir, l);
        else if (l != null) l.onResult(false, null, null);
    }

    private static JSONObject fetchSts() throws Exception {
        Request.Builder b = new Request.Builder().url(MyOkhttp.getHost() + "system/getOssSts")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}"));
        // Sends the token only when logged in; the data object of the answer becomes the sts.
        if (GlobalObj.IsLogin()) b.addHeader("authorization", GlobalObj.getToken());
        try (Response r = CLIENT.newCall(b.build()).execute()) {
            // getJSONObject throws when data is missing or not an object, which fails the upload.
            return new JSONObject(r.body().string()).getJSONObject("data");
        }
    }

    /**
     * Shows the local copy kept in ZhidianPreferences under objectKey, else the key itself when it
     * is a URL, else endpoint/objectKey.
     */
    public static void ShowPic(Context ctx, ImageView iv, String objectKey) {
        // The preferences map an object key to a local path; a stale path whose file is gone falls
        // through to the remote source.
        String local = TextUtils.isEmpty(objectKey) ? null : ZhidianPreferences.GetString(ctx, objectKey, null);
        Object src = local != null && new File(local).exists() ? new File(local)
                : TextUtils.isEmpty(objectKey) || objectKey.startsWith("http") ? objectKey : url(objectKey);
        Glide.with(ctx).load(src).into(iv);
    }
}
