/*
 * Highlights one row of an ArrayAdapter list. SetSelected stores the chosen position and asks the
 * list to redraw. getView then paints that row's android.R.id.text1 in the red resource color and
 * every other row in dark grey. When hasCheck is set, the row layout's R.id.check view is shown
 * only on the selected row and hidden on the rest.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mibetra.zhidian.R;

public class SelectAdapter extends ArrayAdapter {
    /**
     * The value -1 matches no position, so until SetSelected is called every row is drawn in the
     * default color.
     */
    private int selectedIndex = -1;
    public boolean hasCheck=false;
    private int colorSelected;
    private int colorDefault;

    public SelectAdapter(Context context, int resource, Object[] objects) {
        super(context, resource, objects);
        colorSelected=context.getColor(R.color.txt_red);
        colorDefault=Color.rgb(51, 51, 51);
    }

    public void SetSelected(int index){
        selectedIndex =index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = super.getView(position, convertView, parent);
        TextView text =ret.findViewById(android.R.id.text1);
        if(position == selectedIndex){
            text.setTextColor(colorSelected);
        }else{
            text.setTextColor(colorDefault);
        }
        // Only read while rows are drawn, so a change to hasCheck appears once the list next
        // redraws.
        if(hasCheck){
            TextView btn =ret.findViewById(R.id.check);
            if(position==selectedIndex)
                btn.setVisibility(View.VISIBLE);
            else
                btn.setVisibility(View.GONE);
        }
        return ret ;
    }
}
