/*
 * Binds the admin_load_covers_list_item layout. inflate creates the views, and bind looks up the
 * cover name text and the kit cover image under the root, then wraps them with the root in one
 * object.
 */
package com.garrezo.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.admin.R;

public final class AdminLoadCoversListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView coverName;

  public final ImageView kitCover;

  /**
   * This view is not looked up by id. It is the root LinearLayout itself, so this field and
   * getRoot return the same view.
   */
  public final LinearLayout sampleSoundLayout;

  private AdminLoadCoversListItemBinding(LinearLayout rootView,
      TextView coverName, ImageView kitCover,
      LinearLayout sampleSoundLayout) {
    this.rootView = rootView;
    this.coverName = coverName;
    this.kitCover = kitCover;
    this.sampleSoundLayout = sampleSoundLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdminLoadCoversListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdminLoadCoversListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the returned view is the layout's own root, which
    // bind needs. Attaching is done afterward by hand, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.admin_load_covers_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdminLoadCoversListItemBinding bind(View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view. For example, if kit_cover is absent, the exception message names that id.
    missingId: {
      id = R.id.cover_name;
      TextView coverName = ViewBindings.findChildViewById(rootView, id);
      if (coverName == null) {
        break missingId;
      }

      id = R.id.kit_cover;
      ImageView kitCover = ViewBindings.findChildViewById(rootView, id);
      if (kitCover == null) {
        break missingId;
      }

      LinearLayout sampleSoundLayout = (LinearLayout) rootView;

      return new AdminLoadCoversListItemBinding((LinearLayout) rootView, coverName, kitCover,
          sampleSoundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
