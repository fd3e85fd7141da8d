/*
 * Binds a social_media_links view tree, whose root is a ScrollView, to three typed text fields.
 * inflate builds the tree and passes it to bind, which finds each field under the root and
 * constructs the binding, or throws naming the first id it could not find.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

/**
 * A view binding class for the social_media_links.xml file.
 */
public final class SocialMediaLinksBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The facebookEditText from the social_media_links.
   */
  @NonNull
  public final EditText facebookEditText;

  /**
   * The instagramEditText from the social_media_links.
   */
  @NonNull
  public final EditText instagramEditText;

  /**
   * The youtubeEditText from the social_media_links.
   */
  @NonNull
  public final EditText youtubeEditText;

  /**
   * Reached only from bind once all three fields are known to be non-null.
   */
  private SocialMediaLinksBinding(@NonNull ScrollView rootView,
      @NonNull EditText facebookEditText, @NonNull EditText instagramEditText,
      @NonNull EditText youtubeEditText) {
    this.rootView = rootView;
    this.facebookEditText = facebookEditText;
    this.instagramEditText = instagramEditText;
    this.youtubeEditText = youtubeEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialMediaLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialMediaLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the caller decides on attaching; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.social_media_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialMediaLinksBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id", so a missing child can be named in the exception.
    int id;
    // Any break exits this block to the exception below; only the return leaves bind normally.
    missingId: {
      // id is set before each lookup so that a failure reports the id that was missing.
      id = R.id.facebookEditText;
      EditText facebookEditText = ViewBindings.findChildViewById(rootView, id);
      if (facebookEditText == null) {
        break missingId;
      }

      id = R.id.instagramEditText;
      EditText instagramEditText = ViewBindings.findChildViewById(rootView, id);
      if (instagramEditText == null) {
        break missingId;
      }

      id = R.id.youtubeEditText;
      EditText youtubeEditText = ViewBindings.findChildViewById(rootView, id);
      if (youtubeEditText == null) {
        break missingId;
      }

      // Reached only when all three lookups found their views.
      return new SocialMediaLinksBinding((ScrollView) rootView, facebookEditText,
          instagramEditText, youtubeEditText);
    }
    // Converts the failed id to its package:id/entry name for the exception message, for example
    // one ending in :id/youtubeEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
