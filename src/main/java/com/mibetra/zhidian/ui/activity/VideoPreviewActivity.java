/*
 * Full-screen pager of videos whose paths arrive in the launching intent's "list" extra, opening
 * at the "index" extra. Each page inflates a texture video view with its path set and a controller
 * overlay. The pager's setPrimaryItem keeps the shown field on the current page, so only that page
 * plays. The counter text tracks the selected position as n/total.
 */
package com.mibetra.zhidian.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActivityVideoPreviewBinding;
import com.mibetra.zhidian.databinding.VideoControllerBinding;
import com.mibetra.zhidian.databinding.VideoPreviewItemBinding;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;

public class VideoPreviewActivity extends LanguagePubActivity {

    private ActivityVideoPreviewBinding binding;
    private ArrayList<String> list;
    /**
     * Page currently playing; null until the pager first sets its primary item.
     */
    private View shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityVideoPreviewBinding.class);
        // Read before the adapter is set, because getCount and instantiateItem use it.
        list = getIntent().getStringArrayListExtra("list");
        int index = getIntent().getIntExtra("index", 0);
        binding.videoPreviewBack.setOnClickListener(v -> finish());
        binding.videoPreviewVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                VideoPreviewItemBinding item = VideoPreviewItemBinding.inflate(getLayoutInflater(), container, false);
                item.videoPreviewItemPv.setTag(list.get(position));
                item.videoPreviewItemPv.setVideoPath(list.get(position));
                item.loading.setVisibility(View.GONE);
                // attachToRoot true puts the controller inside the video view, so play() can find
                // the pause button by id from the page root.
                VideoControllerBinding controller = VideoControllerBinding.inflate(getLayoutInflater(), item.videoPreviewItemPv, true);
                // Selected means paused, so tapping a paused button passes true and starts
                // playback, and tapping while playing pauses.
                controller.pause.setOnClickListener(v -> play(item.getRoot(), v.isSelected()));
                container.addView(item.getRoot());
                // The page root doubles as the pager's key object, which isViewFromObject compares
                // by identity.
                return item.getRoot();
            }

            /** The page the pager shows plays; the one it left pauses. */
            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pager calls this repeatedly for the same page, so only a change of page
                // pauses the old page and starts the new one.
                if (object != shown) {
                    if (shown != null) play(shown, false);
                    shown = (View) object;
                    play(shown, true);
                }
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.videoPreviewVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // showCount is called directly after setCurrentItem so the counter is right even when no
        // page change event fires, as with index 0.
        binding.videoPreviewVp.setCurrentItem(index);
        showCount(binding.videoPreviewVp.getCurrentItem());
    }

    /** Plays or pauses a page's video; its pause button is selected while paused. */
    private void play(View page, boolean play) {
        PLVideoTextureView video = page.findViewById(R.id.video_preview_item_pv);
        if (play) video.start();
        else video.pause();
        page.findViewById(R.id.pause).setSelected(!play);
    }

    private void showCount(int position) {
        // For example, position 0 of 3 videos shows 1/3.
        binding.videoPreviewCount.setText((position + 1) + "/" + list.size());
    }
}
