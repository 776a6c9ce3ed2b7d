/*
 * Shows the project list screen: a row of status tabs with per-status counts, a searchable and
 * filterable list of project cards, and buttons that open web pages for each project. Every filter
 * change, tab change, search submit and login change ends in RequestProjectList. That method
 * builds a JSON filter from the selected trade, country, area, sort, search text and tab, and
 * passes it to ProjectViewModel. Results come back through LiveData observers that fill the
 * adapter and the count labels. Trade, country and area choices are shown when the view model's
 * showSelectIndex becomes 1, 2 or 3, while closing a project goes through netBus, with workID
 * recording which request OnSuccess and OnError are answering. IniView must run after the view
 * exists, since it finds every widget on fragView.
 */
package com.mibetra.zhidian.project;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.LinGroup;
import com.mibetra.zhidian.MainModule;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.model.CountryModel;
import com.mibetra.zhidian.model.ProjectModel;
import com.mibetra.zhidian.model.TradeModel;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhiDianFragment;
import com.mibetra.zhidian.pub.ZhidianJson;
import com.mibetra.zhidian.pub.ZhidianTV;
import com.mibetra.zhidian.widght.AreaSelectPicker;
import com.mibetra.zhidian.widght.DialogBtnListener;
import com.mibetra.zhidian.widght.DialogControl;
import com.mibetra.zhidian.widght.decoration.LineDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its inflated view in fragView across view recreation, so each onViewCreated call binds the
 * widget fields and listeners again onto the same view tree.
 */
