/*
 * Hosts a set of fragments in a ViewPager with a TabLayout, as a base activity that subclasses
 * fill in. A subclass must set layoutID before onCreate reaches setContentView, and must assign
 * mViewPager, mytab and frmItems in InitFragments, because the listener setup and tab building use
 * them right after. Selecting a tab swaps each item's selected and unselected icons and calls the
 * fragment's OnActived. The static curFragIndex is shared by every instance, so onResume returns
 * to the last tab, but it only starts tracking selections after the first onResume.
 */
package com.mibetra.zhidian.LinTools;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mibetra.zhidian.MainModule;
import com.mibetra.zhidian.pub.LanguagePubActivity;

import java.util.List;

public class TabPubActivity extends LanguagePubActivity {

    public class FrmItem{
        public FrmItem(String title_,int icon_unselected_,int icon_selected_,PubFragment fragment_ ){
            title=title_;
            iconUnSelected =icon_unselected_;
            iconSelected =icon_selected_;
            fragment=fragment_;
        }
        public FrmItem(PubFragment fragment_ ){
            fragment=fragment_;
        }
        public PubFragment fragment;
        public String title;
        public int iconUnSelected;
        public int iconSelected;
    }

    protected int layoutID;
    protected ViewPager mViewPager;
    protected TabLayout mytab;
    protected List<FrmItem> frmItems;
    /**
     * Shared across all instances; LoginActivity sets it back to 0 when it closes the main
     * activity.
     */
    public static int curFragIndex=0;
    /**
     * Stays false until the first onResume, so the selections fired while tabs are being built do
     * not overwrite curFragIndex.
     */
    private boolean isFragInited=false;

    //页面加载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutID);
        InitFragments();
        IniListener();
        for(int i=0;i<frmItems.size();i++){
            FrmItem frmItem=frmItems.get(i);
            if(frmItem.title!=null) {
                TabLayout.Tab tabItem=mytab.newTab().setText(frmItem.title);
                mytab.addTab(tabItem);
                // The listener is already attached here, so adding and selecting tabs fires
                // onTabSelected, which only swaps icons and activates fragments while isFragInited
                // is false.
                if (i == curFragIndex){
                    tabItem.select();
                }
            }
            else
            {
                // An item without a title takes the text of the tab already at position i; that
                // tab must exist or this throws.
                frmItem.title =mytab.getTabAt(i).getText().toString();
            }
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int position) {
                return frmItems.get(position).fragment;
            }

            @Override
            public int getCount() {
                return frmItems.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager rebuilds the tabs from these titles, which is why every item
                // needs a title filled in above.
                return frmItems.get(position).title;
            }
        });
        // This replaces the tabs made above with ones built from the adapter, dropping their
        // icons; IniTabIcon puts the unselected icons back in onResume.
        mytab.setupWithViewPager(mViewPager);
        MainModule.getCurentPage().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
               // Only values 1 to 4 request a page, each mapped one lower, so 2 opens page index
               // 1. Resetting to 0 consumes the request so it is not applied again when the value
               // is replayed; the call that follows with 0 fails this range check and does
               // nothing.
               if(integer>0&& integer<5){
                   mViewPager.setCurrentItem(integer-1);
                   MainModule.getCurentPage().setValue(0);
               }
            }
        });
        // With four pages kept on each side of the current one, up to five pages stay alive
        // without being recreated.
        mViewPager.setOffscreenPageLimit(4);
    }

    //等释放了在加载切换按钮
    void IniTabIcon(){
        for(int i=0;i<mytab.getTabCount();i++){
            TabLayout.Tab tabItem=mytab.getTabAt(i);
            // Only tabs with no icon are filled, so an icon already set by selection is kept.
            if(tabItem.getIcon()==null) {
                tabItem.setIcon(frmItems.get(i).iconUnSelected);
            }
        }
    }

    //初始化碎片
    protected void InitFragments() { }

    //按钮监听
    void IniListener() {
        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for(int i=0;i<mytab.getTabCount();i++){
                    if(mytab.getTabAt(i)==tab){
                        if(isFragInited) {
                            curFragIndex = i;
                        }
                        // The tab is matched by identity to find the index of the item that owns
                        // its icons and fragment.
                        tab.setIcon(frmItems.get(i).iconSelected);
                        if(frmItems.get(i).fragment!=null) {
                            frmItems.get(i).fragment.OnActived();
                        }
                        break;
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                for(int i=0;i<mytab.getTabCount();i++){
                    if(mytab.getTabAt(i)==tab){
                        tab.setIcon(frmItems.get(i).iconUnSelected);
                        break;
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //切换标题
    protected void SetTitle(String title){

    }

    //页面切换到用户前台
    @Override
    protected void onResume() {
        super.onResume();
        IniTabIcon();
        // Selecting a tab that is already selected fires onTabReselected, not onTabSelected, so
        // OnActived is called directly below to activate the current fragment on every resume.
        mytab.getTabAt(curFragIndex).select();
        if(frmItems.get(curFragIndex).fragment!=null) {
            frmItems.get(curFragIndex).fragment.OnActived();
        }
        // Set last, so only selections after this point update curFragIndex.
        isFragInited=true;

    }

    //页面跳转
    public  void JumpTab(int index){
        // OnActived is also called directly here, so the fragment is activated even when index is
        // already the selected tab.
        mytab.getTabAt(index).select();
        if(frmItems.get(index).fragment!=null) {
            frmItems.get(index).fragment.OnActived();
        }
    }

    //页面注销
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
