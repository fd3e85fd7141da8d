/*
 * Connects one plugged-in MIDI device through Android's MidiManager and forwards its note messages
 * as MidiMessage objects to a single MidiListener. Device callbacks run on the main looper.
 * initMidiDevice reports the device name and opens the device asynchronously; from then on, the
 * device's output port delivers bytes to onSend. onSend decodes the note and velocity, resolves a
 * drum pad and may record a browse mapping. It forwards the message only when the key or a mapping
 * preference makes it relevant. setupMidiListener must run before any device is added or removed,
 * and before initMidiDevice.
 */
package com.garrezo.managers

import android.content.Context
import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiDeviceStatus
import android.media.midi.MidiInputPort
import android.media.midi.MidiManager
import android.media.midi.MidiOutputPort
import android.media.midi.MidiReceiver
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.log.ErrorReporting
import com.garrezo.utility.MidiUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import midi.MidiMessage
import project.Pad
import views.SamplerBririZaView

class MidiControlManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val projectStateDataStore: ProjectStateDataStore,
    private val sharedPrefManager: SharedPrefManager
) : MidiReceiver() {

    /**
     * If the service lookup in init fails, this stays null; no device list is returned and
     * openDevice does nothing.
     */
    private var midiManager: MidiManager? = null
    private var midiDevice: MidiDevice? = null
    private var midiOutputPort: MidiOutputPort? = null
    private var midiInputPort: MidiInputPort? = null
    /**
     * This is set before the device opens and is not cleared when the device is removed.
     */
    private var deviceConnectedName: String? = null
    private lateinit var midiListener: MidiListener
    private val bririZaView = SamplerBririZaView(context, null)
    private val midiHandler = Handler(Looper.getMainLooper())

    init {
        try {
            midiManager = context.getSystemService(Context.MIDI_SERVICE) as MidiManager
            midiManager?.registerDeviceCallback(
            object : MidiManager.DeviceCallback() {
                override fun onDeviceAdded(device: MidiDeviceInfo?) {
                    super.onDeviceAdded(device)
                    // A newly added device replaces any open one, because openDevice closes the
                    // previous ports before keeping the new device.
                    device?.let { initMidiDevice(arrayOf(it)) }
                }

                override fun onDeviceRemoved(device: MidiDeviceInfo?) {
                    super.onDeviceRemoved(device)
                    println("onDeviceRemoved")
                    // Only the open device is closed; removing any other device still notifies the
                    // listener.
                    if (device != null && device.id == midiDevice?.info?.id) closeMidiDevice()
                    // A removal reaches the listener as a message with no device connected.
                    midiListener.onMidiMessageReceived(MidiMessage(listOf()))
                }

                override fun onDeviceStatusChanged(status: MidiDeviceStatus?) {
                    super.onDeviceStatusChanged(status)
                    println("onDeviceStatusChanged")
                }
            }, midiHandler)
        } catch (e: Exception) {
            ErrorReporting.log("init", " Failed initializing midiManager", "MidiControlManager", e)
        }
    }

    fun setupMidiListener(midiListener: MidiListener) {
        this.midiListener = midiListener
    }

    fun getListOfPluggedInDevices(): Array<MidiDeviceInfo>? {
        return midiManager?.devices
    }

    fun initMidiDevice(pluggedInMidiDevices: Array<MidiDeviceInfo>) {
        // Only the first entry is used, so the array must not be empty. A device without a product
        // name is reported as an empty string.
        val properties = pluggedInMidiDevices.first().properties ?: Bundle()
        properties.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER)
        deviceConnectedName = properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT)
        // The listener receives the name before the asynchronous open below completes.
        midiListener.onMidiMessageReceived(MidiMessage(listOf(deviceConnectedName ?: "")))
        openDevice(pluggedInMidiDevices.first())
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun openDevice(info: MidiDeviceInfo) {
        try {
            midiManager?.openDevice(
                info, { device ->
                    if (device != null) {
                        // Releasing the previous ports first keeps at most one device attached to
                        // this receiver.
                        closeMidiDevice()
                        midiDevice = device
                        midiOutputPort = device.openOutputPort(0)
                        // After this, the device's outgoing bytes arrive in onSend.
                        midiOutputPort?.connect(this)
                        midiInputPort = device.openInputPort(0)
                    }
                }, Handler(Looper.getMainLooper())
            )
        } catch (e: Exception) {
            ErrorReporting.log("openDevice", " Failed set up midi outputPort from device", "MidiControlManager", e)
        }
    }

    private fun closeMidiDevice() {
        midiOutputPort?.close()
        midiInputPort?.close()
        midiDevice?.close()
        midiOutputPort = null
        midiInputPort = null
        midiDevice = null
    }

    override fun onSend(data: ByteArray?, offset: Int, count: Int, timeStamp: Long) {
        // For the note-on bytes 0x90, 0x3C, 0x64 at offset 0, this reads velocity 100 and midiKey
        // 60. Null data leaves both null, and nothing is forwarded.
        val velocity = data?.let { data[offset + NOTE_VELOCITY_DATA_BYTES].toInt() }
        val midiKey = data?.let { data[offset + NOTE_NUMBER_DATA_BYTES].toInt() }
        val one = data?.let { data[1].toInt() }
        val keyType = bririZaView.convertMidiKeyToPianoKey(midiKey)
        println("midikey= velocity=$velocity")
        println("midikey= one=$one")
        println("midikey= keyType=$keyType")

        velocity?.let {
            val isOn = velocity > 0 //The note on event has a velocity > 0, otherwise the note is off.
            if (isOn) println("the midiKey timeStamp=$timeStamp")
            println("the midiKey getting=$midiKey")
            // This runs before the forwarding check, so a key captured while editing browse
            // mapping is already in midiBrowseMapper when that check tests it.
            midiKey?.let { setUpMidiBrowseMapping(midiKey) }

            // With the drum map enabled, the pad comes from midiDrumMapper, or is an empty Pad
            // when no entry holds this key. Otherwise MidiUtil's default pitch mapping is used.
            val midiMessage = MidiMessage(
                devicesConnected = listOf(deviceConnectedName ?: ""), midiKey = midiKey,
                drumPad = if (sharedPrefManager.getEnableMidiDrumMapPrefs()) useMapped(midiKey)
                else MidiUtil.defaultMapPadFromMidiPitchNote(midiKey),
                velocity = velocity.toFloat(), isKeyDown = isOn
            )

            // Since && binds tighter than ||, the message is forwarded if any of these holds: the
            // drum map is on; the key is a default drum key while the map is off; the key is a
            // default sampler key or the mixer gain key; either edit mode or gain knob mapping is
            // on; or browse mapping is on and the key is mapped. All other keys are dropped.
            when {
                sharedPrefManager.getEnableMidiDrumMapPrefs() ||
                        MidiUtil.defaultMidiDrumKeys.contains(midiKey) &&
                        !sharedPrefManager.getEnableMidiDrumMapPrefs() ||
                        MidiUtil.defaultMidiSamplerKeys.contains(midiKey) ||
                        projectStateDataStore.mixerMidiGainMapKey == midiKey ||
                        sharedPrefManager.getEditMidiDrumMapPrefs() ||
                        sharedPrefManager.getEnableMidiGainKnobMapping() ||
                        sharedPrefManager.getEnableMidiBrowseMapping() &&
                        projectStateDataStore.midiBrowseMapper.containsValue(midiKey) ||
                        sharedPrefManager.getEditMidiBrowseMapping() -> {
                    // Play-through messages go to their own callback, and only once a device name
                    // has been set.
                    if (projectStateDataStore.enableEffectsMidPlayThrough && deviceConnectedName != null) {
                        midiListener.onMidiEffectsPlayThroughMessageReceived(midiMessage)
                    } else midiListener.onMidiMessageReceived(midiMessage)
                }

                else -> {}
            }
        }
    }

    private fun setUpMidiBrowseMapping(key: Int) {
        // While editing, the key goes under 0 when the selection index is 0 and under 1 for any
        // other index, replacing that slot's previous key.
        if (sharedPrefManager.getEditMidiBrowseMapping()) {
            if (sharedPrefManager.getMidiMidiBrowsePrevAndNextSelectionIndex() == 0) {
                projectStateDataStore.midiBrowseMapper.put(0, key)
            }
            else {
                projectStateDataStore.midiBrowseMapper.put(1, key)
            }
        }
    }

    private fun useMapped(key: Int?): Pad {
        // The search runs over values, so the pad comes from the map key whose value equals the
        // note; the first match wins.
        for (entry in projectStateDataStore.midiDrumMapper.entries) {
            if (key != null && entry.value == key) return MidiUtil.getDrumPad(entry.key)
        }
        return Pad()
    }

    @Throws(IOException::class)
    fun sendMidiNoteOutToDevice() {
        val buffer = ByteArray(32)
        var offset = 0
// Construct most of a note on event.
// 0x9n = note on for channel n
        buffer[offset++] = (0x90 or 2).toByte()
        buffer[offset++] = 60 // note number
        buffer[offset++] = 127 // velocity
        // Status byte (0x90 or 2) = 0x92; only the first 3 of the 32 bytes are sent, and nothing
        // is sent when no input port is open.
        midiInputPort?.send(buffer, 0, 3)
    }

    /**
     * Besides notes, onMidiMessageReceived also carries connection changes: the device name from
     * initMidiDevice, and an empty device list on removal.
     */
    interface MidiListener {
        fun onMidiMessageReceived(midiMessage: MidiMessage)
        fun onMidiEffectsPlayThroughMessageReceived(midiMessage: MidiMessage)
    }

    companion object {
        /**
         * Byte positions, counted from offset, in the data passed to onSend.
         */
        const val NOTE_NUMBER_DATA_BYTES = 1
        const val NOTE_VELOCITY_DATA_BYTES = 2
    }
}
