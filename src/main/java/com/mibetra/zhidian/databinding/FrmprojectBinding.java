/*
 * Binds the frmproject layout, a FrameLayout holding an ImageView, five LinearLayouts, a
 * RecyclerView, a NestedScrollView, an AndroidX SearchView and six TextViews. inflate produces the
 * tree and forwards its root to bind. bind checks the fifteen children one after another and
 * throws on the first that is absent, so a returned holder has all fifteen set. Fields are
 * camel-case forms of the ids, and the error reports those field names.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FrmprojectBinding implements ViewBinding {
    /**
     * Root passed to bind and returned by getRoot; it must be a FrameLayout.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull public final ImageView btnAdd;

    /**
     * Typed as LinearLayout and bound from R.id.iv_noData.
     */
    @NonNull public final LinearLayout ivNoData;

    @NonNull public final LinearLayout llArea;

    @NonNull public final LinearLayout llCountry;

    @NonNull public final LinearLayout llSort;

    @NonNull public final LinearLayout llTrade;

    /**
     * recyclerView and scrollView are separate lookups; bind does not check how they nest.
     */
    @NonNull public final RecyclerView recyclerView;

    @NonNull public final NestedScrollView scrollView;

    /**
     * This is the appcompat SearchView, not android.widget.SearchView; a framework SearchView
     * under this id makes the assignment in bind throw ClassCastException.
     */
    @NonNull public final SearchView searchView;

    @NonNull public final TextView spArea;

    @NonNull public final TextView spIndustry;

    @NonNull public final TextView spSort;

    @NonNull public final TextView spcountry;

    @NonNull public final TextView titleTitle;

    @NonNull public final TextView tvSearch;

    /**
     * Private and reached only from bind once all fifteen views were found, which is what makes
     * each field non-null.
     */
    private FrmprojectBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAdd,
            @NonNull LinearLayout ivNoData, @NonNull LinearLayout llArea,
            @NonNull LinearLayout llCountry, @NonNull LinearLayout llSort,
            @NonNull LinearLayout llTrade, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView scrollView, @NonNull SearchView searchView,
            @NonNull TextView spArea, @NonNull TextView spIndustry, @NonNull TextView spSort,
            @NonNull TextView spcountry, @NonNull TextView titleTitle,
            @NonNull TextView tvSearch) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.ivNoData = ivNoData;
        this.llArea = llArea;
        this.llCountry = llCountry;
        this.llSort = llSort;
        this.llTrade = llTrade;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.searchView = searchView;
        this.spArea = spArea;
        this.spIndustry = spIndustry;
        this.spSort = spSort;
        this.spcountry = spcountry;
        this.titleTitle = titleTitle;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrmprojectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrmprojectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached; the parent only shapes layout params, and addView below
        // attaches on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.frmproject, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrmprojectBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            missingId = "btnAdd";
            // Each lookup sets the field name first so a failed lookup reports it; ids like
            // btn_add are snake case while the reported name is btnAdd.
            ImageView btnAdd = rootView.findViewById(R.id.btn_add);
            if (btnAdd == null) {
                break missingId;
            }

            missingId = "ivNoData";
            LinearLayout ivNoData = rootView.findViewById(R.id.iv_noData);
            if (ivNoData == null) {
                break missingId;
            }

            missingId = "llArea";
            LinearLayout llArea = rootView.findViewById(R.id.ll_area);
            if (llArea == null) {
                break missingId;
            }

            missingId = "llCountry";
            LinearLayout llCountry = rootView.findViewById(R.id.ll_country);
            if (llCountry == null) {
                break missingId;
            }

            missingId = "llSort";
            LinearLayout llSort = rootView.findViewById(R.id.ll_sort);
            if (llSort == null) {
                break missingId;
            }

            missingId = "llTrade";
            LinearLayout llTrade = rootView.findViewById(R.id.ll_trade);
            if (llTrade == null) {
                break missingId;
            }

            missingId = "recyclerView";
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            missingId = "scrollView";
            // In this layout R.id.scrollView must resolve to a NestedScrollView, or the assignment
            // throws ClassCastException.
            NestedScrollView scrollView = rootView.findViewById(R.id.scrollView);
            if (scrollView == null) {
                break missingId;
            }

            missingId = "searchView";
            SearchView searchView = rootView.findViewById(R.id.searchView);
            if (searchView == null) {
                break missingId;
            }

            missingId = "spArea";
            TextView spArea = rootView.findViewById(R.id.spArea);
            if (spArea == null) {
                break missingId;
            }

            missingId = "spIndustry";
            TextView spIndustry = rootView.findViewById(R.id.spIndustry);
            if (spIndustry == null) {
                break missingId;
            }

            missingId = "spSort";
            TextView spSort = rootView.findViewById(R.id.spSort);
            if (spSort == null) {
                break missingId;
            }

            missingId = "spcountry";
            TextView spcountry = rootView.findViewById(R.id.spcountry);
            if (spcountry == null) {
                break missingId;
            }

            missingId = "titleTitle";
            // If title_title is absent, it is reported as "titleTitle".
            TextView titleTitle = rootView.findViewById(R.id.title_title);
            if (titleTitle == null) {
                break missingId;
            }

            missingId = "tvSearch";
            TextView tvSearch = rootView.findViewById(R.id.tvSearch);
            if (tvSearch == null) {
                break missingId;
            }

            // Every lookup succeeded; the cast requires the passed view to be a FrameLayout.
            return new FrmprojectBinding((FrameLayout) rootView, btnAdd, ivNoData, llArea,
                    llCountry, llSort, llTrade, recyclerView, scrollView, searchView, spArea,
                    spIndustry, spSort, spcountry, titleTitle, tvSearch);
        }
        // Example: if spArea and spIndustry exist but spSort does not, the message ends in
        // "spSort" and spcountry, titleTitle and tvSearch are skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
