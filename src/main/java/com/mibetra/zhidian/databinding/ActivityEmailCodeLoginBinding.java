/*
 * Binds the email-code login layout to typed fields: five TextViews, a CheckBox, an EditText and
 * an ImageView. inflate produces the root and bind checks the seven required views one after
 * another, creating the binding only when all are found and the root is a RelativeLayout.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityEmailCodeLoginBinding implements ViewBinding {
    public final TextView agreementTv;
    public final CheckBox cbAgree;
    public final EditText emailEt;
    public final TextView getCodeTv;
    public final TextView privacyTv;
    private final RelativeLayout rootView;
    public final TextView toEmailTv;
    public final ImageView wechatLoginIv;

    private ActivityEmailCodeLoginBinding(RelativeLayout rootView, TextView agreementTv, CheckBox cbAgree, EditText emailEt, TextView getCodeTv, TextView privacyTv, TextView toEmailTv, ImageView wechatLoginIv) {
        this.rootView = rootView;
        this.agreementTv = agreementTv;
        this.cbAgree = cbAgree;
        this.emailEt = emailEt;
        this.getCodeTv = getCodeTv;
        this.privacyTv = privacyTv;
        this.toEmailTv = toEmailTv;
        this.wechatLoginIv = wechatLoginIv;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent and nothing attached.
     */
    public static ActivityEmailCodeLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so parent only contributes layout params; when attachToRoot is
     * true the root is added to parent here, which must then be non-null.
     */
    public static ActivityEmailCodeLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.activity_email_code_login, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The nested checks run in the order agreementTv, cbAgree, emailEt, getCodeTv, privacyTv,
     * toEmailTv, wechatLoginIv, and missingId always holds the name of the view being looked up,
     * so the thrown message names the first absent one, e.g. "privacyTv" when the first four exist
     * and privacyTv does not. Adding a required view means adding another nested check and
     * constructor argument.
     */
    public static ActivityEmailCodeLoginBinding bind(View rootView) {
        String missingId = "agreementTv";
        TextView agreementTv = (TextView) rootView.findViewById(R.id.agreementTv);
        if (agreementTv != null) {
            missingId = "cbAgree";
            CheckBox cbAgree = (CheckBox) rootView.findViewById(R.id.cb_agree);
            if (cbAgree != null) {
                missingId = "emailEt";
                EditText emailEt = (EditText) rootView.findViewById(R.id.emailEt);
                if (emailEt != null) {
                    missingId = "getCodeTv";
                    TextView getCodeTv = (TextView) rootView.findViewById(R.id.getCodeTv);
                    if (getCodeTv != null) {
                        missingId = "privacyTv";
                        TextView privacyTv = (TextView) rootView.findViewById(R.id.privacyTv);
                        if (privacyTv != null) {
                            missingId = "toEmailTv";
                            TextView toEmailTv = (TextView) rootView.findViewById(R.id.toEmailTv);
                            if (toEmailTv != null) {
                                missingId = "wechatLoginIv";
                                ImageView wechatLoginIv = (ImageView) rootView.findViewById(R.id.wechat_login_iv);
                                if (wechatLoginIv != null) {
                                    // The cast assumes a RelativeLayout root; a different root
                                    // type throws a ClassCastException rather than the
                                    // missing-view message.
                                    return new ActivityEmailCodeLoginBinding((RelativeLayout) rootView, agreementTv, cbAgree, emailEt, getCodeTv, privacyTv, toEmailTv, wechatLoginIv);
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
