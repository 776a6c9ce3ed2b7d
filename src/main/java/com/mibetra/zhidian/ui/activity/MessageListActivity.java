/*
 * Shows the user's messages in a paged list. onCreate wires a RecyclerView over the shared items
 * list, asks the view model for page 1, and appends each page the message LiveData delivers.
 * Scrolling to the bottom requests the next page only while the last page was full. Tapping an
 * unread row asks the view model to mark it read; the read LiveData then flips that row and sets
 * RESULT_OK for the launching screen.
 */
package com.mibetra.zhidian.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibetra.zhidian.databinding.ActivityMessageListBinding;
import com.mibetra.zhidian.databinding.ItemMessageBinding;
import com.mibetra.zhidian.model.MessageModel;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.viewmodel.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends LanguagePubActivity {

    private MessageViewModel mViewModel;
    /**
     * Shared by the activity and the inner adapter; pages are only ever appended and never
     * cleared.
     */
    private final List<MessageModel> items = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();
    /**
     * Last page requested; it starts at 1 and is incremented before each further request.
     */
    private int page = 1;
    /**
     * True only after a page arrived with at least 20 items. It is cleared as soon as the next
     * page is requested, so repeated scroll callbacks at the bottom send a single request.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMessageListBinding binding = initBinding(ActivityMessageListBinding.class);
        mViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        binding.messageBack.setOnClickListener(v -> finish());
        binding.messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.messageRecyclerView.setAdapter(mAdapter);
        binding.messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list can't move further down, that is,
                // when the last row is in view.
                if (hasMore && !recyclerView.canScrollVertically(1)) {
                    hasMore = false;
                    mViewModel.getMessageList(++page);
                }
            }
        });
        mViewModel.getMessageData().observe(this, list -> {
            if (list != null) {
                items.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
            // A page of 20 or more means more may follow. For example, 20 items re-arms loading,
            // while 7 items or a null list stops further loading, since nothing else sets hasMore.
            hasMore = list != null && list.size() >= 20;
        });
        mViewModel.getReadData().observe(this, position -> {
            // The position comes back from the view model, so it is range-checked against the
            // current items before use.
            if (position >= 0 && position < items.size()) {
                items.get(position).setReadStatus(1);
                mAdapter.notifyItemChanged(position);
                setResult(RESULT_OK);
            }
        });
        mViewModel.getMessageList(page);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            MessageModel item = items.get(position);
            holder.binding.messageTitleTv.setText(item.getMessageTitle());
            holder.binding.messageContentTv.setText(item.getMessageContent());
            holder.binding.messageDateTv.setText(item.getCreateTime());
            holder.binding.messageReadIv.setVisibility(item.getReadStatus() == 1 ? View.GONE : View.VISIBLE);
            holder.binding.getRoot().setOnClickListener(v -> {
                // The position is read at click time because the position given to
                // onBindViewHolder can be stale after items change.
                int pos = holder.getAdapterPosition();
                // Rows already read send no request.
                if (pos != RecyclerView.NO_POSITION && items.get(pos).getReadStatus() != 1) {
                    mViewModel.markRead(pos, items.get(pos).getMessageId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final ItemMessageBinding binding;

        MessageHolder(ItemMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
