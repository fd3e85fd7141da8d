/*
 * Feeds ViewPager2 a fixed count of five tabs, built from screen instances passed in by the
 * caller. Positions 0 to 4 map to the drums, sampler, sequence, mixing and song screens, in that
 * order.
 */
package com.garrezo.blacksquare.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrezo.drums.Drums
import com.garrezo.mixing.MixingFragment
import com.garrezo.sampler.SamplerFragment
import com.garrezo.sequencer.SequenceFragment
import com.garrezo.song.SongFragment

private const val NUM_TABS = 5

class MainViewPager2Adapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val drumScreen: Drums,
        private val samplerScreen: SamplerFragment,
        private val sequenceScreen: SequenceFragment,
        private val mixingScreen: MixingFragment,
        private val songScreen: SongFragment
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = NUM_TABS

    /**
     * Returns the stored instances, not new ones. Any position outside 0 to 4 falls back to the
     * drums screen.
     */
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> return drumScreen
            1 -> return samplerScreen
            2 -> return sequenceScreen
            3 -> return mixingScreen
            4 -> return songScreen
        }
        //TODO: No such position
        return drumScreen
    }
}
