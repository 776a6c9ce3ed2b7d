/*
 * Exposes the actpermissionset layout as fourteen typed fields: seven LinearLayout fields and
 * seven TextView fields, paired by suffix (audio, call, camera, contacts, location, notice,
 * store). inflate builds the layout from R.layout.actpermissionset and forwards its root to bind,
 * which can also be called on a root inflated elsewhere. bind resolves the LinearLayout fields
 * first and then the TextView fields, and constructs the binding only when all fourteen are
 * present, so each field is non-null on any instance. The root itself must be a LinearLayout.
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

public final class ActpermissionsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyAudio;

  @NonNull
  public final LinearLayout lyCall;

  @NonNull
  public final LinearLayout lyCamera;

  @NonNull
  public final LinearLayout lyContacts;

  @NonNull
  public final LinearLayout lyLocation;

  @NonNull
  public final LinearLayout lyNotice;

  @NonNull
  public final LinearLayout lyStore;

  /**
   * Looked up by snake_case ids such as R.id.tv_audio, while the exception message reports the
   * camelCase field name, here tvAudio.
   */
  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvStore;

  /**
   * Private; only bind calls it, with views already checked for null, passed in field declaration
   * order.
   */
  private ActpermissionsetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lyAudio,
      @NonNull LinearLayout lyCall, @NonNull LinearLayout lyCamera, @NonNull LinearLayout lyContacts,
      @NonNull LinearLayout lyLocation, @NonNull LinearLayout lyNotice, @NonNull LinearLayout lyStore,
      @NonNull TextView tvAudio, @NonNull TextView tvCall, @NonNull TextView tvCamera,
      @NonNull TextView tvContacts, @NonNull TextView tvLocation, @NonNull TextView tvNotice,
      @NonNull TextView tvStore) {
    this.rootView = rootView;
    this.lyAudio = lyAudio;
    this.lyCall = lyCall;
    this.lyCamera = lyCamera;
    this.lyContacts = lyContacts;
    this.lyLocation = lyLocation;
    this.lyNotice = lyNotice;
    this.lyStore = lyStore;
    this.tvAudio = tvAudio;
    this.tvCall = tvCall;
    this.tvCamera = tvCamera;
    this.tvContacts = tvContacts;
    this.tvLocation = tvLocation;
    this.tvNotice = tvNotice;
    this.tvStore = tvStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActpermissionsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach, which leaves the inflated root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActpermissionsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so the returned root is always
    // the layout's own; true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.actpermissionset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActpermissionsetBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by field name.
    String missingName;
    missingId: {
      // Assigned before each lookup so the exception names the failed view; for example, if the
      // seven LinearLayout views and tvAudio through tvContacts are found but R.id.tv_location is
      // not, the message is "Missing required view with ID: tvLocation", and tvNotice and tvStore
      // are never looked up.
      missingName = "lyAudio";
      // A view found under this id that is not a LinearLayout makes the cast throw
      // ClassCastException before the null check runs.
      LinearLayout lyAudio = (LinearLayout) rootView.findViewById(R.id.ly_audio);
      if (lyAudio == null) {
        break missingId;
      }

      missingName = "lyCall";
      LinearLayout lyCall = (LinearLayout) rootView.findViewById(R.id.ly_call);
      if (lyCall == null) {
        break missingId;
      }

      missingName = "lyCamera";
      LinearLayout lyCamera = (LinearLayout) rootView.findViewById(R.id.ly_camera);
      if (lyCamera == null) {
        break missingId;
      }

      missingName = "lyContacts";
      LinearLayout lyContacts = (LinearLayout) rootView.findViewById(R.id.ly_contacts);
      if (lyContacts == null) {
        break missingId;
      }

      missingName = "lyLocation";
      LinearLayout lyLocation = (LinearLayout) rootView.findViewById(R.id.ly_location);
      if (lyLocation == null) {
        break missingId;
      }

      missingName = "lyNotice";
      LinearLayout lyNotice = (LinearLayout) rootView.findViewById(R.id.ly_notice);
      if (lyNotice == null) {
        break missingId;
      }

      missingName = "lyStore";
      LinearLayout lyStore = (LinearLayout) rootView.findViewById(R.id.ly_store);
      if (lyStore == null) {
        break missingId;
      }

      missingName = "tvAudio";
      TextView tvAudio = (TextView) rootView.findViewById(R.id.tv_audio);
      if (tvAudio == null) {
        break missingId;
      }

      missingName = "tvCall";
      TextView tvCall = (TextView) rootView.findViewById(R.id.tv_call);
      if (tvCall == null) {
        break missingId;
      }

      missingName = "tvCamera";
      TextView tvCamera = (TextView) rootView.findViewById(R.id.tv_camera);
      if (tvCamera == null) {
        break missingId;
      }

      missingName = "tvContacts";
      TextView tvContacts = (TextView) rootView.findViewById(R.id.tv_contacts);
      if (tvContacts == null) {
        break missingId;
      }

      missingName = "tvLocation";
      TextView tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
      if (tvLocation == null) {
        break missingId;
      }

      missingName = "tvNotice";
      TextView tvNotice = (TextView) rootView.findViewById(R.id.tv_notice);
      if (tvNotice == null) {
        break missingId;
      }

      missingName = "tvStore";
      TextView tvStore = (TextView) rootView.findViewById(R.id.tv_store);
      if (tvStore == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; casting the root throws
      // ClassCastException if it is not a LinearLayout.
      return new ActpermissionsetBinding((LinearLayout) rootView, lyAudio, lyCall, lyCamera,
          lyContacts, lyLocation, lyNotice, lyStore, tvAudio, tvCall, tvCamera, tvContacts,
          tvLocation, tvNotice, tvStore);
    }
    // missingName is definitely assigned here because every break follows an assignment to it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
