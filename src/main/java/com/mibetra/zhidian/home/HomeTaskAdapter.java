/*
 * Binds each map in a list to the frmhome_complete layout, showing its processName, sceneName and
 * companyName entries as the title, content and bottom text.
 */
package com.mibetra.zhidian.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mibetra.zhidian.R;

import java.util.List;
import java.util.Map;

class HomeTaskAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    List<Map<String, Object>> data;

    public HomeTaskAdapter() {
        super(R.layout.frmhome_complete);
    }

    /**
     * Keeps the list in the data field and passes that same list to setNewData, which replaces
     * what the adapter shows.
     */
    public void setData(List<Map<String, Object>> datas) {
        data = datas;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        helper.setText(R.id.title, String.valueOf(item.get("processName")));
        helper.setText(R.id.content, String.valueOf(item.get("sceneName")));
        helper.setText(R.id.bottom, String.valueOf(item.get("companyName")));
    }
}
