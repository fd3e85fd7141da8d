/*
 * Shows the main menu as a dialog with four tabbed pages in a ViewPager2: create project,
 * settings, open project and online community. onCreateView builds the page fragments, makes this
 * dialog their listener and links the pager to the tabs. onViewCreated sizes and styles the
 * window. Events from the pages are passed on to the MainMenuListener set through
 * setUpMainMenuListener. Picking the community tab with no stored online profile starts
 * onboarding, and onBoardingCompleted then records the profile and opens the profile dialog.
 */
package com.garrezo.mainmenu

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.setBadge
import com.garrezo.log.ErrorReporting
import com.garrezo.mainmenu.databinding.MainMenuHostLayoutBinding
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.networking.NetworkManager
import com.garrezo.onboarding.ProfileOnBoarding
import com.garrezo.profile.ProfileDialogFrag
import com.garrezo.utility.GraphicsUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import project.Project
import project.ProjectAction
import project.ProjectEvents

@AndroidEntryPoint
class MainMenuDialogFrag @Inject constructor() :
    Hilt_MainMenuDialogFrag(R.layout.main_menu_host_layout),
    CreateNewProjectFrag.CreateNewProjectListener,
    SettingsFrag.SettingsListener,
    OpenProjectFrag.OpenProjectFragListener,
    ProfileOnBoarding.OpenImagePickerFragListener,
    OnlineCommunityFrag.OnlineCommunityListener,
    ProfileOnBoarding.ProfileOnBoardingListener {

    /**
     * Set in onCreateView and read through safe calls elsewhere, so it must stay nullable.
     */
    private var binding: MainMenuHostLayoutBinding? = null
    private var adapter: MainViewPager2Adapter? = null
    /**
     * The page fragments are created in onCreateView, and this dialog is registered as their
     * listener before they reach the adapter.
     */
    private var createNewProjectFrag: CreateNewProjectFrag? = null
    private var settingFrag: SettingsFrag? = null
    private var openProjectFrag: OpenProjectFrag? = null
    private var onlineCommunityFrag: OnlineCommunityFrag? = null

    interface MainMenuListener {
        fun loadSavedProject(project: Project, isExistingProject: Boolean)
        fun createNewProject(newProjectCreated: ProjectEvents.NewProjectCreated)
        fun notifyBarMeasureChange(pattern: String, bar: Int)
        fun notifyPatternChange()
        fun notifyToExtendinPattern(onExtendToMatchConfirmed: ProjectAction.OnExtendToMatchConfirmed)
        fun updateProjectTempo(tempo: Int, performingTempoJump: Boolean)
        fun logout()
        fun deletePattern(onDeletePattern: ProjectAction.OnDeletePattern)
        fun pastePattern(onPastePattern: ProjectAction.OnPastePattern)
        fun copyPattern(onCopyPattern: ProjectAction.OnCopyPattern)
        fun showSubscribePromo()
    }

    companion object {
        const val TAG = "MainMenuDialogFrag"
        /**
         * Passed to GraphicsUtils in onViewCreated to size the dialog window relative to the
         * screen.
         */
        const val SCREEN_HEIGHT_PERCENTAGE = 0.85
        const val SCREEN_WIDTH_PERCENTAGE = 0.85
    }

    private var listener: MainMenuListener? = null

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Captured by the TabLayoutMediator for position 3 so usersOnline can badge it; it stays null
     * until the mediator is attached.
     */
    private var onlineCommunityTab: TabLayout.Tab? = null
    /**
     * Every page callback is forwarded with a safe call, so events that arrive before this is set
     * are dropped.
     */
    fun setUpMainMenuListener(callback: MainMenuListener) {
        this.listener = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        createNewProjectFrag = null
        settingFrag = null
        openProjectFrag = null
        adapter = null
    }


    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent because the dialog window supplies the layout, then bound by
        // hand.
        val view = layoutInflater.inflate(R.layout.main_menu_host_layout, null, false)
        this.binding = MainMenuHostLayoutBinding.bind(view)
        // Back and outside taps cannot close the menu at first; onViewCreated allows outside taps
        // again only when a project is loaded.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        this.createNewProjectFrag = CreateNewProjectFrag()
        this.settingFrag = SettingsFrag()
        this.openProjectFrag = OpenProjectFrag()
        // The community page gets its listener through its own setter instead of setupListener.
        this.onlineCommunityFrag = OnlineCommunityFrag().apply {
            setOnlineCommunitylistener(this@MainMenuDialogFrag)
        }

        createNewProjectFrag?.setupListener(this)
        settingFrag?.setupListener(this)
        openProjectFrag?.setupListener(this)
        // The adapter receives the same instances wired above, so the pages it shows report to
        // this dialog.
        adapter = MainViewPager2Adapter(
            childFragmentManager,
            lifecycle,
            createNewProjectFrag!!,
            settingFrag!!,
            openProjectFrag!!,
            onlineCommunityFrag!!,
        )
        // Swiping is off, so pages change only through the tabs.
        binding?.mainMenuPager?.isUserInputEnabled = false
        // A limit of 4 keeps all four pages created while the user switches tabs.
        binding?.mainMenuPager?.offscreenPageLimit = 4

        // The pager neither saves nor restores its state, so each onCreateView starts from the
        // fresh fragment instances made above.
        binding?.mainMenuPager?.isSaveEnabled = false

        binding?.mainMenuPager?.adapter = adapter
        val tabTitles = resources.getStringArray(R.array.main_menu_screen_names)
        // Titles come from the string array by position, so it needs at least four entries;
        // position 3 is kept for the online badge.
        TabLayoutMediator(binding!!.tabs, binding!!.mainMenuPager, false, false) { tab, position ->
            tab.text = tabTitles[position]
            if (position == 3) {
                onlineCommunityTab = tab
            }
        }.attach()

        binding?.tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only the community tab is gated, and only while no online profile flag is
                // stored. The selection is not undone: onboarding or the no-internet alert is
                // shown over the tab.
                if (tab.position == 3) {
                    if (!sharedPrefManager.getOnlineProfileExist()) {
                        if (networkManager.isConnected) {
                            val profileOnBoarding = ProfileOnBoarding().apply {
                                profileOnBoardinglistener = this@MainMenuDialogFrag
                            }
                            // onboarding not completed
                            profileOnBoarding.show(childFragmentManager, "ProfileOnBoarding")
                            return
                        } else {
                            GarreZoAlert.showNoInternetAlert(requireContext())
                            return
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}

        })
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Animation, gravity, size and the rounded background are applied to the dialog window's
        // attributes.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = GraphicsUtils.getScreenHeightByPercentage(
            requireContext().applicationContext, SCREEN_HEIGHT_PERCENTAGE
        )
        dialog?.window?.attributes?.width = GraphicsUtils.getScreenWidthByPercentage(
            requireContext().applicationContext, SCREEN_WIDTH_PERCENTAGE
        )
        dialog?.window?.setBackgroundDrawable(
            resources.getDrawable(
                R.drawable.default_app_button_round_corners
            )
        )

        // if user has project loaded, allow them to close the main menu
        projectStateDataStore.projectState.projectId?.let {
            binding?.tabs?.getTabAt(1)?.select()
            dialog?.setCanceledOnTouchOutside(true)
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Lets a page close the whole menu.
     */
    override fun requestDismiss() {
        dialog?.dismiss()
    }

    /**
     * This and the overrides that follow pass page events straight through to the host listener.
     */
    override fun copyPattern(onCopyPattern: ProjectAction.OnCopyPattern) {
        listener?.copyPattern(onCopyPattern)
    }

    override fun pastePattern(onPastePattern: ProjectAction.OnPastePattern) {
        listener?.pastePattern(onPastePattern)
    }

    override fun deletePattern(onDeletePattern: ProjectAction.OnDeletePattern) {
        listener?.deletePattern(onDeletePattern)
    }

    override fun showSubscribePromo() {
        listener?.showSubscribePromo()
    }

    override fun notifyPatternChange() {
        listener?.notifyPatternChange()
    }

    override fun logout() {
        listener?.logout()
    }

    override fun updateProjectTempo(tempo: Int, performingTempoJump: Boolean) {
        listener?.updateProjectTempo(tempo, performingTempoJump)
    }

    /**
     * The page-side name differs from the host method it calls.
     */
    override fun notifyExtendingPattern(onExtendToMatchConfirmed: ProjectAction.OnExtendToMatchConfirmed) {
        listener?.notifyToExtendinPattern(onExtendToMatchConfirmed)
    }

    override fun notifyBarMeasureChange(pattern: String, bar: Int) {
        listener?.notifyBarMeasureChange(pattern, bar)
    }

    override fun loadSavedProject(project: Project, isExistingProject: Boolean) {
        listener?.loadSavedProject(project, isExistingProject)
    }

    /**
     * Unlike the other forwards, a failure in the host is logged through ErrorReporting instead of
     * being thrown back to the page.
     */
    override fun createNewProject(newProjectCreated: ProjectEvents.NewProjectCreated) {
        try {
            listener?.createNewProject(newProjectCreated)
        } catch (exception: Exception) {
            ErrorReporting.log("createNewProject", "Failure createNewProject", TAG, exception)
        }
    }

    override fun requestImagePicker() {
    }

    /**
     * Has no effect until the mediator has captured the community tab.
     */
    override fun usersOnline(count: Int) {
        onlineCommunityTab?.apply {
            setBadge(count)
        }
    }

    /**
     * The flag is set first so the community tab no longer starts onboarding. With a known user
     * id, the community page is refreshed and a ProfileDialogFrag is added unless one with that
     * tag is already added. commitAllowingStateLoss lets the add go through even after state is
     * saved. With a null id, only the flag is set.
     */
    override fun onBoardingCompleted() {
        sharedPrefManager.setOnlineProfileExist(true)
        userManager.userId?.let {
            onlineCommunityFrag?.refresh(it)
            if (!childFragmentManager.isFragmentAdded("ProfileDialogFrag"))
                childFragmentManager.beginTransaction()
                    .add(ProfileDialogFrag(it), "ProfileDialogFrag")
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Returns true only when a fragment with the tag exists and is currently added.
     */
    private fun FragmentManager.isFragmentAdded(tag: String): Boolean =
        findFragmentByTag(tag)?.isAdded == true
}
