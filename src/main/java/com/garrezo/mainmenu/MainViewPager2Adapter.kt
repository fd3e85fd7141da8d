/*
 * Supplies the four main menu pages to ViewPager2, using fragment instances built by
 * MainMenuDialogFrag instead of new ones.
 */
package com.garrezo.mainmenu

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainViewPager2Adapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val createNewProjectFrag: CreateNewProjectFrag,
    private val settingsFrag: SettingsFrag,
    private val openProjectFrag: OpenProjectFrag,
    private val onlineCommunityFrag: OnlineCommunityFrag,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Fixed at four; this must match the tab titles and the position 3 checks in
     * MainMenuDialogFrag.
     */
    override fun getItemCount(): Int = 4

    /**
     * Always returns the held instance for a position, and any position outside 0..3 falls back to
     * the create-project page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> createNewProjectFrag
        1 -> settingsFrag
        2 -> openProjectFrag
        3 -> onlineCommunityFrag
        else -> createNewProjectFrag
    }
}
