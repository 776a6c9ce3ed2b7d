/*
 * Shows a two-column area picker dialog over a JSON array of first-level areas, each holding its
 * second-level areas in a "divisionsVOs" array. ShowDlg stores the array and listener, then
 * CheckCurJson turns the preselected object into the curJson/curDataIndex fields. GetView reads
 * those fields to highlight rows. In both lists row 0 acts as the "all" entry, so data index i
 * sits at row i+1. Clicking the first list rebuilds the second through SetLv2, and OK reports the
 * current pair to the listener before dismissing.
 */
package com.mibetra.zhidian.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mibetra.zhidian.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DlgArea {
    private AlertDialog dlg;//对话框
    private ListView lv1;//ListView
    private ListView lv2;//ListView2
    private Activity activity;
    private JSONArray jarArea;//省市区区域
    private OnDlgOkListener listener;
    private String allvalue;

    private JSONObject curJson1;//1级当前数据
    /**
     * -1 means nothing chosen at this level; because rows are offset by one, it highlights row 0,
     * the "all" entry.
     */
    int curDataIndex1 = -1;//1级当前数据索引
    private JSONObject curJson2;//2级当前数据
    int curDataIndex2 = -1;//2级当前数据索引

   public interface OnDlgOkListener{
        /**
         * jsonObject is null when "all" is chosen, otherwise the deepest chosen area; Area1 and
         * Area2 are two display forms of the same choice.
         */
        void OnOK(JSONObject jsonObject, String Area1, String Area2);
    }
    
    public DlgArea(Activity activity) {
        this.activity = activity;
        // Label handed to ZhidianJson.GetArray for the extra first row of each list.
        allvalue = activity.getResources().getString(R.string.const_all);
    }
    public void ShowDlg(JSONArray jarArea, JSONObject curJson, OnDlgOkListener listener) {
        this.jarArea = jarArea;
        this.listener = listener;
        //初始化全国对象及检测当前被选中的区域
        CheckCurJson(curJson);
        dlg = new AlertDialog.Builder(activity)
                .setView(GetView()).create();
                dlg.show();
    }

    //检测当前被选中的区域
    private void CheckCurJson(JSONObject curJson) {
        //默认值
        curDataIndex1 = -1;
        // Reset first so a selection from an earlier ShowDlg does not survive when curJson is
        // null, unmatched or malformed.
        curDataIndex2 = -1;
        curJson1 = null;
        curJson2 = null;

        if (curJson==null) return;
        try {
            // A parentId of "0" marks a first-level area; any other value is matched against a
            // first-level addressCode. A missing key throws and leaves the defaults set above.
            String parentId = curJson.getString("parentId");
            System.out.println(curJson.toString());
            if (parentId.equals("0")) {
               //curJson是一级
                for (int i=0; i<jarArea.length(); i++) {
                    JSONObject jsonObject = jarArea.getJSONObject(i);
                    // org.json JSONObject does not override equals, so this matches only the same
                    // instance taken from jarArea, not an equal copy.
                    if (jsonObject.equals(curJson)) {
                        curJson1 = jsonObject;
                        curJson2 = null;
                        curDataIndex1 = i;
                        curDataIndex2 = -1;
                        System.out.println("1级:" + curDataIndex1);
                        return;
                    }
                }
            } else {
                //curJson是二级
                for (int i=0; i<jarArea.length(); i++) {
                    JSONObject jsonObject = jarArea.getJSONObject(i);
                    String addressCode = jsonObject.getString("addressCode");
                    if (addressCode.equals(parentId)) {
                        //依次遍历所有的二级对象
                        System.out.println("addressCode："+addressCode);
                        // The parent is kept even when no child matches, so the first list stays
                        // on it and the second list falls back to row 0.
                        curJson1 = jsonObject;
                        curDataIndex1 = i;
                        JSONArray jarDivisionsVOs = jsonObject.getJSONArray("divisionsVOs");
                        if (jarDivisionsVOs != null && jarDivisionsVOs.length()>0) {
                            for (int j=0; j<jarDivisionsVOs.length(); j++) {
                                JSONObject jDivisionsVO = jarDivisionsVOs.getJSONObject(j);
                                if (jDivisionsVO.equals(curJson)) {
                                    curJson2 = jDivisionsVO;
                                    curDataIndex2 = j;
                                    System.out.println("2级:" + curDataIndex2);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private View GetView() {
        final View view = activity.getLayoutInflater().inflate(R.layout.dlgarea, null);

        lv1 = view.findViewById(R.id.lv1);
        lv2 = view.findViewById(R.id.lv2);
        String[] provinceTexts = ZhidianJson.GetArray(jarArea, "addressName", allvalue);
        final SelectAdapter sa = new SelectAdapter(activity, android.R.layout.simple_list_item_1, provinceTexts);
        lv1.setAdapter(sa);
        // Example: curDataIndex1 = 2 highlights row 3, the third area after "all".
        sa.SetSelected(curDataIndex1 + 1);
        // Fills the second list from the preselected first-level area, or with only "all" when
        // curJson1 is null.
        SetLv2ByJsonObject();//根据lv1选中行对象，显示lv2
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sa.SetSelected(i);
                try {
                    // The second-level choice is cleared before SetLv2 so the rebuilt list
                    // highlights its row 0.
                    curDataIndex2 = -1;
                    curJson2 = null;
                    JSONArray jarDivisionsVOs = null;
                    if (i==0) {
                        curJson1 = null;
                    } else {
                        // Row i maps to data index i-1; clicking row 3 picks jarArea[2].
                        curJson1 = jarArea.getJSONObject(i - 1);
                        jarDivisionsVOs = curJson1.getJSONArray("divisionsVOs");
                    }
                    SetLv2(jarDivisionsVOs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //region 取消按钮
        Button btnCancel = view.findViewById(R.id.btn_Cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                dlg = null;
            }
        });
        //endregion

        //region 确定按钮
        Button btnOk = view.findViewById(R.id.btn_OK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (curJson1==null) {
                        // With no first-level choice the listener gets null for both the object
                        // and Area1, plus the Areas_all text.
                        listener.OnOK(null, null, activity.getResources().getString(R.string.Areas_all));
                    } else {
                        try {
                            if (curJson2==null) {
                                String Area1 = curJson1.getString("addressName");
                                // Only a first-level area chosen: both display strings are its
                                // name.
                                listener.OnOK(curJson1, Area1, Area1);
                            } else {
                                // Example: names "A" and "B" give Area1 "A-B" and Area2 "AB", and
                                // the reported object is the second-level one.
                                String Area1 = String.format("%s-%s", curJson1.getString("addressName"), curJson2.getString("addressName"));
                                String Area2 = String.format("%s%s", curJson1.getString("addressName"), curJson2.getString("addressName"));
                                listener.OnOK(curJson2, Area1, Area2);
                            }
                        } catch (JSONException e) {
                            // If a name is missing the listener is not called, but the dialog is
                            // still dismissed below.
                            e.printStackTrace();
                        }
                    }
                }
                // Dismissal happens whether or not a listener was given.
                dlg.dismiss();
                dlg = null;
            }
        });
        //endregion
        return view;
    }

    //根据lv1选中对象，对lv2赋值
    private void SetLv2ByJsonObject() {
        if (curJson1 == null) {
            SetLv2(null);
            return;
        }
        try {
            JSONArray jarDivisionsVOs = curJson1.getJSONArray("divisionsVOs");
            SetLv2(jarDivisionsVOs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each call creates a new adapter and a new click handler bound to this jar, so later clicks
     * index into the array currently shown.
     */
    private void SetLv2(JSONArray jar) {
        String[] texts = ZhidianJson.GetArray(jar, "addressName", allvalue);
        adapter2 = new CheckAdapter(activity, texts);
        lv2.setAdapter(adapter2);
        // curDataIndex2 is -1 after a first-list click, so row 0 is highlighted.
        adapter2.SetSelected(curDataIndex2+1);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter2.SetSelected(i);
                try {
                    if (i==0) {
                        curJson2 = null;
                    } else {
                        // Same offset as the first list: row j picks jar element j-1.
                        curJson2 = jar.getJSONObject(i-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Kept as a field so the anonymous click handler reaches the adapter currently attached to
     * lv2.
     */
    CheckAdapter adapter2;
}
