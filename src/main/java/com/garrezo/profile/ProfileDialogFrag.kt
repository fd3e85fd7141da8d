/*
 * Displays a user profile as a centered dialog with header stats, a follow toggle, social links
 * and four tabbed sub-pages. onCreateDialog binds the layout, wires the pager to the tabs and asks
 * ProfileViewModel to load the profile. It then observes the view model's event and viewState
 * streams to fill the header. The last loaded profile, the follow state and a first-load marker
 * are kept as fields and read by later clicks. When profileId equals the signed-in user's id, the
 * dialog offers artwork upload and link editing; otherwise it offers following and a read-only
 * links menu.
 */
package com.garrezo.profile

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.garrezo.analytics.Analytics
import com.garrezo.design.AppDialog
import com.garrezo.helpers.MenuSource
import com.garrezo.helpers.PopupMenuHelper
import com.garrezo.helpers.setDebounceClickListener
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.onboarding.ProfileOnBoardingViewModel
import com.garrezo.profile.databinding.ProfileLayoutBinding
import com.garrezo.profile.databinding.SocialMediaLinksBinding
import com.garrezo.profile.fragments.About
import com.garrezo.profile.fragments.Followers
import com.garrezo.profile.fragments.Following
import com.garrezo.profile.fragments.Tracks
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileDialogFrag() : Hilt_ProfileDialogFrag() {

    /**
     * The profile id goes into arguments, so a dialog the system recreates has it too.
     */
    constructor(profileId: String) : this() {
        arguments = Bundle().apply { putString("profileId", profileId) }
    }

    /**
     * Fails fast: requireArguments throws when no arguments were set, and the non-null assertion
     * throws when the key is absent.
     */
    private val profileId: String get() = requireArguments().getString("profileId")!!

    @Inject
    lateinit var usermanager: UserManager

    /**
     * Scoped to this fragment, so the loaded profile and pending requests outlive configuration
     * changes of the dialog.
     */
    val vm: ProfileViewModel by viewModels()

    /**
     * Assigned in onCreateDialog; setFollowBtnState and the observers depend on it being set
     * first.
     */
    lateinit var binding: ProfileLayoutBinding

    @Inject
    lateinit var analytics: Analytics

    /**
     * Set from each viewState emission; the follow click reads it but does not change it.
     */
    private var isFollowing = false

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Latest profile from viewState, read by the links menu and the edit-links dialog; while it is
     * null the menu reports that the user has no links and the edit fields start empty.
     */
    private var profile: OnlineProfile? = null

    /**
     * Lets only the first profile emission take the follower count from the profile itself; later
     * emissions use the view model's running total.
     */
    private var isInitialSetup = true

    companion object{
        const val TAG = "ProfileDialogFrag"
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Window attributes are adjusted after the dialog exists, giving a full-width,
        // content-height window centered on screen.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.subscribe_promo_bg))

        // Marks that a profile is on screen; onDismiss clears the flag again.
        sharedPrefManager.setUserViewingProfile(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.profile_layout, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.profile_layout, null, false)
        binding = ProfileLayoutBinding.bind(view)

        // With four pages and an offscreen limit of four, every tab stays alive once created, and
        // swiping is off so pages change only through the tabs.
        binding.profilePager.adapter = ProfileAdapter(this)
        binding.profilePager.offscreenPageLimit = 4
        binding.profilePager.isUserInputEnabled = false
        val tabLayoutNames =  resources.getStringArray(R.array.profile_screen_names)

        // Tab position indexes the string array directly, so the array needs at least as many
        // entries as the adapter has pages.
        TabLayoutMediator(binding.tabs, binding.profilePager) { tab, position ->
            tab.text = tabLayoutNames[position]
        }.attach()

        // The result does not return here; it arrives later through viewState.
        vm.getProfile(profileId, usermanager.userId)

        binding.followUnfollow.visibility = if (profileId != usermanager.userId) View.VISIBLE else View.GONE

        // The button is redrawn for the opposite state while isFollowing keeps its old value, so
        // the view model receives the state from before the click: a user not yet followed shows
        // the remove icon and sends false. isFollowing changes only when viewState next emits.
        binding.followUnfollow.setDebounceClickListener {
            setFollowBtnState(!isFollowing)
            vm.followUserUnFollow(usermanager.userId, profileId, isFollowing)
            analytics.logCustomEvent("follow_engagement", mapOf("user" to "profile follow or unfollow"))
        }

        binding.links.setOnClickListener {
            showUserViewingLinks(it)
        }

        binding.addArtwork.visibility = if (profileId != usermanager.userId) View.GONE else View.VISIBLE
        binding.addArtwork.setOnClickListener {
            showImagePicker()
        }


        // Only failures are acted on; event.message is a string resource id resolved before the
        // toast.
        vm.event.observe(this) { event ->
            when (event) {
                is ProfileOnBoardingViewModel.Event.OnFailure -> {
                    getString(event.message).also { showToast(it) }
                }
                else -> {
                }
            }
        }

        // Each emission redraws the follow button and the loading overlay, and fills the header
        // only when a profile is present.
        vm.viewState.observe(this){state ->
            isFollowing = state.isFollowing
            setFollowBtnState(state.isFollowing)
            binding.progressOverlay.visibility = if (state.loading) View.VISIBLE else View.GONE
            if (state.loading){
                binding.title.text = "Loading..."
            }
            // Reads the profile stored by the previous emission, before this emission replaces it
            // below.
            profile?.totalProfilePlays?.let { binding.numberOfProfilePlays.text = it.toString() }
            state.userProfile?.let {
                profile = it
                val tmpTotalFollowing = it.totalFollowed
                // Example: a profile with 10 followers shows 10 first; after a follow, a state
                // with totalFollowersUpdate 11 shows 11 even if the profile still says 10.
                if (isInitialSetup){
                    isInitialSetup = false
                    binding.numberFollowers.text = "${it.totalFollowers}"
                } else{
                    binding.numberFollowers.text = "${state.totalFollowersUpdate}"
                }

                binding.numberFollowing.text = "$tmpTotalFollowing"
                binding.title.text = it.userName
                binding.location.text = it.location
                binding.type.text = it.profileType
                binding.numberOfProfilePlays.text = "${it.totalProfilePlays}"
                binding.numberOfTracks.text = "${it.totalProfileTracks}"
                binding.type.text = it.profileType

                // Loads the avatar asynchronously and crops it to a circle.
                Glide.with(requireContext())
                    .load(it.profileImageUrl)
                    .circleCrop()
                    .into(binding.avatar)
            }
        }
        // The bound view is wrapped in an AlertDialog, so the dialog's layout comes from this
        // view.
        return AlertDialog.Builder(requireContext())
            .setView(view).create()
    }

    /**
     * Registered while the fragment is constructed, as the result API requires. A cancelled pick
     * or a result without a URI is ignored.
     */
    private val pickImageResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){ result ->
        if (result.resultCode == Activity.RESULT_OK){
            val data: Intent? = result.data
            data?.data?.let { imageUri ->
                loadImageIntoImageViewAndSaveToServer(imageUri)
            }
        }
    }
    private fun showImagePicker() {
        // Asks a gallery-style app to pick from shared external images, limited to image MIME
        // types.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*" // Set the type of the intent to images
        }
        pickImageResultLauncher.launch(intent)
    }

    /**
     * Only forwards the URI and the current user's id to the view model; nothing is drawn here.
     */
    private fun loadImageIntoImageViewAndSaveToServer(uri: Uri){
        vm.uploadProfileArtwork(uri, usermanager.userId)
    }

    private fun showUserViewingLinks(view: View){

        // Own profile opens the editor; someone else's profile opens the read-only menu anchored
        // to the tapped view.
        if (usermanager.userId == profileId){
            showAddLinks()
        } else {
            showUserLinks(view)
        }
    }

    private fun showUserLinks(view: View){
        val menuRes = R.menu.social_media_menu

        // Each known item returns true as handled, whether it opened a link or showed the no-links
        // toast; null and blank URLs are treated alike.
        PopupMenuHelper(requireContext(), view, MenuSource.MenuRes(menuRes), { menuItem ->
            when (menuItem.itemId) {
                R.id.instagram ->{
                    val instagramUrl = profile?.instagramUrl
                    if (instagramUrl.isNullOrBlank()){
                        showToast("User has no links")
                    }else{
                        openSocialMedia(instagramUrl)
                    }
                    true
                }

                R.id.facebook ->{
                    val facebookUrl = profile?.facebookUrl
                    if (facebookUrl.isNullOrBlank()){
                        showToast("User has no links")
                    }else{
                        openSocialMedia(facebookUrl)
                    }
                    true
                }

                R.id.youtube ->{
                    val youTubeUrl = profile?.youtubeUrl
                    if (youTubeUrl.isNullOrBlank()){
                        showToast("User has no links")
                    }else{
                        openSocialMedia(youTubeUrl)
                    }
                    true
                }
                else -> {
                    // Unknown item ids are reported as not handled.
                    false
                }
            }
        }).show()
    }

    private fun showToast(message: String){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with the flag set in onViewCreated, so it is cleared however the dialog closes.
        sharedPrefManager.setUserViewingProfile(false)
    }

    private fun openSocialMedia(url: String) {

        // The stored URL is parsed as is; if no installed app handles it, the exception is caught
        // and a toast shown instead.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Starts the viewer in its own task, apart from this dialog.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Opens the given package's launch activity with the URL as data, or a generic view intent
     * when that package has no launch intent.
     */
    private fun openSocialMedia(packageName: String, webUrl: String) {
        val packageManager = requireContext().packageManager
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            intent.data = Uri.parse(webUrl)
            startActivity(intent)
        } else {
            // App not installed, fallback to browser
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
            startActivity(webIntent)
        }
    }

    private fun showAddLinks(){
        // Shared by the view callback, which binds it, and the positive listener, which reads it;
        // if it is still null the links are sent as empty strings.
        var alertBinding: SocialMediaLinksBinding? = null
        AppDialog.showAlert(
            requireContext(),
            requireContext().getString(R.string.addSocialMediaLinks),
            null,
            DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE){
                    // Editable text falls back to an empty string, and each value is trimmed
                    // before sending, so blank input becomes an empty string.
                    val instagramUrl = alertBinding?.instagramEditText?.text ?: ""
                    val facebookUrl = alertBinding?.facebookEditText?.text ?: ""
                    val youtubeUrl = alertBinding?.youtubeEditText?.text ?: ""
                    // The update is skipped when no user id is available, but the dialog is still
                    // dismissed.
                    usermanager.userId?.let { userId ->
                        vm.updateSocialMediaLinks(
                            userId,
                            instagramUrl.toString().trim(),
                            facebookUrl.toString().trim(),
                            youtubeUrl.toString().trim()
                        )
                    }

                    dialog.dismiss()
                }
            },
            DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE){
                    dialog.dismiss()
                }
            },
            R.layout.social_media_links,
            { v ->
                alertBinding = SocialMediaLinksBinding.bind(v)
                 // Focuses the first field and forces plain single-line text input on all three
                 // fields.
                 alertBinding?.instagramEditText?.requestFocus()
                alertBinding?.instagramEditText?.isFocusable = true
                alertBinding?.instagramEditText?.inputType = InputType.TYPE_CLASS_TEXT
                alertBinding?.facebookEditText?.isFocusable = true
                alertBinding?.facebookEditText?.inputType = InputType.TYPE_CLASS_TEXT

                alertBinding?.youtubeEditText?.isFocusable = true
                alertBinding?.youtubeEditText?.inputType = InputType.TYPE_CLASS_TEXT
                // Pre-fills only links that are non-blank, so empty stored values leave the
                // field's hint showing.
                profile?.let { userProfile ->
                    if (userProfile?.instagramUrl != null  && userProfile?.instagramUrl?.isNotBlank() == true){
                        alertBinding?.instagramEditText?.setText(userProfile?.instagramUrl)
                    }
                    if (userProfile?.facebookUrl != null  && userProfile?.facebookUrl?.isNotBlank() == true){
                        alertBinding?.facebookEditText?.setText(userProfile?.facebookUrl)
                    }
                    if (userProfile?.youtubeUrl != null  && userProfile?.youtubeUrl?.isNotBlank() == true){
                        alertBinding?.youtubeEditText?.setText(userProfile?.youtubeUrl)
                    }
                }
            },
            R.string.confirm_done,
            R.string.confirm_cancel
        )
    }

    /**
     * Resources come from the title view's context; true selects the pressed background with the
     * remove icon, false the normal background with the add icon.
     */
    private fun setFollowBtnState(following: Boolean){
        if (following){
            binding.followUnfollow.background = ResourcesCompat.getDrawable(binding.title.context.resources,
                R.drawable.default_app_btn_round_corners_two_pressed, null)
            binding.followUnfollow.setImageDrawable(ResourcesCompat.getDrawable(
                binding.title.context.resources,
                R.drawable.baseline_group_remove_24, null))
        }else{
            binding.followUnfollow.background = ResourcesCompat.getDrawable(binding.title.context.resources,
                R.drawable.default_app_btn_round_corners_two, null)
            binding.followUnfollow.setImageDrawable(ResourcesCompat.getDrawable(
                binding.title.context.resources,
                R.drawable.baseline_group_add_24, null))
        }
    }

    /**
     * Page order 0 to 3 must match the tab name array. Each page gets the profile id, and
     * FragmentStateAdapter saves and restores page state across recreation.
     */
    private inner class ProfileAdapter(f: DialogFragment) : FragmentStateAdapter(f) {
        override fun getItemCount(): Int = 4 // Number of fragments

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    Tracks(profileId)
                }
                1 -> {
                    Followers(profileId)
                }
                2 -> {
                    Following(profileId)
                }
                3 -> {
                    About(profileId)
                }
                else -> throw IllegalStateException("Invalid position: $position")
            }
        }
    }
}
