/*
 * Holds the state behind a project-list screen as LiveData: cached trade and country/region option
 * lists, an index telling the UI which picker to show, a paged project list and per-status counts.
 * Each loader builds a ZhiDianNet subclass whose OnSuccess parses the JSON reply and publishes
 * results with postValue. The trade, country and area loaders skip the network when their cached
 * data is already present and only post the picker index 1, 2 or 3. getProjectList tracks page,
 * total and isloading to page through results, and sends projectStatus 6 to a separate subcontract
 * endpoint through getZhuanbao. delProjecrt reloads the first page with the last parameters after
 * a successful delete.
 */
package com.mibetra.zhidian.project;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.model.AreaModel;
import com.mibetra.zhidian.model.CityModel;
import com.mibetra.zhidian.model.CountryModel;
import com.mibetra.zhidian.model.ProjectModel;
import com.mibetra.zhidian.model.ProvinceModel;
import com.mibetra.zhidian.model.TradeModel;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectViewModel extends ViewModel {

    /**
     * Starts as an empty list rather than null, so the size() == 0 check in loadSelectTrade
     * triggers the first fetch.
     */
    private final MutableLiveData<List<TradeModel>> tradeModelLiveData = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<List<CountryModel>> countryModelLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Picker index posted by the loaders: 1 after trades, 2 after countries, 3 after areas; 0 is
     * only the initial value.
     */
    private final MutableLiveData<Integer> showSelectIndex = new MutableLiveData<>(0);
    /**
     * Null until a first page arrives, and set back to null whenever a first page comes back
     * without rows.
     */
    private final MutableLiveData<List<ProjectModel>> projectListLd = new MutableLiveData<>();
    /**
     * Holds the data object of the statistics reply as is, without parsing.
     */
    private final MutableLiveData<JSONObject> projectTypeNumLd = new MutableLiveData<>();
    /**
     * Reset to 1 on a first load and incremented before each load-more request.
     */
    int page = 1;
    /**
     * Overwritten from data.total on every list or subcontract reply that has a data object;
     * optInt gives 0 when the key is absent.
     */
    int total = 0;
    // 是否正在加载更多
    private boolean isloading = false;

    /**
     * Set by every getProjectList call, including load-more calls, so a reload after deletion uses
     * whichever object was passed last.
     */
    private JSONObject paramCache;

    public MutableLiveData<List<TradeModel>> getTradeModelLiveData() {
        return tradeModelLiveData;
    }

    public MutableLiveData<List<CountryModel>> getCountryModelLiveData() {
        return countryModelLiveData;
    }

    public MutableLiveData<Integer> getShowSelectIndex() {
        return showSelectIndex;
    }

    /**
     * Fetches trade options only while the cache is empty; with isShow, index 1 is posted either
     * after the fetch or at once when cached. A reply whose data array is empty leaves the cache
     * empty, so the next call fetches again.
     */
    public void loadSelectTrade(boolean isShow) {

        if (getTradeModelLiveData().getValue() == null || getTradeModelLiveData().getValue().size() == 0) {
            ZhiDianNet net = new ZhiDianNet() {
                @Override
                protected void OnSuccess(JSONObject json) {
                    try {

                        // A missing data array or a missing dicName or dicId throws, and the catch
                        // discards the whole reply: the cache stays as it was and no index is
                        // posted.
                        JSONArray array = json.getJSONArray("data");
                        List<TradeModel> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            TradeModel model = new TradeModel();
                            model.setDicName(array.getJSONObject(i).getString("dicName"));
                            model.setDicId(array.getJSONObject(i).getString("dicId"));
                            list.add(model);
                        }
                        tradeModelLiveData.postValue(list);
                        if (isShow) {
                            showSelectIndex.postValue(1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void OnError(String msg) {
                    // Errors only show a toast; showSelectIndex is not posted, so no picker is
                    // requested.
                    Toast.makeText(ZhidianApp.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            };

            net.request("projectManage/listTrade");
        } else {
            if (isShow) {
                showSelectIndex.postValue(1);
            }
        }
    }

    /**
     * Same caching rule as loadSelectTrade, but the rows come from data.rows and the request asks
     * for entries with parentId "0" and addressLevel "1", both sent as strings.
     */
    public void loadSelectCountry(boolean isShow) {
        if (getCountryModelLiveData().getValue() == null || getCountryModelLiveData().getValue().size() == 0) {
            ZhiDianNet net = new ZhiDianNet() {
                @Override
                protected void OnSuccess(JSONObject json) {
                    try {
                        JSONObject data = json.getJSONObject("data");
                        JSONArray array = data.getJSONArray("rows");
                        List<CountryModel> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            CountryModel model = new CountryModel();
                            model.setAddressName(array.getJSONObject(i).getString("addressName"));
                            model.setCountryRegionId(array.getJSONObject(i).getString("countryRegionId"));
                            model.setParentId(array.getJSONObject(i).getString("parentId"));
                            model.setAddressLevel(array.getJSONObject(i).getInt("addressLevel"));

                            list.add(model);
                        }
                        countryModelLiveData.postValue(list);
                        if (isShow) {
                            showSelectIndex.postValue(2);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void OnError(String msg) {
                    Toast.makeText(ZhidianApp.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            };
            JSONObject jb = new JSONObject();
            try {
                jb.put("parentId", "0");
                jb.put("addressLevel", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            net.request("countryRegion/listCountryRegionByCondition", jb);
        } else {
            if (isShow) {
                showSelectIndex.postValue(2);
            }
        }
    }

    /**
     * Loads the province, city and area tree under one country and stores it on that CountryModel
     * as its area list. The network is skipped only when that country is found in the cache with a
     * non-empty area list; an empty cache or an unknown id still sends the request. firstName
     * labels an extra leading entry whose code is "0".
     */
    public void loadSelectArea(final String countryRegionId, boolean isShow, String firstName) {
        boolean isLoad = true;
        if (getCountryModelLiveData().getValue() != null && getCountryModelLiveData().getValue().size() != 0) {
            for (CountryModel model : getCountryModelLiveData().getValue()) {
                if (TextUtils.equals(model.getCountryRegionId(), countryRegionId)) {
                    if (model.getAreaList().size() > 0) {
                        isLoad = false;
                        if (isShow) {
                            showSelectIndex.postValue(3);
                        }
                        break;
                    }
                }
            }

        }
        if (isLoad) {
            ZhiDianNet net = new ZhiDianNet() {
                @Override
                protected void OnSuccess(JSONObject json) {
                    try {
                        // Changes CountryModel objects inside the current list and re-posts the
                        // same list instance; LiveData still notifies observers even though the
                        // reference is unchanged. If the id matches no cached country, nothing is
                        // stored, but the list is still posted and index 3 is still shown.
                        List<CountryModel> countryModelOldList = countryModelLiveData.getValue();
                        for (CountryModel countryModel : countryModelOldList) {
                            if (TextUtils.equals(countryModel.getCountryRegionId(), countryRegionId)) {
                                JSONArray data = json.getJSONArray("data");
                                // Only the first element of data is read; its countryRegionVOS
                                // array holds the provinces.
                                JSONArray array = data.getJSONObject(0).getJSONArray("countryRegionVOS");


                                List<ProvinceModel> areaList = new ArrayList<>();
                                // Example: with firstName "Any" and provinces A and B in the
                                // reply, areaList becomes [Any("0"), A, B].
                                ProvinceModel firstModel = new ProvinceModel();
                                firstModel.setAddressName(firstName);
                                firstModel.setAddressCode("0");
                                areaList.add(firstModel);
                                for (int i = 0; i < array.length(); i++) {
                                    ProvinceModel model = new ProvinceModel();
                                    model.setAddressName(array.getJSONObject(i).getString("addressName"));
                                    model.setAddressCode(array.getJSONObject(i).getString("countryRegionId"));
                                    areaList.add(model);

                                    // Lower levels are optional: isNull is true for both an absent
                                    // key and a JSON null, so that province keeps no city list,
                                    // and a city without children likewise gets no area list.
                                    if (!array.getJSONObject(i).isNull("countryRegionVOS")) {
                                        JSONArray cityArray = array.getJSONObject(i).getJSONArray("countryRegionVOS");
                                        List<CityModel> citys = new ArrayList<>();
                                        for (int j = 0; j < cityArray.length(); j++) {

                                            CityModel cityModel = new CityModel();
                                            cityModel.setAddressName(cityArray.getJSONObject(j).getString("addressName"));
                                            cityModel.setAddressCode(cityArray.getJSONObject(j).getString("countryRegionId"));
                                            citys.add(cityModel);

                                            if (!cityArray.getJSONObject(j).isNull("countryRegionVOS")) {

                                                JSONArray areaArray = cityArray.getJSONObject(j).getJSONArray("countryRegionVOS");
                                                List<AreaModel> areas = new ArrayList<>();
                                                for (int k = 0; k < areaArray.length(); k++) {
                                                    AreaModel areaModel = new AreaModel();
                                                    areaModel.setAddressName(areaArray.getJSONObject(k).getString("addressName"));
                                                    areaModel.setAddressCode(areaArray.getJSONObject(k).getString("countryRegionId"));
                                                    areas.add(areaModel);

                                                }
                                                cityModel.setList(areas);
                                            }
                                        }
                                        model.setCitys(citys);
                                    }
                                }
                                countryModel.setAreaList(areaList);
                                break;
                            }
                        }

                        countryModelLiveData.postValue(countryModelOldList);
                        if (isShow) {
                            showSelectIndex.postValue(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void OnError(String msg) {
                    Toast.makeText(ZhidianApp.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            };

            JSONObject jb = new JSONObject();
            try {
                jb.put("countryRegionId", countryRegionId);
                jb.put("page", "1");
                // A single page of up to 10000 entries lets the whole tree come back in one reply
                // without paging.
                jb.put("pageSize", "10000");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            net.request("countryRegion/queryAddressToFourLevel", jb);
        }
    }

    public MutableLiveData<JSONObject> getProjectTypeNumLd() {
        return projectTypeNumLd;
    }

    public MutableLiveData<List<ProjectModel>> getProjectListLd() {
        return projectListLd;
    }

    /**
     * With isFrist true, paging restarts at page 1 and the result replaces the list; otherwise the
     * next page is requested and appended. A load-more is dropped while isloading is set, but a
     * first load always goes through, even while another request is pending.
     */
    public void getProjectList(boolean isFrist,JSONObject param) {
        // Example: while isloading is true, getProjectList(false, p) returns without touching
        // page, whereas getProjectList(true, p) resets page to 1 and sends a new request.
        if (isloading && !isFrist) return;
        if (isFrist) {
            page = 1;
        } else {
            // Advanced before sending, so page stays advanced even when the request then fails.
            page++;
        }
        // The caller's object itself is cached, and the listProject step writes page and pageSize
        // into it (getZhuanbao writes them into a copy).
        paramCache = param;
        // A missing or non-integer projectStatus, or a null param, throws here; the catch only
        // logs it and the listProject request goes ahead.
        try {
            int projectStatus = param.getInt("projectStatus");
            if (projectStatus == 6) {
                // The page already computed above is passed along, so both endpoints share one
                // paging counter.
                getZhuanbao(param,page,isFrist);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject json) {
                // Cleared before any early return below, so no reply can leave isloading set.
                isloading = false;
                if (json==null) return;
                JSONObject data = json.optJSONObject("data");
                String rows=null;
                if (data!=null){
                    total = data.optInt("total");
                    rows = data.optString("rows");
                }

                // When data or rows is missing, a first load clears the list to null, while an
                // empty load-more leaves the current list as it is.
                if (TextUtils.isEmpty(rows)) {
                    if (isFrist) {
                        projectListLd.postValue(null);
                    }
                    return;
                }
                List<ProjectModel> newSrcList = GsonUtil.getListFromJson(rows, new TypeToken<List<ProjectModel>>() {
                });
                // A null parse result is posted as is on a first load, but is ignored when
                // appending.
                if (isFrist || projectListLd.getValue() == null) {
                    projectListLd.postValue(newSrcList);
                } else {
                    // Appends into the list instance the LiveData already holds and posts that
                    // same instance.
                    List<ProjectModel> srcList = projectListLd.getValue();
                    if (newSrcList != null) {
                        srcList.addAll(newSrcList);
                        projectListLd.postValue(srcList);
                    }
                }

            }

            @Override
            protected void OnError(String msg) {
                isloading = false;
                ToastUtils.showShort(msg);
            }
        };
        try {
            JSONObject jo = null;
            if (param!=null){
                jo=param;
            }else {
                 jo = new JSONObject();
            }
            jo.put("page", page);
            jo.put("pageSize", 10);
            net.requestLogin("projectManage/listProject", jo);
            // Set only after requestLogin returns without throwing; if it throws, the flag stays
            // false and later load-mores are not blocked.
            isloading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same reply handling as getProjectList against the subcontract endpoint, using
     * mpage as the page. It writes the same total, isloading and projectListLd, so both endpoints
     * fill one list.
     */
    public void getZhuanbao(JSONObject param,int mpage,boolean isFrist){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject json) {
                isloading = false;

                if (json==null) return;
                JSONObject data = json.optJSONObject("data");
                String rows=null;
                if (data!=null){
                    total = data.optInt("total");
                    rows = data.optString("rows");
                }

                if (TextUtils.isEmpty(rows)) {
                    if (isFrist) {
                        projectListLd.postValue(null);
                    }
                    return;
                }
                List<ProjectModel> newSrcList = GsonUtil.getListFromJson(rows, new TypeToken<List<ProjectModel>>() {
                });
                if (isFrist  || projectListLd.getValue() == null) {
                    projectListLd.postValue(newSrcList);
                } else {
                    List<ProjectModel> srcList = projectListLd.getValue();
                    if (newSrcList != null) {
                        srcList.addAll(newSrcList);
                        projectListLd.postValue(srcList);
                    }
                }
            }

            @Override
            protected void OnError(String msg) {
                isloading = false;
                ToastUtils.showShort(msg);
            }
        };
        try {
            JSONObject jo = null;
            if (param!=null){
                // The key is removed from a copy: the caller's object is also the one held in
                // paramCache, which must keep it for the next reload.
                jo=new JSONObject(param.toString());
                // isNull is also true for an absent key, so remove runs only when a non-null value
                // is present.
                if (!jo.isNull("projectStatus")) {
                    jo.remove("projectStatus");
                }
            }else {
                jo = new JSONObject();
            }
            jo.put("page", mpage);
            jo.put("pageSize", 10);
            net.requestLogin("projectManage/pageProjectSubcontractByCondition", jo);
            isloading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the per-status counts without a body and posts the reply's data object; a reply
     * without data throws inside OnSuccess, and nothing is posted.
     */
    public void getItemNum() {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject json) {
                if (json==null) return;
                try {
                    JSONObject data = json.getJSONObject("data");

                    projectTypeNumLd.postValue(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected void OnError(String msg) {
                ToastUtils.showShort(msg);
            }
        };
        try {
            net.requestLogin("projectManage/getProjectQuantityStatistics", null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * On success, reloads page 1 with paramCache, which also resets paging. If no list has been
     * requested yet, paramCache is null and nothing reloads. Errors only show a toast and leave
     * the list unchanged.
     */
    public void delProjecrt(String projectId)
    {
        ZhiDianNet net = new ZhiDianNet()
        {
            @Override
            protected void OnSuccess(JSONObject json)
            {
                // 刷新列表
                if (paramCache != null)
                    getProjectList(true,paramCache);
            }

            @Override
            protected void OnError(String msg)
            {
                ToastUtils.showShort(msg);
            }
        };
        try
        {
            JSONObject jo = new JSONObject();
            jo.put("projectId", projectId);
            net.requestLogin("projectManage/deleteProject", jo);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
