/*
 * Pairs a TextView with a SearchView so that only one serves as the entry point: tapping the text
 * hides it and expands the search view, and closing the search view brings the text back.
 */
package com.mibetra.zhidian.project;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

public class MySearchBar
{
    SearchView searchView;
    TextView tv;
    View parent;
    /**
     * Both views must be non-null, because Init registers listeners on them straight away.
     */
    public MySearchBar(SearchView searchView, TextView tv)
    {
        this.searchView = searchView;
        this.tv = tv;
        Init();
    }

    void Init()
    {
        tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tv.setVisibility(View.GONE);

                // Passing false makes the SearchView show its expanded field instead of only the
                // search icon.
                searchView.setIconifiedByDefault(false);
            }
        });


        searchView
                .setOnCloseListener(new SearchView.OnCloseListener()
                {
                    @Override
                    public boolean onClose()
                    {
                        tv.setVisibility(View.VISIBLE);
                        // Returning false keeps the SearchView's default close handling, which
                        // clears and collapses it.
                        return false;
                    }
                });
        searchView
                .setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View v, boolean b) {
                        System.out.println("b:" + b);
                    }
                });

    }

}
