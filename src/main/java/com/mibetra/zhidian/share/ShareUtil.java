/*
 * Builds WeChat share requests and sends them through the IWXApi from WXApiInstance, to either the
 * timeline or a chat session. share takes a ShareEntity with a local thumbnail resource and runs
 * on the caller's thread. shareBean takes a ShareModel and does its work on a new thread, because
 * it may download the image and thumbnail over the network. Both store the callback in the
 * singleton's mCallback, which here only reports failures; these methods never report a success.
 */
package com.mibetra.zhidian.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.model.ShareModel;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.WXApiInstance;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareUtil {
    /**
     * Replaced by each share or shareBean call. A later call therefore redirects the failure
     * report of an earlier one that is still running on its thread.
     */
    private ShareCallback mCallback;
    private static ShareUtil instance;

    private ShareUtil() {
    }

    public static ShareUtil getInstance() {
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) {
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @param platform    分享到的平台
     * @param shareEntity 分享的内容
     * @param callback    分享结果的回调
     */
    public void share(Context context, int platform, ShareEntity shareEntity, ShareCallback callback) {
        mCallback = callback;
        // Platform codes other than PLATFORM_CIRCLE and PLATFORM_WECHAT match no case, so nothing
        // is sent and the callback is never invoked.
        switch (platform) {
            case ShareConstant.PLATFORM_CIRCLE:
                circleShare(context, shareEntity);
                break;
            case ShareConstant.PLATFORM_WECHAT:
                wechatShare(context, shareEntity);
                break;
        }
    }

    private void circleShare(Context context, ShareEntity shareEntity) {
        // A missing WeChat app is shown as a toast rather than through the callback, so the caller
        // gets no result in that case.
        if (!WXApiInstance.getIWXApi().isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wechat_not_install_tip);
            return;
        }
        //微信版本不支持分享到朋友圈
        if (WXApiInstance.getIWXApi().getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            // Reported through the callback with an empty message, unlike the not-installed case
            // above.
            if (mCallback != null) mCallback.callback(ShareConstant.SHARE_FAILED, "");
            return;
        }
        SendMessageToWX.Req req = getWxReq(context, shareEntity);
        // Overwrites the title that getWxReq set with the content text. This happens for timeline
        // shares only; chat shares keep the original title.
        req.message.title = shareEntity.getShareContent();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        WXApiInstance.getIWXApi().sendReq(req);
    }

    private void wechatShare(Context context, ShareEntity shareEntity) {
        if (!WXApiInstance.getIWXApi().isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wechat_not_install_tip);
            return;
        }
        SendMessageToWX.Req req = getWxReq(context, shareEntity);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WXApiInstance.getIWXApi().sendReq(req);
    }

    /**
     * Builds a web-page message whose thumbnail is decoded from the entity's drawable resource.
     * The transaction is the current time in milliseconds, written as text.
     */
    private SendMessageToWX.Req getWxReq(Context context, ShareEntity shareEntity) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareEntity.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = shareEntity.getShareTitle();
        msg.description = shareEntity.getShareContent();
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), shareEntity.getShareImageRes());
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        return req;
    }

    /**
     * @param platform   分享到的平台
     * @param shareModel 分享的内容
     * @param callback   分享结果的回调
     */
    public void shareBean(Context context, int platform, ShareModel shareModel, ShareCallback callback) {
        mCallback = callback;
        switch (platform) {
            case ShareConstant.PLATFORM_CIRCLE:
                circleShareBean(context, shareModel);
                break;
            case ShareConstant.PLATFORM_WECHAT:
                wechatShareBean(context, shareModel);
                break;
        }
    }

    private void circleShareBean(Context context, ShareModel shareModel) {
        if (!WXApiInstance.getIWXApi().isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wechat_not_install_tip);
            return;
        }
        //微信版本不支持分享到朋友圈
        if (WXApiInstance.getIWXApi().getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            if (mCallback != null) mCallback.callback(ShareConstant.SHARE_FAILED, "");
            return;
        }
        // shareType 0 sends a web page. Any other value is treated as an image share and downloads
        // the image first.
        if (shareModel.getShareType() == 0) { //网页分享
            // Runs on a new thread because getWxReq may fetch the thumbnail over the network,
            // which Android forbids on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareModel.getUrl();
                    SendMessageToWX.Req req = getWxReq(context, webpage, shareModel, 1);
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    WXApiInstance.getIWXApi().sendReq(req);
                }
            }).start();

        } else {  //图片分享
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = null;
                    // decodeStream returns null for data that is not an image, which also leads to
                    // the failure report below.
                    try (InputStream in = new URL(shareModel.getImage()).openStream()) {
                        bmp = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A failed download is reported as a failed share; no request is sent.
                    if (bmp == null) {
                        // Invoked on this worker thread, not the main thread.
                        if (mCallback != null) mCallback.callback(ShareConstant.SHARE_FAILED, "");
                        return;
                    }
                    WXImageObject imgObj = new WXImageObject(bmp);
                    SendMessageToWX.Req req = getWxReq(context, imgObj, shareModel, 1);
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    WXApiInstance.getIWXApi().sendReq(req);
                }
            }).start();
        }
    }

    /**
     * Follows the same flow as circleShareBean for a chat session, but without the API-level
     * check, and passes type 0.
     */
    private void wechatShareBean(Context context, ShareModel shareModel) {
        if (!WXApiInstance.getIWXApi().isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wechat_not_install_tip);
            return;
        }
        if (shareModel.getShareType() == 0) { //网页分享
            new Thread(new Runnable() {
                @Override
                public void run() {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareModel.getUrl();
                    SendMessageToWX.Req req = getWxReq(context, webpage, shareModel, 0);
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    WXApiInstance.getIWXApi().sendReq(req);
                }
            }).start();

        } else {  //图片分享
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = null;
                    try (InputStream in = new URL(shareModel.getImage()).openStream()) {
                        bmp = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Same failure path as the timeline image share: no request is sent, and
                    // SHARE_FAILED is reported on the worker thread.
                    if (bmp == null) {
                        if (mCallback != null) mCallback.callback(ShareConstant.SHARE_FAILED, "");
                        return;
                    }
                    WXImageObject imgObj = new WXImageObject(bmp);
                    SendMessageToWX.Req req = getWxReq(context, imgObj, shareModel, 0);
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    WXApiInstance.getIWXApi().sendReq(req);
                }
            }).start();
        }
    }

    /**
     * Builds the message for shareModel and chooses the thumbnail by shareType. It blocks the
     * calling thread while any thumbnail is downloaded. A thumbnail that fails to load is left
     * unset, and the request is still returned.
     */
    private SendMessageToWX.Req getWxReq(Context context, WXMediaMessage.IMediaObject mediaObject, ShareModel shareModel, int type) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = mediaObject;
        msg.title = shareModel.getTitle();
        msg.description = shareModel.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For shareType 1, the thumbnail comes from thumImageUrl, or from the full image when that
        // is empty. It is fetched on the caller's thread (a background one) before the request is
        // returned.
        if (shareModel.getShareType() == 1) { //图片
            String url;
            // Requires a non-null thumImageUrl. An empty string selects the full image URL; for
            // example, thumImageUrl "" with image "a.jpg" downloads a.jpg for the thumbnail.
            if (!shareModel.getThumImageUrl().isEmpty()) {
                url = shareModel.getThumImageUrl();
            } else {
                url = shareModel.getImage();
            }
            new Runnable() {
                @Override
                public void run() {
                    Bitmap thumBmp = null;
                    try (InputStream in = new URL(url).openStream()) {
                        thumBmp = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (thumBmp != null) {
                        // Scaled to 120 by 150 pixels whatever the source aspect ratio, and the
                        // downloaded bitmap is then recycled.
                        Bitmap thumb = Bitmap.createScaledBitmap(thumBmp, 120, 150, true);
                        msg.setThumbImage(thumb);
                        thumBmp.recycle();
                    }
                }
            }.run();
        } else { //网页
            Bitmap thumb = null;
            // For web shares a given thumImageUrl is downloaded. With none, the bundled corp_thumb
            // drawable is used instead.
            if (!shareModel.getThumImageUrl().isEmpty()) {
                String url = shareModel.getThumImageUrl();
                try (InputStream in = new URL(url).openStream()) {
                    thumb = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.corp_thumb);
            }

            // A failed download leaves thumb null, and the message goes out with no thumbnail.
            if (thumb != null) {
                msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 150, true));
                thumb.recycle();
            }
        }
        // The current time in milliseconds, as text, so it tells requests apart only when they are
        // built in different milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        return req;
    }
}
