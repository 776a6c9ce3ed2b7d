/*
 * Binds the fragment_album_choose layout, whose LinearLayout root contains three TextViews, to
 * named fields. inflate creates the views without attaching them, optionally adds the root to the
 * given parent, then calls bind. bind resolves cancel_tv, choose_album_tv and shoot_tv in that
 * order and returns a holder only when every lookup succeeds. The fields are final and set once in
 * the private constructor, so a holder keeps the views it was built with.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FragmentAlbumChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView chooseAlbumTv;

  @NonNull
  public final TextView shootTv;

  private FragmentAlbumChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView chooseAlbumTv, @NonNull TextView shootTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.chooseAlbumTv = chooseAlbumTv;
    this.shootTv = shootTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater size the root with the parent's layout parameters while
    // leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.fragment_album_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumChooseBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId always holds the name of the view being searched, so when a lookup returns null
    // the thrown message identifies the first view not found in the tree.
    missingId: {
      id = R.id.cancel_tv;
      missingId = "cancelTv";
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.choose_album_tv;
      missingId = "chooseAlbumTv";
      TextView chooseAlbumTv = rootView.findViewById(id);
      if (chooseAlbumTv == null) {
        break missingId;
      }

      id = R.id.shoot_tv;
      missingId = "shootTv";
      TextView shootTv = rootView.findViewById(id);
      if (shootTv == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; bind on any other root type throws
      // ClassCastException once all three lookups pass.
      return new FragmentAlbumChooseBinding((LinearLayout) rootView, cancelTv, chooseAlbumTv,
          shootTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
