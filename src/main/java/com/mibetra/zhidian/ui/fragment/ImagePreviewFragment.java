/*
 * Shows a list of image URLs in a swipeable, zoomable pager with a "current/total" counter.
 * initView reads the list and starting index from arguments, builds the pager and its adapter, and
 * keeps currIndex in step through the page-change listener, which refreshes the counter. Each page
 * view is created on demand and removed when the pager drops it.
 */
package com.mibetra.zhidian.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.base.BaseDialogFragment;
import com.mibetra.zhidian.widght.CustomZoomScales;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.zoom.ImageZoomer;

public class ImagePreviewFragment extends BaseDialogFragment {
    public static final String IMAGE_LIST = "list";
    public static final String CURRENT_INDEX = "index";
    /**
     * Zero-based position of the page on screen; the counter shows it plus one.
     */
    private int currIndex = 0;
    private int total = 0;
    private TextView indexView;

    /**
     * Full width but no gravity set, so the window keeps its default placement; padding and
     * background are removed.
     */
    private void setWindowParams() {
        Window window = mDialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setBackgroundDrawable(null);
    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments == null) return;
        List<String> imageList = arguments.getStringArrayList(IMAGE_LIST);
        this.currIndex = arguments.getInt(CURRENT_INDEX);
        // total is fixed from the list size at this point and feeds the counter's denominator.
        this.total = imageList.size();
        view.findViewById(R.id.image_preview_back)
                .setOnClickListener(v -> dismiss());
        this.indexView = view.findViewById(R.id.image_preview_count);
        // Called before the pager is built, so the counter is right even if setCurrentItem below
        // does not fire onPageSelected.
        refreshImageIndex();
        ViewPager pager = view.findViewById(R.id.image_preview_vp);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                refreshImageIndex();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setAdapter(new ImagePagerAdapter(imageList));
        // Must follow setAdapter; without an adapter there are no pages to select.
        pager.setCurrentItem(this.currIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowParams();
    }

    private void refreshImageIndex() {
        // Converts to one-based text: currIndex 2 with total 5 shows "3/5".
        this.indexView.setText(String.format("%s/%s", this.currIndex + 1, this.total));
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_preview;
    }

    /**
     * Builds one SketchImageView per page; the view itself is the page key, which is why
     * isViewFromObject is an identity check.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        private final List<String> imageList;

        public ImagePagerAdapter(List<String> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SketchImageView imageView = new SketchImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setZoomEnabled(true);
            ImageZoomer zoomer = imageView.getZoomer();
            // getZoomer can return null, so custom zoom scales are set only when a zoomer exists.
            if (zoomer != null) {
                zoomer.setZoomScales(new CustomZoomScales());
            }
            imageView.setShowDownloadProgressEnabled(true, Color.parseColor("#FEFEFE"));
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            String url = this.imageList.get(position);
            imageView.displayImage(url);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view the pager no longer keeps, so views do not pile up in the
            // container.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }
}
