/*
 * Binds the feedback layout's views (two ImageViews, two EditTexts, a TextView and two
 * LinearLayouts) to typed fields. inflate creates the layout root and passes it to bind, which
 * requires all seven views and a RelativeLayout root before building the binding; getRoot returns
 * that same root.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    public final ImageView feedbackBack;
    public final EditText feedbackContentEt;
    public final TextView feedbackSubmitTv;
    public final EditText feedbackTitleEt;
    public final ImageView imgAdd;
    public final LinearLayout lyAdd;
    public final LinearLayout lyCertificate;
    private final RelativeLayout rootView;

    private ActivityFeedbackBinding(RelativeLayout rootView, ImageView feedbackBack, EditText feedbackContentEt, TextView feedbackSubmitTv, EditText feedbackTitleEt, ImageView imgAdd, LinearLayout lyAdd, LinearLayout lyCertificate) {
        this.rootView = rootView;
        this.feedbackBack = feedbackBack;
        this.feedbackContentEt = feedbackContentEt;
        this.feedbackSubmitTv = feedbackSubmitTv;
        this.feedbackTitleEt = feedbackTitleEt;
        this.imgAdd = imgAdd;
        this.lyAdd = lyAdd;
        this.lyCertificate = lyCertificate;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent and nothing attached.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached so the root takes parent's layout params without being added twice;
     * it is added only when attachToRoot is true, which then needs a non-null parent.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first records the field name in missingId, so the NullPointerException names the
     * first absent view; e.g. if lyAdd is missing but the five views before it exist, the message
     * ends with "lyAdd". The order is feedbackBack, feedbackContentEt, feedbackSubmitTv,
     * feedbackTitleEt, imgAdd, lyAdd, lyCertificate.
     */
    public static ActivityFeedbackBinding bind(View rootView) {
        String missingId = "feedbackBack";
        ImageView feedbackBack = (ImageView) rootView.findViewById(R.id.feedback_back);
        if (feedbackBack != null) {
            missingId = "feedbackContentEt";
            EditText feedbackContentEt = (EditText) rootView.findViewById(R.id.feedback_content_et);
            if (feedbackContentEt != null) {
                missingId = "feedbackSubmitTv";
                TextView feedbackSubmitTv = (TextView) rootView.findViewById(R.id.feedback_submit_tv);
                if (feedbackSubmitTv != null) {
                    missingId = "feedbackTitleEt";
                    EditText feedbackTitleEt = (EditText) rootView.findViewById(R.id.feedback_title_et);
                    if (feedbackTitleEt != null) {
                        missingId = "imgAdd";
                        ImageView imgAdd = (ImageView) rootView.findViewById(R.id.imgAdd);
                        if (imgAdd != null) {
                            missingId = "lyAdd";
                            LinearLayout lyAdd = (LinearLayout) rootView.findViewById(R.id.lyAdd);
                            if (lyAdd != null) {
                                missingId = "lyCertificate";
                                LinearLayout lyCertificate = (LinearLayout) rootView.findViewById(R.id.lyCertificate);
                                if (lyCertificate != null) {
                                    // Reached only when every lookup succeeded; the cast of the
                                    // root to RelativeLayout fails with a ClassCastException for
                                    // any other root type.
                                    return new ActivityFeedbackBinding((RelativeLayout) rootView, feedbackBack, feedbackContentEt, feedbackSubmitTv, feedbackTitleEt, imgAdd, lyAdd, lyCertificate);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
