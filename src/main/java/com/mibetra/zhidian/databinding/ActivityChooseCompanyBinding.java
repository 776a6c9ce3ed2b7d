/*
 * Binds the company-choice layout's RecyclerView and tips TextView to typed fields; inflate
 * creates the root and bind checks that both views exist before building the binding.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityChooseCompanyBinding implements ViewBinding {
    public final RecyclerView companyRv;
    private final LinearLayout rootView;
    public final TextView tips;

    private ActivityChooseCompanyBinding(LinearLayout rootView, RecyclerView companyRv, TextView tips) {
        this.rootView = rootView;
        this.companyRv = companyRv;
        this.tips = tips;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityChooseCompanyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent only when attachToRoot is true; parent must
     * then be non-null.
     */
    public static ActivityChooseCompanyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.activity_choose_company, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * company_rv is checked before tips, so when both are missing the exception names companyRv;
     * the root is cast to LinearLayout, so any other root type fails with a ClassCastException
     * instead.
     */
    public static ActivityChooseCompanyBinding bind(View rootView) {
        String missingId = "companyRv";
        RecyclerView companyRv = (RecyclerView) rootView.findViewById(R.id.company_rv);
        if (companyRv != null) {
            missingId = "tips";
            TextView tips = (TextView) rootView.findViewById(R.id.tips);
            if (tips != null) {
                return new ActivityChooseCompanyBinding((LinearLayout) rootView, companyRv, tips);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
