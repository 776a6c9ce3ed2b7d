/*
 * Binds the fragment_service_hotline layout, a FrameLayout root with two TextViews and a
 * RecyclerView, to final fields. inflate builds the views and delegates to bind, which finds
 * cancel_tv, choose_album_tv and number_rv in turn. It constructs the holder only when all three
 * exist. The RecyclerView is exposed as is; nothing here sets its adapter or layout manager.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FragmentServiceHotlineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView chooseAlbumTv;

  @NonNull
  public final RecyclerView numberRv;

  private FragmentServiceHotlineBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView chooseAlbumTv, @NonNull RecyclerView numberRv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.chooseAlbumTv = chooseAlbumTv;
    this.numberRv = numberRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceHotlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceHotlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_service_hotline, parent, false);
    // With attachToParent true, a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceHotlineBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The names stored in missingId match the public fields, so the exception text points to the
    // field whose view is absent from the layout.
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

      id = R.id.number_rv;
      missingId = "numberRv";
      RecyclerView numberRv = rootView.findViewById(id);
      if (numberRv == null) {
        break missingId;
      }

      // Built only after all three lookups pass; the root must be a FrameLayout for this cast to
      // succeed.
      return new FragmentServiceHotlineBinding((FrameLayout) rootView, cancelTv, chooseAlbumTv,
          numberRv);
    }
    // Thrown for the first absent id only; later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
