/*
 * Shows a paged, searchable notice list with pull-to-refresh and load-more. Every request goes
 * through getNoticeList, which records the page in requestPage and sends it with the trimmed
 * search text. The notice LiveData observer then ends both swipe animations, replaces the list for
 * page 1 or appends for later pages, and commits the page number. Refresh, the search key and
 * every text edit restart at page 1; load-more asks for page + 1.
 */
package com.mibetra.zhidian.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibetra.zhidian.databinding.ActivityNoticeListBinding;
import com.mibetra.zhidian.databinding.ItemNoticeBinding;
import com.mibetra.zhidian.model.NoticeModel;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.viewmodel.NoticeViewModel;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends LanguagePubActivity {

    private ActivityNoticeListBinding binding;
    private NoticeViewModel mViewModel;
    private final NoticeAdapter mAdapter = new NoticeAdapter();
    /**
     * Highest page actually shown; load-more requests the page after it.
     */
    private int page = 1;
    /**
     * Page of the most recent request; the observer reads it when a reply arrives to choose
     * between replacing and appending.
     */
    private int requestPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityNoticeListBinding.class);
        mViewModel = new ViewModelProvider(this).get(NoticeViewModel.class);
        binding.noticeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.noticeRecyclerView.setAdapter(mAdapter);
        binding.noticeBack.setOnClickListener(v -> finish());
        binding.noticeSwipeLayout.setOnRefreshListener(layout -> getNoticeList(1));
        binding.noticeSwipeLayout.setOnLoadMoreListener(layout -> getNoticeList(page + 1));
        binding.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getNoticeList(1);
                return true;
            }
            return false;
        });
        binding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the text, including clearing it, reloads from page 1 with the new
                // filter.
                getNoticeList(1);
            }
        });
        mViewModel.getNoticeData().observe(this, list -> {
            // Both animations are finished whichever gesture started the request, since the
            // observer can't tell them apart.
            binding.noticeSwipeLayout.finishRefresh();
            binding.noticeSwipeLayout.finishLoadMore();
            if (requestPage == 1) {
                mAdapter.items.clear();
            }
            if (list != null) {
                mAdapter.items.addAll(list);
            }
            // page advances only for page 1 or when a later page brought items. For example, if
            // page 3 is requested and returns empty, page stays 2 and the next load-more asks for
            // 3 again.
            if (requestPage == 1 || list != null && !list.isEmpty()) {
                page = requestPage;
            }
            mAdapter.notifyDataSetChanged();
        });
        getNoticeList(1);
    }

    /**
     * Callers pass 1 to restart or page + 1 to extend; the search text is read fresh on every
     * call.
     */
    private void getNoticeList(int p) {
        requestPage = p;
        mViewModel.getNoticeList(p, binding.searchEt.getText().toString().trim());
    }

    private static class NoticeAdapter extends RecyclerView.Adapter<NoticeHolder> {
        /**
         * Owned by the adapter but filled and cleared directly by the activity's observer.
         */
        final List<NoticeModel> items = new ArrayList<>();

        @NonNull
        @Override
        public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NoticeHolder(ItemNoticeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NoticeHolder holder, int position) {
            NoticeModel item = items.get(position);
            holder.binding.noticeTitleTv.setText(item.getNoticeTitle());
            holder.binding.noticeContentTv.setText(item.getNoticeContent());
            holder.binding.noticeDateTv.setText(item.getCreateTime());
            holder.binding.noticeReadIv.setVisibility(item.getReadStatus() == 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class NoticeHolder extends RecyclerView.ViewHolder {
        final ItemNoticeBinding binding;

        NoticeHolder(ItemNoticeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
