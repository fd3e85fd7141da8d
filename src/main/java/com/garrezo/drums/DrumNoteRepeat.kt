/*
 * Shows a themed popup menu of note-repeat options and, for the Super option, a floating window
 * with a pad, root-note stepper and sound-type choice. The menu click handler writes the chosen
 * quantization to the note-repeat helper and repeat flags to the project state store, then reports
 * to the MenuListener. The Super window keeps one mutable roll, regenerated or pitch-shifted by
 * its controls, which the pad hands to the NoteRepeatPadListener. Both listeners should be set
 * before the menu is shown, and the window is closed either from its own close control or through
 * closeSuperWindow.
 */
package com.garrezo.drums

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.graphics.drawable.InsetDrawable

import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.drums.databinding.SuperNoteRepeatLayoutBinding
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper.NoteRepeatSoundType.Hats
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper.NoteRepeatSoundType.Snares
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper.NoteRepeatSoundType.SubsKicks
import com.garrezo.helpers.noteRepeat.NoteRepeatPitchShift
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.FeatureManager.RestrictedFeatures.SuperNoteRepeat

import javax.inject.Inject

import midi.NoteRepeatRoll

@Deprecated("Please use PopupMenuHelper this causes memory leaks")
class DrumNoteRepeat @Inject constructor(private val noteRepeatHelper: NoteRepeatHelper,
                                         private val noteRepeatPitchShift: NoteRepeatPitchShift,
                                         private val projectStateDataStore: ProjectStateDataStore,
                                         private val featureManager: FeatureManager) {

    /**
     * Optional, so pad triggers and close events are silently dropped when no pad listener was
     * set.
     */
    private var callback: NoteRepeatPadListener? = null
    /**
     * Lateinit: any menu click that reaches the listener throws if setUpMenuListener was never
     * called.
     */
    private lateinit var menuListenerCallback: MenuListener
    /**
     * Holds the currently shown Super window so a later call can dismiss it before opening a new
     * one.
     */
    var superPopupWindow: PopupWindow? = null
    /**
     * Icon side margin in dp, turned into pixels per item; at density 2.0, for example, 4 dp
     * becomes 8 px.
     */
    private val ICON_MARGIN = 4

    interface MenuListener {
        fun onMenuItemClicked(item: MenuItem)
        fun onSuperMenuItemClicked(item: MenuItem)
        fun onTurnOffNoteRepeat()
        fun showSubscribePromo()
    }

    interface NoteRepeatPadListener {
        fun onPadTrigger(noteRepeatRoll: NoteRepeatRoll)
        fun onClose()
    }

    fun setUpMenuListener(listener: MenuListener) {
        this.menuListenerCallback = listener
    }

    fun setUpNoteRepeatPadListener(listener: NoteRepeatPadListener) {
        this.callback = listener
    }

    @SuppressLint("DiscouragedPrivateApi", "RestrictedApi")
    fun showNoteRepeatMenu(view: View?, @MenuRes popupRecordMultiFuncMenu: Int) {
        val wrapper: Context = ContextThemeWrapper(view?.context, R.style.BasePopupMenu)
        // With a null anchor view no popup is built, and every later popup call is skipped through
        // the safe calls.
        val popup = if (view != null) { PopupMenu(wrapper, view) } else null

        popup?.menuInflater?.inflate(popupRecordMultiFuncMenu, popup.menu)
        val menuHelper =  if (popup?.menu != null) { popup.menu } else null

        if (menuHelper is MenuBuilder) {
            val menuBuilder = menuHelper

            // Only MenuBuilder exposes optional icons, so icons and their inset margins are
            // applied only when the menu is one.
            menuBuilder.setOptionalIconsVisible(true)

            for (item in menuBuilder.visibleItems) {
                val iconMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        ICON_MARGIN.toFloat(), view!!.resources.displayMetrics).toInt()
                if (item.icon != null) {
                    // Both branches wrap the icon in an InsetDrawable with the same left and right
                    // margins and no top or bottom inset.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        item.icon = InsetDrawable(item.icon, iconMarginPx, 0, iconMarginPx, 0)
                    } else {
                        // Report the icon width including the side margins
                        item.icon = object : InsetDrawable(item.icon, iconMarginPx, 0, iconMarginPx, 0) {
                            override fun getIntrinsicWidth(): Int {
                                return intrinsicHeight + iconMarginPx + iconMarginPx
                            }
                        }
                    }
                }
            }
        }

        popup?.setOnMenuItemClickListener {

            // Cleared on every click, so only the pad zones branch leaves pad zones active
            // afterwards.
            projectStateDataStore.noteRepeatPadZonesActive = false

            // Matched against a literal title, while the other options are matched against string
            // resources.
            if (it.title == "Super") {
                // Without access, only the subscribe promo is shown; quantization and state are
                // left untouched.
                if (featureManager.userHasAccess(SuperNoteRepeat)) {
                    menuListenerCallback.onMenuItemClicked(it)
                    menuListenerCallback.onSuperMenuItemClicked(it)
                    noteRepeatHelper.setNotRepeatQuantizationByString(it.title.toString())
                    projectStateDataStore.noteRepeatActive = true
                    popup.dismiss()
                    // The menu is dismissed before the Super window opens, anchored to the same
                    // view.
                    showSuperPopupWindow(view!!)
                } else {
                    menuListenerCallback.showSubscribePromo()
                }

            } else if (it.title == view!!.context?.getString(R.string.pad_zones)) {
                projectStateDataStore.noteRepeatPadZonesActive = true
                // Pad zones clear the quantization by passing null, just like the off option, but
                // without calling onTurnOffNoteRepeat.
                noteRepeatHelper.setNotRepeatQuantizationByString(null)

                popup.dismiss()

            } else {
                // The off option maps to null; any other title is passed through as the
                // quantization string.
                val quant = if (it.title == view.context?.getString(R.string.off)) null else

                    it.title
                noteRepeatHelper.setNotRepeatQuantizationByString(quant?.toString())

                if (quant == null) {
                    menuListenerCallback.onTurnOffNoteRepeat()
                }
            }
            // Returning true marks the click as handled.
            true
        }
        popup?.setOnDismissListener {
        }
        popup?.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showSuperPopupWindow(view: View) {

        val layoutInflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val customView = layoutInflater.inflate(R.layout.super_note_repeat_layout, null)
        val binding = SuperNoteRepeatLayoutBinding.bind(customView)

        // Any earlier Super window is dismissed first so only one stays referenced.
        superPopupWindow?.dismiss()
        // The last argument false makes the window non-focusable.
        superPopupWindow =  PopupWindow(
                customView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                false
        )

        superPopupWindow?.showAtLocation(view, Gravity.CENTER, 0, 0)

        val rootNoteLabels = view.resources.getStringArray(com.garrezo.helpers.R.array.playback_rate_options)
        // Starts at 4 and is replaced by the index of the last "Normal" label; with "Normal" at
        // index 3, the start is 3, and with no match it stays 4.
        var rootNoteIndex = 4
        // With an empty label array this is -1, so increase never steps.
        val upperLimit = rootNoteLabels.size - 1
        rootNoteLabels.forEachIndexed{index, str ->  if (str == "Normal" ) rootNoteIndex = index}

        binding.rootNoteLabel.text = rootNoteIndex.toString()

        var soundType = SubsKicks
        // The roll is shared by every control below; regenerating replaces it whole, while pitch
        // changes copy it with new pitch values.
        var roll = noteRepeatHelper.generateRoll(soundType, rootNoteIndex)

        binding.increase.setOnClickListener {
            if (rootNoteIndex < upperLimit) {
                rootNoteIndex += 1
                binding.rootNoteLabel.text = rootNoteIndex.toString()
                // copy keeps every other roll field and replaces only the pitch values.
                roll = roll.copy(pitchValues = noteRepeatPitchShift.pitchValue(
                        roll.noteRepeatVariationSets, rootNoteIndex, soundType = soundType
                ))
            }
        }

        binding.decrease.setOnClickListener {

            // Stops at 0, so the index stays within 0 to upperLimit when stepping down.
            if (rootNoteIndex > 0) {
                rootNoteIndex -= 1
                binding.rootNoteLabel.text = rootNoteIndex.toString()

                roll = roll.copy(pitchValues = noteRepeatPitchShift.pitchValue(
                        roll.noteRepeatVariationSets, rootNoteIndex, soundType = soundType
                ))
            }
        }

        binding.soundTypeGroup.setOnCheckedChangeListener { _, checkId ->

            soundType = when(checkId) {
                binding.hat.id -> { Hats }
                binding.kicks.id -> { SubsKicks }
                binding.snare.id -> { Snares }
                else ->  { SubsKicks }
            }

           // Changing sound type builds a fresh roll at the current root index, discarding earlier
           // pitch variations.
           roll = noteRepeatHelper.generateRoll(soundType, rootNoteIndex)
        }

        binding.roll.setOnClickListener {

            roll = noteRepeatHelper.generateRoll(soundType, rootNoteIndex)
        }

        // Recomputes pitch values from the same variation sets and root index without changing the
        // root label.
        binding.pitchVar.setOnClickListener {
            roll = roll.copy(pitchValues = noteRepeatPitchShift.pitchValue(
                    roll.noteRepeatVariationSets, rootNoteIndex, soundType = soundType))
        }

        binding.pad1.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // The roll current at touch-down is sent; later control changes do not alter a
                // roll already sent.
                MotionEvent.ACTION_DOWN -> {
                    binding.pad1.isPressed = true
                    callback?.onPadTrigger(roll)
                }
                MotionEvent.ACTION_UP -> {
                    binding.pad1.isPressed = false
                }
            }

            // Consuming every event keeps the pad receiving the matching ACTION_UP.
            true
        }

        // Runs on any touch action, so a single touch can dismiss and notify onClose more than
        // once.
        binding.close.setOnTouchListener { _, _ ->
            superPopupWindow!!.dismiss()
            projectStateDataStore.superNoteRepeatTimeStamps = null
            callback?.onClose()
            true
        }
    }

    /**
     * Same cleanup as the close control but without calling onClose.
     */
    fun closeSuperWindow() {
        superPopupWindow?.dismiss()
        projectStateDataStore.superNoteRepeatTimeStamps = null
    }
}