public class ProjectFragment extends ZhiDianFragment
{

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, the kept fragView is reused; it must first be
        // removed from its old parent, because a View that still has a parent cannot be added to a
        // new container.
        if (fragView != null) {
            ViewGroup parent = (ViewGroup) fragView.getParent();
            if (parent != null) {
                parent.removeView(fragView);
            }
        } else {
            fragView = inflater.inflate(R.layout.frmproject, container, false);
            // Only a newly inflated view gets the padding: the kept view has it already.
            setStatusBarPadding();
        }
        // Looked up on every call so the field points into the returned view; its visibility is
        // set later by the permission observer.
        iv_noData = fragView.findViewById(R.id.iv_noData);
        return fragView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so its lists and project data outlive a view
        // recreation but not the fragment itself.
        viewModel = new ViewModelProvider(this).get(ProjectViewModel.class);
        IniView();
        IniNetBus();
        // Opens the picker named by showSelectIndex: 1 for trade, 2 for country, 3 for area. Any
        // other value, including the 0 written back at the end, returns at once, so writing 0 does
        // not reopen a dialog.
        viewModel.getShowSelectIndex().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                if(i==1){
                    //行业
                    List<TradeModel> tradeModelList =  viewModel.getTradeModelLiveData().getValue();
                    // items[0] is the "all" entry, so list entries are shifted by one: with 3
                    // trades the dialog has 4 rows, and tapping row 2 selects
                    // tradeModelList.get(1).
                    String[] items = new String[tradeModelList.size() + 1];
                    items[0] = getString(R.string.const_all);
                    for (int j = 0; j < tradeModelList.size(); j += 1) {
                        items[j + 1] = tradeModelList.get(j).getDicName();
                    }
                    new AlertDialog.Builder(getContext()).setItems(items, (dialog, which) -> {
                        if(which==0){
                            // Choosing "all" clears the trade id, so RequestProjectList leaves
                            // tradeId out of the filter.
                            tradeIdSelectIndex=null;
                            spIndustry.setText(items[0]);
                        }else{
                            tradeIdSelectIndex=tradeModelList.get(which - 1).getDicId();
                            spIndustry.setText((tradeModelList.get(which - 1).getDicName()));
                        }
                        RequestProjectList();
                    }).create().show();
                }else if(i==2){
                    //国家
                    List<CountryModel> data =  viewModel.getCountryModelLiveData().getValue();
                    String[] items = new String[data.size() + 1];
                    items[0] = getString(R.string.const_all);
                    for (int j = 0; j < data.size(); j += 1) {
                        items[j + 1] = data.get(j).getAddressName();
                    }
                    new AlertDialog.Builder(getContext()).setItems(items, (dialog, which) -> {
                        if(which==0){
                            countrySelectIndex=null;
                            spcountry.setText(items[0]);
                        }else{
                            countrySelectIndex =(data.get(which-1).getCountryRegionId());
                            spcountry.setText((data.get(which-1).getAddressName()));
                        }
                        // Area codes belong to the chosen country, so any country choice,
                        // including "all", clears the area filter and resets the area label before
                        // reloading.
                        areaeSelectIndex=null;jsonSelectedArea = null;
                        spArea.setText(getResources().getString(R.string.areas_tab));
                        RequestProjectList();
                    }).create().show();
                }else if(i==3){
                    //索引地区
                    List<CountryModel> data = viewModel.getCountryModelLiveData().getValue();
                    // Finds the country entry whose id equals the selected one; TextUtils.equals
                    // also matches two nulls, so with no country selected it picks an entry whose
                    // id is null, if there is one.
                    for (int j = 0; j < data.size(); j++) {
                        if (TextUtils.equals(data.get(j).getCountryRegionId(), countrySelectIndex)) {
                            // No areas: no picker, but the trigger is still reset below.
                            if (data.get(j).getAreaList().size() == 0) {
                                break;
                            }
                            AreaSelectPicker picker = new AreaSelectPicker.Builder(getContext())
                                    //文字大小
                                    .textSize(14)
                                    //标题
                                    .title(getResources().getString(R.string.areas_tab))
                                    //标题背景颜色
                                    .titleBackgroundColor("#FFFFFF")
                                    //确定按钮文字颜色
                                    .confirTextColor("#696969")
                                    //取消按钮文字颜色
                                    .cancelTextColor("#696969")
                                    //文字颜色
                                    .textColor(Color.parseColor("#000000"))
                                    //省循环
                                    .provinceCyclic(true)
                                    //市循环
                                    .cityCyclic(false)
                                    //区循环
                                    .districtCyclic(false)
                                    //选项显示数量
                                    .visibleItemsCount(7)
                                    //item间距
                                    .itemPadding(10)
                                    //地区列表
                                    .setData(data.get(j).getAreaList())
                                    //仅显示省市级
                                    .onlyShowProvinceAndCity(false)
                                    .build();

                            picker.show();
                            //点击取消监听
                            picker.setCancelListener(v -> {
                                //清空
                                areaeSelectIndex=null;
                                spArea.setText(getResources().getString(R.string.areas_tab));
                                RequestProjectList();
                            });
                            // The picker reports at least a three-part array. A last element of
                            // "0" clears the area filter; equal first and second parts send only
                            // area[0]; otherwise the parts are joined, e.g. {"A","B","C"} gives
                            // "A-B-C". The label shows the second-to-last part.
                            picker.setOnCityItemClickListener(area -> {
                                LogUtil.d("区域：" +area[0] + "-" + area[1] + "-" + area[2]);
                                if( TextUtils.equals("0", area[area.length-1])) {
                                    areaeSelectIndex=null;
                                }else if (TextUtils.equals(area[0], area[1])){
                                    areaeSelectIndex=area[0];
                                }else{
                                    areaeSelectIndex =(area[0] + "-" + area[1] + "-" + area[2]);
                                }
                                spArea.setText(area[area.length-2]);
                                RequestProjectList();
                            });
                            break;
                        }
                    }
                }else{
                    return;
                }
                // Resetting to 0 after handling means the same index, delivered again when the
                // observer is attached to a new view, does not reopen the dialog. This also runs
                // when no matching country or no areas were found.
                viewModel.getShowSelectIndex().setValue(0);
            }
        });
        // This LiveData delivers the permission map; on each change APP_HOME_PROJECT is checked
        // again, and iv_noData is shown only while that permission is missing.
        MainModule.getTradeModelLiveData().observe(getViewLifecycleOwner(), new Observer<Map<String, Boolean>>() {
            @Override
            public void onChanged(Map<String, Boolean> permissions) {
                if (MainModule.isPermission("APP_HOME_PROJECT")) {
                    iv_noData.setVisibility(View.GONE);
                } else {
                    iv_noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setStatusBarPadding() {
        // 获取状态栏高度
        int statusBarHeight = (int) (24 * getResources().getDisplayMetrics().density);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        // 设置paddingTop
        if (fragView != null) {
            // Adds the height to the existing top padding instead of replacing it, so each further
            // call on the same view would add the offset again.
            fragView.setPadding(fragView.getPaddingLeft(),
                fragView.getPaddingTop() + statusBarHeight,
                fragView.getPaddingRight(),
                fragView.getPaddingBottom());
        }
    }

    @Override
    protected void IniView() {
        typeScrollView = fragView.findViewById(R.id.type_scrollview);

        recyclerView = fragView.findViewById(R.id.recyclerView);
        spIndustry = fragView.findViewById(R.id.spIndustry);
        spArea = fragView.findViewById(R.id.spArea);
        spSort = fragView.findViewById(R.id.spSort);
        spcountry = fragView.findViewById(R.id.spcountry);
        numdraft = fragView.findViewById(R.id.numdraft);
        numapproved = fragView.findViewById(R.id.numapproved);
        numdoing = fragView.findViewById(R.id.numdoing);
        numdelivered = fragView.findViewById(R.id.numdelivered);
        numClose = fragView.findViewById(R.id.numColse);
        numSub = fragView.findViewById(R.id.numSub);

        // Pairs each count label id with a JSON key; SetValue is later given the counts object
        // from projectTypeNumLd or projectNum.
        zhidianTV = new ZhidianTV(fragView);
        zhidianTV.Add(R.id.numdraft, "draftNum");
        zhidianTV.Add(R.id.numapproved, "establishedNum");
        zhidianTV.Add(R.id.numdoing, "implementNum");
        zhidianTV.Add(R.id.numdelivered, "deliverNum");
        zhidianTV.Add(R.id.numColse, "closeNum");
        zhidianTV.Add(R.id.numSub, "subcontractNum");

        projectGroup = new ProjectGroup(getContext(), fragView);
        // Tabs start disabled; RequestProjectList enables them, and logging out disables them
        // again.
        projectGroup.SetEnabled(false);
        // Selecting a tab scrolls the tab strip, then reloads; RequestProjectList sends the tab
        // index plus 1 as projectStatus.
        projectGroup.SetOnItemClickListner(new LinGroup.OnItemClickListener() {
            @Override
            public void OnItemSelected(View view, int position) {
                //添加滑动代码
                scrollToLeft(position);
                //网络请求
                RequestProjectList();
            }

            @Override
            public void OnItemUnSelected(View view, int position) {
            }
        });

        search = fragView.findViewById(R.id.searchView);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searching requires login; returning false lets the SearchView handle the submit
                // as usual.
                if (!GlobalObj.IsLogin()) {
                    showLoginDialog();
                    return false;
                }
                searchText = query;
                RequestProjectList();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing only stores the text. The list reloads on submit, on close, or with the
                // next filter or tab change, and all of these read searchText.
                searchText = newText;
                return false;
            }
        });
        // The tvSearch placeholder is hidden while the search field has focus, so the two never
        // show together.
        search.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                fragView.findViewById(R.id.tvSearch).setVisibility(View.GONE);
            } else {
                fragView.findViewById(R.id.tvSearch).setVisibility(View.VISIBLE);
            }
        });
        // Closing clears the query before reloading, so the name filter is dropped.
        search.setOnCloseListener(() -> {
            searchText = null;
            UpdateSearchStatus(false);
            RequestProjectList();
            return false;
        });
        // The placeholder opens the real SearchView; without login it shows the login dialog
        // instead.
        fragView.findViewById(R.id.tvSearch).setOnClickListener(v -> {
            if (!GlobalObj.IsLogin()) {
                showLoginDialog();
                return;
            }
            UpdateSearchStatus(true);
        });
        fragView.findViewById(R.id.btn_add).setOnClickListener(v -> WebviewActivity.launch(getContext(), "newProject"));

        scrollView = fragView.findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            System.out.println("scrollY:"+ scrollY);
            // Loads more when the bottom is reached, that is when the content height is at most
            // the scroll offset plus the visible height, e.g. 2000 <= 1400 + 600. It passes false
            // instead of the true used by other reloads and does not refresh the counts; it runs
            // on every scroll event that meets the check.
            if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollY + scrollView.getHeight()) {
                RequestProjectList(false);
            }
        });

        //设置layoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The kept view's list has its spacing already.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new LineDecoration(12));
        //创建适配器，数据源为项目列表
        adapter = new BaseQuickAdapter<ProjectModel, BaseViewHolder>(R.layout.frmproject_taskitem) {
            @Override
            protected void convert(BaseViewHolder holder, ProjectModel model) {
                try {
                    //这里使用holder.setText设置itemView
                    holder.setText(R.id.title, model.getProjectName() == null ? "-" : model.getProjectName());
                    holder.setText(R.id.code, model.getProjectCode() == null ? "-" : model.getProjectCode());
                    holder.setText(R.id.industry, model.getTradeName() == null ? "-" : model.getTradeName());
                    holder.setText(R.id.area, model.getAddressCode() == null ? "-" : model.getAddressCode());
                    holder.setText(R.id.manager, model.getProjectManagerName() != null ? model.getProjectManagerName() : "-");

                    ProgressBar speedPb = holder.getView(R.id.speedPb);
                    int max = model.getTotalTask();
                    int progress = model.getCompletedTask();
                    // A zero total or zero completed count shows an empty bar on a 0 to 100 scale;
                    // otherwise max is the task total, e.g. 3 of 8 tasks fills 3/8 of the bar. The
                    // text still reads progress/max, such as 0/0.
                    if (max == 0 || progress == 0) {
                        speedPb.setMax(100);
                        speedPb.setProgress(0);
                    } else {
                        speedPb.setMax(max);
                        speedPb.setProgress(progress);
                    }
                    holder.setText(R.id.speed, progress + "/" + max);

                    // Registering the five buttons routes their taps to the item-child click
                    // listener set below.
                    holder.addOnClickListener(R.id.btn_Del);
                    holder.addOnClickListener(R.id.btn_view);
                    holder.addOnClickListener(R.id.btn_report);
                    holder.addOnClickListener(R.id.btn_close);
                    holder.addOnClickListener(R.id.btn_check);

                    //-----------------状态分情况
                    TextView status = holder.getView(R.id.status);
                    int s = model.getProjectStatus();
                    // Statuses outside 1..5 are shown as status 1, which keeps the s-1 lookups in
                    // the arrays in range.
                    if( s < 1 || s > 5){
                        s = 1;
                    }
                    status.setText(statusID[s-1]);
                    status.setTextColor(getResources().getColor(colorID[s-1],null));
                    status.setBackground(ResourcesCompat.getDrawable(getResources(),bkID[s-1],null));

                    LogUtil.d("状态"+s+","+colorID[s-1]);
                    View btnDel = holder.getView(R.id.btn_Del);
                    View btnReport = holder.getView(R.id.btn_report);
                    // t is the selected tab. On tab 5, which is sent as projectStatus 6, delete,
                    // close and check are hidden and report is shown.
                    int t = projectGroup.GetSelectedIndex();
                    // Status 1 rows outside tab 5 get delete instead of report; every other row
                    // gets report.
                    if(s==1 && t!=5){
                        btnReport.setVisibility(View.GONE);
                        btnDel.setVisibility(View.VISIBLE);
                    }else{
                        btnDel.setVisibility(View.GONE);
                        btnReport.setVisibility(View.VISIBLE);
                    }

                    //退场
                    View exit = holder.getView(R.id.btn_close);
                    // Close is offered only for status 2 or 3, outside tab 5; check only for
                    // status 3.
                    if((s==2 || s==3)  && t!=5){
                        exit.setVisibility(View.VISIBLE);
                    }else{
                        exit.setVisibility(View.GONE);
                    }

                    //验收
                    View check = holder.getView(R.id.btn_check);
                    if(s==3  && t!=5){
                        check.setVisibility(View.VISIBLE);
                    }else{
                        check.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // A binding error is only logged, and the row keeps whatever was set before
                    // the failure.
                    e.printStackTrace();
                }
            }
        };

        //空视图
        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        adapter.setEmptyView(emptyView);

        //给RV添加适配器
        recyclerView.setAdapter(adapter);
        //设置item子View的点击
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            // item can be null; id then stays empty and status 0, and any page URL is built with
            // an empty projectId.
            ProjectModel item = this.adapter.getItem(position);
            String id = "";
            int status = 0;
            if (item != null) {
                id = item.getProjectId();
                status = item.getProjectStatus();
            }
            switch (view.getId()) {
                case R.id.btn_Del:
                    // Deletion waits for the confirm button; the id is read from item again inside
                    // the callback.
                    new DialogControl(getContext(), new DialogBtnListener() {
                        @Override public void onSureBtn(Object obj) {
                            String delId;
                            if (item != null) {
                                delId = item.getProjectId();
                            } else {
                                delId = "";
                            }
                            if (viewModel != null) viewModel.delProjecrt(delId);
                        }
                        @Override public void onCancelBtn(Object obj) { }
                    }).commonCenter(getString(R.string.dialog_del));
                    break;

                case R.id.btn_check:
                    // Each action checks its own permission key on every tap and shows a toast
                    // when it is missing, so permission changes apply without rebinding the rows.
                    if (!MainModule.isPermission("APP_HOME_PROJECT_CHECK")) {
                        Toast.makeText(getContext(), "无权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JumpH5("acceptance?projectId=" + id, id);
                    break;
                case R.id.btn_close:
                    if (!MainModule.isPermission("APP_HOME_PROJECT_CLOSE")) {
                        Toast.makeText(getContext(), "无权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Closing asks for confirmation first; DoExit then posts the close request
                    // through netBus.
                    new DialogControl(getContext(), new DialogBtnListener() {
                        @Override
                        public void onSureBtn(Object obj) {
                            DoExit(item);
                        }

                        @Override
                        public void onCancelBtn(Object obj) {

                        }
                    }).commonCenter(getString(R.string.dialog_yanshou));
                    break;
                case R.id.btn_report:
                    if (!MainModule.isPermission("APP_HOME_PROJECT_REPORT")) {
                        Toast.makeText(getContext(), "无权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JumpH5("report?projectId=" + id, id);     //汇报
                    break;
                case R.id.btn_view:
                    if (!MainModule.isPermission("APP_HOME_PROJECT_SHOW")) {
                        Toast.makeText(getContext(), "无权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String url = "projectDetail?projectId=";    //查看详情
                    // Status 1 rows open the edit page instead of the detail page.
                    if (status == 1) {
                        url = "newProject?projectId=";  //草稿状态直接另开页面
                    }
                    // Tab 5 appends the subcontract type, e.g. id P1 with status 2 on tab 5 gives
                    // projectDetail?projectId=P1&projectDetailType=subcontract.
                    if((projectGroup.GetSelectedIndex() == 5 )){
                        url = url+ id+"&projectDetailType=subcontract";    //转包跳转
                    }else{
                        url = url+ id;    //查看详情
                    }
                    JumpH5(url, id);
                    break;
            }
        });

        //接收请求数据
        this.viewModel.getProjectListLd().observe(getViewLifecycleOwner(), new Observer<List<ProjectModel>>() {
            @Override
            public void onChanged(List<ProjectModel> projectModels) {
                // A null list is replaced by an empty one, so the empty view shows; the null
                // posted on logout arrives here.
                if (projectModels != null) {
                    adapter.setNewData(projectModels);
                } else {
                    adapter.setNewData(new ArrayList<>());
                }
            }
        });
        // Count updates from the view model fill the six tab labels by their JSON keys.
        this.viewModel.getProjectTypeNumLd().observe(getViewLifecycleOwner(), object -> zhidianTV.SetValue(object));


        //筛选
        fragView.findViewById(R.id.ll_trade).setOnClickListener(v -> {
            if (!GlobalObj.IsLogin()) {
                showLoginDialog();
                return;
            }
            if(!MainModule.isPermission("APP_HOME_PROJECT")){
                Toast.makeText(getContext(),getResources().getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                return;
            }
            viewModel.loadSelectTrade(true);
        });
        fragView.findViewById(R.id.ll_country).setOnClickListener(v -> {
            if (!GlobalObj.IsLogin()) {
                showLoginDialog();
                return;
            }
            if(!MainModule.isPermission("APP_HOME_PROJECT")){
                Toast.makeText(getContext(),getResources().getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                return;
            }
            viewModel.loadSelectCountry(true);
        });
        fragView.findViewById(R.id.ll_area).setOnClickListener(v -> {
            if (!GlobalObj.IsLogin()) {
                showLoginDialog();
                return;
            }
            if(!MainModule.isPermission("APP_HOME_PROJECT")){
                Toast.makeText(getContext(),getResources().getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                return;
            }
            // With no country chosen, the country list is requested too, and loadSelectArea is
            // still called with a null country.
            if(countrySelectIndex==null){
                viewModel.loadSelectCountry(true);
            }
            viewModel.loadSelectArea(countrySelectIndex, true, getResources().getString(R.string.const_all));
        });
        fragView.findViewById(R.id.ll_sort).setOnClickListener(v -> {
            if (!GlobalObj.IsLogin()) {
                showLoginDialog();
                return;
            }
            if(!MainModule.isPermission("APP_HOME_PROJECT")){
                Toast.makeText(getContext(),getResources().getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                return;
            }
            String[] items = getResources().getStringArray(R.array.Sort);
            new AlertDialog.Builder(getContext()).setItems(items, (dialog, which) -> {
                // Row 0 clears the sort key, row 1 sends DESC and any later row ASC; the label
                // takes the chosen row's text.
                if(which==0){
                    SortSelectIndex=(null);
                }else if(which==1){
                    SortSelectIndex= "DESC";
                }else{
                    SortSelectIndex= "ASC";
                }
                spSort.setText(items[which]);
                RequestProjectList();
            }).create().show();
        });

        // On login, the add button and the list are refreshed. On logout, the six counts go to 0,
        // the tabs are disabled and a null list is posted, which the list observer turns into an
        // empty list.
        ZhidianApp.getInstance().getLoginStuts().observe(getViewLifecycleOwner(), aBoolean -> {
            try {
                if (GlobalObj.IsLogin()) {
                    checkCreatePermission();
                    RequestProjectList();
                } else {
                    numdraft.setText("0");
                    numapproved.setText("0");
                    numdoing.setText("0");
                    numdelivered.setText("0");
                    numClose.setText("0");
                    numSub.setText("0");
                    projectGroup.SetEnabled(false);
                    viewModel.getProjectListLd().postValue(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void checkCreatePermission() {
        // User type 3 never gets the add button, whatever its permissions; other users need
        // APP_HOME_PROJECT_CREATE.
        if (GlobalObj.getUserType() == 3) {
            fragView.findViewById(R.id.btn_add).setVisibility(View.GONE);
        } else if (MainModule.isPermission("APP_HOME_PROJECT_CREATE")) {
            fragView.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        } else {
            fragView.findViewById(R.id.btn_add).setVisibility(View.GONE);
        }
    }

    private void scrollToLeft(int position) {
        // 滑动使选中项之后的一项可见
        int id = R.id.lydraft;
        switch (position) {
            case 0:
                id = R.id.lyapproved;
                break;
            case 1:
                id = R.id.lydoing;
                break;
            case 2:
                id = R.id.lydelivered;
                break;
            case 3:
                id = R.id.lyClose;
                break;
            case 4:
            case 5:
                id = R.id.lySub;
                break;
        }

       // 获取要滑动到的View的位置
        View targetView = fragView.findViewById(id);
        if (targetView != null) {
            int[] location = new int[2];
            int[] scrollViewLocation = new int[2];

            typeScrollView.getLocationOnScreen(scrollViewLocation);
            targetView.getLocationOnScreen(location);


            // 使用smoothScrollBy方法来滑动到targetView
            typeScrollView.smoothScrollBy(location[0] + targetView.getWidth() - scrollViewLocation[0] - typeScrollView.getWidth(), 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Repeats the login observer's check, so the screen is refreshed or cleared each time
            // the fragment resumes.
            if (GlobalObj.IsLogin()) {
                checkCreatePermission();
                RequestProjectList();
            } else {
                numdraft.setText("0");
                numapproved.setText("0");
                numdoing.setText("0");
                numdelivered.setText("0");
                numClose.setText("0");
                numSub.setText("0");
                projectGroup.SetEnabled(false);
                viewModel.getProjectListLd().postValue(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void OnActived() {
        try {
            // Unlike onResume, activation only refreshes when logged in and leaves the screen
            // unchanged otherwise.
            if(GlobalObj.IsLogin()) {
                checkCreatePermission();
                RequestProjectList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void UpdateSearchStatus(boolean bShow) {
        if (bShow) {
            search.setVisibility(View.VISIBLE);
            // setIconified(false) expands the field; the focus listener then hides tvSearch.
            search.setIconified(false);
            fragView.findViewById(R.id.tvSearch).setVisibility(View.GONE);
        } else {
            search.setVisibility(View.GONE);
            fragView.findViewById(R.id.tvSearch).setVisibility(View.VISIBLE);
        }
    }


    private void ShowProjectNum() {
        // projectNum stays null until a workID 0 reply arrives, so nothing is shown before then.
        if (projectNum != null) {
            zhidianTV.SetValue(projectNum);
        }
    }

    /**
     * 退场
     */
    final void DoExit(ProjectModel model) {
        // workID 4 marks the close request, so OnSuccess shows the success message and reloads the
        // list.
        workID = 4;
        JSONObject json = ZhidianJson.CreateJSonObject("projectId", model.getProjectId());
        if (json != null) {
            netBus.request("projectManage/closeProject", json);
        }
    }

    //请求下一个
    private void Request(int workID) {
        // Only work ids up to 3 lead to a list reload: Request(0) and Request(1) reload, while
        // Request(4) and Request(5), reached from OnError at workID 3 or 4, do nothing.
        if (workID <= 3) {
            RequestProjectList();
        }
    }

    private void RequestProjectList() {
        // Full reload: replaces the list and, unlike the scroll-triggered call, also refreshes the
        // per-status counts.
        RequestProjectList(true);
        viewModel.getItemNum();
    }

    private void RequestProjectList(boolean bReplace) {
        // Enables the tabs and marks the work as 3, which OnSuccess has no branch for and which
        // OnError turns into a Request(4) that does nothing.
        projectGroup.SetEnabled(true);
        workID = 3;
        JSONObject filter = new JSONObject();
        try {
            // Each filter key is added only when set: null or empty search text and null ids or
            // sort leave the key out.
            if (searchText != null && searchText.length() > 0) {
                filter.put("projectName", searchText);
            }
            if(tradeIdSelectIndex!=null) {
                filter.put("tradeId", tradeIdSelectIndex);
            }
            if(countrySelectIndex!=null) {
                filter.put("countryRegionId", countrySelectIndex);
            }
            if(areaeSelectIndex!=null) {
                filter.put("addressCode", areaeSelectIndex);
            }
            if(SortSelectIndex!=null) {
                filter.put("sort", SortSelectIndex);
            }

            // Tabs are zero-based and statuses one-based: tab 0 sends projectStatus 1, tab 5 sends
            // 6.
            filter.put("projectStatus", projectGroup.GetSelectedIndex() + 1);
            viewModel.getProjectList(bReplace, filter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnSuccess(JSONObject json) {
        System.out.println("OnSuccess workID=" + workID);
        // A workID 0 reply stores and shows the counts, then Request(1) reloads the list.
        if (workID == 0) {
            projectNum = ZhidianJson.GetJsonData(json);
            ShowProjectNum();
            Request(1);
        }
        if (workID == 4) {
            ShowMsg(R.string.project_close_success);
            Request(0);
        }
    }

    @Override
    public void OnError(String errmsg) {
        // After the base class handles the error, the next work id is tried: a failure at 0 still
        // reloads through Request(1), while failures at 3 or 4 stop there.
        super.OnError(errmsg);
        Request(workID + 1);
    }

    /**
     * Parallel arrays indexed by status minus 1, e.g. status 3 uses project_doing with
     * project_status3 and bk_project_status3.
     */
    private final int[] statusID={R.string.project_draft , R.string.project_approved , R.string.project_doing ,R.string.project_delivered,R.string.project_close,R.string.project_subcontracting};
    private final int[] colorID={R.color.project_status1 , R.color.project_status2 , R.color.project_status3 ,R.color.project_status4,R.color.project_status1,R.color.project_status3};
    private final int[] bkID={R.drawable.bk_project_status1 , R.drawable.bk_project_status2 , R.drawable.bk_project_status3 ,R.drawable.bk_project_status4,R.drawable.bk_project_status1,R.drawable.bk_project_status3};

    ProjectViewModel viewModel;
    BaseQuickAdapter<ProjectModel, BaseViewHolder> adapter;
    RecyclerView recyclerView;

    TextView spIndustry;
    TextView spArea;
    TextView spSort;
    TextView spcountry;
    /**
     * Each selection holds the chosen id or sort order, with null meaning no filter;
     * RequestProjectList reads them on every call.
     */
    private String tradeIdSelectIndex = null;
    /**
     * Also picks which country's area list the area picker shows.
     */
    private String countrySelectIndex = null;
    private String areaeSelectIndex = null;
    private String SortSelectIndex = null;

    ProjectGroup projectGroup;
    TextView numdraft, numapproved, numdoing, numdelivered, numClose, numSub;
    ZhidianTV zhidianTV;
    /**
     * Counts from a workID 0 reply, shown by ShowProjectNum.
     */
    JSONObject projectNum;
    SearchView search;
    /**
     * Updated on every keystroke, so an unsubmitted query is still sent with the next reload.
     */
    String searchText;
    View iv_noData;
    NestedScrollView scrollView;
    /**
     * Cleared when the country changes, together with the area filter.
     */
    JSONObject jsonSelectedArea;    //选择的区域
    /**
     * Horizontal strip holding the status tabs; scrollToLeft scrolls it.
     */
    private HorizontalScrollView typeScrollView;
}
