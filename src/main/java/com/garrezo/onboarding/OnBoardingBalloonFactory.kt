/*
 * Builds styled Balloon tooltips for in-app onboarding, either one at a time or as an ordered list
 * per screen. Every balloon comes from create, which reads the mutable balloonText and icon fields
 * at call time, so callers must set those fields first. singleBalloon sets both fields, while each
 * page method sets only the text and reuses whichever icon was set last. The page methods walk
 * their enum's ordinals from zero upward, look up a string resource id in a SparseArray filled
 * once by OnBoardingHelper during construction, and resolve it through the given Context. The
 * returned list therefore follows enum declaration order.
 */
package com.garrezo.onboarding

import android.content.Context
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import javax.inject.Inject

/**
 * Injectable with no dependencies; text and icon stay on the instance between calls.
 */
class OnBoardingBalloonFactory @Inject constructor() : Balloon.Factory() {

  /**
   * Each map is keyed by an enum constant's ordinal and holds a string resource id; these empty
   * arrays are replaced in init.
   */
  private var homeOnBoardingMap: SparseArray<Int> = SparseArray()
  private var samplerOnBoardingMap: SparseArray<Int> = SparseArray()
  private var sequencerOnBoardingMap = SparseArray<Int>()
  private var sequencerOptionMenuOnBoardingMap = SparseArray<Int>()
  private var mixingOnBoardingMap = SparseArray<Int>()
  private var songOnBoardingMap = SparseArray<Int>()
  private var effectsOnBoardingMap = SparseArray<Int>()
  private var profileOnBoardingMap = SparseArray<Int>()

  /**
   * Runs after the map initializers above, because Kotlin runs property initializers and init
   * blocks in declaration order; each helper call builds a fresh SparseArray.
   */
  init {
    homeOnBoardingMap = OnBoardingHelper.homeOnBoardingMap()
    samplerOnBoardingMap = OnBoardingHelper.samplerOnBoardingMap()
    sequencerOnBoardingMap = OnBoardingHelper.sequencerOnBoardingMap()
    sequencerOptionMenuOnBoardingMap = OnBoardingHelper.sequencerOptionMenuOnBoardingMap()
    mixingOnBoardingMap = OnBoardingHelper.mixingOnBoardingMap()
    songOnBoardingMap = OnBoardingHelper.songOnBoardingMap()
    effectsOnBoardingMap = OnBoardingHelper.effectsOnBoardingMap()
    profileOnBoardingMap = OnBoardingHelper.profileOnBoardingMap()
  }

  //  Default popup builder
  private var balloonText = ""
  private var arrowOrientation = ArrowOrientation.BOTTOM
  /**
   * Starts as the notification icon; only singleBalloon changes it, and the new icon stays for
   * later page balloons.
   */
  private var icon = R.drawable.ic_round_notification_important_24

