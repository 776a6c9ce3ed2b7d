/*
 * Sends asynchronous HTTP GET or POST requests through OkHttp and passes each outcome to one
 * listener, posted through a Handler made when the object is built. request() puts a host chosen
 * by region in front of a relative path, while fullRequest() sends the URL as given. Both go
 * through asyncRequest(), which builds the call with createGetCall() or createPostCall() and
 * enqueues it. Both builders add a "lang" header taken from WebviewActivity.curLanguage, plus an
 * "authorization" header when the user is logged in. Transport failures and non-2xx responses
 * become a user-facing message from getErrorMessage() before they reach onFailure. Successful
 * bodies reach onReceived as text.
 */
package com.mibetra.zhidian.LinTools;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZDTools;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOkhttp {
    private static final  String TAG = MyOkhttp.class.getSimpleName();
    /**
     * Both callbacks are invoked through the handler, never directly from OkHttp's worker threads.
     */
    public interface OnHttpListener {
         void onFailure(String message);
        void  onReceived(String responseStr);
     }
    public OnHttpListener myHttpListener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * callbacks run on that thread, typically the main thread.
     */
    private final Handler handler = new Handler();
    OkHttpClient okHttpClient;
    public String sessionId;
    public static String getHost(){
        String host;
        if(GlobalObj.isChina()){
            if(!TextUtils.isEmpty(GlobalObj.getPublicCloudApiPrefix())){
                host = GlobalObj.getPublicCloudApiPrefix() + "/";
            }else{
                host = "https://api.example/app-application/";
            }
        }else{
            if(!TextUtils.isEmpty(GlobalObj.getInterPublicCloudApiPrefix())){
                host = GlobalObj.getInterPublicCloudApiPrefix() + "/";
            }else{
                host = "https://apis.example/app-application/";
            }
        }
        return host;
    }
    /**
     * The client uses a 10-second connect timeout and a 20-second read timeout.
     */
    public MyOkhttp(OnHttpListener httpListener)
    {
        myHttpListener=httpListener;
        try{
            this.okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Sends as POST.
     */
    public void request(String url,String request)
    {
        // the three-argument overload prepends the host
        request(url,request,false);
    }
    public void request(String url,String request,boolean get){
        // Concatenates with no separator, so url must be a path relative to the host, e.g.
        // "user/info".
        url = getHost()+url;
        asyncRequest(url,request,get);
    }
    /**
     * Expects an absolute URL, because no host is prepended here.
     */
    public void fullRequest(String url, String request, boolean get) {
        asyncRequest(url,request,get);
    }

    /**
     * The synchronized block covers only building and enqueueing the call, and the callbacks below
     * run later on OkHttp threads. The lambdas capture url and request only for logging.
     */
    private synchronized void asyncRequest(String url, String request, boolean get){
        Call call = get ? createGetCall(url,request) : createPostCall(url,request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no Response, so getErrorMessage(null) decides between a
                // network-off message and a generic one.
                onError(getErrorMessage(null));
                LogUtil.d(TAG,"http asynPost error onFailure:\nurl:"+url+"\nrequest:"+request);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    String result;
                    ResponseBody responseBody = response.body();
                    if(responseBody != null){
                        // string() reads the whole body into memory and closes it.
                        result = responseBody.string();
                    }else {
                        // A missing body still counts as success and is delivered as an empty
                        // string.
                        result="";
                    }
                    LogUtil.d(TAG,"http asynPost success:\nurl:"+url+"\nrequest:"+request+"\ncode:"+response.code()+"\nresult:"+result);
                    onSuccess(result);
                }else{
                    LogUtil.e(TAG,"http asynPost error:\nurl:"+url+"\nrequest:"+request
                            +"\ncode:"+response.code()+"\nmessage:"+response.message());
                    // The message depends only on the HTTP status code. The response is closed
                    // here because its body is never read on this path.
                    onError(getErrorMessage(response));
                    response.close();
                }
            }
        });
    }

    private void onError(String message){
        handler.post(() -> myHttpListener.onFailure(message));
    }

    private void onSuccess(String result){
        try {
            handler.post(() -> myHttpListener.onReceived(result));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Call createPostCall(String url, String request){
        // The value is true only when a language is set and it is not Chinese. It selects "en_us",
        // so null or Chinese sends "zh_cn"; for example, Locale.ENGLISH gives "en_us".
        boolean isTranslate = (WebviewActivity.curLanguage!=null&& !Locale.CHINA.getLanguage().equals(WebviewActivity.curLanguage.getLanguage()));
        // The request string is sent verbatim as the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request);
        Request okRequest;
        // When logged in, an empty token still produces an "authorization" header, with an empty
        // value.
        if (GlobalObj.IsLogin()) {
            String token = GlobalObj.getToken();
            okRequest = new Request.Builder().url(url).post(body)
                    .addHeader("lang",isTranslate ? "en_us" :"zh_cn")
                    .addHeader("authorization", TextUtils.isEmpty(token) ? "" : token)
                    .build();
        } else {
            okRequest = new Request.Builder().url(url).addHeader("lang",isTranslate ? "en_us" :"zh_cn").post(body).build();
        }

        return okHttpClient.newCall(okRequest);
    }
    private Call createGetCall(String url, String request){
        boolean isTranslate = (WebviewActivity.curLanguage!=null&& !Locale.CHINA.getLanguage().equals(WebviewActivity.curLanguage.getLanguage()));
        // A JSON object request is turned into query parameters. If the request is empty, or the
        // JSON is invalid (it is only printed), the URL goes out unchanged.
        if(!TextUtils.isEmpty(request)){
            try {
                JSONObject object = new JSONObject(request);
                StringBuilder builder = new StringBuilder(url);
                // Appends to an existing query when the URL already has one.
                if(builder.indexOf("?")>=0){
                    builder.append("&");
                }else{
                    builder.append("?");
                }
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each key and value goes in URL-encoded, the value in its string form. Example:
                    // url "a/b?x=1", request {"p":"2&3"} gives "a/b?x=1&p=2%263".
                    builder.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(object.opt(key)))).append("&");
                }
                // Drops the trailing "&". With an empty object it drops the just-added separator
                // instead, so "a/b" with {} stays "a/b".
                url = builder.deleteCharAt(builder.length() - 1).toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Request okRequest;
        if (GlobalObj.IsLogin()) {
            String token = GlobalObj.getToken();
            okRequest = new Request.Builder().url(url).get()
                    .addHeader("lang",isTranslate ? "en_us" :"zh_cn")
                    .addHeader("authorization", TextUtils.isEmpty(token) ? "" : token)
                    .build();
        } else {
            okRequest = new Request.Builder().url(url).addHeader("lang",isTranslate ? "en_us" :"zh_cn").get().build();
        }
        return okHttpClient.newCall(okRequest);
    }
    /**
     * A null response means a transport failure, checked against current connectivity. Otherwise
     * the status code picks the message: 408 and 504 share one, 500 and 503 share one, and any
     * unlisted code gets the generic one.
     */
    private String getErrorMessage(Response response){
        if(response==null){
            if(!ZDTools.isNetworkEnabled(ZhidianApp.getInstance().getApplicationContext())){
                return "网络连接错误";
            }
            return "未知错误，访问失败";
        }
        int errorCode = response.code();
        switch (errorCode){
            case 401 :
                return "未登录，请登录后访问";
            case 403: return "访问被拒绝";
            case 404: return "访问的服务未找到";
            case 408:
            case 504: return "访问超时";
            case 500:
            case 503: return "服务器异常";
            default: return "访问失败";
        }
    }
}
