/*
 * Gives typed access to the views of the profile_layout resource, so callers reach each child
 * through a field instead of looking it up by id. Either inflate overload builds the view tree and
 * hands it to bind; bind finds every required child under the root and passes them all to the
 * private constructor. bind can also be called directly on a tree inflated elsewhere. Every field
 * is final and set once, so a binding stays tied to the one tree it was built from, and a missing
 * child makes bind throw instead of returning a partly filled binding.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garrezo.profile.R;

/**
 * A view binding class for the profile_layout.xml file.
 */
public final class ProfileLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The addArtwork from the profile_layout.
   */
  @NonNull
  public final Button addArtwork;

  /**
   * The avatar from the profile_layout.
   */
  @NonNull
  public final ImageView avatar;

  /**
   * The avatarLayout from the profile_layout.
   */
  @NonNull
  public final ConstraintLayout avatarLayout;

  /**
   * The bottomGuideLine from the profile_layout.
   */
  @NonNull
  public final Guideline bottomGuideLine;

  /**
   * The buttonLayout from the profile_layout.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * The followUnfollow from the profile_layout.
   */
  @NonNull
  public final ImageButton followUnfollow;

  /**
   * The links from the profile_layout.
   */
  @NonNull
  public final ImageButton links;

  /**
   * The listGuideLine from the profile_layout.
   */
  @NonNull
  public final Guideline listGuideLine;

  /**
   * The location from the profile_layout.
   */
  @NonNull
  public final TextView location;

  /**
   * The numberFollowers from the profile_layout.
   */
  @NonNull
  public final TextView numberFollowers;

  /**
   * The numberFollowersLabel from the profile_layout.
   */
  @NonNull
  public final TextView numberFollowersLabel;

  /**
   * The numberFollowing from the profile_layout.
   */
  @NonNull
  public final TextView numberFollowing;

  /**
   * The numberFollowingLabel from the profile_layout.
   */
  @NonNull
  public final TextView numberFollowingLabel;

  /**
   * The numberOfProfilePlays from the profile_layout.
   */
  @NonNull
  public final TextView numberOfProfilePlays;

  /**
   * The numberOfProfilePlaysLabel from the profile_layout.
   */
  @NonNull
  public final TextView numberOfProfilePlaysLabel;

  /**
   * The numberOfTracks from the profile_layout.
   */
  @NonNull
  public final TextView numberOfTracks;

  /**
   * The numberOfTracksLabel from the profile_layout.
   */
  @NonNull
  public final TextView numberOfTracksLabel;

  /**
   * The playsLayout from the profile_layout.
   */
  @NonNull
  public final LinearLayout playsLayout;

  /**
   * The profileLayout from the profile_layout.
   */
  @NonNull
  public final ConstraintLayout profileLayout;

  /**
   * The profilePager from the profile_layout.
   */
  @NonNull
  public final ViewPager2 profilePager;

  /**
   * The profilePagerLayout from the profile_layout.
   */
  @NonNull
  public final LinearLayout profilePagerLayout;

  /**
   * The progressOverlay from the profile_layout.
   */
  @NonNull
  public final FrameLayout progressOverlay;

  /**
   * The tabs from the profile_layout.
   */
  @NonNull
  public final TabLayout tabs;

  /**
   * The title from the profile_layout.
   */
  @NonNull
  public final TextView title;

  /**
   * The type from the profile_layout.
   */
  @NonNull
  public final TextView type;

  /**
   * Private so that bind is the only way to build a binding; it stores views that bind has already
   * checked for null and checks nothing itself.
   */
  private ProfileLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button addArtwork,
      @NonNull ImageView avatar, @NonNull ConstraintLayout avatarLayout,
      @NonNull Guideline bottomGuideLine, @NonNull LinearLayout buttonLayout,
      @NonNull ImageButton followUnfollow, @NonNull ImageButton links,
      @NonNull Guideline listGuideLine, @NonNull TextView location, @NonNull TextView numberFollowers,
      @NonNull TextView numberFollowersLabel, @NonNull TextView numberFollowing,
      @NonNull TextView numberFollowingLabel, @NonNull TextView numberOfProfilePlays,
      @NonNull TextView numberOfProfilePlaysLabel, @NonNull TextView numberOfTracks,
      @NonNull TextView numberOfTracksLabel, @NonNull LinearLayout playsLayout,
      @NonNull ConstraintLayout profileLayout, @NonNull ViewPager2 profilePager,
      @NonNull LinearLayout profilePagerLayout, @NonNull FrameLayout progressOverlay,
      @NonNull TabLayout tabs, @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.addArtwork = addArtwork;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.bottomGuideLine = bottomGuideLine;
    this.buttonLayout = buttonLayout;
    this.followUnfollow = followUnfollow;
    this.links = links;
    this.listGuideLine = listGuideLine;
    this.location = location;
    this.numberFollowers = numberFollowers;
    this.numberFollowersLabel = numberFollowersLabel;
    this.numberFollowing = numberFollowing;
    this.numberFollowingLabel = numberFollowingLabel;
    this.numberOfProfilePlays = numberOfProfilePlays;
    this.numberOfProfilePlaysLabel = numberOfProfilePlaysLabel;
    this.numberOfTracks = numberOfTracks;
    this.numberOfTracksLabel = numberOfTracksLabel;
    this.playsLayout = playsLayout;
    // This is the same object as rootView, because bind passes the root for both arguments.
    this.profileLayout = profileLayout;
    this.profilePager = profilePager;
    this.profilePagerLayout = profilePagerLayout;
    this.progressOverlay = progressOverlay;
    this.tabs = tabs;
    this.title = title;
    this.type = type;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root's
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters for the root, and
   * the new tree is left detached.
   */
  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters that suit
    // the parent's type, while the attach decision is left to the step below.
    View root = inflater.inflate(R.layout.profile_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since it is the one that receives
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, so inflating and binding an existing tree follow the same lookup
    // and failure rules.
    return bind(root);
  }

  /**
   * Checks required children in a fixed order and stops at the first one that is missing, so only
   * that one is reported even if later ones are missing as well.
   */
  @NonNull
  public static ProfileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id", so a missing child can be named in the exception.
    int id;
    // Every break leaves this labeled block and lands on the error code after it; only the return
    // inside completes normally, so reaching the code past the block always means a lookup failed.
    missingId: {
      // The id is stored before the lookup so that, if the lookup fails, it still names the view
      // that was not found.
      id = R.id.addArtwork;
      // findChildViewById searches the root's descendants and returns null when none has the id; a
      // view that has the id but a different class fails with a ClassCastException at this
      // assignment instead of reaching the null check.
      Button addArtwork = ViewBindings.findChildViewById(rootView, id);
      if (addArtwork == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_guideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.follow_unfollow;
      ImageButton followUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (followUnfollow == null) {
        break missingId;
      }

      id = R.id.links;
      ImageButton links = ViewBindings.findChildViewById(rootView, id);
      if (links == null) {
        break missingId;
      }

      id = R.id.list_guideLine;
      Guideline listGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (listGuideLine == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.numberFollowers;
      TextView numberFollowers = ViewBindings.findChildViewById(rootView, id);
      if (numberFollowers == null) {
        break missingId;
      }

      id = R.id.numberFollowersLabel;
      TextView numberFollowersLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberFollowersLabel == null) {
        break missingId;
      }

      id = R.id.numberFollowing;
      TextView numberFollowing = ViewBindings.findChildViewById(rootView, id);
      if (numberFollowing == null) {
        break missingId;
      }

      id = R.id.numberFollowingLabel;
      TextView numberFollowingLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberFollowingLabel == null) {
        break missingId;
      }

      id = R.id.numberOfProfilePlays;
      TextView numberOfProfilePlays = ViewBindings.findChildViewById(rootView, id);
      if (numberOfProfilePlays == null) {
        break missingId;
      }

      id = R.id.numberOfProfilePlaysLabel;
      TextView numberOfProfilePlaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberOfProfilePlaysLabel == null) {
        break missingId;
      }

      id = R.id.numberOfTracks;
      TextView numberOfTracks = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTracks == null) {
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

      // The root itself serves as profileLayout, so it is cast rather than looked up and id keeps
      // its previous value; this step cannot trigger the missing-view path.
      ConstraintLayout profileLayout = (ConstraintLayout) rootView;

      id = R.id.profile_pager;
      ViewPager2 profilePager = ViewBindings.findChildViewById(rootView, id);
      if (profilePager == null) {
        break missingId;
      }

      id = R.id.profile_pager_layout;
      LinearLayout profilePagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePagerLayout == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, control falls through to the constructor call and the error
      // code is skipped.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null, so every @NonNull field receives a
      // real view.
      return new ProfileLayoutBinding((ConstraintLayout) rootView, addArtwork, avatar, avatarLayout,
          bottomGuideLine, buttonLayout, followUnfollow, links, listGuideLine, location,
          numberFollowers, numberFollowersLabel, numberFollowing, numberFollowingLabel,
          numberOfProfilePlays, numberOfProfilePlaysLabel, numberOfTracks, numberOfTracksLabel,
          playsLayout, profileLayout, profilePager, profilePagerLayout, progressOverlay, tabs,
          title, type);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry; for
    // example, if the avatar lookup failed, id still holds R.id.avatar and the message ends in
    // :id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
