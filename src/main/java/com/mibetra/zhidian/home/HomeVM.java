/*
 * Holds the home screen's LiveData and fills it from server calls made through ZhiDianNet, parsing
 * each response's "data" field with Gson. The task loads are chained: RequestUnComplete posts the
 * to-do counts and then calls RequestComplete, which starts the standalone-task load at once and,
 * when recent tasks arrive, the recent-projects load. Banners, notices, the unread count and user
 * detail load on their own, each from its own method. Every result is published with postValue, so
 * callbacks may deliver it from any thread.
 */
package com.mibetra.zhidian.home;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.model.BannerModel;
import com.mibetra.zhidian.model.MyTaskModel;
import com.mibetra.zhidian.model.NoticeModel;
import com.mibetra.zhidian.model.TodoCountModel;
import com.mibetra.zhidian.model.UserDetailModel;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeVM extends ViewModel {
    /**
     * Each LiveData backs one home-screen section and is filled by a request method below; the
     * four task getters hand out the mutable type, the others only read-only LiveData.
     */
    private final MutableLiveData<List<TodoCountModel>> topData = new MutableLiveData<>();
    private final MutableLiveData<List<MyTaskModel>> taskData = new MutableLiveData<>();
    private final MutableLiveData<List<MyTaskModel>> projectData = new MutableLiveData<>();
    private final MutableLiveData<List<MyTaskModel>> standAloneTaskData = new MutableLiveData<>();
    private final MutableLiveData<List<BannerModel>> bannerData = new MutableLiveData<>();
    /**
     * Unread message count; -1 means the count could not be read.
     */
    private final MutableLiveData<Integer> unreadMsgData = new MutableLiveData<>();
    private final MutableLiveData<List<NoticeModel>> noticeData = new MutableLiveData<>();
    private final MutableLiveData<UserDetailModel> userDetailData = new MutableLiveData<>();

    public MutableLiveData<List<TodoCountModel>> getTopData() {
        return topData;
    }


    public MutableLiveData<List<MyTaskModel>> getTaskData() {
        return taskData;
    }

    public MutableLiveData<List<MyTaskModel>> getProjectData() {
        return projectData;
    }



    public MutableLiveData<List<MyTaskModel>> getStandAloneTaskData() {
        return standAloneTaskData;
    }

    /**
     * Publishes the login state on the app-wide LiveData, and only when logged in starts the
     * task-loading chain.
     */
    public void islogin() {
        if (GlobalObj.IsLogin()) {
            ZhidianApp.getInstance().getLoginStuts().postValue(true);
            RequestUnComplete();
        } else
            ZhidianApp.getInstance().getLoginStuts().postValue(false);
    }

    /**
     * Calls GlobalObj.getUser() and discards its result before the login check; returns true
     * whatever the login outcome.
     */
    public boolean DoAutoLogin() {
        GlobalObj.getUser();
        islogin();
        return true;
    }

    /**
     * First link of the home load chain; on error it only shows a toast, so no later task list is
     * requested.
     */
    public void RequestUnComplete() {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject object) {
                //置顶
                String str = object.optString("data");
                // Empty data leaves topData unchanged, unlike the task lists below, which are
                // reset to an empty list.
                if (!TextUtils.isEmpty(str)) {
                    List<TodoCountModel> models = GsonUtil.getListFromJson(str, new TypeToken<List<TodoCountModel>>() {

                    });
                    topData.postValue(models);
                }
                // RequestComplete runs even when data was empty, but not when the call fails.
                RequestComplete();
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);
            }
        };
        net.requestLogin("HomePage/listMyToDo");
    }

    public void RequestComplete() {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject object) {
                String str = object.optString("data");
                // Posting an empty list clears tasks shown from an earlier load instead of leaving
                // them on screen.
                if (TextUtils.isEmpty(str)) {
                    taskData.postValue(new ArrayList<>());
                } else {
                    List<MyTaskModel> models = GsonUtil.getListFromJson(str, new TypeToken<List<MyTaskModel>>() {

                    });
                    taskData.postValue(models);
                }

                // Recent projects are requested only after recent tasks succeed.
                RequestProject();
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);
            }
        };
        net.requestLogin("HomePage/getRecentTasks");
        // Standalone tasks are requested right away, alongside recent tasks rather than after
        // them, so their results can arrive in either order.
        RequestRecentlyDistributedTasks();
    }

    public void RequestProject() {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject object) {
                String str = object.optString("data");
                // Empty data posts an empty list, so an earlier project list does not linger.
                if (TextUtils.isEmpty(str)) {
                    projectData.postValue(new ArrayList<>());
                } else {
                    List<MyTaskModel> models = GsonUtil.getListFromJson(str, new TypeToken<List<MyTaskModel>>() {

                    });
                    projectData.postValue(models);
                }

            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);
            }
        };
        net.requestLogin("HomePage/getRecentProjects");
    }

    public void RequestRecentlyDistributedTasks(){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject object) {
                LogUtil.d("近期派发的独立任务" + object);
                String str = object.optString("data");
                if (TextUtils.isEmpty(str)) {
                    // Empty data clears the standalone list the same way as recent tasks and
                    // projects.
                    standAloneTaskData.postValue(new ArrayList<>());
                } else {
                    List<MyTaskModel> models = GsonUtil.getListFromJson(str, new TypeToken<List<MyTaskModel>>() {

                    });
                    standAloneTaskData.postValue(models);
                }

            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);
            }
        };
        net.requestLogin("HomePage/listRecentlyDistributedTasks");
    }

    public LiveData<List<BannerModel>> getBannerData() {
        return bannerData;
    }

    public void getBanner() {
        new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject object) {
                String str = object.optString("data");
                if (!TextUtils.isEmpty(str)) {
                    List<BannerModel> models = GsonUtil.getListFromJson(str, new TypeToken<List<BannerModel>>() {

                    });
                    bannerData.postValue(models);
                } else {
                    // Null, not an empty list, signals no banners; error posts null too, so
                    // observers must handle null.
                    bannerData.postValue(null);
                }
            }

            @Override
            protected void OnError(String error) {
                bannerData.postValue(null);
            }
        }.requestLogin("HomePage/pageAppBannerList");
    }

    public void getUnreadMsgCount() {
        new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject object) {
                // optInt falls back to -1 when data is absent or not a number, the same value
                // posted on error: {"data":3} posts 3, {} posts -1.
                int count = object.optInt("data", -1);
                unreadMsgData.postValue(count);
            }

            @Override
            protected void OnError(String error) {
                unreadMsgData.postValue(-1);
            }
        }.requestLogin("message/getMessageUnreadCount");
    }

    public LiveData<Integer> getUnreadMsgData() {
        return unreadMsgData;
    }

    public LiveData<List<NoticeModel>> getNoticeData() {
        return noticeData;
    }

    public void getTopNotice() {
        new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject object) {
                String str = object.optString("data");
                if (!TextUtils.isEmpty(str)) {
                    List<NoticeModel> contents = GsonUtil.getListFromJson(str, new TypeToken<List<NoticeModel>>() {

                    });
                    noticeData.postValue(contents);
                } else {
                    noticeData.postValue(null);
                }
            }

            @Override
            protected void OnError(String error) {
                // Error and empty data both post null, so observers see the same value either way.
                noticeData.postValue(null);
                LogUtil.d(TAG, "GetNotice error:" + error);
            }
        }.requestLogin("HomePage/pageAppNoticeListRotation");
    }

    /**
     * Sends a page-visit record; only OnError is overridden, and it ignores failures, so the
     * caller is never told if the record was lost.
     */
    public void sendDataPoints(String page1, String page2) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnError(String error) {
                //什么都不处理
            }
        };
        JSONObject object = new JSONObject();
        try {
            object.put("page1", page1);
            // A null or empty page2 is left out of the body rather than sent as an empty value.
            if (!TextUtils.isEmpty(page2)) {
                object.put("page2", page2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the home loads above, this call goes through request with an explicit body
        // instead of requestLogin.
        net.request("dataPoint/addDataPoint", object);
    }

    public void requestUserDetail() {
        new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject object) {
                String str = object.optString("data");
                if (!TextUtils.isEmpty(str)) {
                    // The data here is parsed as a single object, not a list as in the other
                    // loads.
                    UserDetailModel model = GsonUtil.getDataFromJson(str, UserDetailModel.class);
                    userDetailData.postValue(model);
                } else {
                    userDetailData.postValue(null);
                }
            }

            // Errors post nothing, so userDetailData keeps its last value instead of being reset
            // to null like banners and notices.
            @Override
            protected void OnError(String error) {

            }
        }.requestLogin("userBasisManage/getUserBasisInfo");
    }

    public LiveData<UserDetailModel> getUserDetailData() {
        return userDetailData;
    }

}
