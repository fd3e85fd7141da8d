/*
 * Bundles one value for a sampler mode: a selected position, optional loop, animation and chop
 * data, a map of key chops, and many Boolean flags that enable or show controls. Every property is
 * a val, so a changed state is a new instance, built with the generated copy.
 */
package com.garrezo.sampler.model

import sampler.LoopHolder
import sampler.SampleChop
import sampler.SamplerKeys

/**
 * keyChops is a MutableMap. Each default instance gets its own new map, but copy() passes the same
 * map on, so a put through one copy shows in the other. timeStretching, isOneShot and preChopped
 * default to null rather than false. Generated equals compares keyChops by its contents.
 */
data class SamplerModeAttributes(
    val selectedPosition: Int,
    val loopHolder: LoopHolder?,
    val lottieAnimRes: Int?,
    val lottieAnimIsVisible: Boolean = true,
    val keyChops: MutableMap<String, SamplerKeys> = mutableMapOf(),
    val preloadLoopIntoViewer: Boolean = false,
    val isUserSample: Boolean = false,
    val timeStretching: Boolean? = null,
    val isOneShot: Boolean? = null,
    val preChopped: Boolean? = null,
    val isChopChecked: Boolean? = false,
    val sampleChop: SampleChop? = null,

    //enables/disables several controls
    val isChoppedCheckBoxEnabled: Boolean = true,
    val isReverseCheckBoxEnabled: Boolean = true,
    val showModeListView: Boolean = true,
    val showBottomMainControls: Boolean = true,
    val showBottomSamplingControls: Boolean = false,
    val showTopSamplingControls: Boolean = false,
    val showTapTempoControls: Boolean = false,
    val showLoadAndKeyControls: Boolean = true,
    val showCoverArt: Boolean = true,
    val showRecommendationBtn: Boolean = false,
    val emptyState: Boolean = false,
    val showTopMainControls: Boolean = true,
    val isSamplerKitPresentAttr: Boolean = false,
    val supportsSustain: Boolean = false,
    val showBpmSetter: Boolean = false,
    val showWaveForm: Boolean = false,
    val showPitchControl: Boolean = false,
    val showLoopMode: Boolean = true,
    val showFadeMode: Boolean = true,
    val showHPF: Boolean = true,
    val showReverb: Boolean = true,
    val showTS4Grid: Boolean = false,
    val showTracking: Boolean = false,
    val showKeySettings: Boolean = true,
    val showMetronome: Boolean = true,
    val showNoteRepeat: Boolean = false
)
