/*
 * Wraps the frmhome_myproject layout, a RelativeLayout with an ImageView and two TextViews, as a
 * typed holder. Inflation hands the root to bind, which looks the three children up in declaration
 * order and builds the holder only if none is missing.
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

public final class FrmhomeMyprojectBinding implements ViewBinding {
    /**
     * Root view given to bind; getRoot returns this same instance.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView arrow;

    @NonNull public final TextView bottom;

    @NonNull public final TextView title;

    private FrmhomeMyprojectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
            @NonNull TextView bottom, @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.bottom = bottom;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrmhomeMyprojectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrmhomeMyprojectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.frmhome_myproject, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrmhomeMyprojectBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            missingId = "arrow";
            // If R.id.arrow exists but on a view that is not an ImageView, the assignment fails
            // with ClassCastException instead of the missing-view error.
            ImageView arrow = rootView.findViewById(R.id.arrow);
            if (arrow == null) {
                break missingId;
            }

            missingId = "bottom";
            TextView bottom = rootView.findViewById(R.id.bottom);
            if (bottom == null) {
                break missingId;
            }

            missingId = "title";
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            return new FrmhomeMyprojectBinding((RelativeLayout) rootView, arrow, bottom, title);
        }
        // Thrown with the field name of the first absent view; with arrow present and bottom
        // absent, title is never looked up and the message ends in "bottom".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
