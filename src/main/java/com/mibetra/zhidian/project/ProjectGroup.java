/*
 * Registers six project-status items on a LinGroup, each as a view id with a selected and an
 * unselected image, and calls SetSelectedPositon(0) only after all of them are added.
 */
package com.mibetra.zhidian.project;

import android.content.Context;
import android.view.View;

import com.mibetra.zhidian.LinTools.LinGroup;
import com.mibetra.zhidian.R;

public class ProjectGroup extends LinGroup
{


    public ProjectGroup(Context context, View parentView)
    {
        super(context, parentView);

        Init();
    }

    void Init()
    {

        Add(R.id.lydraft, R.mipmap.project_status_gray_selected, R.mipmap.project_status_gray_unselected);
        Add(R.id.lyapproved, R.mipmap.project_status_cyan_selected, R.mipmap.project_status_cyan_unselected);
        Add(R.id.lydoing, R.mipmap.project_status_blue_selected, R.mipmap.project_status_blue_unselected);
        Add(R.id.lydelivered, R.mipmap.project_status_purple_selected, R.mipmap.project_status_purple_unselected);
        // lyClose reuses the same gray image pair as lydraft, and lySub reuses the same blue pair
        // as lydoing.
        Add(R.id.lyClose, R.mipmap.project_status_gray_selected, R.mipmap.project_status_gray_unselected);
        Add(R.id.lySub, R.mipmap.project_status_blue_selected, R.mipmap.project_status_blue_unselected);

        SetSelectedPositon(0);
    }

    /**
     * Only delegates to LinGroup, so selection and unselection behave exactly as in the base
     * class.
     */
    @Override
    protected void OnItemSelected(int p)
    {
        super.OnItemSelected(p);
    }

    @Override
    protected void OnItemUnSelected(int p)
    {
        super.OnItemUnSelected(p);
    }
}
