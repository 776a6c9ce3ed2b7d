/*
 * Binds the views of the frmhome_grid layout to typed final fields so callers avoid repeated
 * lookups. Either inflate overload inflates the layout and hands the new root to bind. bind may
 * also be called on a view inflated elsewhere. It resolves every required child by id and builds
 * the object only when all are found. The root must be a LinearLayout, and the nine children are
 * fixed once built, so a holder can be kept and reused for the life of the view.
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

public final class FrmhomeGridBinding implements ViewBinding {
    /**
     * Same view that was passed to bind; getRoot hands it back, so a caller can add it to a
     * container or set it as content.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final LinearLayout g;

    @NonNull public final TextView lyOffer;

    @NonNull public final TextView lySurvey;

    @NonNull public final TextView lyTestting;

    @NonNull public final TextView lyWord;

    @NonNull public final TextView lyproject;

    @NonNull public final TextView lyreport;

    @NonNull public final TextView lyresource;

    @NonNull public final TextView lytask;

    /**
     * Private so that bind is the only path in; bind calls it only after each lookup returned
     * non-null, which backs the NonNull marks on every field.
     */
    private FrmhomeGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout g,
            @NonNull TextView lyOffer, @NonNull TextView lySurvey, @NonNull TextView lyTestting,
            @NonNull TextView lyWord, @NonNull TextView lyproject, @NonNull TextView lyreport,
            @NonNull TextView lyresource, @NonNull TextView lytask) {
        this.rootView = rootView;
        this.g = g;
        this.lyOffer = lyOffer;
        this.lySurvey = lySurvey;
        this.lyTestting = lyTestting;
        this.lyWord = lyWord;
        this.lyproject = lyproject;
        this.lyreport = lyreport;
        this.lyresource = lyresource;
        this.lytask = lytask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrmhomeGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params from the XML are not resolved
        // against any container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrmhomeGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here even when attachToParent is true: the parent is used only to build
        // layout params and attaching is done by hand below, so the view returned by inflate is
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.frmhome_grid, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must not be null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrmhomeGridBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is not found.
        String missingId;
        missingId: {
            missingId = "g";
            // findViewById searches rootView and its descendants; each step sets missingId before
            // looking so the name is ready if the lookup fails.
            LinearLayout g = rootView.findViewById(R.id.g);
            if (g == null) {
                break missingId;
            }

            missingId = "lyOffer";
            TextView lyOffer = rootView.findViewById(R.id.lyOffer);
            if (lyOffer == null) {
                break missingId;
            }

            missingId = "lySurvey";
            TextView lySurvey = rootView.findViewById(R.id.lySurvey);
            if (lySurvey == null) {
                break missingId;
            }

            missingId = "lyTestting";
            TextView lyTestting = rootView.findViewById(R.id.lyTestting);
            if (lyTestting == null) {
                break missingId;
            }

            missingId = "lyWord";
            TextView lyWord = rootView.findViewById(R.id.lyWord);
            if (lyWord == null) {
                break missingId;
            }

            missingId = "lyproject";
            TextView lyproject = rootView.findViewById(R.id.lyproject);
            if (lyproject == null) {
                break missingId;
            }

            missingId = "lyreport";
            TextView lyreport = rootView.findViewById(R.id.lyreport);
            if (lyreport == null) {
                break missingId;
            }

            missingId = "lyresource";
            TextView lyresource = rootView.findViewById(R.id.lyresource);
            if (lyresource == null) {
                break missingId;
            }

            missingId = "lytask";
            TextView lytask = rootView.findViewById(R.id.lytask);
            if (lytask == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the passed view is not a LinearLayout.
            return new FrmhomeGridBinding((LinearLayout) rootView, g, lyOffer, lySurvey,
                    lyTestting, lyWord, lyproject, lyreport, lyresource, lytask);
        }
        // The message names the binding field; for example, if lyWord is absent after the first
        // four lookups succeed, the text ends in "lyWord" and no later lookup runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
