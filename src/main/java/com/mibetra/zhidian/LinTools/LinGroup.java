/*
 * Treats a set of views as a single-choice group: each added view gets this object as its click
 * listener, and a click selects that view. Selecting swaps background drawables between each
 * item's selected and unselected resources and tells an optional listener, first about the item
 * losing selection and then about the new one. curSelectedIndex starts at -1; the first selection
 * paints every other item unselected, while later ones repaint only the previous item.
 */
package com.mibetra.zhidian.LinTools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

public class LinGroup implements View.OnClickListener {

    public List<GroupItem> items;
    protected Context context;
    protected View parent;

    /**
     * -1 means nothing is selected yet; only SetSelectedPositon changes it.
     */
    private int curSelectedIndex = -1;
    private OnItemClickListener listner;
    private boolean enabled = true;

    public LinGroup(Context context, View parent) {
        this.context = context;
        this.parent = parent;
        items = new ArrayList<GroupItem>();
    }

    /**
     * Only clicks are blocked when disabled; SetSelectedPositon still works when called directly.
     */
    public void SetEnabled(boolean flag) {
        enabled = flag;
    }

    public int GetSelectedIndex() {
        return curSelectedIndex;
    }

    public void SetOnItemClickListner(OnItemClickListener listner) {
        this.listner = listner;
    }

    /**
     * The view is looked up in parent by id; findViewById returns null when the id is absent, and
     * then setting the click listener fails.
     */
    public void Add(int viewID, int theBKSelected, int theBKUnSelected) {
        GroupItem item = new GroupItem(parent, viewID, theBKSelected, theBKUnSelected);
        item.view.setOnClickListener(this);
        items.add(item);
    }

    /**
     * Choosing the index that is already selected returns at once, without repainting or
     * callbacks. When a listener is set, position must be a valid index, because
     * items.get(position) runs without a check.
     */
    public void SetSelectedPositon(int position) {
        int nOldSelectedIndex = curSelectedIndex;
        if (nOldSelectedIndex == position) {
            return;
        }
        if (nOldSelectedIndex >= 0) {
            OnItemUnSelected(nOldSelectedIndex);
        } else //初始化
        {
            for (int i = 0; i < items.size(); i++) {
                if (position != i) {
                    OnItemUnSelected(i);
                }
            }
        }
        OnItemSelected(position);

        if (listner != null) {
            //进来调用
            if (curSelectedIndex >= 0) {
                listner.OnItemUnSelected(items.get(curSelectedIndex).view, curSelectedIndex);
            }

            curSelectedIndex = position;

            listner.OnItemSelected(items.get(position).view, position);
        } else {
            curSelectedIndex = position;
        }
    }

    @Override
    public void onClick(View v) {
        if (!enabled) return;
        // A view that was not added through Add gives -1.
        int index = GetViewIndex(v);
        SetSelectedPositon(index);
    }

    protected void OnItemSelected(int nPosition) {
        if (nPosition < 0) return;
        GroupItem item = items.get(nPosition);
        item.view.setBackground(item.GetBkSelected(context));
    }

    protected void OnItemUnSelected(int nPosition) {
        if (nPosition < 0) return;
        GroupItem item = items.get(nPosition);
        item.view.setBackground(item.GetBkUnSelected(context));
    }

    /**
     * Views are compared by identity, not with equals.
     */
    private int GetViewIndex(View view) {
        for (int i = 0; i < items.size(); i++) {
            GroupItem tmp = items.get(i);
            if (tmp.view == view) return i;
        }
        return -1;
    }

    public interface OnItemClickListener {

        void OnItemSelected(View v, int nPosition);

        void OnItemUnSelected(View v, int nPosition);
    }

    /**
     * Each item loads its two drawables lazily and caches them, so every toggle reuses the same
     * Drawable instances.
     */
    public static class GroupItem {

        public int viewID;
        public View view;
        public int bkselected;
        public int bkunselected;

        private Drawable drawableSelected;
        private Drawable drawableUnSelected;

        public GroupItem(View parent, int id, int bkselected, int bkunselected) {
            viewID = id;
            view = parent.findViewById(id);
            this.bkselected = bkselected;
            this.bkunselected = bkunselected;
        }

        public Drawable GetBkSelected(Context context) {
            if (drawableSelected == null) {
                drawableSelected = ResourcesCompat.getDrawable(context.getResources(), bkselected, null);
            }
            return drawableSelected;
        }

        public Drawable GetBkUnSelected(Context context) {
            if (drawableUnSelected == null) {
                drawableUnSelected = ResourcesCompat.getDrawable(context.getResources(), bkunselected, null);
            }
            return drawableUnSelected;
        }

    }

}
