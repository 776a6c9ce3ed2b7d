/*
 * Binds the phone-binding layout to typed fields for three TextViews and one EditText. inflate
 * inflates the layout and hands the root to bind, which requires all four views and a LinearLayout
 * root before constructing the binding.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
    public final TextView backTv;
    public final TextView countryCodeSelectTv;
    public final TextView getCodeTv;
    public final EditText phoneEt;
    private final LinearLayout rootView;

    private ActivityBindPhoneBinding(LinearLayout rootView, TextView backTv, TextView countryCodeSelectTv, TextView getCodeTv, EditText phoneEt) {
        this.rootView = rootView;
        this.backTv = backTv;
        this.countryCodeSelectTv = countryCodeSelectTv;
        this.getCodeTv = getCodeTv;
        this.phoneEt = phoneEt;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root's layout params from the XML are not resolved against
     * any container.
     */
    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed only for layout params; it is added to explicitly when attachToRoot is
     * true, which then requires a non-null parent.
     */
    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and stops at the first absent one, throwing a
     * NullPointerException with its field name, e.g. "phoneEt" when only the input is missing.
     */
    public static ActivityBindPhoneBinding bind(View rootView) {
        String missingId = "backTv";
        TextView backTv = (TextView) rootView.findViewById(R.id.backTv);
        if (backTv != null) {
            missingId = "countryCodeSelectTv";
            TextView countryCodeSelectTv = (TextView) rootView.findViewById(R.id.country_code_select_tv);
            if (countryCodeSelectTv != null) {
                missingId = "getCodeTv";
                TextView getCodeTv = (TextView) rootView.findViewById(R.id.getCodeTv);
                if (getCodeTv != null) {
                    missingId = "phoneEt";
                    EditText phoneEt = (EditText) rootView.findViewById(R.id.phoneEt);
                    if (phoneEt != null) {
                        return new ActivityBindPhoneBinding((LinearLayout) rootView, backTv, countryCodeSelectTv, getCodeTv, phoneEt);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
