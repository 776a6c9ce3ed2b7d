/*
 * Keeps the workspace screen's state in LiveData and fills it from server calls made through
 * ZhiDianNet. Loading the company list resets the selected index when it no longer fits, then
 * requests this month's work-hour totals and a fresh first page of tasks. Each successful
 * task-page response in turn refreshes the task counts. The punch-card calls read the company at
 * the selected index, so they need the company list loaded first. Task paging keeps page, total
 * and a loading flag across calls, the selected tab picks the status filter, and leave and audit
 * actions reload the first page when they succeed.
 */
package com.mibetra.zhidian.workspace;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.model.CompanyModel;
import com.mibetra.zhidian.model.MyTaskModel;
import com.mibetra.zhidian.model.PunchCardModel;
import com.mibetra.zhidian.model.TaskNumModel;
import com.mibetra.zhidian.pub.GDMap;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZhiDianNet;
import com.mibetra.zhidian.pub.ZhidianJson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkspaceVMViewModel extends ViewModel {

    //jar包公司
    private final MutableLiveData<List<CompanyModel>> jarCompanyLD = new MutableLiveData<>();
    //选中的公司
    private final MutableLiveData<Integer> positionCompanyLD = new MutableLiveData<>(0);

    /**
     * Index of the selected tab. getTask uses it as an index into five status codes, and taskAudit
     * checks it against 4.
     */
    private final MutableLiveData<Integer> tabSelectLD = new MutableLiveData<>(0);

    /**
     * Tasks accumulated over the loaded pages. It is set to null when a first load returns no
     * rows.
     */
    private final MutableLiveData<List<MyTaskModel>> taskData = new MutableLiveData<>();

    /**
     * Holds the hour count first and the day count second, starting at (0, 0) before any response.
     */
    private final MutableLiveData<Pair<Double, Double>> workHoursLD = new MutableLiveData<>(new Pair<>(0d, 0d));

    private final MutableLiveData<PunchCardModel> jarCheckTimeLD = new MutableLiveData<>();

    private final MutableLiveData<TaskNumModel> taskNumLD = new MutableLiveData<>();

    public MutableLiveData<List<CompanyModel>> getJarCompanyLD() {
        return jarCompanyLD;
    }

    public MutableLiveData<Integer> getPositionCompanyLD() {
        return positionCompanyLD;
    }

    public MutableLiveData<Integer> getTabSelectLD() {
        return tabSelectLD;
    }

    public MutableLiveData<List<MyTaskModel>> getTaskData() {
        return taskData;
    }

    public MutableLiveData<Pair<Double, Double>> getWorkHoursLD() {
        return workHoursLD;
    }

    public MutableLiveData<PunchCardModel> getJarCheckTimeLD() {
        return jarCheckTimeLD;
    }

    public MutableLiveData<TaskNumModel> getTaskNumLD() {
        return taskNumLD;
    }

    /**
     * Fetches the user's companies, then chains the work-hours request and a first-page task load.
     */
    public void listCompanyByUserId() {
        new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                JSONArray jsonArray = ZhidianJson.GetJsonArray(response);
                Integer value = positionCompanyLD.getValue();
                // Checks that the selected index still fits the new list. For example, with 3
                // companies and index 3, 3 <= 3 resets the index to 0, and a missing array also
                // resets it.
                if (jsonArray == null || jsonArray.length() <= value) {
                    positionCompanyLD.setValue(0);
                }
                jarCompanyLD.postValue(GsonUtil.getListFromJson(String.valueOf(jsonArray), new TypeToken<List<CompanyModel>>() {
                }));
                getHourTime();
                getTask(true);
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);

            }
        }.requestLogin("taskManage/listCompanyByUserId");
    }


    //获取工时
    public void getHourTime() {
        // Sends the current year and month formatted as yyyy-MM in the default locale.
        new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                JSONObject jsonObject = ZhidianJson.GetJsonData(response);
                // Missing data or fields fall back to 0, so observers still get a pair after each
                // successful response.
                double hoursCount = 0;
                double dayCount = 0;
                if (jsonObject != null) {
                    dayCount = jsonObject.optDouble("dayCount", 0.0);
                    hoursCount = jsonObject.optDouble("hoursCount", 0.0);
                }
                workHoursLD.postValue(new Pair<>(hoursCount, dayCount));
            }

            // Errors are ignored here and the previous pair stays.
            @Override
            protected void OnError(String error) {

            }
        }.requestLogin("taskManage/getThisMonthWorkHoursCount", ZhidianJson.CreateJSonObject("month", new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date())));
    }


    //获取打卡
    public void getWhetherTakeCard() {
        // Fetches the punch-card state for the selected company.
        ZhiDianNet zhiDianNet = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                JSONObject jsonObject = ZhidianJson.GetJsonData(response);
                // When the response has no data, an empty model is posted so observers are still
                // notified.
                PunchCardModel punchCardModel = new PunchCardModel();
                if (jsonObject != null) {
                    punchCardModel = GsonUtil.getDataFromJson(jsonObject.toString(), PunchCardModel.class);
                }
                jarCheckTimeLD.postValue(punchCardModel);
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);

            }
        };
        // The company lookup throws if the list is unset or the index is out of range. The
        // exception is caught, and no request is sent.
        try {
            zhiDianNet.requestLogin("workbench/getWhetherTakeCard", ZhidianJson.CreateJSonObject("companyId",
                    jarCompanyLD.getValue().get(positionCompanyLD.getValue()).getCompanyId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取数量
    public void listTaskNum() {
        // Fetches the task counts. getTask calls it after each successful page response.
        new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                JSONObject jsonObject = ZhidianJson.GetJsonData(response);
                TaskNumModel taskNumModel = new TaskNumModel();
                if (jsonObject != null) {
                    taskNumModel = GsonUtil.getDataFromJson(jsonObject.toString(), TaskNumModel.class);
                }
                taskNumLD.postValue(taskNumModel);
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);

            }
        }.requestLogin("taskManage/listTaskNum");
    }

    /**
     * Blocks overlapping load-more calls. A first load ignores this flag.
     */
    private boolean isLoading;
    /**
     * The 1-based number of the page last requested.
     */
    int page = 1;
    /**
     * The total row count reported by the last page response.
     */
    int total = 0;

    /**
     * When isFirst is true, the load restarts at page 1 and replaces the list. Otherwise it
     * advances the page and appends the new rows.
     */
    public void getTask(final boolean isFirst) {
        if (isLoading && !isFirst) return;
        if (isFirst) {
            page = 1;
        } else page++;
        ZhiDianNet zhiDianNet = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                isLoading = false;
                // Counts are refreshed on every successful response, including empty or null ones.
                listTaskNum();
                if (response == null) return;
                try {

                    JSONObject data = response.getJSONObject("data");
                    total = data.getInt("total");
                    JSONArray rows = data.getJSONArray("rows");
                    // An empty first page clears the list. An empty load-more changes nothing, and
                    // page keeps its advanced value.
                    if (rows.length() == 0) {
                        if (isFirst) {
                            taskData.postValue(null);
                        }
                        return;
                    }
                    List<MyTaskModel> newTasks = GsonUtil.getListFromJson(rows.toString(), new TypeToken<List<MyTaskModel>>() {
                    });
                    // On load-more, the rows are appended to the existing list in place and that
                    // list is posted again. For example, 10 loaded tasks plus 10 new rows gives
                    // 20.
                    if (isFirst || taskData.getValue() == null) {
                        taskData.postValue(newTasks);
                    } else {
                        List<MyTaskModel> value = taskData.getValue();
                        value.addAll(newTasks);
                        taskData.postValue(value);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void OnError(String error) {
                isLoading = false;
                // The failed page is asked again by the next load-more (unless a first load has
                // reset the count since).
                if (!isFirst && page > 1) page--;
                ToastUtils.showShort(error);

            }
        };
        try {
            JSONObject object = new JSONObject();
            object.put("page", page);
            object.put("pageSize", 10);
            // Maps the tab index to a status code: tab 0 gives 3, tab 1 gives 2, tab 2 gives 6,
            // tab 3 gives 4 and tab 4 gives 0. An index outside 0..4 throws, the exception is
            // caught and no request is sent.
            object.put("taskStatus", new int[]{3, 2, 6, 4, 0}[getTabSelectLD().getValue()]);
            zhiDianNet.requestLogin("taskManage/getMyTaskByTaskStatus", object);
            // Set only after the request has been handed off. If building the request throws, the
            // flag stays false.
            isLoading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上下班卡
    public void takeCard() {
        // Punches in or out for the selected company, then reloads the punch state on success.
        ZhiDianNet zhiDianNet = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                getWhetherTakeCard();
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);

            }
        };
        try {
            // Uses the same company lookup as getWhetherTakeCard, so an unset list or bad index
            // sends nothing.
            zhiDianNet.requestLogin("workbench/takeCard", ZhidianJson.CreateJSonObject("companyId", jarCompanyLD.getValue().get(positionCompanyLD.getValue()).getCompanyId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //全部离岗
    public void toLeaveAllTaskForApp() {
        // Asks the server to leave all tasks, then reloads the first task page on success.
        ZhiDianNet zhiDianNet = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                getTask(true);
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);

            }
        };
        try {
            AMapLocation location;
            JSONObject object = new JSONObject();
            // Location is optional. Without a fix, the request goes out with no coordinates.
            try {
                location = GDMap.getInstance().GetLocation();
                if (location != null) {
                    object.put("locationLongitude", location.getLongitude());
                    object.put("locationLatitude", location.getLatitude());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            zhiDianNet.requestLogin("taskManage/toLeaveAllTaskForApp", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //快速离岗
    public void departureForApp(final MyTaskModel item) {
        // Leaves a single task and reloads the first task page on success.
        ZhiDianNet zhiDianNet = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                getTask(true);
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);

            }
        };
        try {
            AMapLocation location;
            JSONObject object = new JSONObject();
            try {
                // A null item leaves out both taskId and the fixed cardType of 2.
                if (item != null) {
                    object.put("taskId", item.getTaskId());
                    object.put("cardType", 2);
                }
                location = GDMap.getInstance().GetLocation();
                if (location != null) {
                    object.put("locationLongitude", location.getLongitude());
                    object.put("locationLatitude", location.getLatitude());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            zhiDianNet.requestLogin("taskManage/departureForApp", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点检审核
    public void taskAudit(final MyTaskModel item, String reason, boolean checkResults) {
        // Sends a pass or fail result with a reason for a task, then reloads the first page on
        // success.
        ZhiDianNet zhiDianNet = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject response) {
                getTask(true);
            }

            @Override
            protected void OnError(String error) {
                ToastUtils.showShort(error);

            }
        };
        try {
            JSONObject object = new JSONObject();
            if (item != null) {
                try {
                    object.put("taskId", item.getTaskId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Tab 4 posts to the check-send endpoint with checkStatus 4 for pass or 3 for fail.
            // Every other tab posts checkResults 1 for pass or 2 for fail to the task-check
            // endpoint.
            if (getTabSelectLD().getValue() == 4) {
                object.put("checkStatus", checkResults ? 4 : 3);
                object.put("checkFailReason", reason);
                zhiDianNet.requestLogin("checkTaskSend/implementTaskCheckSend", object);
            } else {
                object.put("checkResults", checkResults ? 1 : 2);
                object.put("checkResultsReason", reason);
                zhiDianNet.requestLogin("taskCheck/updateTaskCheckProcess", object);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
