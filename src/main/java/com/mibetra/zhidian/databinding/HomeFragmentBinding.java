/*
 * Binds the home_fragment layout: a LinearLayout root with a banner ViewPager, header and message
 * images, name and user TextViews, three RecyclerViews, a MarqueeView notice carousel with its
 * more view, and further TextViews. Four children are included sub-layouts, each passed to
 * FrmhomeUnloginBinding.bind so callers get a nested binding rather than a bare View. inflate
 * creates the tree and delegates to bind. bind resolves views in a fixed order and throws, naming
 * the first id it cannot find.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.sunfusheng.marqueeview.MarqueeView;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.widght.CircleImageView;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager homeBannerVp;

  /**
   * Typed as the app's CircleImageView, so the view with id home_header_iv must be of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView homeHeaderIv;

  @NonNull
  public final ImageView homeMessageIv;

  @NonNull
  public final TextView homeNameTv;

  @NonNull
  public final TextView homeUserTv;

  /**
   * This field and the other FrmhomeUnloginBinding fields hold the nested binding objects returned
   * by FrmhomeUnloginBinding.bind, not the included View itself.
   */
  @NonNull
  public final FrmhomeUnloginBinding llStandAloneTaskUnlogin;

  @NonNull
  public final RecyclerView lvComplete;

  @NonNull
  public final RecyclerView lvMyproject;

  @NonNull
  public final FrmhomeUnloginBinding lyComplete;

  @NonNull
  public final FrmhomeUnloginBinding lyMyproject;

  @NonNull
  public final FrmhomeUnloginBinding lyUncomplete;

  @NonNull
  public final MarqueeView noticeCarouselMv;

  @NonNull
  public final LinearLayout noticeMoreView;

  @NonNull
  public final RecyclerView recyclerViewStandAloneTask;

  @NonNull
  public final TextView tvMoreComplete;

  @NonNull
  public final TextView tvMoreMyproject;

  @NonNull
  public final TextView tvMoreStandAloneTask;

  /**
   * Private, so instances come only from bind, after each view and nested binding has been
   * obtained.
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull ViewPager homeBannerVp,
      @NonNull CircleImageView homeHeaderIv, @NonNull ImageView homeMessageIv,
      @NonNull TextView homeNameTv, @NonNull TextView homeUserTv,
      @NonNull FrmhomeUnloginBinding llStandAloneTaskUnlogin, @NonNull RecyclerView lvComplete,
      @NonNull RecyclerView lvMyproject, @NonNull FrmhomeUnloginBinding lyComplete,
      @NonNull FrmhomeUnloginBinding lyMyproject, @NonNull FrmhomeUnloginBinding lyUncomplete,
      @NonNull MarqueeView noticeCarouselMv, @NonNull LinearLayout noticeMoreView,
      @NonNull RecyclerView recyclerViewStandAloneTask, @NonNull TextView tvMoreComplete,
      @NonNull TextView tvMoreMyproject, @NonNull TextView tvMoreStandAloneTask) {
    this.rootView = rootView;
    this.homeBannerVp = homeBannerVp;
    this.homeHeaderIv = homeHeaderIv;
    this.homeMessageIv = homeMessageIv;
    this.homeNameTv = homeNameTv;
    this.homeUserTv = homeUserTv;
    this.llStandAloneTaskUnlogin = llStandAloneTaskUnlogin;
    this.lvComplete = lvComplete;
    this.lvMyproject = lvMyproject;
    this.lyComplete = lyComplete;
    this.lyMyproject = lyMyproject;
    this.lyUncomplete = lyUncomplete;
    this.noticeCarouselMv = noticeCarouselMv;
    this.noticeMoreView = noticeMoreView;
    this.recyclerViewStandAloneTask = recyclerViewStandAloneTask;
    this.tvMoreComplete = tvMoreComplete;
    this.tvMoreMyproject = tvMoreMyproject;
    this.tvMoreStandAloneTask = tvMoreStandAloneTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for the root's layout params. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Before each lookup the field name is stored in missingId, so a break reports exactly the
    // view whose lookup returned null.
    String missingId;
    missingId: {
      // Lookups run in alphabetical order of field name. For example, with both home_name_tv and
      // tv_more_complete absent, the exception names homeNameTv.
      missingId = "homeBannerVp";
      ViewPager homeBannerVp = rootView.findViewById(R.id.home_banner_vp);
      if (homeBannerVp == null) {
        break missingId;
      }

      missingId = "homeHeaderIv";
      CircleImageView homeHeaderIv = rootView.findViewById(R.id.home_header_iv);
      if (homeHeaderIv == null) {
        break missingId;
      }

      missingId = "homeMessageIv";
      ImageView homeMessageIv = rootView.findViewById(R.id.home_message_iv);
      if (homeMessageIv == null) {
        break missingId;
      }

      missingId = "homeNameTv";
      TextView homeNameTv = rootView.findViewById(R.id.home_name_tv);
      if (homeNameTv == null) {
        break missingId;
      }

      missingId = "homeUserTv";
      TextView homeUserTv = rootView.findViewById(R.id.home_user_tv);
      if (homeUserTv == null) {
        break missingId;
      }

      missingId = "llStandAloneTaskUnlogin";
      // Included layouts are first found as plain Views and checked for null here, so a missing
      // include is reported under this field's name before any nested bind runs.
      View llStandAloneTaskUnlogin = rootView.findViewById(R.id.ll_standAloneTaskUnlogin);
      if (llStandAloneTaskUnlogin == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, the exception leaves this
      // method and no later view is checked.
      FrmhomeUnloginBinding binding_llStandAloneTaskUnlogin = FrmhomeUnloginBinding.bind(llStandAloneTaskUnlogin);

      missingId = "lvComplete";
      RecyclerView lvComplete = rootView.findViewById(R.id.lv_complete);
      if (lvComplete == null) {
        break missingId;
      }

      missingId = "lvMyproject";
      RecyclerView lvMyproject = rootView.findViewById(R.id.lv_myproject);
      if (lvMyproject == null) {
        break missingId;
      }

      missingId = "lyComplete";
      View lyComplete = rootView.findViewById(R.id.ly_complete);
      if (lyComplete == null) {
        break missingId;
      }
      // lyComplete, lyMyproject and lyUncomplete follow the same pattern: each nested binding is
      // created as soon as its view is found.
      FrmhomeUnloginBinding binding_lyComplete = FrmhomeUnloginBinding.bind(lyComplete);

      missingId = "lyMyproject";
      View lyMyproject = rootView.findViewById(R.id.ly_myproject);
      if (lyMyproject == null) {
        break missingId;
      }
      FrmhomeUnloginBinding binding_lyMyproject = FrmhomeUnloginBinding.bind(lyMyproject);

      missingId = "lyUncomplete";
      View lyUncomplete = rootView.findViewById(R.id.ly_uncomplete);
      if (lyUncomplete == null) {
        break missingId;
      }
      FrmhomeUnloginBinding binding_lyUncomplete = FrmhomeUnloginBinding.bind(lyUncomplete);

      missingId = "noticeCarouselMv";
      MarqueeView noticeCarouselMv = rootView.findViewById(R.id.notice_carousel_mv);
      if (noticeCarouselMv == null) {
        break missingId;
      }

      missingId = "noticeMoreView";
      LinearLayout noticeMoreView = rootView.findViewById(R.id.notice_more_view);
      if (noticeMoreView == null) {
        break missingId;
      }

      missingId = "recyclerViewStandAloneTask";
      RecyclerView recyclerViewStandAloneTask = rootView.findViewById(R.id.recyclerViewStandAloneTask);
      if (recyclerViewStandAloneTask == null) {
        break missingId;
      }

      missingId = "tvMoreComplete";
      TextView tvMoreComplete = rootView.findViewById(R.id.tv_more_complete);
      if (tvMoreComplete == null) {
        break missingId;
      }

      missingId = "tvMoreMyproject";
      TextView tvMoreMyproject = rootView.findViewById(R.id.tv_more_myproject);
      if (tvMoreMyproject == null) {
        break missingId;
      }

      missingId = "tvMoreStandAloneTask";
      TextView tvMoreStandAloneTask = rootView.findViewById(R.id.tv_more_standAloneTask);
      if (tvMoreStandAloneTask == null) {
        break missingId;
      }

      // The constructor receives the nested binding objects in place of the raw included views.
      // The root cast requires a LinearLayout and otherwise throws ClassCastException.
      return new HomeFragmentBinding((LinearLayout) rootView, homeBannerVp, homeHeaderIv,
          homeMessageIv, homeNameTv, homeUserTv, binding_llStandAloneTaskUnlogin, lvComplete,
          lvMyproject, binding_lyComplete, binding_lyMyproject, binding_lyUncomplete,
          noticeCarouselMv, noticeMoreView, recyclerViewStandAloneTask, tvMoreComplete,
          tvMoreMyproject, tvMoreStandAloneTask);
    }
    // Reached only through a break. If R.id.lv_myproject is absent, for instance, the message ends
    // with "lvMyproject".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
