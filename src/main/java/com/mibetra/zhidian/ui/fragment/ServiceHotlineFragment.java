/*
 * Lists service hotlines in a bottom-sheet dialog and dials the tapped number. HotlineViewModel
 * loads the list into HotlineAdapter; a tap stores the number in currNumber, then either dials at
 * once when CALL_PHONE is already granted or asks for it through a launcher whose callback dials.
 * That shared field carries the number from the tap to the permission callback.
 */
package com.mibetra.zhidian.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.base.BaseDialogFragment;
import com.mibetra.zhidian.model.HotlineModel;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.viewmodel.HotlineViewModel;
import com.mibetra.zhidian.widght.DialogPermissionContent;

import java.util.List;

public class ServiceHotlineFragment extends BaseDialogFragment {
    private static final String[] CALL_PHONE_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    /**
     * Created in the constructor, before any lifecycle callback; its titles come from the
     * application context because the fragment has no context yet.
     */
    private final PermissionLauncherWrapper dialLauncher;
    private final HotlineAdapter mAdapter;
    /**
     * Set on every tap before the permission check, so callPhone always dials the most recently
     * tapped number.
     */
    private String currNumber;

    public ServiceHotlineFragment() {
        this.dialLauncher = PermissionUtils.registerPermissionLauncher(this, false,
                this::callPhone, ZhidianApp.getInstance().getString(R.string.store_permissions_use_title),
                ZhidianApp.getInstance().getString(R.string.store_permissions_use_content),
                CALL_PHONE_PERMISSIONS);
        this.mAdapter = new HotlineAdapter(R.layout.item_service_hotline);
    }

    /**
     * Runs both for the direct path and as the launcher's result callback; it first closes the
     * permission explanation dialog. A stored number such as "12345" becomes the Uri "tel:12345"
     * for ACTION_CALL.
     */
    private void callPhone(boolean resultGranted) {
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (resultGranted) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + this.currNumber);
            intent.setData(data);
            startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }

    private void setWindowParams() {
        Window window = mDialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setBackgroundDrawable(null);
    }

    @Override
    protected void initView(View view) {

        Context context = getContext();
        View cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(v -> dismiss());

        RecyclerView numberRv = view.findViewById(R.id.number_rv);
        numberRv.setLayoutManager(new LinearLayoutManager(context));
        // The divider is added only when a context exists; when the drawable resource is null it
        // keeps DividerItemDecoration's default divider.
        if (context != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.recycler_divider, null);
            if (dividerDrawable != null) {
                dividerItemDecoration.setDrawable(dividerDrawable);
            }
            numberRv.addItemDecoration(dividerItemDecoration);
        }
        numberRv.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            HotlineModel item = mAdapter.getItem(position);
            // getItem can return null for an out-of-range position, so the tap is ignored.
            if (item == null) return;
            checkDialPermissions(item);
        });
        HotlineViewModel viewModel = new ViewModelProvider(this).get(HotlineViewModel.class);
        viewModel.getHotlineData().observe(this, this::refreshData);
        viewModel.getHotlineList();
    }

    private void refreshData(List<HotlineModel> modelList) {
        // A null or empty result leaves the adapter's current rows in place instead of clearing
        // them.
        if (null == modelList || modelList.isEmpty()) {
            return;
        }
        this.mAdapter.setNewData(modelList);
    }

    private void checkDialPermissions(HotlineModel model) {
        this.currNumber = model.getPhoneNumber();
        if (PermissionUtils.checkPermissions(getContext(), CALL_PHONE_PERMISSIONS)) {
            callPhone(true);
        } else if (!this.dialLauncher.launch()) {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowParams();
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_hotline;
    }

    private static class HotlineAdapter extends BaseQuickAdapter<HotlineModel, BaseViewHolder> {

        public HotlineAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotlineModel item) {
            // Formats each row as "source：number" with a full-width colon, e.g. "Sales：12345".
            helper.setText(R.id.service_hotline_content_tv, String.format("%s：%s", item.getHotlineFrom(), item.getPhoneNumber()));
        }
    }
}
