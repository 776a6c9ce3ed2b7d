/*
 * Gives typed access to the three children of the frmhome_unlogin layout under a LinearLayout
 * root. Inflation passes the new root to bind, which finds imgage, ly_unlogin and tv in that order
 * and fails on the first that is absent.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FrmhomeUnloginBinding implements ViewBinding {
    /**
     * Root passed to bind, returned unchanged by getRoot.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView imgage;

    @NonNull public final LinearLayout lyUnlogin;

    @NonNull public final TextView tv;

    private FrmhomeUnloginBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgage,
            @NonNull LinearLayout lyUnlogin, @NonNull TextView tv) {
        this.rootView = rootView;
        this.imgage = imgage;
        this.lyUnlogin = lyUnlogin;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrmhomeUnloginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrmhomeUnloginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; attachment, if requested, is the explicit addView
        // below.
        View root = inflater.inflate(R.layout.frmhome_unlogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrmhomeUnloginBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            missingId = "imgage";
            ImageView imgage = rootView.findViewById(R.id.imgage);
            if (imgage == null) {
                break missingId;
            }

            missingId = "lyUnlogin";
            // The id ly_unlogin is looked up, but a miss is reported as "lyUnlogin".
            LinearLayout lyUnlogin = rootView.findViewById(R.id.ly_unlogin);
            if (lyUnlogin == null) {
                break missingId;
            }

            missingId = "tv";
            TextView tv = rootView.findViewById(R.id.tv);
            if (tv == null) {
                break missingId;
            }

            // Built only when all three lookups returned views; the cast needs a LinearLayout
            // root.
            return new FrmhomeUnloginBinding((LinearLayout) rootView, imgage, lyUnlogin, tv);
        }
        // With imgage missing, neither of the other two views is looked up and the message ends in
        // "imgage".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
