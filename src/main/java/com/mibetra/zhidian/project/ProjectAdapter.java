/*
 * Task-card adapter for project lists that adds a coloured status label and per-status action
 * buttons to each row. The constructor resolves the status colours once, and notifyDataSetChanged
 * fills every missing or null bound field with "-" before the base class redraws. ShowItemButton
 * reads each row's integer "projectStatus" (1 to 4) and uses it to pick the label text, colour,
 * background, and which of the report, close and check buttons are shown.
 */
package com.mibetra.zhidian.project;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.TaskCardAdapter;

import java.util.List;
import java.util.Map;

public class ProjectAdapter extends TaskCardAdapter {
    /**
     * colorID, bkID and statusID are parallel arrays indexed by status - 1, so all three need four
     * entries in the same order: draft, approved, in production, delivered.
     */
    int[] colorID = {
            R.color.project_status1,
            R.color.project_status2,
            R.color.project_status3,
            R.color.project_status4
    };
    int[] bkID = {
            R.drawable.bk_project_status1,
            R.drawable.bk_project_status2,
            R.drawable.bk_project_status3,
            R.drawable.bk_project_status4
    };

    int[] statusID = {
            R.string.project_draft,
            R.string.project_approved,
            R.string.project_doing,
            R.string.project_delivered
    };
    String[] mFrom;
    /**
     * Resolved colour values, filled from colorID in the constructor so rows need no resource
     * lookup.
     */
    int[] color;

    public ProjectAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.mFrom = from;
        color = new int[colorID.length];
        Resources resources = context.getResources();
        for (int i = 0; i < colorID.length; i++) {
            color[i] = resources.getColor(colorID[i]);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        //去掉空值
        if (data != null && mFrom != null) {
            // Changes the row maps in place. Every key listed in mFrom that is absent or null gets
            // "-", so the bound text views show a dash instead of being left blank.
            for (Map<String, Object> d : data) {
                for (String f : mFrom) {
                    if (d.containsKey(f) && d.get(f) != null) {
                        continue;
                    }
                    d.put(f, "-");

                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    protected void ShowItemButton(int position, View view) {
        TextView tvStatus = view.findViewById(R.id.status);
        int status = 0;
        try {
            // Unboxes an Integer. A missing or null value, or a non-Integer such as a "-"
            // placeholder, throws, which is caught here; status then stays 0.
            status = (int) data.get(position).get("projectStatus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //1草稿2审批3生产4关闭
        if (status < 1 || status > 4) {
            status = 1;
        }
        // status is 1 to 4 here, so status - 1 is always a valid index 0 to 3.
        tvStatus.setText(statusID[status - 1]);
        tvStatus.setTextColor(color[status - 1]);
        tvStatus.setBackgroundResource(bkID[status - 1]);

        //草稿不能报表
        if (status == 1) {
            view.findViewById(R.id.btn_report).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.btn_report).setVisibility(View.VISIBLE);
        }

        //审批前，生产中可以关闭
        if (status == 2 || status == 3) {
            view.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_close).setVisibility(View.GONE);
        }
        //生产中可以检查
        if (status == 3) {
            view.findViewById(R.id.btn_check).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_check).setVisibility(View.GONE);
        }
    }
}
