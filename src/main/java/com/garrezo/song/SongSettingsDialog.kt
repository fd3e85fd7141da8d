/*
 * Shows a dialog that asks whether MIDI input should come from the connected device or from no
 * device. The choice starts out matching the constructor argument. Each later change is passed to
 * the listener as a boolean. The view is inflated and bound in `onCreateDialog`, and the window is
 * sized and styled in `onStart` once the dialog exists.
 */
package com.garrezo.song

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.song.databinding.SongSettingLayoutScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SongSettingsDialog(
    val listener: SongSettingsListener,
    private val connectedMidiDevice: String?,
) : Hilt_SongSettingsDialog() {

    private lateinit var binding: SongSettingLayoutScreenBinding

    /**
     * Called once per selection change in the radio group, with true only for the connected-device
     * option.
     */
    interface SongSettingsListener {
        fun onMidiDeviceSelected(isMidiDeviceSelected: Boolean)
    }

    @Inject
    lateinit var projectDetailManager: ProjectDetailsRepository

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var userManager: UserManager


    override fun onStart() {
        super.onStart()
        // The window is set up once it is shown, so the full height holds; outside taps don't close it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let { window ->
            window.attributes.windowAnimations = R.style.DialogAnimation
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
            window.setLayout(window.attributes.width, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * The layout is inflated with no parent, because AlertDialog attaches it through `setView`.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = SongSettingLayoutScreenBinding.bind(
            layoutInflater.inflate(
                R.layout.song_setting_layout_screen,
                /* root = */ null,
                /* attachToRoot = */ false
            )
        )

        binding.connectedMidiDeviceSelection.text = connectedMidiDevice

        // The first selection is set before the change listener is attached, so setting it up does
        // not call `onMidiDeviceSelected`.
        if (connectedMidiDevice != null) {
            binding.connectedMidiDeviceSelection.isChecked = true
        } else {
            binding.noMidiDeviceSelectedChoice.isChecked = true
        }

        binding.receiveMidiRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val isMidiDeviceSelected = when (checkedId) {
                binding.noMidiDeviceSelectedChoice.id -> {
                    false
                }
                binding.connectedMidiDeviceSelection.id -> {
                    true
                }
                else -> {
                    false
                }
            }
            listener.onMidiDeviceSelected(isMidiDeviceSelected)
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
        return dialog
    }

    companion object {
        const val TAG = "SongSettingsDialog"
    }
}
