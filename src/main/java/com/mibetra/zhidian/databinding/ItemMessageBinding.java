/*
 * Binds the item_message layout, a CardView whose three TextViews (content, date and title) and
 * one ImageView become final fields. inflate builds the tree and calls bind. bind finds the four
 * children in a fixed order and builds the object only after all of them are found, so a returned
 * binding never holds a null view.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView messageContentTv;

  @NonNull
  public final TextView messageDateTv;

  @NonNull
  public final ImageView messageReadIv;

  @NonNull
  public final TextView messageTitleTv;

  private ItemMessageBinding(@NonNull CardView rootView, @NonNull TextView messageContentTv,
      @NonNull TextView messageDateTv, @NonNull ImageView messageReadIv,
      @NonNull TextView messageTitleTv) {
    this.rootView = rootView;
    this.messageContentTv = messageContentTv;
    this.messageDateTv = messageDateTv;
    this.messageReadIv = messageReadIv;
    this.messageTitleTv = messageTitleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item root itself rather than the parent.
    // Attaching is then done by hand below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the error names the first missing view.
    String missingId;
    // The four lookups run in the order content, date, read, title. The first null breaks out with
    // missingId naming that view, and the views after it are not looked up.
    missingView: {
      missingId = "messageContentTv";
      TextView messageContentTv = (TextView) rootView.findViewById(R.id.message_content_tv);
      if (messageContentTv == null) {
        break missingView;
      }

      missingId = "messageDateTv";
      TextView messageDateTv = (TextView) rootView.findViewById(R.id.message_date_tv);
      if (messageDateTv == null) {
        break missingView;
      }

      missingId = "messageReadIv";
      ImageView messageReadIv = (ImageView) rootView.findViewById(R.id.message_read_iv);
      if (messageReadIv == null) {
        break missingView;
      }

      missingId = "messageTitleTv";
      TextView messageTitleTv = (TextView) rootView.findViewById(R.id.message_title_tv);
      if (messageTitleTv == null) {
        break missingView;
      }

      // The root cast requires item_message to have a CardView root.
      return new ItemMessageBinding((CardView) rootView, messageContentTv, messageDateTv,
          messageReadIv, messageTitleTv);
    }
    // For example, a tree with message_content_tv and message_date_tv but no message_read_iv
    // throws with a message ending in messageReadIv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
