package com.mibetra.zhidian.pub;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetra.zhidian.R;

/**
 * List adapter over a string array with a single selected row. SetSelected stores the index and
 * redraws. getView colors that row's text with txt_red and shows its check view, while every other
 * row gets dark grey text and a hidden check.
 */
public  class CheckAdapter extends BaseAdapter {

    Activity activity;
    private  String[] data;
    private int   colorSelected ;
    private int   colorDefault ;
    /**
     * -1 means no row is selected, so no position ever matches it.
     */
    private  int selectedIndex=-1 ;
    public  CheckAdapter(Activity act, String[] items)
    {
        activity=act;
        data=items;
        colorSelected = activity.getColor(R.color.txt_red);
        colorDefault = Color.rgb(51, 51, 51);
    }

    public  void SetSelected(int idx) {
        selectedIndex = idx;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Reuses the recycled view when one is given and inflates only otherwise.
        if(view==null) {
            LayoutInflater lf = activity.getLayoutInflater();
            view = lf.inflate(R.layout.checklistitem, null);
        }

        TextView txtname = view.findViewById(R.id.text1);
        txtname.setText(data[position]);
        // Both branches set color and visibility, because a recycled view still carries its
        // previous row's state. For example, after SetSelected(2), row 2 is red with its check
        // visible, and a view reused from row 2 for row 5 is reset to grey and GONE.
        if(position == selectedIndex)
        {
            txtname.setTextColor(colorSelected);
        }else {
            txtname.setTextColor(colorDefault);
        }
        TextView check = view.findViewById(R.id.check);
        if(position == selectedIndex)
        {
            check.setVisibility (View.VISIBLE);
        }else {
            check.setVisibility (View.GONE);
        }

        return view;
    }
}
