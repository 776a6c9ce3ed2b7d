/*
 * Binds the frmmy layout, a LinearLayout with seven TextViews, a CircleImageView, a LinearLayout
 * and a ScrollView. Both inflate overloads end in bind, which resolves the ten children by id in a
 * fixed order and builds the holder only when all are present. Fields keep the names of the ids
 * converted to camel case, and those names appear in the error when a view is absent.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.widght.CircleImageView;

public final class FrmmyBinding implements ViewBinding {
    /**
     * Root handed to bind; getRoot returns it.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView gridAccount;

    @NonNull public final TextView gridFeedback;

    @NonNull public final TextView gridHelp;

    @NonNull public final TextView gridService;

    @NonNull public final TextView gridSet;

    @NonNull public final CircleImageView imghead;

    @NonNull public final LinearLayout lyHead;

    @NonNull public final ScrollView scrollView;

    @NonNull public final TextView tvName;

    @NonNull public final TextView tvUserInfo;

    /**
     * Private so that every instance comes from bind with ten non-null views.
     */
    private FrmmyBinding(@NonNull LinearLayout rootView, @NonNull TextView gridAccount,
            @NonNull TextView gridFeedback, @NonNull TextView gridHelp,
            @NonNull TextView gridService, @NonNull TextView gridSet,
            @NonNull CircleImageView imghead, @NonNull LinearLayout lyHead,
            @NonNull ScrollView scrollView, @NonNull TextView tvName, @NonNull TextView tvUserInfo) {
        this.rootView = rootView;
        this.gridAccount = gridAccount;
        this.gridFeedback = gridFeedback;
        this.gridHelp = gridHelp;
        this.gridService = gridService;
        this.gridSet = gridSet;
        this.imghead = imghead;
        this.lyHead = lyHead;
        this.scrollView = scrollView;
        this.tvName = tvName;
        this.tvUserInfo = tvUserInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrmmyBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the returned root is free-standing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrmmyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is fixed to false, so the returned root is always the layout's own root;
        // the code below adds it to parent when requested.
        View root = inflater.inflate(R.layout.frmmy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrmmyBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            missingId = "gridAccount";
            // Lookups search rootView and all its descendants; a view with the right id but
            // another type makes the assignment throw ClassCastException.
            TextView gridAccount = rootView.findViewById(R.id.grid_account);
            if (gridAccount == null) {
                break missingId;
            }

            missingId = "gridFeedback";
            TextView gridFeedback = rootView.findViewById(R.id.grid_feedback);
            if (gridFeedback == null) {
                break missingId;
            }

            missingId = "gridHelp";
            TextView gridHelp = rootView.findViewById(R.id.grid_help);
            if (gridHelp == null) {
                break missingId;
            }

            missingId = "gridService";
            TextView gridService = rootView.findViewById(R.id.grid_service);
            if (gridService == null) {
                break missingId;
            }

            missingId = "gridSet";
            TextView gridSet = rootView.findViewById(R.id.grid_set);
            if (gridSet == null) {
                break missingId;
            }

            missingId = "imghead";
            // The id must resolve to a CircleImageView for the assignment to succeed.
            CircleImageView imghead = rootView.findViewById(R.id.imghead);
            if (imghead == null) {
                break missingId;
            }

            missingId = "lyHead";
            LinearLayout lyHead = rootView.findViewById(R.id.ly_head);
            if (lyHead == null) {
                break missingId;
            }

            missingId = "scrollView";
            // R.id.scrollView here must resolve to a ScrollView; the id name alone does not fix
            // the type.
            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            if (scrollView == null) {
                break missingId;
            }

            missingId = "tvName";
            TextView tvName = rootView.findViewById(R.id.tvName);
            if (tvName == null) {
                break missingId;
            }

            missingId = "tvUserInfo";
            TextView tvUserInfo = rootView.findViewById(R.id.tvUserInfo);
            if (tvUserInfo == null) {
                break missingId;
            }

            // All ten were found; the root itself must be a LinearLayout or the cast throws.
            return new FrmmyBinding((LinearLayout) rootView, gridAccount, gridFeedback, gridHelp,
                    gridService, gridSet, imghead, lyHead, scrollView, tvName, tvUserInfo);
        }
        // Example: with grid_account through grid_set present but imghead absent, the message ends
        // in "imghead" and lyHead, scrollView, tvName and tvUserInfo are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
