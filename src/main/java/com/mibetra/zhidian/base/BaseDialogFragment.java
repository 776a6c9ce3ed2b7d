/*
 * Supplies a dialog fragment whose content comes from a subclass layout: onCreateDialog inflates
 * getLayoutId, wraps it in an AlertDialog, hands the view to initView, and applies canCancel to
 * both the dialog and the fragment.
 */
package com.mibetra.zhidian.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Dialog mDialog;

    protected abstract boolean canCancel();

    protected abstract int getLayoutId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        this.mDialog = new AlertDialog.Builder(requireContext()).setView(view).setCancelable(canCancel()).create();
        initView(view);
        setCancelable(canCancel());
        return this.mDialog;
    }

    protected void initView(View view) {
    }

    /**
     * Scans the child fragments and returns the first whose class name equals clazz exactly, so an
     * instance of a subclass does not match; returns null when none does.
     */
    protected <T extends Fragment> T getTargetFragment(Class<T> clazz) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.getClass().getName().equals(clazz.getName())) {
                return (T) fragment;
            }
        }
        return null;
    }
}
