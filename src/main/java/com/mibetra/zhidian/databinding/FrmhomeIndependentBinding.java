/*
 * Holds typed references to the five children of the frmhome_independent layout, whose root is a
 * RelativeLayout. inflate builds the layout and passes its root to bind. bind checks the children
 * in a fixed order (bottom, content, icon, status, title) and throws on the first absent one, so a
 * returned object always has all five set.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FrmhomeIndependentBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view bind searched, cast to RelativeLayout.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull public final TextView bottom;

    @NonNull public final TextView content;

    @NonNull public final ImageView icon;

    @NonNull public final TextView status;

    @NonNull public final TextView title;

    private FrmhomeIndependentBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottom,
            @NonNull TextView content, @NonNull ImageView icon, @NonNull TextView status,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.content = content;
        this.icon = icon;
        this.status = status;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrmhomeIndependentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrmhomeIndependentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is forced to false so that the returned root is always the layout's
        // root; attaching happens below only when requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.frmhome_independent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrmhomeIndependentBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            missingId = "bottom";
            // Each lookup covers rootView itself and its whole subtree, so a match may sit at any
            // depth.
            TextView bottom = rootView.findViewById(R.id.bottom);
            if (bottom == null) {
                break missingId;
            }

            missingId = "content";
            TextView content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            missingId = "icon";
            ImageView icon = rootView.findViewById(R.id.icon);
            if (icon == null) {
                break missingId;
            }

            missingId = "status";
            TextView status = rootView.findViewById(R.id.status);
            if (status == null) {
                break missingId;
            }

            missingId = "title";
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when bind is given a view that is not a
            // RelativeLayout, even if all five ids were found inside it.
            return new FrmhomeIndependentBinding((RelativeLayout) rootView, bottom, content, icon,
                    status, title);
        }
        // Only reached through a break. missingId then holds the first absent name, for example
        // "icon" when bottom and content exist but no view has R.id.icon.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
