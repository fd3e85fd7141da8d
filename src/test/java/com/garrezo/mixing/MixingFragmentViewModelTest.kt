/*
 * Runs MixingFragmentViewModel over a MixingRepository that uses Dispatchers.Unconfined and a
 * store shared with the test. Six sampler tracks are seeded first, then gain changes are written
 * through updateDspEffect and read back from each track's dspChannelSetting. Mute goes in two
 * steps: the OnUpdateMuteState action toggles the UI state and emits a MuteStatedUpdated event,
 * and a separate updateDspEffect call with updatingMute writes the mute to the track. Events are
 * collected in order, so the last one is the latest result.
 */
package com.garrezo.mixing

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.mainmenu.awaitMain
import com.garrezo.repository.DSPSettings
import effects.WriteEffectSettings
import kotlinx.coroutines.Dispatchers
import mixing.MixingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.CurrentScreen
import project.SamplerTrack
import project.Screens

@RunWith(RobolectricTestRunner::class)
class MixingFragmentViewModelTest {

    private val store = ProjectStateDataStore()
    private val viewModel = MixingFragmentViewModel(
        MixingRepository(RuntimeEnvironment.getApplication(), DSPSettings(), Dispatchers.Unconfined, store)
    )
    private val samplerMixer = CurrentScreen(screen = Screens.Mixing, mixerView = MixingView.Sampler)
    private val events = mutableListOf<MixingFragmentViewModel.Event>()

    /**
     * Reads sampler track n's channel settings. The !! fails if track n was not seeded.
     */
    private fun track(n: Int) = store.projectState.tracks.samplerTracks[n]!!.dspChannelSetting

    @Test
    fun faderSetsItsChannelVolumeAndMuteSilencesAndRestoresIt() {
        (1..6).forEach { store.projectState.tracks.samplerTracks[it] = SamplerTrack(samplerTrackNumber = it) }
        // observeForever needs no lifecycle owner, so every emitted event is kept for the whole
        // test.
        viewModel.event.observeForever { events.add(it) }

        // copy changes only channelVolume and keeps the track's other gain settings.
        viewModel.updateDspEffect(WriteEffectSettings(3, samplerMixer, track(3).effects.gain.copy(channelVolume = 0.8f)))
        awaitMain { track(3).effects.gain.channelVolume == 0.8f }
        // Track 1 keeps its default of 0.5, which shows that the write touched only channel 3.
        assertEquals(0.5f, track(1).effects.gain.channelVolume)

        // Opening the sampler view fills each slot with its channel, as the fragment does; the mute
        // button then toggles its own channel and records it for a pattern snapshot.
        viewModel.onAction(MixingFragmentViewModel.Action.OnInitializeChannel(
            MixingFragmentViewModel.Channel(volume = 80, channelId = 3, isEnabled = true)))
        // Channel 3 was set up unmuted, so this first toggle mutes it.
        viewModel.onAction(MixingFragmentViewModel.Action.OnUpdateMuteState(
            MixingFragmentViewModel.Channel(channelId = 3), MixingView.Sampler))
        val muted = events.last() as MixingFragmentViewModel.Event.MuteStatedUpdated
        assertEquals(true, muted.muteState)
        assertEquals(3, muted.channel)
        // The snapshot map records muted channel 3 under key 3.
        assertEquals(mapOf(3 to 3), muted.samplerPatternSnapshotList)
        assertTrue(viewModel.uiState.value.channel3.isMuted)
        // The event only reports the new state. The track's mute is stored by this separate write.
        viewModel.updateDspEffect(WriteEffectSettings(3, samplerMixer, track(3).effects.gain, updatingMute = true, muteValue = true))
        awaitMain { track(3).isTrackMuted }
        // The stored volume stays, so unmuting restores it.
        assertEquals(0.8f, track(3).effects.gain.channelVolume)

        viewModel.onAction(MixingFragmentViewModel.Action.OnUpdateMuteState(
            MixingFragmentViewModel.Channel(channelId = 3), MixingView.Sampler))
        // A second toggle on the same channel reverses the mute.
        val unmuted = events.last() as MixingFragmentViewModel.Event.MuteStatedUpdated
        assertEquals(false, unmuted.muteState)
        // Unmuting removes channel 3, leaving the snapshot map empty.
        assertTrue(unmuted.samplerPatternSnapshotList.isEmpty())
        viewModel.updateDspEffect(WriteEffectSettings(3, samplerMixer, track(3).effects.gain, updatingMute = true, muteValue = false))
        awaitMain { !track(3).isTrackMuted }
        assertEquals(0.8f, track(3).effects.gain.channelVolume)
        // Only channel 3 was ever muted.
        assertFalse(track(1).isTrackMuted)
    }
}