  /**
   * OnBoarding in-app builder
   */
  override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
    // Reads balloonText and icon at the moment of the call, so two calls with different field
    // values give different balloons; lifecycle may be null and is handed to the builder as given.
    return Balloon.Builder(context).apply {
      setArrowSize(ARROW_SIZE)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        .setArrowPosition(ARROW_POSITION)
        // Keeps the builder's own arrow orientation
        .setArrowOrientation(this.arrowOrientation)
        .setWidthRatio(WIDTH_RATIO)
        .setHeight(BalloonSizeSpec.WRAP)
        .setTextColorResource(R.color.piano_key_white)
        .setTextSize(TEXT_SIZE)
        .setText(balloonText)
        .setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
        .setBalloonHighlightAnimation(BalloonHighlightAnimation.SHAKE)
        .setIsVisibleOverlay(false)
        .setOverlayColorResource(R.color.material_on_primary_disabled)
        .setOverlayPadding(6f)
        .setOverlayPaddingColorResource(R.color.colorPrimary)
        .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
        .setDismissWhenOverlayClicked(false)
        .setIconDrawableResource(icon)
        .setPadding(PADDING)
        .setCornerRadius(CORNER_RATIO)
        .setBalloonAnimation(BalloonAnimation.ELASTIC)
        .setLifecycleOwner(lifecycle)
        .build()
    }.build()
  }

  /**
   * Creates a single Balloon for diff fragments
   */
  fun singleBalloon(
    context: Context,
    lifecycle: LifecycleOwner?,
    text: String,
    iconRes: Int = R.drawable.ic_round_notification_important_24
  ): Balloon {
    // Both fields are written before create so that it picks them up, and they remain set after
    // this call returns.
    balloonText = text
    icon = iconRes
    return create(context, lifecycle)
  }

  fun homePageOnBoarding(context: Context, lifecycle: LifecycleOwner?): List<Balloon> {
    val balloonList: MutableList<Balloon> = mutableListOf()
    // Index i is the ordinal of a HomeOnBoarding constant, so with six constants the loop runs 0
    // to 5 and list index 2 holds the NoteRepeatMenu text.
    for (i in 0 until HomeOnBoarding.values().size) {
      // The !! throws NullPointerException if the map lacks an entry for this ordinal, so every
      // constant needs a matching put in OnBoardingHelper.
      balloonText = context.getString(homeOnBoardingMap[i]!!)
      balloonList.add(create(context, lifecycle))
    }
    return balloonList
  }

  fun samplerPageOnBoarding(context: Context, lifecycle: LifecycleOwner?): List<Balloon> {
    val balloonList: MutableList<Balloon> = mutableListOf()
    for (i in 0 until SamplerOnBoarding.values().size) {
      balloonText = context.getString(samplerOnBoardingMap[i]!!)
      balloonList.add(create(context, lifecycle))
    }
    return balloonList
  }

  fun sequencerPageOnBoarding(context: Context, lifecycle: LifecycleOwner?): List<Balloon> {
    val balloonList: MutableList<Balloon> = mutableListOf()
    // Same pattern as the home page: two constants give a two-balloon list with the SequenceView
    // hint first.
    for (i in 0 until SequencerOnBoarding.values().size) {
      balloonText = context.getString(sequencerOnBoardingMap[i]!!)
      balloonList.add(create(context, lifecycle))
    }
    return balloonList
  }

  fun sequencerOptionMenuPageOnBoarding(context: Context, lifecycle: LifecycleOwner?): List<Balloon> {
    val balloonList: MutableList<Balloon> = mutableListOf()
    for (i in 0 until SequencerOptionMenuOnBoarding.values().size) {
      balloonText = context.getString(sequencerOptionMenuOnBoardingMap[i]!!)
      balloonList.add(create(context, lifecycle))
    }
    return balloonList
  }

  fun mixingPageOnBoarding(context: Context, lifecycle: LifecycleOwner?): List<Balloon> {
    val balloonList: MutableList<Balloon> = mutableListOf()
    for (i in 0 until MixingOnBoarding.values().size) {
      balloonText = context.getString(mixingOnBoardingMap[i]!!)
      balloonList.add(create(context, lifecycle))
    }
    return balloonList
  }

  fun songPageOnBoarding(context: Context, lifecycle: LifecycleOwner?): List<Balloon> {
    val balloonList: MutableList<Balloon> = mutableListOf()
    for (i in 0 until SongBoarding.values().size) {
      balloonText = context.getString(songOnBoardingMap[i]!!)
      balloonList.add(create(context, lifecycle))
    }
    return balloonList
  }

  fun effectsPageOnBoarding(context: Context, lifecycle: LifecycleOwner?): List<Balloon> {
    val balloonList: MutableList<Balloon> = mutableListOf()
    for (i in 0 until EffectsOnBoarding.values().size) {
      balloonText = context.getString(effectsOnBoardingMap[i]!!)
      balloonList.add(create(context, lifecycle))
    }
    return balloonList
  }

  fun profilePageOnBoarding(context: Context, lifecycle: LifecycleOwner?): List<Balloon> {
    val balloonList: MutableList<Balloon> = mutableListOf()
    for (i in 0 until ProfileOnBoarding.values().size) {
      balloonText = context.getString(profileOnBoardingMap[i]!!)
      balloonList.add(create(context, lifecycle))
    }
    return balloonList
  }

  /**
   * Constant order sets both the map keys and the order in which balloons are returned, so
   * reordering changes which hint comes first; adding a constant needs a map entry.
   */
  enum class HomeOnBoarding {
    SideOptionMenu,
    SettingsMenu,
    NoteRepeatMenu,
    EffectsMenu,
    PatternMenu,
    Lyrics
  }

  enum class SamplerOnBoarding {
    SamplerModeMenu,
    SamplerTrackMenu,
    BrowseForward,
    AppMenu,
    BririZa
  }

  enum class SequencerOnBoarding {
    SequenceView,
    GeneratePattern
  }

  enum class SequencerOptionMenuOnBoarding {
    UnlockSequenceButton
  }

  enum class MixingOnBoarding {
    MixerView,
    Channel1
  }

  enum class SongBoarding {
    SamplerModeMenu,
    SamplerTrackMenu,
    BrowseForward,
    BrowseBackwards
  }

  enum class EffectsOnBoarding {
    SequenceButton
  }

  enum class ProfileOnBoarding {
    Tracks
  }

  companion object {
    const val ARROW_SIZE = 10
    /**
     * With ALIGN_ANCHOR, 0.5f puts the arrow at the middle of the anchor view.
     */
    const val ARROW_POSITION = 0.5f
    const val CORNER_RATIO = 8f
    const val PADDING = 8
    const val TEXT_SIZE = 12f
    /**
     * Balloon width as a fraction of the screen width; 0.45f makes a balloon 45% as wide as the
     * screen.
     */
    const val WIDTH_RATIO = 0.45f
  }
}
