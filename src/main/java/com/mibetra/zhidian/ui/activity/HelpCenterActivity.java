/*
 * Lists help entries from HelpViewModel in a RecyclerView. Tapping one reports its fqaId through
 * sendDataPoints, writes its HTML content to files/help_detail and opens HelpDetailActivity, which
 * reads that same file back. The content is therefore handed over through the file rather than
 * through the intent.
 */
package com.mibetra.zhidian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActivityHelpCenterBinding;
import com.mibetra.zhidian.model.HelpModel;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.viewmodel.HelpViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HelpCenterActivity extends LanguagePubActivity {

    private HelpViewModel mViewModel;
    private final HelpAdapter mAdapter = new HelpAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelpCenterBinding binding = initBinding(ActivityHelpCenterBinding.class);
        mViewModel = new ViewModelProvider(this).get(HelpViewModel.class);
        binding.helpRecyclerView.setLayoutManager(new LinearLayoutManager(HelpCenterActivity.this));
        binding.helpRecyclerView.setAdapter(mAdapter);
        binding.helpBack.setOnClickListener(v -> onBackPressed());
        // Shown by the adapter whenever it holds no items.
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_layout, binding.getRoot(), false);
        mAdapter.setEmptyView(empty);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HelpModel model = mAdapter.getItem(position);
            if (null != model) {
                sendDataPoints(model.getFqaId());
                toHelpDetail(model);
            }
        });

        // Each emission is appended rather than replacing the list, so repeated loads add entries;
        // loadMoreEnd marks that no further page follows. A null emission is ignored.
        mViewModel.getHelpData().observe(this, helpModels -> {
            if (null == helpModels) {
                return;
            }
            mAdapter.addData(helpModels);
            mAdapter.loadMoreEnd();
        });

        getHelpList();
    }

    private void getHelpList() {
        mViewModel.getHelpList();
    }

    private void toHelpDetail(HelpModel model) {
        // The file is written before the detail screen starts, so that screen reads the content of
        // the item just tapped.
        saveDataToFile(model);
        startActivity(new Intent(HelpCenterActivity.this, HelpDetailActivity.class));
    }

    /**
     * The path must match the one HelpDetailActivity reads. An existing file is overwritten from
     * the start, because FileOutputStream truncates it. If the file cannot be created, nothing is
     * written and the detail screen shows whatever the file held before, or nothing. The text is
     * encoded with the platform default charset.
     */
    private void saveDataToFile(HelpModel model) {
        String path = getFilesDir().getPath() + "/help_detail";
        File file = new File(path);
        FileOutputStream os = null;
        try {
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return;
                }
            }
            os = new FileOutputStream(file);
            os.write(model.getFqaContent().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != os) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendDataPoints(String fqaId) {
        mViewModel.sendDataPoints(fqaId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each entry's title and puts the hot icon at the text's end for hotspot entries.
     * Otherwise it clears the drawables, since recycled views may still carry the icon.
     */
    private static class HelpAdapter extends BaseQuickAdapter<HelpModel, BaseViewHolder> {

        public HelpAdapter() {
            super(R.layout.item_help);
        }

        @Override
        protected void convert(BaseViewHolder holder, HelpModel item) {
            TextView txtView = holder.getView(R.id.help_title_tv);
            txtView.setText(item.getFqaTitle());
            if (item.isHotspot()) {
                txtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.help_center_hot, 0);
            } else {
                txtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
