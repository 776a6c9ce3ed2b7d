/*
 * Shows a province, city and district wheel picker in a full-screen PopupWindow that slides up
 * from the bottom, configured through Builder. The constructor inflates the layout and applies the
 * styling. It then flattens areaList into name-keyed maps, so the wheels work on plain string
 * arrays. Each show() repopulates the wheels: setUpData fills the province wheel and cascades
 * through updateCities into updateAreas, and each step preselects the first entry whose name
 * contains the configured default. onChanged keeps the current names and address code in sync as
 * the wheels move, and the confirm button passes them to the listener.
 */
package com.mibetra.zhidian.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lljjcoder.citypickerview.model.DistrictModel;
import com.lljjcoder.citypickerview.widget.CanShow;
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener;
import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.model.AreaModel;
import com.mibetra.zhidian.model.CityModel;
import com.mibetra.zhidian.model.ProvinceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSelectPicker implements CanShow, OnWheelChangedListener {

    /**
     * Number of rows each wheel shows at once, unless Builder.visibleItemsCount overrides it.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * 默认字体颜色
     */
    public static final int DEFAULT_TEXT_COLOR = 0xff585858;
    /**
     * 默认字体大小
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    private String mTitle = "选择地区";
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    /**
     * Overwritten by updateAreas before the picker is ever visible; after that it always names the
     * district that is currently selected.
     */
    protected String mCurrentDistrictName = "";
    /**
     * Despite the name, this holds the address code of the selected district, looked up in
     * mZipcodeDatasMap; it is null when no entry matches.
     */
    protected String mCurrentZipCode = "";
    /**
     * Key formats: province name; "province-city"; and "province-city-district" for the code map.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();
    protected String[] mProvinceDatas;
    /**
     * Source tree for all wheel data. It must be supplied through Builder.setData before build(),
     * because initProvinceDatas reads it in the constructor.
     */
    protected List<ProvinceModel> areaList;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isProvinceCyclic = true;
    private boolean isCityCyclic = true;
    private boolean isDistrictCyclic = true;
    private int padding = 5;
    private PopupWindow popwindow;

    private View popview;
    private OnCityItemClickListener listener;
    private String cancelTextColorStr = "#000000";
    private String confirmTextColorStr = "#0000FF";
    private String titleBackgroundColorStr = "#E9E9E9";
    private View.OnClickListener cancelListener;
    private RelativeLayout mRelativeTitleBg;
    private TextView mTvOK;
    private TextView mTvCancel;
    private TextView mTvTitle;

    /**
     * The constructor always replaces these three with the Builder values, which default to empty
     * strings, so nothing is preselected unless the Builder sets a name.
     */
    private String defaultProvinceName = "江苏";//默认地址
    private String defaultCityName = "常州";//默认地址
    private String defaultDistrict = "新北区";//默认地址
    /**
     * When true, the district wheel is hidden and confirm reports an empty district, but districts
     * are still computed and the address code still comes from the selected district.
     */
    private boolean showProvinceAndCity = false;//显示省份和城市，剩下的为选择了只会返回省份和城市

    private Context context;

    /**
     * Copies every setting from the Builder first, because the view setup and data parsing below
     * read these fields.
     */
    private AreaSelectPicker(Builder builder) {
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.visibleItems = builder.visibleItems;
        this.isProvinceCyclic = builder.isProvinceCyclic;
        this.isDistrictCyclic = builder.isDistrictCyclic;
        this.isCityCyclic = builder.isCityCyclic;
        this.context = builder.mContext;
        this.padding = builder.padding;
        this.mTitle = builder.mTitle;
        this.titleBackgroundColorStr = builder.titleBackgroundColorStr;
        this.confirmTextColorStr = builder.confirmTextColorStr;
        this.cancelTextColorStr = builder.cancelTextColorStr;
        this.areaList = builder.areaList;
        this.defaultDistrict = builder.defaultDistrict;
        this.defaultCityName = builder.defaultCityName;
        this.defaultProvinceName = builder.defaultProvinceName;
        this.showProvinceAndCity = builder.showProvinceAndCity;

        popview = LayoutInflater.from(context).inflate(R.layout.pop_citypicker, null);

        mViewProvince = popview.findViewById(R.id.id_province);
        mViewCity = popview.findViewById(R.id.id_city);
        mViewDistrict = popview.findViewById(R.id.id_district);

        mRelativeTitleBg = popview.findViewById(R.id.rl_title);
        mTvOK = popview.findViewById(R.id.tv_confirm);
        mTvTitle = popview.findViewById(R.id.tv_title);
        mTvCancel = popview.findViewById(R.id.tv_cancel);

        // Covers the whole window; where the wheels appear is decided by the layout inside
        // pop_citypicker.
        popwindow = new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popwindow.setAnimationStyle(R.style.AnimBottom);
        popwindow.setTouchable(true);
        // With outside touches disabled, the popup closes through the cancel or confirm buttons or
        // a call to hide().
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);

        // Color.parseColor throws IllegalArgumentException for a malformed string; only an empty
        // or null string is skipped here.
        if (!TextUtils.isEmpty(titleBackgroundColorStr)) {
            mRelativeTitleBg.setBackgroundColor(Color.parseColor(titleBackgroundColorStr));
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        if (!TextUtils.isEmpty(confirmTextColorStr)) {
            mTvOK.setTextColor(Color.parseColor(confirmTextColorStr));
        }
        if (!TextUtils.isEmpty(cancelTextColorStr)) {
            mTvCancel.setTextColor(Color.parseColor(cancelTextColorStr));
        }

        // Hiding the district wheel only changes visibility; updateAreas still fills it.
        if (showProvinceAndCity) {
            mViewDistrict.setVisibility(View.GONE);
        } else {
            mViewDistrict.setVisibility(View.VISIBLE);
        }

        //初始化省市区数据
        initProvinceDatas(context);

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The caller's cancel callback runs before the popup is dismissed.
                if(cancelListener != null){
                    cancelListener.onClick(view);
                }
                hide();
            }
        });
        // listener is called without a null check, so setOnCityItemClickListener has to be called
        // before the user can tap confirm.
        mTvOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sends four values: province, city, district (empty in province-and-city mode)
                // and the address code.
                if (showProvinceAndCity) {
                    listener.onSelected(mCurrentProviceName, mCurrentCityName, "", mCurrentZipCode);
                } else {
                    listener.onSelected(mCurrentProviceName, mCurrentCityName, mCurrentDistrictName,
                            mCurrentZipCode);
                }

                hide();
            }
        });
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置监听事件
     * @param listener
     */
    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口
     */
    public interface OnCityItemClickListener {
        /**
         * Receives the values from the confirm button in the order province, city, district,
         * address code.
         */
        void onSelected(String... citySelected);
    }

    private void setUpData() {
        // -1 means no province matched the default, and the wheel then keeps whatever item it
        // already has.
        int selectProvicePos = -1;

        if (!TextUtils.isEmpty(defaultProvinceName) && mProvinceDatas.length > 0) {
            //设置默认选中的省份
            for (int i = 0; i < mProvinceDatas.length; i++) {
                // Substring match, first hit wins: for example, a default of "江苏" selects "江苏省",
                // and if two names contained it, the earlier one would be chosen.
                if (mProvinceDatas[i].contains(defaultProvinceName)) {
                    selectProvicePos = i;
                    break;
                }
            }
        }

        ArrayWheelAdapter mProvinceAdapter = new ArrayWheelAdapter<>(context, mProvinceDatas);

        mViewProvince.setViewAdapter(mProvinceAdapter);

        if (-1 != selectProvicePos) {
            mViewProvince.setCurrentItem(selectProvicePos);
        }

        // 设置可见条目数量
        mViewProvince.setVisibleItems(visibleItems);
        mViewCity.setVisibleItems(visibleItems);
        mViewDistrict.setVisibleItems(visibleItems);
        mViewProvince.setCyclic(isProvinceCyclic);
        mViewCity.setCyclic(isCityCyclic);
        mViewDistrict.setCyclic(isDistrictCyclic);

        // Padding and styling are applied after setViewAdapter, on the same adapter object the
        // wheel holds.
        mProvinceAdapter.setPadding(padding);
        mProvinceAdapter.setTextColor(textColor);
        mProvinceAdapter.setTextSize(textSize);

        // Cascade: the city wheel is rebuilt for the selected province, and updateCities then
        // rebuilds the district wheel for the selected city.
        updateCities();

        updateAreas();
    }



    /**
     * 解析省市区数据
     */

    protected void initProvinceDatas(Context context) {

        // Catching Throwable means any failure, such as a null areaList or a null child list,
        // stops parsing partway, and the maps keep whatever entries were made before it.
        try {
            // Builds three name-keyed lookups: province to city names, "province-city" to district
            // names, and "province-city-district" to address code, so a city or district name that
            // repeats under another province or city keeps its own entry.
            mProvinceDatas = new String[areaList.size()];
            for (int i = 0; i < areaList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = areaList.get(i).getAddressName();
                List<CityModel> cityNames = areaList.get(i).getCitys();
                // A province with no cities gets one synthetic city that has the province's own
                // name and code. This is added to the list returned by getCitys, so a province "X"
                // becomes X → [X] and the wheels never show an empty column.
                if (cityNames.size() == 0) {
                    CityModel city = new CityModel(areaList.get(i).getAddressName(), areaList.get(i).getAddressCode());
                    cityNames.add(city);
                }
                String[] cityNameString = new String[cityNames.size()];
                for (int j = 0; j < cityNames.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNameString[j] = cityNames.get(j).getAddressName();
                    List<AreaModel> districtList = cityNames.get(j).getList();
                    // Same fallback one level down: a city without districts gets itself as its
                    // only district. The address code stored for the city is then the city's own
                    // code.
                    if (districtList.size() == 0) {
                        AreaModel area = new AreaModel(cityNames.get(j).getAddressName(), cityNames.get(j).getAddressCode());
                        districtList.add(area);
                    }
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getAddressName(), districtList.get(k).getAddressCode());
                        // 区/县对于的邮编，保存到mZipcodeDatasMap
                        mZipcodeDatasMap.put(mProvinceDatas[i] + "-" + cityNameString[j] + "-" + districtList.get(k).getAddressName(), districtList.get(k).getAddressCode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(mProvinceDatas[i] + "-" + cityNameString[j], distrinctNameArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(areaList.get(i).getAddressName(), cityNameString);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前的市，更新区/县WheelView的信息
     */
    private void updateAreas() {
        // Reads the city wheel index that updateCities has just set, so updateCities must run
        // first whenever the province changes.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentProviceName + "-" + mCurrentCityName);
        int selectDistrict = -1;

        // A missing key is replaced by one blank entry, so the adapter and areas[0] below always
        // have an element.
        if (areas == null) {
            areas = new String[]{""};
        }

        if (!TextUtils.isEmpty(defaultDistrict) && areas.length > 0) {
            //设置默认选中的区域
            for (int i = 0; i < areas.length; i++) {
                if (areas[i].contains(defaultDistrict)) {
                    selectDistrict = i;
                    break;
                }
            }
        }

        ArrayWheelAdapter mAreaAdapter = new ArrayWheelAdapter<>(this.context, areas);
        mAreaAdapter.setTextColor(textColor);
        mAreaAdapter.setTextSize(textSize);
        mViewDistrict.setViewAdapter(mAreaAdapter);

        // The default district search runs again on every city change, so whenever the new city
        // contains a district matching defaultDistrict, that district is selected again.
        if (-1 != selectDistrict) {
            mViewDistrict.setCurrentItem(selectDistrict);
            mCurrentDistrictName = areas[selectDistrict];
        } else {
            mViewDistrict.setCurrentItem(0);
            mCurrentDistrictName = areas[0];
        }

        mAreaAdapter.setPadding(padding);

        // Null when the composed key is absent, for example for the blank fallback entry.
        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();

        // The province name becomes the key for both maps. Changing the string format of keys here
        // requires matching changes in initProvinceDatas.
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);

        int selectCity = -1;

        // Same blank-entry fallback as in updateAreas, to keep the city wheel and index 0 valid.
        if (cities == null) {
            cities = new String[]{""};
        }

        if (!TextUtils.isEmpty(defaultCityName) && cities.length > 0) {
            //设置默认选中的城市
            for (int i = 0; i < cities.length; i++) {

                if (cities[i].contains(defaultCityName)) {
                    selectCity = i;
                    break;
                }
            }
        }

        ArrayWheelAdapter mCityAdapter = new ArrayWheelAdapter<>(this.context, cities);
        mCityAdapter.setTextColor(textColor);
        mCityAdapter.setTextSize(textSize);
        mViewCity.setViewAdapter(mCityAdapter);

        // With no match, the wheel falls back to the first city, so a province change never leaves
        // a stale city index.
        if (-1 != selectCity) {
            mViewCity.setCurrentItem(selectCity);
        } else {
            mViewCity.setCurrentItem(0);
        }

        mCityAdapter.setPadding(padding);

        updateAreas();
    }

    @Override
    public void show() {
        // Guards against rebuilding the wheels while the popup is already on screen.
        if (isShow()) {
            return;
        }

        // Runs on every show, so each time the picker opens the wheels go back to the defaults and
        // the user's previous choice is dropped.
        setUpData();

        popwindow.showAtLocation(popview, Gravity.BOTTOM,0,0);
    }

    @Override
    public void hide() {
        if (!isShow()) {
            return;
        }
        popwindow.dismiss();
    }

    @Override
    public boolean isShow() {
        return popwindow.isShowing();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are identified by reference. Province and city changes cascade downward, while a
        // district change only updates the name and code.
        if (wheel == mViewProvince) {
            updateCities();

        } else if (wheel == mViewCity) {
            updateAreas();

        } else if (wheel == mViewDistrict) {
            // newValue indexes the district array of the current province-city pair;
            // mCurrentProviceName and mCurrentCityName must already match the wheels above.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentProviceName + "-" + mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
        }
    }

    /**
     * Intentionally empty; the area type has no effect on this picker.
     */
    @Override
    public void setType(int areaType) {
    }

    /**
     * Collects the settings and hands itself to the private constructor. Its defaults match the
     * outer class, except that the default province, city and district names are empty here.
     */
    public static class Builder {

        /**
         * 默认字体颜色
         */
        public static final int DEFAULT_TEXT_COLOR = 0xff585858;
        /**
         * 默认字体大小
         */
        public static final int DEFAULT_TEXT_SIZE = 18;
        private static final int DEF_VISIBLE_ITEMS = 5;
        protected List<ProvinceModel> areaList;
        private int textColor = DEFAULT_TEXT_COLOR;
        private int textSize = DEFAULT_TEXT_SIZE;
        private int visibleItems = DEF_VISIBLE_ITEMS;
        private boolean isProvinceCyclic = true;
        private boolean isCityCyclic = true;
        private boolean isDistrictCyclic = true;
        private int padding = 5;
        private String cancelTextColorStr = "#000000";
        private String confirmTextColorStr = "#0000FF";
        private String titleBackgroundColorStr = "#E9E9E9";
        private Context mContext;
        /**
         * Empty defaults mean the three default-name searches are skipped and each wheel starts at
         * its existing or first item.
         */
        private String defaultProvinceName = "";//默认地址
        private String defaultCityName = "";//默认地址
        private String defaultDistrict = "";//默认地址

        private String mTitle = "选择地区";
        private boolean showProvinceAndCity = false;

        public Builder(Context mContext) {

            this.mContext = mContext;
        }

        /**
         * 标题背影色  #E9E9E9
         * @param colorStr   #E9E9E9
         * @return
         */
        public Builder titleBackgroundColor(String colorStr) {
            titleBackgroundColorStr = colorStr;
            return this;
        }

        /**
         * 显示的标题内容
         * @param title
         * @return
         */
        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        /**
         * 是否只显示省份和城市，不显示区域
         * @param isonlyshowprovinceandcity
         * @return
         */
        public Builder onlyShowProvinceAndCity(boolean isonlyshowprovinceandcity) {
            showProvinceAndCity = isonlyshowprovinceandcity;
            return this;
        }

        /**
         * 显示默认显示的省份名称
         * @param provinceName
         * @return
         */
        public Builder province(String provinceName) {
            defaultProvinceName = provinceName;
            return this;
        }

        /**
         * 设置默认显示的城市
         * @param cityName
         * @return
         */
        public Builder city(String cityName) {
            defaultCityName = cityName;
            return this;
        }

        /**
         * 设置默认显示的区域
         * @param district
         * @return
         */
        public Builder district(String district) {
            defaultDistrict = district;
            return this;
        }

        /**
         * 设置确认文本颜色
         * @return
         */
        public Builder confirTextColor(String confirTextColor) {

            confirmTextColorStr = confirTextColor;
            return this;
        }

        /**
         * 设置取消按钮字体颜色
         * @param cancelTextColor
         * @return
         */
        public Builder cancelTextColor(String cancelTextColor) {

            cancelTextColorStr = cancelTextColor;
            return this;
        }

        /**
         * 设置滚轮文字颜色
         * @param textColor
         * @return
         */
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置滚轮字体大小
         * @param textSize
         * @return
         */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * 设置滚轮显示的item个数
         * @param count
         * @return
         */
        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        /**
         * 设置滚轮省份是否可以循环滚动
         * @param isProvinceCyclic
         * @return
         */
        public Builder provinceCyclic(boolean isProvinceCyclic) {
            this.isProvinceCyclic = isProvinceCyclic;
            return this;
        }

        /**
         * 设置滚轮城市是否可以循环滚动
         * @param isCityCyclic
         * @return
         */
        public Builder cityCyclic(boolean isCityCyclic) {
            this.isCityCyclic = isCityCyclic;
            return this;
        }

        /**
         * Required: this list is read at build() time, and parsing assumes the province, city and
         * district lists inside it are non-null.
         */
        public Builder setData(List<ProvinceModel> list) {
            this.areaList = list;
            return this;
        }

        /**
         * 设置滚轮区域是否可以循环滚动
         * @param isDistrictCyclic
         * @return
         */
        public Builder districtCyclic(boolean isDistrictCyclic) {
            this.isDistrictCyclic = isDistrictCyclic;
            return this;
        }

        /**
         * 设置滚轮显示的item左右padding
         * @param padding
         * @return
         */
        public Builder itemPadding(int padding) {
            this.padding = padding;
            return this;
        }

        /**
         * 构建AreaSelectPicker对象
         * @return
         */
        public AreaSelectPicker build() {
            // Inflating the views and parsing the data both happen here, immediately, so the
            // Context passed to the Builder must be able to inflate layouts at this point.
            return new AreaSelectPicker(this);
        }
    }
}
