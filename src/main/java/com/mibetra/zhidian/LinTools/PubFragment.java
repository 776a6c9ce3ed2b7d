/*
 * Base Fragment offering shared helpers to subclasses. An isActived flag is set by OnActived() and
 * cleared in onPause(). Messages are shown as toasts, and the error callbacks default to toasting
 * the message. Other helpers start activities, send the user to the login page when not logged in,
 * and look up a child fragment by class.
 */
package com.mibetra.zhidian.LinTools;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.json.JSONObject;

import java.util.List;

public class PubFragment extends Fragment {
    public View fragView;
    /**
     * Callers must invoke OnActived() themselves. The flag is only cleared automatically, in
     * onPause().
     */
    protected boolean isActived =false;
    public void OnActived()
    {
        isActived =true;}

    public void  IniNetBus(){}
   protected void ShowMsg(String msg)
    {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
    }
    public void  OnSuccess(JSONObject jRes){};
    /**
     * The error code is discarded; only the message is toasted through OnError(String).
     */
    public void  OnError(int errCode,String errMsg){
        OnError(errMsg);
    };
    public void  OnError(String errMsg){ShowMsg(errMsg);};


    @Override
    public void onPause() {
        super.onPause();
        isActived =false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    protected<T> void jump(Class<T> classDef){
        Intent intent = new Intent(getActivity(),classDef);
        startActivity(intent);
    }
    /**
     * When not logged in, opens the WebviewActivity "login" page instead of the target.
     */
    protected<T> void jumpWithCheckLogin(Class<T> classDef){
        if(GlobalObj.IsLogin()){
           jump(classDef);
        }else {
            WebviewActivity.launch(this.getActivity(),"login");
        }
    }

    /**
     * Matches exact class names, so a subclass of classDef does not match. Returns the first match
     * among child fragments, or null if there is none.
     */
    protected <T extends Fragment> T getTargetFragment(Class<T> classDef){
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if(fragment.getClass().getName().equals(classDef.getName())){
                return (T) fragment;
            }
        }
        return null;
    }
}
