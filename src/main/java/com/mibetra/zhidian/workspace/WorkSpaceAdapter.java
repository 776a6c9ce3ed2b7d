/*
 * Styles the status label and exit button of each workspace task card, reading the row map for the
 * position from the data list inherited from TaskCardAdapter. Both text colors are resolved once
 * in the constructor and reused on every ShowItemButton call.
 */
package com.mibetra.zhidian.workspace;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.TaskCardAdapter;

import java.util.List;
import java.util.Map;

public class WorkSpaceAdapter extends TaskCardAdapter {
    int colorDoing; //进行中字体颜色
    int colorUndo;//未开始待开始字体颜色

    /**
     * Colors are looked up here once, so each bound row only applies them.
     */
    public WorkSpaceAdapter(Context context, List<? extends Map<String, ?>> data, @LayoutRes int resource, String[] from, @IdRes int[] to) {
        super(context, data, resource, from, to);
        colorDoing = context.getResources().getColor(R.color.workspace_tv_doing);
        colorUndo = context.getResources().getColor(R.color.workspace_tv_undo);
    }

    @Override
    protected void ShowItemButton(int position, View convertView) {
        TextView tvStatus = convertView.findViewById(R.id.status);
        View exit = convertView.findViewById(R.id.btn_exit);
        // These defaults remain when a key is missing or holds another type, because the cast
        // throws and the catch only prints it. A missing taskStatus leaves the label showing "0"
        // with no exit button. If only isLeave fails, the status read before it is kept.
        int taskStatus = 0;
        boolean isLeave = false;
        try {
            taskStatus = (Integer) data.get(position).get("taskStatus");
            isLeave = (boolean) data.get(position).get("isLeave");

        } catch (Exception ee) {
            ee.printStackTrace();
        }

        if (isLeave) {
            exit.setVisibility(View.VISIBLE);
        } else {
            exit.setVisibility(View.GONE);
        }

        // Only status 3 gets the green style. Every other value is gray, with 6 and 2 mapped to
        // strings and anything else shown as the bare number, so status 4 displays "4".
        if (taskStatus == 3) {
            tvStatus.setText(R.string.workspace_task_doing);
            tvStatus.setBackgroundResource(R.drawable.bk_corners4_green);
            tvStatus.setTextColor(colorDoing);
        } else {
            tvStatus.setBackgroundResource(R.drawable.bk_corners4_gray);
            tvStatus.setTextColor(colorUndo);

            if (taskStatus == 6) {
                tvStatus.setText(R.string.workspace_task_back);
            } else if (taskStatus == 2) {
                tvStatus.setText(R.string.workspace_task_undo);
            } else {
                tvStatus.setText(taskStatus + "");
            }
        }
    }


}
