/*
 * Binds the frmhome_uncomplete layout, a LinearLayout holding four LinearLayouts and three
 * TextViews. inflate creates the view tree and forwards the root to bind. bind resolves the seven
 * children in order and throws for the first one absent, so any holder it returns has every field
 * filled. The field names are camel-case forms of the snake-case resource ids, and the error
 * message uses the field name.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FrmhomeUncompleteBinding implements ViewBinding {
    /**
     * Same object bind received; exposed through getRoot.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final LinearLayout lyUncomplete1;

    @NonNull public final LinearLayout lyUncomplete2;

    @NonNull public final LinearLayout lyUncomplete3;

    @NonNull public final LinearLayout lyloginedUncomplete;

    @NonNull public final TextView numUncompleteOther;

    @NonNull public final TextView numUncompleteProject;

    @NonNull public final TextView numUncompleteTask;

    /**
     * Only bind calls this, and only after all seven lookups passed, so no field is ever null.
     */
    private FrmhomeUncompleteBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout lyUncomplete1, @NonNull LinearLayout lyUncomplete2,
            @NonNull LinearLayout lyUncomplete3, @NonNull LinearLayout lyloginedUncomplete,
            @NonNull TextView numUncompleteOther, @NonNull TextView numUncompleteProject,
            @NonNull TextView numUncompleteTask) {
        this.rootView = rootView;
        this.lyUncomplete1 = lyUncomplete1;
        this.lyUncomplete2 = lyUncomplete2;
        this.lyUncomplete3 = lyUncomplete3;
        this.lyloginedUncomplete = lyloginedUncomplete;
        this.numUncompleteOther = numUncompleteOther;
        this.numUncompleteProject = numUncompleteProject;
        this.numUncompleteTask = numUncompleteTask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrmhomeUncompleteBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's XML layout params are not applied to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrmhomeUncompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached in every case; when attachToParent is true, the call below adds the
        // root to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.frmhome_uncomplete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrmhomeUncompleteBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            // missingId holds the field name, not the id; a missing R.id.ly_uncomplete1 is
            // reported as "lyUncomplete1".
            missingId = "lyUncomplete1";
            LinearLayout lyUncomplete1 = rootView.findViewById(R.id.ly_uncomplete1);
            if (lyUncomplete1 == null) {
                break missingId;
            }

            missingId = "lyUncomplete2";
            LinearLayout lyUncomplete2 = rootView.findViewById(R.id.ly_uncomplete2);
            if (lyUncomplete2 == null) {
                break missingId;
            }

            missingId = "lyUncomplete3";
            LinearLayout lyUncomplete3 = rootView.findViewById(R.id.ly_uncomplete3);
            if (lyUncomplete3 == null) {
                break missingId;
            }

            missingId = "lyloginedUncomplete";
            // Resource id lylogined_uncomplete maps to field lyloginedUncomplete; a failure here
            // is reported under the field name.
            LinearLayout lyloginedUncomplete = rootView.findViewById(R.id.lylogined_uncomplete);
            if (lyloginedUncomplete == null) {
                break missingId;
            }

            missingId = "numUncompleteOther";
            TextView numUncompleteOther = rootView.findViewById(R.id.num_uncomplete_other);
            if (numUncompleteOther == null) {
                break missingId;
            }

            missingId = "numUncompleteProject";
            TextView numUncompleteProject = rootView.findViewById(R.id.num_uncomplete_project);
            if (numUncompleteProject == null) {
                break missingId;
            }

            missingId = "numUncompleteTask";
            TextView numUncompleteTask = rootView.findViewById(R.id.num_uncomplete_task);
            if (numUncompleteTask == null) {
                break missingId;
            }

            // The cast to LinearLayout requires the passed root to be one; otherwise
            // ClassCastException is thrown after all lookups succeeded.
            return new FrmhomeUncompleteBinding((LinearLayout) rootView, lyUncomplete1,
                    lyUncomplete2, lyUncomplete3, lyloginedUncomplete, numUncompleteOther,
                    numUncompleteProject, numUncompleteTask);
        }
        // Example: if the three lyUncomplete views and lyloginedUncomplete exist but
        // num_uncomplete_other does not, the message ends in "numUncompleteOther" and the last two
        // lookups are skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
