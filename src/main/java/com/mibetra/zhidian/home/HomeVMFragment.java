/*
 * Home screen of the app as a fragment: a user header, a scrolling notice line, an auto-advancing
 * banner pager, three pending-item counters and three lists (completed tasks in a grid, my
 * projects, standalone tasks), each fed by a LiveData on the HomeVM. The app-wide login status
 * drives refreshHomeData, which asks the view model for user, unread, notice and banner data and
 * switches between the logged-in panels and the logged-out placeholders. Taps go through onClick,
 * which checks permission and login and then opens a web page by path. A push message, or an OK
 * result from the message list, refreshes the unread count. One Handler drives the banner loop and
 * is cleared when the view or fragment is destroyed.
 */
package com.mibetra.zhidian.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sunfusheng.marqueeview.MarqueeView;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.PubFragment;
import com.mibetra.zhidian.MainActivity;
import com.mibetra.zhidian.MainModule;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.login.PassLoginActivity;
import com.mibetra.zhidian.model.BannerModel;
import com.mibetra.zhidian.model.MyTaskModel;
import com.mibetra.zhidian.model.NoticeModel;
import com.mibetra.zhidian.model.TodoCountModel;
import com.mibetra.zhidian.model.UserDetailModel;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianOSS;
import com.mibetra.zhidian.push.jpush.IMessageHandler;
import com.mibetra.zhidian.push.jpush.PushHelper;
import com.mibetra.zhidian.ui.activity.BannerActivity;
import com.mibetra.zhidian.ui.activity.MessageListActivity;
import com.mibetra.zhidian.ui.activity.NoticeListActivity;
import com.mibetra.zhidian.widght.decoration.GridDecoration;
import com.mibetra.zhidian.widght.decoration.LineDecoration;
import com.mibetra.zhidian.widght.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeVMFragment extends PubFragment implements View.OnClickListener, IMessageHandler {
    /**
     * The Handler uses the looper of the thread that builds the fragment. The carousel posts its
     * page steps here, and refreshBanner, onDestroyView and onDestroy drop all of them with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler();

    /**
     * Set in onViewCreated from a ViewModelProvider scoped to this fragment, so a view made again
     * gets the same HomeVM and its LiveData values.
     */
    HomeVM vm;
    private ImageView headerIv;
    private TextView nameTv;
    private TextView userTv;

    private MarqueeView noticeMv;
    private BannerPagerAdapter bannerAdapter;
    private ViewPager bannerVp;

    /**
     * ly_uncomplete is the panel shown when logged out; lylogined_uncomplete holds the three
     * counter tiles ly_uncomplete1 to ly_uncomplete3 shown when logged in.
     */
    View ly_uncomplete, lylogined_uncomplete, ly_uncomplete1,  ly_uncomplete2,  ly_uncomplete3;
    View ly_complete,ly_myproject;//已完成、我的项目看板
    View ll_standAloneTaskUnlogin;//独立任务（无单位登录）
    TextView num_uncomplete_project, num_uncomplete_task, num_uncomplete_other;//项、任务、其他
    TextView tv_more_complete, tv_more_myproject, tv_more_standAloneTask;
    RecyclerView lv_complete, lv_myproject, recyclerViewStandAloneTask;//已完成、项目

    /**
     * adapter1 fills the completed-task grid, adapter2 the project list and adapter3 the
     * standalone-task list; all three are built again on each onViewCreated.
     */
    BaseQuickAdapter<MyTaskModel, BaseViewHolder> adapter1,adapter2,adapter3;
    private ImageView msgIv;



    public HomeVMFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragView may still hold the view from an earlier onCreateView; it is detached from any
        // old parent before a new view is inflated and stored.
        if (fragView != null) {
            ViewGroup parent = (ViewGroup) fragView.getParent();
            if (parent != null) {
                parent.removeView(fragView);
            }
        }
        // Paired with the unregister call in onDestroyView; while registered, each push message
        // calls handlerMessage.
        PushHelper.getInstance().registerMessageHandler(this);
        // Inflated with a null root, so the container gives the view its layout params when the
        // fragment attaches it.
        fragView = inflater.inflate(R.layout.home_fragment, null);
        return fragView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads fragView, which onCreateView has already set by the time this runs.
        setStatusBarPadding();
        vm = new ViewModelProvider(this).get(HomeVM.class);
        headerIv = view.findViewById(R.id.home_header_iv);
        nameTv = view.findViewById(R.id.home_name_tv);
        userTv = view.findViewById(R.id.home_user_tv);
        bannerVp = view.findViewById(R.id.home_banner_vp);
        View lytask = view.findViewById(R.id.lytask);
        View lyresource = view.findViewById(R.id.lyresource);
        View lyreport = view.findViewById(R.id.lyreport);
        View lyproject = view.findViewById(R.id.lyproject);
        View lySurvey = view.findViewById(R.id.lySurvey);//勘测
        View lyOffer = view.findViewById(R.id.lyOffer);//报价
        View lyWord = view.findViewById(R.id.lyWord);//文档
        View lyTestting = view.findViewById(R.id.lyTestting);//质检

                lyproject.setOnClickListener(this);
                lytask.setOnClickListener(this);
                lyresource.setOnClickListener(this);
                lyreport.setOnClickListener(this);
        lySurvey.setOnClickListener(this);
        lyOffer.setOnClickListener(this);
        lyWord.setOnClickListener(this);
        lyTestting.setOnClickListener(this);

        noticeMv = view.findViewById(R.id.notice_carousel_mv);
        noticeMv.setOnItemClickListener((position, textView) -> toNoticeList());
        view.findViewById(R.id.notice_more_view).setOnClickListener(v -> toNoticeList());
        ly_uncomplete = view.findViewById(R.id.ly_uncomplete);//未完成任务看板
        ly_uncomplete.setOnClickListener(this);
        lylogined_uncomplete = view.findViewById(R.id.lylogined_uncomplete);//已登录未完成任务

        //已登录未完成任务
        ly_uncomplete1 = view.findViewById(R.id.ly_uncomplete1);//我的任务
        num_uncomplete_task = view.findViewById(R.id.num_uncomplete_task);
        ly_uncomplete1.setOnClickListener(this);
        ly_uncomplete2 = view.findViewById(R.id.ly_uncomplete2);//项目任务
        num_uncomplete_project = view.findViewById(R.id.num_uncomplete_project);
        ly_uncomplete2.setOnClickListener(this);
        ly_uncomplete3 = view.findViewById(R.id.ly_uncomplete3);
        num_uncomplete_other = view.findViewById(R.id.num_uncomplete_other);
        ly_uncomplete3.setOnClickListener(this);

        //未登录 “已完成”看板
        ly_complete = view.findViewById(R.id.ly_complete);//已完成任务看板
        tv_more_complete = view.findViewById(R.id.tv_more_complete);//“更多”按钮
        lv_complete = view.findViewById(R.id.lv_complete);//项目 任务（已登录显示）
        ly_complete.setOnClickListener(this);
        tv_more_complete.setOnClickListener(this);

        //我的项目
        ly_myproject = view.findViewById(R.id.ly_myproject);//我的项目看板
        lv_myproject = view.findViewById(R.id.lv_myproject);//项目 任务（已登录显示）
        tv_more_myproject = view.findViewById(R.id.tv_more_myproject);//“更多”按钮
        ly_myproject.setOnClickListener(this);
        tv_more_myproject.setOnClickListener(this);

        //独立任务
        ll_standAloneTaskUnlogin = view.findViewById(R.id.ll_standAloneTaskUnlogin);//独立任务（无单位登录）
        tv_more_standAloneTask = view.findViewById(R.id.tv_more_standAloneTask);//“更多”按钮
        recyclerViewStandAloneTask = view.findViewById(R.id.recyclerViewStandAloneTask);//独立任务 （无单位登录显示）
        ll_standAloneTaskUnlogin.setOnClickListener(this);
        tv_more_standAloneTask.setOnClickListener(this);

        msgIv = view.findViewById(R.id.home_message_iv);
        msgIv.setOnClickListener(v -> toMessageList());

        // The completed list is a two-column grid with 8-unit spacing; the two lists below are
        // single columns with 8-unit dividers.
        lv_complete.setLayoutManager(new GridLayoutManager(getContext(), 2));
        lv_complete.addItemDecoration(new GridDecoration(8, 2));

        lv_myproject.setLayoutManager(new LinearLayoutManager(getContext()));
        lv_myproject.addItemDecoration(new LineDecoration(8));

        recyclerViewStandAloneTask.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewStandAloneTask.addItemDecoration(new LineDecoration(8));



        vm.getBannerData().observe(getViewLifecycleOwner(), this::refreshBanner);

        // A null scene name hides the content line; an empty string still leaves it visible with
        // no text.
        adapter1 = new BaseQuickAdapter<MyTaskModel, BaseViewHolder>(R.layout.frmhome_complete) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, MyTaskModel t) {
                TextView tv_title = helper.getView(R.id.title);
                tv_title.setText(t.getProcessName());
                TextView tv_content = helper.getView(R.id.content);
                if(t.getSceneName()==null){
                    helper.getView(R.id.content).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                    tv_content.setText(t.getSceneName());
                }
                TextView tv_bttom = helper.getView(R.id.bottom);
                tv_bttom.setText(t.getCompanyName());
            }
        };
        lv_complete.setAdapter(adapter1);
        // Each adapter shows its own inflated empty layout whenever its data list is empty.
        View emptyView1 = getLayoutInflater().inflate(R.layout.empty_layout, null);
        adapter1.setEmptyView(emptyView1);
        // The position indexes the adapter's current data, and the item's task id is appended as a
        // query to the web path.
        adapter1.setOnItemClickListener((adapter, view1, position) -> {
            MyTaskModel d = adapter1.getData().get(position);
            WebviewActivity.launch(getActivity(), "task-detail?taskId=" + d.getTaskId());
        });

        adapter2 = new BaseQuickAdapter<MyTaskModel, BaseViewHolder>(R.layout.frmhome_myproject) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, MyTaskModel t) {
                TextView tv_title = helper.getView(R.id.title);
                tv_title.setText(t.getProjectName());
                TextView tv_bttom = helper.getView(R.id.bottom);
                tv_bttom.setText(t.getCompanyName());
            }
        };
        lv_myproject.setAdapter(adapter2);
        View emptyView2 = getLayoutInflater().inflate(R.layout.empty_layout, null);
        adapter2.setEmptyView(emptyView2);
        adapter2.setOnItemClickListener((adapter, view1, position) -> {
            MyTaskModel d = adapter2.getData().get(position);
            WebviewActivity.launch(getActivity(), "projectDetail?projectId=" + d.getProjectId());
        });

        adapter3 = new BaseQuickAdapter<MyTaskModel, BaseViewHolder>(R.layout.frmhome_independent) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, MyTaskModel t) {
                refreshStandAloneTask(helper,t);
            }
        };
        recyclerViewStandAloneTask.setAdapter(adapter3);
        View emptyView3 = getLayoutInflater().inflate(R.layout.empty_layout, null);
        adapter3.setEmptyView(emptyView3);
        adapter3.setOnItemClickListener((adapter, view1, position) -> {
            MyTaskModel d = adapter3.getData().get(position);
            WebviewActivity.launch(getActivity(), "task-detail?taskId=" + d.getTaskId());
        });

        //判断登录未登录
        ZhidianApp.getInstance().getLoginStuts().observe(getViewLifecycleOwner(),(isLogin)->refreshHomeData(isLogin));



        // Each entry fills one counter by task type: 1 sets the task counter, 2 the project
        // counter and 3 the other counter, and any other type is ignored. For example, [{type 2,
        // countSum 5}] sets the project counter to "5". A counter whose type is missing from the
        // list keeps its previous text.
        vm.getTopData().observe(getViewLifecycleOwner(), (topDataModelList -> {
            for (int i = 0; i < topDataModelList.size(); i++) {
                TodoCountModel d = topDataModelList.get(i);
                String numText = String.valueOf(d.getCountSum());
                if (d.getTaskType() == 1) {
                    num_uncomplete_task.setText(numText);
                }
                if (d.getTaskType() == 2) {
                    num_uncomplete_project.setText(numText);

                }
                if (d.getTaskType() == 3) {
                    num_uncomplete_other.setText(numText);

                }
            }
        }));

        vm.getTaskData().observe(getViewLifecycleOwner(),(list ->{
            // A null list is swapped for an empty one, so the adapter shows its empty view instead
            // of the old rows.
            if( list==null){
                adapter1.setNewData(new ArrayList<MyTaskModel>());
            }else{
                adapter1.setNewData(list);
            }
            adapter1.notifyDataSetChanged();

        }));

        vm.getProjectData().observe(getViewLifecycleOwner(),(list ->{
        if( list==null){
            adapter2.setNewData(new ArrayList<MyTaskModel>());
        }else{
            adapter2.setNewData(list);
        }
        adapter2.notifyDataSetChanged();

        }));

        vm.getStandAloneTaskData().observe(getViewLifecycleOwner(),(list ->{
            if( list==null){
                adapter3.setNewData(new ArrayList<MyTaskModel>());
            }else{
                adapter3.setNewData(list);
            }
            adapter3.notifyDataSetChanged();
        }));

        // 未读消息
        vm.getUnreadMsgData().observe(getViewLifecycleOwner(), count -> {
            // A count above zero shows the unread icon; zero or less shows the read icon.
            if (count > 0)
                msgIv.setImageResource(R.mipmap.main_message_unread);
            else
                msgIv.setImageResource(R.mipmap.main_message_read);
        });
        // 公告
        vm.getNoticeData().observe(getViewLifecycleOwner(), this::refreshNotice);
        // 用户信息
        vm.getUserDetailData().observe(getViewLifecycleOwner(), this::setUserDetails);
    }
    /**
     * Falls back to 24 dp in pixels (72 px at density 3) when the system status_bar_height dimen
     * is not found. The height is added to the root's current top padding, so it is applied once
     * to each newly inflated view.
     */
    private void setStatusBarPadding() {
        // 默认值
        int statusBarHeight = (int)(24 * getResources().getDisplayMetrics().density);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (fragView != null) {
            View rootView = fragView;
            rootView.setPadding(
                    rootView.getPaddingLeft(),
                    rootView.getPaddingTop() + statusBarHeight,
                    rootView.getPaddingRight(),
                    rootView.getPaddingBottom()
            );
        }
    }
    /**
     * Builds "category·grade  phone". For example, "A", "B", "123" gives "A·B  123". With an empty
     * category and grade "B", the buffer "·B" loses its leading dot and becomes "B". With only a
     * phone, "  123" is trimmed to "123". A null model leaves the text and header unchanged. The
     * header image is replaced only when the head path is non-empty.
     */
    private void setUserDetails(UserDetailModel userDetails) {
        StringBuilder buffer = new StringBuilder();
        if (userDetails != null) {
            String category = userDetails.getWorkTypeName();
            String grade = userDetails.getQualificationName();
            String phone = userDetails.getUserPhone();
            if (!TextUtils.isEmpty(category)) {
                buffer.append(category);
            }
            if (!TextUtils.isEmpty(grade)) {
                buffer.append("·");
                buffer.append(grade);
            }
            if (!TextUtils.isEmpty(phone)) {
                buffer.append("  ");
                buffer.append(phone);
            }
            if (buffer.indexOf("·") == 0) {
                buffer.delete(0, 1);
            }
            userTv.setText(buffer.toString().trim());
            String head = userDetails.getUserHead();
            if (!TextUtils.isEmpty(head)) {
                ZhidianOSS.ShowPic(getContext(), headerIv, head);
            }

        }
    }

    /**
     * Runs on each login-status change and from onResume when DoAutoLogin returns false. The order
     * is user, unread count, notices, banners, then panel visibility.
     */
    private void refreshHomeData(boolean isLogin) {
        refreshUser();
        refreshUnreadMsgCount();
        vm.getTopNotice();
        getBanners();
        refreshViewVisible(isLogin);
    }

    /**
     * When logged in, the greeting is set at once from GlobalObj, and requestUserDetail later
     * fills the user line through the setUserDetails observer. When logged out, the header image
     * and both text lines are reset.
     */
    private void refreshUser() {
        if (GlobalObj.IsLogin()) {
            String nicker = GlobalObj.getUserName();
            nameTv.setText(String.format("Hi,%s", nicker));
            vm.requestUserDetail();
        } else {
            headerIv.setImageResource(R.mipmap.home_default_header);
            nameTv.setText("");
            userTv.setText("");
        }
    }

    /**
     * A null or empty list shows the single no-notice string. A tap on any line goes to the notice
     * list through the item listener set in onViewCreated.
     */
    private void refreshNotice(List<NoticeModel> data) {
        if (data == null || data.isEmpty()) {
            noticeMv.startWithText(getString(R.string.no_notice));
        } else {
            List<String> titles = new ArrayList<>();
            for (NoticeModel notice : data) {
                String title = notice.getNoticeTitle();
                titles.add(title);
            }
            noticeMv.startWithList(titles);
        }
    }

    private void toNoticeList() {
        jumpWithCheckLogin(NoticeListActivity.class);
    }

    //未读消息
    private void toMessageList() {
        // Launched through messageLauncher, so an OK result from the message list refreshes the
        // unread count. A logged-out user is sent to the login screen instead.
        if (GlobalObj.IsLogin()) {
            messageLauncher.launch(new Intent(getActivity(), MessageListActivity.class));
        } else {
            jump(PassLoginActivity.class);
        }
    }

    private void getBanners() {
        // 获取banner列表
        vm.getBanner();
    }

    /**
     * Refills the banner pager and restarts auto-scrolling. The adapter is created once for each
     * pager (a view made again has a new one) and reused on later calls.
     */
    private void refreshBanner(List<BannerModel> data) {
        // The adapter is tied to the pager, so a new pager from a rebuilt view gets a new adapter
        // while the same view reuses the one it has.
        if (bannerVp.getAdapter() == null) {
            bannerAdapter = new BannerPagerAdapter();
            bannerVp.setAdapter(bannerAdapter);
        }
        // An empty or null list becomes one null entry. instantiateItem shows the home_bar
        // placeholder for it and its click does nothing. With one item the loop does not start.
        if (data == null || data.isEmpty()) {
            data = new ArrayList<>();
            data.add(null);
        }
        bannerAdapter.setData(data);
        bannerAdapter.notifyDataSetChanged();
        // Any pending step is dropped before the loop is restarted, so two loops never run at once
        // after new data arrives.
        mHandler.removeCallbacksAndMessages(null);
        if (data.size() > 1) {
            carousel();
        }
    }

    /**
     * Advances one page and wraps to the first after the last. For example, with 3 pages the order
     * is 0, 1, 2, 0. It then re-posts itself every 3000 ms until refreshBanner, onDestroyView or
     * onDestroy clears the handler.
     */
    private void carousel() {
        int pos = bannerVp.getCurrentItem();
        if (pos == bannerAdapter.getCount() - 1) {
            bannerVp.setCurrentItem(0);
        } else {
            bannerVp.setCurrentItem(pos + 1);
        }
        // The first call moves a page at once, so with pages 0 to 2 shown at 0, new data jumps to
        // page 1 right away and then steps every 3000 ms.
        mHandler.postDelayed(this::carousel, 3000);
    }

    //独立任务
    private void refreshStandAloneTask(BaseViewHolder helper, MyTaskModel t) {
        TextView status_tv = helper.getView(R.id.status);
        ImageView img = helper.getView(R.id.icon);

        TextView tv_title = helper.getView(R.id.title);
        tv_title.setText(t.getProcessName());
        TextView tv_content = helper.getView(R.id.content);
        if(t.getSceneName()==null){
            helper.getView(R.id.content).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            tv_content.setText(t.getSceneName());
        }
        TextView tv_bttom = helper.getView(R.id.bottom);
        tv_bttom.setText(t.getCompanyName());

        // getColor(int, Theme) needs API 23 or later. Any exception is printed, and the status
        // styling stops at that point.
        try {
            int tv_undo = getResources().getColor(R.color.workspace_tv_undo, null);//灰
            int tv_doing = getResources().getColor(R.color.workspace_tv_doing, null);//绿-进行中
            int tv_hand = getResources().getColor(R.color.workspace_tv_handing, null);//蓝-处理中
            int tv_check = getResources().getColor(R.color.workspace_tv_checkping, null);//黄-审核中


            if (t.getTaskStatus() == 1) {
                status_tv.setText(R.string.task_stauts_no_dispatch);
                status_tv.setTextColor(tv_undo);
                helper.itemView.setBackgroundResource(R.drawable.white_4_round_bg);
                img.setImageResource(R.drawable.gray_hollow_circle);
            } else if (t.getTaskStatus() == 2) {
                status_tv.setText(R.string.task_stauts_nostart);
                status_tv.setTextColor(tv_undo);
                helper.itemView.setBackgroundResource(R.drawable.white_4_round_bg);
                img.setImageResource(R.drawable.gray_hollow_circle);
            } else if (t.getTaskStatus() == 3) {
                status_tv.setText(R.string.task_stauts_handing);
                status_tv.setTextColor(tv_hand);
                helper.itemView.setBackgroundResource(R.drawable.blue_4_round_bg);
                img.setImageResource(R.drawable.blue_hollow_circle);
            } else if (t.getTaskStatus() == 4) {
                status_tv.setText(R.string.task_stauts_pending);
                status_tv.setTextColor(tv_check);
                helper.itemView.setBackgroundResource(R.drawable.orange_4_round_bg);
                img.setImageResource(R.drawable.orange_hollow_circle);
            } else if (t.getTaskStatus() == 5) {
                status_tv.setText(R.string.task_stauts_doing);
                status_tv.setTextColor(tv_doing);
                helper.itemView.setBackgroundResource(R.drawable.green_4_round_bg);
                img.setImageResource(R.drawable.green_hollow_circle);
            } else if (t.getTaskStatus() == 6) {
                status_tv.setText(R.string.workspace_task_back);
                status_tv.setTextColor(tv_undo);
                helper.itemView.setBackgroundResource(R.drawable.white_4_round_bg);
                img.setImageResource(R.drawable.gray_hollow_circle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 判断是否登录、字view的显示隐藏
     */
    private void refreshViewVisible(Boolean isLogin) {
        // Logged in, the counter tiles, the three lists and their "more" buttons show. Logged out,
        // only the placeholder panels show, and onClick's final branch sends their taps to the
        // login screen.
        if (isLogin) {
            ly_uncomplete.setVisibility(View.GONE);
            lylogined_uncomplete.setVisibility(View.VISIBLE);
            ly_complete.setVisibility(View.GONE);
            tv_more_complete.setVisibility(View.VISIBLE);
            ly_myproject.setVisibility(View.GONE);
            tv_more_myproject.setVisibility(View.VISIBLE);
            ll_standAloneTaskUnlogin.setVisibility(View.GONE);
            tv_more_standAloneTask.setVisibility(View.VISIBLE);

            lv_complete.setVisibility(View.VISIBLE);
            lv_myproject.setVisibility(View.VISIBLE);
            recyclerViewStandAloneTask.setVisibility(View.VISIBLE);

        } else {
            ly_uncomplete.setVisibility(View.VISIBLE);
            lylogined_uncomplete.setVisibility(View.GONE);
            ly_complete.setVisibility(View.VISIBLE);
            tv_more_complete.setVisibility(View.GONE);
            ly_myproject.setVisibility(View.VISIBLE);
            tv_more_myproject.setVisibility(View.GONE);
            ll_standAloneTaskUnlogin.setVisibility(View.VISIBLE);
            tv_more_standAloneTask.setVisibility(View.GONE);

            lv_complete.setVisibility(View.GONE);
            lv_myproject.setVisibility(View.GONE);
            recyclerViewStandAloneTask.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a false result from DoAutoLogin refreshes here, and it uses the logged-out layout.
        if (!vm.DoAutoLogin()) {
            refreshHomeData(false);
        }
    }

    @Override
    public void onClick(View v) {
        // For offer, survey, document, quality check, task, resource and report, the code first
        // records a data point and then checks a permission key. A missing permission shows a
        // toast and stops. The boolean given to startWebView chooses whether login is also
        // required. The final else branch catches the four logged-out placeholder panels:
        // ly_uncomplete, ly_complete, ly_myproject and ll_standAloneTaskUnlogin.
        int vId = v.getId();
        if (vId == R.id.lyOffer) {
            sendDataPoints("报价");
            if (!MainModule.isPermission("PROJECT_QUOTED_APP")) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            // false skips the login check, so the quotation page opens for a logged-out user who
            // has the permission.
            startWebView("quotation", false);
        } else if (vId == R.id.lySurvey) {
            sendDataPoints("勘测");
            if (!MainModule.isPermission("APP_HOME_SURVEY_TASK")) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            startWebView("survey", true);
        } else if (vId == R.id.lyWord) {
            sendDataPoints("文档");
            if (!MainModule.isPermission("APP_HOME_DOCUMENT")) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            startWebView("document-list", true);
        } else if (vId == R.id.lyTestting) {
            sendDataPoints("质检");
            if (!MainModule.isPermission("APP_HOME_CHECK_TASK")) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            startWebView("quality", true);
        }
        // 项目
        else if (vId == R.id.lyproject || vId == R.id.tv_more_myproject) {
            // The project tile and the project "more" button record no data point and open no web
            // page; with permission they switch the host's tab.
            if (!MainModule.isPermission("APP_HOME_PROJECT")) {
                Toast.makeText(ZhidianApp.getInstance(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The cast assumes the host activity is MainActivity; tab index 2 is selected when
                // the activity is still attached.
                MainActivity activity = (MainActivity)getActivity();
                if (activity != null) {
                    activity.selectTab(2);
                }
            }
        }
        // 任务
        else if (vId == R.id.lytask) {
            sendDataPoints("任务");
            if (!MainModule.isPermission("APP_HOME_TASK_MANAGE")) {
                Toast.makeText(ZhidianApp.getInstance(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            startWebView("task", false);
        }
        // 资源
        else if (vId == R.id.lyresource) {
            sendDataPoints("资源");
            if (!MainModule.isPermission("APP_HOME_RESOURCE")) {
                Toast.makeText(ZhidianApp.getInstance(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            startWebView("resource", true);
        }
        // 报表
        else if (vId == R.id.lyreport) {
            sendDataPoints("报表");
            if (!MainModule.isPermission("APP_HOME_PROJECT_REPORT")) {
                Toast.makeText(ZhidianApp.getInstance(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            startWebView("company-report", false);
        }

        //我的任务
            else if (vId == R.id.ly_uncomplete1) {
            // These web paths carry their own tab and source query, and each one needs login.
            startWebView("my-task?tabIndex=0&source=1", true);
        }

        //项目任务
            else if (vId == R.id.ly_uncomplete2) {
            startWebView("task?tabIndex=0&source=2", true);
        }
            else if (vId == R.id.ly_uncomplete3) {
            startWebView("my-task?tabIndex=1&source=1", true);
        }
        //已完成任务
        else if (vId == R.id.tv_more_complete) {
            startWebView("my-task?taskStatus=5", true);
        }
        //独立任务
        else if (vId == R.id.tv_more_standAloneTask) {
            startWebView("task?tabIndex=1", true);
        }else{
                Intent i = new Intent(getActivity(), PassLoginActivity.class);
                startActivity(i);
            }
    }

    /**
     * With check set and no login, the login screen opens. For example, ("survey", true) while
     * logged out opens PassLoginActivity; ("task", false) always opens the web page.
     */
    private void startWebView(String url, boolean check) {
        // 需要登录
        if (check && !GlobalObj.IsLogin()) {
            Intent i = new Intent(getActivity(), PassLoginActivity.class);
            startActivity(i);
        } else {
            WebviewActivity.launch(getActivity(), url);
        }
    }

    // 埋点
    private void sendDataPoints(String point) {
        // The point name is sent with a null second argument.
        vm.sendDataPoints(point, null);
    }

    /**
     * Called by PushHelper for each message while this fragment is registered; any message
     * refreshes the unread count.
     */
    @Override
    public void handlerMessage(String message) {
        refreshUnreadMsgCount();
    }

    private void refreshUnreadMsgCount() {
        vm.getUnreadMsgCount();
    }

    /**
     * Tells the push helper whether to keep delivering: false once the fragment is detached or its
     * activity is finishing.
     */
    @Override
    public boolean isAlive() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        // Pairs with the launcher created with the fragment: a view made again still uses it.
        messageLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration made in onCreateView. The carousel stops with the view; the
        // banner data given to the next view starts it again.
        mHandler.removeCallbacksAndMessages(null);
        PushHelper.getInstance().unregisterMessageHandler(this);
        super.onDestroyView();
    }

    /**
     * Registered in a field initializer, during fragment construction, which is before onCreate as
     * the Activity Result API requires. Only RESULT_OK triggers a refresh.
     */
    private final ActivityResultLauncher<Intent> messageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    refreshUnreadMsgCount();
                }
    });

    /**
     * Builds one rounded image page for each banner and must be told to rebuild its pages when the
     * list changes.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private List<BannerModel> bannerList = new ArrayList<>();
        /**
         * Counts down the pages still to be rebuilt after a data change.
         */
        private int mChildCount = 0;

        public void setData(List<BannerModel> data) {
            // The list is stored by reference, so refreshBanner's list, including the one-null
            // placeholder list, becomes the adapter's data.
            bannerList = data;
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is taken before the base call, because the base call makes the pager query
            // getItemPosition for each live page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The first mChildCount queries after a change return POSITION_NONE, so the pager
            // destroys and rebuilds those pages instead of keeping old images. For example, 3
            // banners mean the next 3 queries return NONE, and later ones fall back to the
            // default.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A 4 dp corner radius, converted to pixels with the screen density.
            int radius = (int)(4 * getResources().getDisplayMetrics().density);
            RoundedImageView imageView = new RoundedImageView(container.getContext());
            imageView.setCornerRadius(radius);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
            // A null entry is the placeholder added by refreshBanner for empty data.
            BannerModel item = bannerList.get(position);
            if (item == null) {
                Glide.with(imageView).load(R.drawable.home_bar).into(imageView);
            } else {
                Glide.with(imageView).load(bannerList.get(position).getBannerImg()).into(imageView);
            }
            container.addView(imageView);

            // The click reads the list when the tap happens, at the position the page was built
            // for. A null entry or an empty banner URL is ignored.
            imageView.setOnClickListener(v -> {
                Context ctx = getContext();
                if (ctx == null || bannerList == null) {
                    return;
                }
                BannerModel banner = bannerList.get(position);
                if (banner == null || TextUtils.isEmpty(banner.getBannerUrl())) {
                    return;
                }
                BannerActivity.launchUrl(ctx, banner.getBannerUrl());
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, since that view is also the key
            // object.
            if (object instanceof View) {
                container.removeView((View)object);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches a page to its key.
            return view == object;
        }

    }

}
