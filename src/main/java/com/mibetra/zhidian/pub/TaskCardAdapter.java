/*
 * Extends SimpleAdapter so that buttons inside each list card report clicks together with their
 * row position. SetOnButtonClickListener supplies the button ids and one callback. getView first
 * lets subclasses adjust the row through ShowItemButton. It then attaches a fresh click handler to
 * each listed id found in the row, and that handler passes the row position and the clicked view's
 * id to the callback.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class TaskCardAdapter extends SimpleAdapter {
    protected int[] btnIds;
    protected List<Map<String, Object>> data;
    private OnButtonClickListener listener;

    public TaskCardAdapter(Context context, List<? extends Map<String,?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.data= (List<Map<String, Object>>) data;
    }

    public void SetOnButtonClickListener(int[] btnIds,OnButtonClickListener l){
        listener=l;
        this.btnIds=btnIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vtmp=super.getView(position, convertView, parent);
        ShowItemButton(position,vtmp);
        // Without ids or a listener the row is returned with no handlers attached. Binding happens
        // only when a row is built, so rows drawn before SetOnButtonClickListener get handlers
        // only after they are redrawn.
        if (btnIds==null || listener==null) return vtmp;
        //绑定View监听器
        for(int i=0;i<btnIds.length;i++){
            View btn=vtmp.findViewById(btnIds[i]);
            if(btn==null)
                System.out.println("vtmp="+i);
            else
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnButtonClick(position,v.getId());
                    }
                });
        }
        return vtmp;
    }

    /**
     * Hook for subclasses to show or hide per-row buttons before click handlers are bound; the
     * base version does nothing.
     */
    protected void ShowItemButton(int position,View view){

    }

    public interface OnButtonClickListener{
        public void OnButtonClick(int position,int btnId);
    }
}
