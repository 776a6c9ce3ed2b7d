/*
 * Hosts the workspace screen: a list of MyTaskModel cards filtered by five status check boxes,
 * plus a company picker and a monthly work-hours line, all fed by observers on
 * WorkspaceVMViewModel LiveData. Logging in, onResume and OnActived each ask the view model for
 * the user's companies. The company observer then requests the take-card check and redraws the
 * picker, and choosing another company reloads the take-card check, hours and tasks. Tab clicks
 * store their index in currSelectPosition and call getTask(true). The card binder and the click
 * handler both switch on that same field.
 */
package com.mibetra.zhidian.workspace;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.TextUtil;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.model.CompanyModel;
import com.mibetra.zhidian.model.MyTaskModel;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhiDianFragment;
import com.mibetra.zhidian.widght.DialogBtnListener;
import com.mibetra.zhidian.widght.DialogControl;
import com.mibetra.zhidian.widght.decoration.LineDecoration;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkspaceVMFragment extends ZhiDianFragment {

    WorkspaceVMViewModel mViewModel;
    RecyclerView recyclerView;
    BaseQuickAdapter<MyTaskModel, BaseViewHolder> adapter;
    TextView tvOutAll;
    Button btnLogin;
    LinearLayout ly_unlogin;

    private View ly_nocompany;
    private View emptyView, lyworktimedetail;
    private TextView tvCompany,//选择的企业
            tvWorkDate,//工作日志中年月
            tvTotalTime;//工作时长

    private AppCompatCheckBox doingCb;
    private AppCompatCheckBox undoCb;
    private AppCompatCheckBox backCb;
    private AppCompatCheckBox waitCheckCb, qualityCb;
    private AppCompatCheckBox[] cbArray;
    /**
     * Indices follow the order of cbArray. Values above 2 make cards show pass/no-pass buttons and
     * send body clicks to the detail page.
     */
    private int currSelectPosition=0;//当前选择的tab 对应position  0进行中 1未开始 2退回 3待审核 4质检

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its old parent before a fresh one
        // replaces it.
        if (fragView != null) {
            ViewGroup parent = (ViewGroup) fragView.getParent();
            if (parent != null) {
                parent.removeView(fragView);
            }
        }

        fragView = inflater.inflate(R.layout.workspace_v_m_fragment, null);
        // The empty view is inflated without a parent because adapter.setEmptyView attaches it
        // later.
        emptyView = inflater.inflate(R.layout.empty_layout, null);

        tvCompany = fragView.findViewById(R.id.tvCompany);
        lyworktimedetail = fragView.findViewById(R.id.lyworktimedetail);
        tvWorkDate = fragView.findViewById(R.id.tvWorkDate);
        tvTotalTime = fragView.findViewById(R.id.tvTotalTime);
        ly_nocompany = fragView.findViewById(R.id.ly_nocompany);
        tvOutAll = fragView.findViewById(R.id.tvOutAll);

        doingCb = fragView.findViewById(R.id.doing_cb);
        undoCb = fragView.findViewById(R.id.undo_cb);
        backCb = fragView.findViewById(R.id.back_cb);
        waitCheckCb = fragView.findViewById(R.id.wait_check_cb);
        qualityCb = fragView.findViewById(R.id.quality_cb);
        // The array order defines the tab indices 0 to 4 that statusCheckListener stores in
        // currSelectPosition.
        cbArray = new AppCompatCheckBox[]{doingCb, undoCb, backCb, waitCheckCb, qualityCb};
        return fragView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fragView is freshly inflated on each creation, so the status-bar height is added to the
        // layout's own top padding only once.
        setStatusBarPadding();

        // Scoping the view model to the fragment keeps its LiveData across view recreation. The
        // observers below use getViewLifecycleOwner so they detach with the view.
        mViewModel = new ViewModelProvider(this).get(WorkspaceVMViewModel.class);

        ly_unlogin = view.findViewById(R.id.ly_unlogin);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addItemDecoration(new LineDecoration(8));

        adapter = new BaseQuickAdapter<MyTaskModel, BaseViewHolder>(R.layout.workspace_taskitem) {

            @Override
            protected void convert(BaseViewHolder helper, MyTaskModel item) {
                if (item == null) return;

                helper.setText(R.id.title, item.getProcessName());
                helper.setText(R.id.bottom, item.getCompanyName());

                // The content line hides only for a null scene, while the point line also hides
                // for an empty string.
                if (item.getSceneName() == null) {
                    helper.getView(R.id.content).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.content, item.getSceneName());
                }

                String pointName = item.getPointName();
                if (TextUtils.isEmpty(pointName)) {
                    helper.getView(R.id.point).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.point).setVisibility(View.VISIBLE);
                    helper.setText(R.id.point, pointName);
                }

                // Registering these ids routes their clicks to setOnItemChildClickListener.
                // llContent and btn_report reach its final else branch unless a review tab is
                // selected.
                helper.addOnClickListener(R.id.btn_exit);
                helper.addOnClickListener(R.id.btn_report);
                helper.addOnClickListener(R.id.btn_noPass);
                helper.addOnClickListener(R.id.btn_pass);
                helper.addOnClickListener(R.id.llContent);

                final View passBtn = helper.getView(R.id.btn_pass);
                final View noPassBtn = helper.getView(R.id.btn_noPass);
                final View reportBtn = helper.getView(R.id.btn_report);
                final View exitBtn = helper.getView(R.id.btn_exit);

                // This exit visibility can be overridden further down when a tab above 2 is
                // selected.
                if (item.isLeave()) {
                    exitBtn.setVisibility(View.VISIBLE);
                } else {
                    exitBtn.setVisibility(View.GONE);
                }

                TextView tvStatus = helper.getView(R.id.status);
                // The label is reset to visible because a recycled holder may still carry GONE
                // from the rejection branch below.
                tvStatus.setVisibility(View.VISIBLE);
                int colorUndo = getResources().getColor(R.color.workspace_tv_undo, null);
                int colorDoing = getResources().getColor(R.color.workspace_tv_doing, null);
                int colorHanding = getResources().getColor(R.color.workspace_tv_handing, null);
                int colorCheckPing = getResources().getColor(R.color.workspace_tv_checkping, null);
                // 按任务状态设置标签文字、背景和颜色
                int taskStatus = item.getTaskStatus();
                // Statuses 1 to 6 each set their own text, background and color; any other value
                // leaves the label as the holder last had it.
                if (taskStatus == 1) {
                    tvStatus.setText(R.string.task_stauts_no_dispatch);
                    tvStatus.setBackgroundResource(R.drawable.gray80_4_round_bg);
                    tvStatus.setTextColor(colorUndo);
                } else if (taskStatus == 2) {
                    tvStatus.setText(R.string.task_stauts_nostart);
                    tvStatus.setBackgroundResource(R.drawable.gray80_4_round_bg);
                    tvStatus.setTextColor(colorUndo);
                } else if (taskStatus == 3) {
                    tvStatus.setText(R.string.task_stauts_handing);
                    tvStatus.setBackgroundResource(R.drawable.blue_4_round_bg);
                    tvStatus.setTextColor(colorHanding);
                } else if (taskStatus == 4) {
                    tvStatus.setText(R.string.task_stauts_pending);
                    tvStatus.setBackgroundResource(R.drawable.orange_4_round_bg);
                    tvStatus.setTextColor(colorCheckPing);
                } else if (taskStatus == 5) {
                    tvStatus.setText(R.string.task_stauts_doing);
                    tvStatus.setBackgroundResource(R.drawable.green_4_round_bg);
                    tvStatus.setTextColor(colorDoing);
                } else if (taskStatus == 6) {
                    tvStatus.setText(R.string.workspace_task_back);
                    tvStatus.setBackgroundResource(R.drawable.green_4_round_bg);
                    tvStatus.setTextColor(colorUndo);
                }

                // A check status of 3 shows the reject label and hides the status label, unless
                // the task status is 6. So status 5 with check 3 shows only the reject label,
                // while status 6 with check 3 shows both.
                int checkStatus = item.getCheckStatus();//3 驳回
                TextView tvStatusRe = helper.getView(R.id.quality_reject_status);
                if (checkStatus == 3) {
                    if (taskStatus != 6)
                        tvStatus.setVisibility(View.GONE);
                    tvStatusRe.setVisibility(View.VISIBLE);
                } else {
                    tvStatusRe.setVisibility(View.GONE);
                }

                // On tabs 3 and 4 the card shows only pass and no-pass, hiding report and exit
                // regardless of isLeave. On tabs 0 to 2 it shows report and keeps the exit state
                // set above.
                if (currSelectPosition > 2) {
                    passBtn.setVisibility(View.VISIBLE);
                    noPassBtn.setVisibility(View.VISIBLE);
                    reportBtn.setVisibility(View.GONE);
                    exitBtn.setVisibility(View.GONE);
                } else {
                    reportBtn.setVisibility(View.VISIBLE);
                    passBtn.setVisibility(View.GONE);
                    noPassBtn.setVisibility(View.GONE);
                }

                // 绑定到最后一项且列表较长时加载下一页
                int pos = adapter.getItemCount() - 2;
                // A position greater than count minus 2 is the last item: with 10 items pos is 8,
                // and binding position 9 calls getTask(false). Lists of 8 or fewer items never
                // trigger it.
                if (helper.getBindingAdapterPosition() > pos && adapter.getItemCount() > 8) {
                    mViewModel.getTask(false);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);

        // Any exception inside the handler is printed and the click is dropped.
        adapter.setOnItemChildClickListener((adapter, v, position) -> {
            try {
                final MyTaskModel item = (MyTaskModel) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // On review tabs the card body opens the detail page with a tab suffix. For taskId
                // 42 on tab 4 this gives "task-detail?taskId=42&nTab=3"; a tab of 3 adds "&nTab=0"
                // instead.
                if (v.getId() == R.id.llContent && currSelectPosition > 2) {
                    String nTab="";
                    if (currSelectPosition == 3){
                        nTab="&nTab=0";
                    }else if (currSelectPosition == 4){
                        nTab="&nTab=3";
                    }

                    WebviewActivity.launch(getContext(), "task-detail?taskId=" + item.getTaskId() + nTab);

                } else if (v.getId() == R.id.btn_noPass) {
                    // On confirm, the dialog's object is taken as the note text and sent to
                    // taskAudit with false. The lambda given to taskPassDialog hides the soft
                    // keyboard.
                    new DialogControl(getActivity(), new DialogBtnListener() {
                        @Override
                        public void onSureBtn(Object obj) {
                            String note = (String) obj;
                            mViewModel.taskAudit(item, note, false);
                            //不通过
                        }

                        @Override
                        public void onCancelBtn(Object obj) {
                            //取消

                        }
                    }).taskPassDialog(true, dialog -> hideKeyboard());

                } else if (v.getId() == R.id.btn_pass) {
                    // Same flow as no-pass, but it opens the dialog with false and audits with
                    // true.
                    new DialogControl(getActivity(), new DialogBtnListener() {
                        @Override
                        public void onSureBtn(Object obj) {
                            String note = (String) obj;
                            //通过
                            mViewModel.taskAudit(item, note, true);
                        }

                        @Override
                        public void onCancelBtn(Object obj) {
                            //取消

                        }
                    }).taskPassDialog(false, dialog -> hideKeyboard());

                } else if (v.getId() == R.id.btn_exit) {
                    //离场
                    mViewModel.departureForApp(item);

                } else {
                    // btn_report and, on tabs 0 to 2, llContent land here.
                    int taskStatus = item.getTaskStatus();
                    String htmlUrl;
                    // Status 5 opens task-detail and status 6 opens punch-the-clock. Any other
                    // status opens punch-the-clock once uploaded. If it is not uploaded, take-card
                    // types 1, 2 and 4 open report-task and the rest open punch-the-clock. So
                    // status 2, not uploaded, type 3 opens punch-the-clock.
                    if (taskStatus == 5) {
                        //任务进行中的时候跳任务详情页面
                        htmlUrl = "task-detail?tableIndex=0&taskId=" + item.getTaskId();
                    } else if (taskStatus == 6) {
                        //任务驳回的时候
                        htmlUrl = "punch-the-clock?tableIndex=0&taskId=" + item.getTaskId();
                    } else {
                        if (item.isUpload()) {
                            htmlUrl = "punch-the-clock?tableIndex=0&taskId=" + item.getTaskId();

                        } else {
                            //任务未完成的情况
                            int takeCardType = item.getTakeCardType(); //0不需要拍照/1需要拍照二维码上班/2需要拍照二维码下班/3不拍照二维码上班/4不拍照二维码下班/5需要拍照GPS下班/6不需要GPS排班
                            if (takeCardType == 1 || takeCardType == 2 || takeCardType == 4) {
                                htmlUrl = "report-task?tableIndex=0&taskId=" + item.getTaskId();
                            } else {
                                htmlUrl = "punch-the-clock?tableIndex=0&taskId=" + item.getTaskId();
                            }
                        }
                    }
                    WebviewActivity.launch(getContext(), htmlUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        doingCb.setOnClickListener(statusCheckListener);
        undoCb.setOnClickListener(statusCheckListener);

        backCb.setOnClickListener(statusCheckListener);
        waitCheckCb.setOnClickListener(statusCheckListener);
        qualityCb.setOnClickListener(statusCheckListener);

        tvOutAll.setOnClickListener(v -> mViewModel.toLeaveAllTaskForApp());

        lyworktimedetail.setOnClickListener(v -> WebviewActivity.launch(getContext(), "working-hours-details"));

        //企业选择结果
        mViewModel.getJarCompanyLD().observe(getViewLifecycleOwner(), companyModels -> {
            try {
                mViewModel.getWhetherTakeCard();
                showCompany(companyModels);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //显示当前年月
        final DateFormat df = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        // The year-month text is set once at view creation and is not refreshed while the view
        // lives.
        tvWorkDate.setText(df.format(new Date()));

        mViewModel.getWorkHoursLD().observe(getViewLifecycleOwner(), (hoursAndDays) -> {
            // Hours are ignored until at least one company is loaded.
            if (mViewModel.getJarCompanyLD().getValue() == null || mViewModel.getJarCompanyLD().getValue().size() == 0) {
                return;
            }

            // The pattern drops a trailing zero: 8.0 hours and 22 days give "8h/22天", while 7.5
            // hours gives "7.5h".
            final DecimalFormat hourFormat = new DecimalFormat("0.#");
            Context context = getContext();

            // The gray fallback applies to both parts when the fragment has no context.
            int labelColor = Color.parseColor("#808080");
            int valueColor = Color.parseColor("#808080");
            if (context != null) {
                labelColor = context.getColor(R.color.theme_gray_80);
                valueColor = context.getColor(R.color.theme_blue);
            }

            String valueStr = (String.format("%sh/%s天", hourFormat.format(hoursAndDays.first), hourFormat.format(hoursAndDays.second)));
            // Passes the label resource and the value string to TextUtil.editTextColor with one
            // color for each.
            tvTotalTime.setText(TextUtil.editTextColor(new int[]{labelColor, valueColor},
                    getString(R.string.workspace_totaltime), valueStr));
        });

        //各状态tab中的任务数量刷新
        mViewModel.getTaskNumLD().observe(getViewLifecycleOwner(), taskNumModel -> {
            if (taskNumModel == null) {
                return;
            }
            Resources res = getResources();
            // Each box shows its label with the count in brackets, for example "label(5)".
            doingCb.setText(String.format(Locale.getDefault(), "%s(%d)", res.getString(R.string.workspace_task_doing), taskNumModel.getProcessingNum()));
            undoCb.setText(String.format(Locale.getDefault(), "%s(%d)", res.getString(R.string.workspace_task_undo), taskNumModel.getToBeExecuted()));
            backCb.setText(String.format(Locale.getDefault(), "%s(%d)", res.getString(R.string.workspace_task_back), taskNumModel.getReviewReturnedNum()));
            waitCheckCb.setText(String.format(Locale.getDefault(), "%s(%d)", res.getString(R.string.workspace_task_waitme), taskNumModel.getPendingReviewNum()));
            qualityCb.setText(String.format(Locale.getDefault(), "%s(%d)", res.getString(R.string.workspace_task_qualityTesting), taskNumModel.getPendingCheckNum()));
        });

        mViewModel.getTaskData().observe(getViewLifecycleOwner(), list -> {
            // A null list becomes an empty one so the adapter shows its empty view instead of
            // stale rows.
            if (list == null) { //无数据
                adapter.setNewData(new ArrayList<>());
            } else {
                adapter.setNewData(list);
            }
            adapter.notifyLoadMoreToLoading();
        });

        // The emitted value is ignored; GlobalObj.IsLogin() decides between the list and the login
        // prompt.
        ZhidianApp.getInstance().getLoginStuts().observe(getViewLifecycleOwner(), aBoolean -> {
            if (GlobalObj.IsLogin()) {
                recyclerView.setVisibility(View.VISIBLE);
                ly_unlogin.setVisibility(View.GONE);
                mViewModel.listCompanyByUserId();
            } else {
                recyclerView.setVisibility(View.GONE);
                ly_unlogin.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Checks the clicked box and unchecks the others in array order. Clicking the current tab
     * re-checks it, since the click toggled it off, and returns without reloading.
     */
    private final View.OnClickListener statusCheckListener = v -> {
        if (cbArray == null) {
            return;
        }
        int vId = v.getId();
        for (int i = 0; i < cbArray.length; i++) {
            AppCompatCheckBox cb = cbArray[i];
            if (vId == cb.getId()) {
                if (currSelectPosition == i) {
                    cb.setChecked(true);
                    return;
                } else {
                    currSelectPosition = i;
                    cb.setChecked(true);
                }
            } else {
                cb.setChecked(false);
            }
        }

        // The new tab index is published before getTask(true) is called.
        mViewModel.getTabSelectLD().setValue(currSelectPosition);
        mViewModel.getTask(true);
    };

    private void setStatusBarPadding() {
        // 1. 获取标准状态栏高度
        int statusBarHeightDp = 24; // 标准状态栏高度（dp）
        // The fallback is 24 dp in pixels: at density 3 this is 72 px. It is used only when the
        // platform dimen is not found.
        int statusBarHeight = (int) (statusBarHeightDp * getResources().getDisplayMetrics().density);

        // 2. 优先根据系统资源动态获取（更精准）
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so only a positive id is read.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // 3. 给title_title设置顶部内边距
        if (fragView != null) {
            View titleView = fragView.findViewById(R.id.title_title);
            if (titleView != null) {
                // 保留原有padding，在顶部添加状态栏高度
                int paddingLeft = titleView.getPaddingLeft();
                int paddingRight = titleView.getPaddingRight();
                int paddingBottom = titleView.getPaddingBottom();
                int originalPaddingTop = titleView.getPaddingTop();
                // The status-bar height is added on top of the existing top padding, and the other
                // sides are kept as they are.
                titleView.setPadding(
                        paddingLeft,
                        originalPaddingTop + statusBarHeight,
                        paddingRight,
                        paddingBottom
                );
            }
        }
    }

    /**
     * Uses the fragment root's window token, and does nothing when the fragment has no context or
     * view.
     */
    private void hideKeyboard() {
        Context context = getContext();
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getView();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the login check on each resume so companies are refetched. Together with the
        // login observer, both may call listCompanyByUserId.
        if (GlobalObj.IsLogin()) {
            recyclerView.setVisibility(View.VISIBLE);
            ly_unlogin.setVisibility(View.GONE);
            mViewModel.listCompanyByUserId();
        } else {
            recyclerView.setVisibility(View.GONE);
            ly_unlogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnActived() {
        // mViewModel is only set in onViewCreated, so activation before that does nothing.
        if (GlobalObj.IsLogin() && mViewModel != null) {
            mViewModel.listCompanyByUserId();
        }
    }

    /**
     * 根据用户可选择的公司列表
     *
     * @param jcms jcms
     */
    private void showCompany(List<CompanyModel> jcms) {
        // A null or empty list hides the company name and shows the no-company layout.
        if (jcms == null || jcms.size() == 0) {
            tvCompany.setVisibility(View.GONE);
            ly_nocompany.setVisibility(View.VISIBLE);
            return;
        }
        tvCompany.setVisibility(View.VISIBLE);
        ly_nocompany.setVisibility(View.GONE);
        // The selected index from getPositionCompanyLD is used directly as a position in jcms.
        CompanyModel companyModel = jcms.get(mViewModel.getPositionCompanyLD().getValue());
        tvCompany.setText(companyModel.getCompanyName());
        // The arrow icon and picker appear only when there is more than one company; with one, any
        // old click listener is cleared.
        if (jcms.size() > 1) {
            tvCompany.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_company_icon_blue, 0, R.mipmap.arrow_right_12, 0);

            tvCompany.setOnClickListener(v -> {
                String[] strings = convertCompanyNames(jcms);
                new AlertDialog.Builder(getContext()).setItems(strings, (dialog, i) -> {
                    // Choosing the already selected index does nothing. Any other index is stored,
                    // then the take-card check, hours and tasks are reloaded and the picker
                    // redraws.
                    if (mViewModel.getPositionCompanyLD().getValue() != i) {
                        mViewModel.getPositionCompanyLD().setValue(i);
                        mViewModel.getWhetherTakeCard();
                        mViewModel.getHourTime();
                        mViewModel.getTask(true);
                        showCompany(mViewModel.getJarCompanyLD().getValue());
                    }
                }).create().show();
            });
        } else {
            tvCompany.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.item_company_icon_blue, 0, 0, 0);
            tvCompany.setOnClickListener(null);
        }
    }

    /**
     * Names keep list order, so dialog index i matches jcms index i.
     */
    private String[] convertCompanyNames(List<CompanyModel> jcms) {
        String[] strings = new String[jcms.size()];
        for (int i = 0; i < jcms.size(); i++) {
            strings[i] = jcms.get(i).getCompanyName();
        }
        return strings;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
