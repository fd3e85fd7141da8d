/*
 * Binds a profile_track_list_item view tree to typed fields. inflate creates the tree and defers
 * to bind; bind resolves each required child under the root and hands them all to the private
 * constructor, whose fields then keep those references for the life of the binding. The root is a
 * LinearLayout and is exposed a second time as cell. A failed lookup ends in an exception naming
 * the missing id, so a returned binding always has every field filled.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

/**
 * A view binding class for the profile_track_list_item.xml file.
 */
public final class ProfileTrackListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the row's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The addArtwork from the profile_track_list_item.
   */
  @NonNull
  public final Button addArtwork;

  /**
   * The cell from the profile_track_list_item.
   */
  @NonNull
  public final LinearLayout cell;

  /**
   * The numberOfTrackLikes from the profile_track_list_item.
   */
  @NonNull
  public final TextView numberOfTrackLikes;

  /**
   * The numberOfTrackPlays from the profile_track_list_item.
   */
  @NonNull
  public final TextView numberOfTrackPlays;

  /**
   * The numberOfTrackPlaysLabel from the profile_track_list_item.
   */
  @NonNull
  public final TextView numberOfTrackPlaysLabel;

  /**
   * The numberOfTrackShares from the profile_track_list_item.
   */
  @NonNull
  public final TextView numberOfTrackShares;

  /**
   * The numberOfTrackSharesLabel from the profile_track_list_item.
   */
  @NonNull
  public final TextView numberOfTrackSharesLabel;

  /**
   * The numberOfTracksLabel from the profile_track_list_item.
   */
  @NonNull
  public final TextView numberOfTracksLabel;

  /**
   * The playsLayout from the profile_track_list_item.
   */
  @NonNull
  public final LinearLayout playsLayout;

  /**
   * The publicCheckbox from the profile_track_list_item.
   */
  @NonNull
  public final CheckBox publicCheckbox;

  /**
   * The title from the profile_track_list_item.
   */
  @NonNull
  public final TextView title;

  /**
   * The trackAvatar from the profile_track_list_item.
   */
  @NonNull
  public final ImageView trackAvatar;

  /**
   * The trackEditBtn from the profile_track_list_item.
   */
  @NonNull
  public final ImageButton trackEditBtn;

  /**
   * Only bind calls this, after every child has passed its null check, so the constructor does no
   * validation of its own.
   */
  private ProfileTrackListItemBinding(@NonNull LinearLayout rootView, @NonNull Button addArtwork,
      @NonNull LinearLayout cell, @NonNull TextView numberOfTrackLikes,
      @NonNull TextView numberOfTrackPlays, @NonNull TextView numberOfTrackPlaysLabel,
      @NonNull TextView numberOfTrackShares, @NonNull TextView numberOfTrackSharesLabel,
      @NonNull TextView numberOfTracksLabel, @NonNull LinearLayout playsLayout,
      @NonNull CheckBox publicCheckbox, @NonNull TextView title, @NonNull ImageView trackAvatar,
      @NonNull ImageButton trackEditBtn) {
    this.rootView = rootView;
    this.addArtwork = addArtwork;
    this.cell = cell;
    this.numberOfTrackLikes = numberOfTrackLikes;
    this.numberOfTrackPlays = numberOfTrackPlays;
    this.numberOfTrackPlaysLabel = numberOfTrackPlaysLabel;
    this.numberOfTrackShares = numberOfTrackShares;
    this.numberOfTrackSharesLabel = numberOfTrackSharesLabel;
    this.numberOfTracksLabel = numberOfTracksLabel;
    // cell and rootView refer to the same view, since bind passes the root for both.
    this.playsLayout = playsLayout;
    this.publicCheckbox = publicCheckbox;
    this.title = title;
    this.trackAvatar = trackAvatar;
    this.trackEditBtn = trackEditBtn;
  }

  /**
   * Declared as LinearLayout instead of View, so the row's root can be used as a LinearLayout
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTrackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTrackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent, if given, only supplies layout parameters;
    // attaching is decided separately below.
    View root = inflater.inflate(R.layout.profile_track_list_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and gives up at the first absent one, so any later gaps
   * stay unreported until that one is present.
   */
  @NonNull
  public static ProfileTrackListItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id", so a missing child can be named in the exception.
    int id;
    // A break from any check skips straight past the closing brace to the exception, so only the
    // return inside this block produces a binding.
    missingId: {
      // Setting id first means it holds the failing id when a break happens.
      id = R.id.addArtwork;
      Button addArtwork = ViewBindings.findChildViewById(rootView, id);
      if (addArtwork == null) {
        break missingId;
      }

      // cell is the root itself, taken by cast without a lookup, so id is not updated and this
      // step never breaks out; a root of another type throws ClassCastException.
      LinearLayout cell = (LinearLayout) rootView;

      // Lookups search beneath the root; a view with the right id but the wrong class fails at the
      // assignment with a ClassCastException rather than yielding null.
      id = R.id.numberOfTrackLikes;
      TextView numberOfTrackLikes = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTrackLikes == null) {
        break missingId;
      }

      id = R.id.numberOfTrackPlays;
      TextView numberOfTrackPlays = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTrackPlays == null) {
        break missingId;
      }

      id = R.id.numberOfTrackPlaysLabel;
      TextView numberOfTrackPlaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTrackPlaysLabel == null) {
        break missingId;
      }

      id = R.id.numberOfTrackShares;
      TextView numberOfTrackShares = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTrackShares == null) {
        break missingId;
      }

      id = R.id.numberOfTrackSharesLabel;
      TextView numberOfTrackSharesLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTrackSharesLabel == null) {
        break missingId;
      }

      id = R.id.numberOfTracksLabel;
      TextView numberOfTracksLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTracksLabel == null) {
        break missingId;
      }

      id = R.id.playsLayout;
      LinearLayout playsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playsLayout == null) {
        break missingId;
      }

      id = R.id.public_checkbox;
      CheckBox publicCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (publicCheckbox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trackAvatar;
      ImageView trackAvatar = ViewBindings.findChildViewById(rootView, id);
      if (trackAvatar == null) {
        break missingId;
      }

      // Final lookup; success falls through to building the binding.
      id = R.id.track_edit_btn;
      ImageButton trackEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (trackEditBtn == null) {
        break missingId;
      }

      // Runs only after all 13 lookups succeed, so each @NonNull field holds a real view.
      return new ProfileTrackListItemBinding((LinearLayout) rootView, addArtwork, cell,
          numberOfTrackLikes, numberOfTrackPlays, numberOfTrackPlaysLabel, numberOfTrackShares,
          numberOfTrackSharesLabel, numberOfTracksLabel, playsLayout, publicCheckbox, title,
          trackAvatar, trackEditBtn);
    }
    // Turns the saved numeric id into a readable name of the form package:id/entry; for example, a
    // missing track_edit_btn produces a message ending in :id/track_edit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which preserves the @NonNull result of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
