package com.mibetra.zhidian.pub;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Base activity that sets a light status bar, inflates a view binding reflectively, and offers
 * small helpers for titles, text views, toasts, button state and the soft keyboard. Network
 * replies reach the activity through IniNetBus, which wraps a ZhiDianNet whose callbacks forward
 * to the overridable OnSuccess and OnError. Subclasses call IniNetBus before using netBus,
 * override OnSuccess for results, and rely on the default OnError toast unless they override it.
 */
public class BasePublicActivity  extends AppCompatActivity {
    protected ZhiDianNet netBus;
    protected int workID=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the status bar style is set before any content is
        // attached.
        StatusBarUtil.setStatusBarLight(this, true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls the generated binding's static inflate(LayoutInflater) and sets its root as the
     * content view. If reflection fails, the trace is printed, no content view is set, and null is
     * returned.
     */
    protected final <T extends ViewBinding> T initBinding(Class<T> clazz) {
        T viewBinding = null;
        try {
            Method inflate = clazz.getMethod("inflate", LayoutInflater.class);
            viewBinding = (T) inflate.invoke(null, getLayoutInflater());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (viewBinding != null) {
            setContentView(viewBinding.getRoot());
        }
        return viewBinding;
    }

    /**
     * Matches by exact class name, so a subclass of clazz does not match. Returns the first match
     * in the manager's list, or null when none is found.
     */
    protected final <T extends Fragment> T getTargetFragment(Class<T> clazz) {
        T target = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.getClass().getName().equals(clazz.getName())) {
                target = (T) fragment;
                break;
            }
        }
        return target;
    }


    /**
     * Its public (View) signature fits a layout onClick attribute.
     */
    public void GoBack(View v) {
        finish();
    }

    /**
     * Does nothing when the layout has no title_title view.
     */
    public void SetTitle(int title) {
        TextView txtbar = findViewById(R.id.title_title);
        if (txtbar != null) {
            txtbar.setText(title);
        }
    }

    public void SetTVText(int Id, String strText) {
        TextView txtMsg = findViewById(Id);
        if (txtMsg != null) {
            txtMsg.setText(strText);
        }
    }
    protected void ShowMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    protected void ShowMsg(int msg) {
        Resources resources = getResources();
        String msgstr = resources.getString(msg);

        Toast.makeText(this, msgstr, Toast.LENGTH_LONG).show();
    }


    /**
     * Empty default. Subclasses override it to receive results forwarded by netBus.
     */
    public void OnSuccess(JSONObject result)
    { }

    /**
     * Each call replaces netBus with a new wrapper. Until it is called once, netBus stays null.
     */
    public void IniNetBus() {
        netBus = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject rdata) {
                BasePublicActivity.this.OnSuccess(rdata);
            }

            @Override
            protected void OnError(String err) {
                BasePublicActivity.this.OnError(err);
            }

        };
    }
    /**
     * Default error handling shows the message as a long toast.
     */
    public void OnError(String errMSG) {
        ShowMsg(errMSG);
    }

    public void RequestInitData() {
    }


    /**
     * Picks the active background only when every field has non-blank text. The view is left
     * untouched if id is not found.
     */
    protected void FreshBtnStatus(int id, EditText[] editlist) {
        boolean isinput = isInput(editlist);
        View v = findViewById(id);
        if (v != null) {
            if (isinput) {
                v.setBackgroundResource(R.drawable.bk_btn_blue28);
            } else {
                v.setBackgroundResource(R.drawable.bk_btn50);
            }
        }
    }

    /**
     * Returns false at the first field whose trimmed text is empty. For example, {"abc", "  "}
     * gives false, and an empty array gives true.
     */
    private boolean isInput(EditText[] edits) {
        for (int i = 0; i < edits.length; i++) {
            EditText ed = edits[i];
            CharSequence sb = ed.getText();
            String strname = sb.toString();
            strname = strname.trim();
            if (strname.equals("")) {
                return false;
            }
        }
        return true;
    }

    public void hideSoftKeyboard(Activity activity){
        /**隐藏软键盘*/
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left as is.
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }
}
