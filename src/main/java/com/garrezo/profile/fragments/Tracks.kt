/*
 * Shows one profile's tracks in a list and drives one ExoPlayer and its control bar from the row
 * the user taps. The view model supplies the data: onCreateView asks it for the profile's tracks,
 * then a single observer turns each view state into a full list rebuild, a like-button redraw or a
 * one-row update. Row callbacks and dialogs send edits back to the view model, and their results
 * return through that same observer. The fields tracks, stateTracks, selectedPosition and
 * currentTrackPlaying hold what the list and player show between states. The player lives from
 * onCreateView until onDestroyView releases it.
 */
package com.garrezo.profile.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrezo.analytics.Analytics
import com.garrezo.design.AppDialog
import com.garrezo.design.databinding.InputTextLayoutBinding
import com.garrezo.helpers.MenuSource
import com.garrezo.helpers.PopupMenuHelper
import com.garrezo.mainmenu.model.ProfileTrack
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.profile.ProfileTrackItem
import com.garrezo.profile.R
import com.garrezo.profile.TracksViewModel
import com.garrezo.profile.UpdateType
import com.garrezo.profile.databinding.ExoLegacyPlayerControlViewBinding
import com.garrezo.profile.databinding.TracksLayoutBinding
import com.skydoves.balloon.showAlignBottom
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Page 0 of the profile dialog: the profile's tracks (all of them for the owner, the public ones
 * for others, newest first). A tap plays the track with media3 and counts a play after 15 s; the
 * player's like button likes the playing track; the owner makes tracks public, renames, deletes
 * and sets cover art.
 */
@AndroidEntryPoint
class Tracks() : Hilt_Tracks(), ProfileTrackItem.ItemClickListener {

    /**
     * The profile id goes into arguments, so a page the system recreates has it too.
     */
    constructor(profileId: String) : this() {
        arguments = Bundle().apply { putString("profileId", profileId) }
    }

    /**
     * requireArguments throws if no arguments were set and the !! throws if the key is absent, so
     * a page built with the no-argument constructor and nothing else fails on its first read, in
     * onCreateView.
     */
    val profileId: String get() = requireArguments().getString("profileId")!!

    /**
     * These are set by inject() in Hilt_Tracks.onAttach, so they can be used from onCreateView on.
     */
    @Inject
    lateinit var usermanager: UserManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Scoped to the fragment rather than its view, so it keeps its state when the view is
     * destroyed and created again.
     */
    private val vm: TracksViewModel by viewModels()

    lateinit var binding: TracksLayoutBinding

    private lateinit var controlBinding: ExoLegacyPlayerControlViewBinding

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    /**
     * Nullable because it exists only between onCreateView and onDestroyView.
     */
    private var player: ExoPlayer? = null

    /**
     * Indexed by adapter position; updateTrack replaces entries in a copy, so this can differ from
     * stateTracks.
     */
    private var tracks: List<ProfileTrack> = listOf()

    // The view state's list last shown; tracks is a copy once a row is updated.
    private var stateTracks: List<ProfileTrack>? = null

    /**
     * The like and share buttons act on this; before the first tap it is null and both buttons do
     * nothing.
     */
    private var currentTrackPlaying: ProfileTrack? = null

    /**
     * Row to un-highlight on the next tap; cleared on a rebuild because old positions no longer
     * match the new rows.
     */
    private var selectedPosition: Int? = null

    /**
     * Holds the track across the image picker, because the result callback receives no track.
     */
    private var trackIdForArtwork: String? = null

    /**
     * Registered in a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val pickImageResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled pick or a result without a URI uploads nothing.
            result.data?.data?.let { imageUri ->
                vm.uploadTrackArtwork(imageUri, usermanager.userId, trackIdForArtwork)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = TracksLayoutBinding.bind(inflater.inflate(R.layout.tracks_layout, container, false))
        // The player view inflates the app's exo_legacy_player_control_view as its only child.
        controlBinding = ExoLegacyPlayerControlViewBinding.bind(binding.playerView.getChildAt(0))
        // A new player for each view; the previous one was released in onDestroyView.
        player = ExoPlayer.Builder(requireContext()).build()
        binding.playerView.player = player

        groupAdapter = GroupAdapter()
        binding.profileRv.apply {
            // Without an item animator, the payload updates sent to single rows redraw in place
            // with no change animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }

        controlBinding.likeBtn.setOnClickListener {
            currentTrackPlaying?.let { vm.requestLike(usermanager.userId, it) }
        }
        controlBinding.shareBtn.setOnClickListener {
            // Shares the playback URL as plain text and uses the title as the chooser title.
            currentTrackPlaying?.let { track ->
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, track.trackPlaybackUrl)
                }
                startActivity(Intent.createChooser(intent, track.trackTitle))
            }
        }

        // Runs each time the view is created; the result arrives through viewState.
        vm.getTracks(profileId)

        // The list is rebuilt only when the state carries a different list object from the one
        // last shown, a reference check; a state that changes just the like flag or one track
        // keeps the rows and the selection.
        vm.viewState.observe(viewLifecycleOwner) { state ->
            state.tracks?.let { newTracks ->
                if (newTracks !== stateTracks) showTracks(newTracks)
            }
            setLikeBtnState(state.isTrackLiked)
            // Runs after the rebuild, so the position is looked up in the list just shown.
            state.updatedTrack?.let { updateTrack(it) }
        }

        // Shown only on the user's own page, and only until the flag below is stored.
        if (profileId == usermanager.userId && !sharedPrefManager.getHasShownOnBoardingProfileBalloons()) {
            val balloons = onBoardingBalloonFactory.profilePageOnBoarding(requireContext(), viewLifecycleOwner)
            balloons[OnBoardingBalloonFactory.ProfileOnBoarding.Tracks.ordinal].setOnBalloonDismissListener {
                sharedPrefManager.setShownProfileOnBoardingBalloons(true)
            }
            // Posted so the list has been laid out before the balloon anchors to it.
            binding.profileRv.post {
                binding.profileRv.showAlignBottom(balloons[OnBoardingBalloonFactory.ProfileOnBoarding.Tracks.ordinal])
            }
        }
        return binding.root
    }

    private fun showTracks(newTracks: List<ProfileTrack>) {
        // Stored for the reference check in the observer.
        stateTracks = newTracks
        tracks = newTracks
        selectedPosition = null
        groupAdapter.update(newTracks.map {
            ProfileTrackItem(it, this, usermanager.userId, profileId, groupAdapter)
        })
    }

    // Redraws the row of a changed track (likes, plays, title, cover) and keeps the list in step.
    private fun updateTrack(updated: ProfileTrack) {
        // A track not on this page, such as one already deleted, gives -1 and is ignored.
        val position = tracks.indexOfFirst { it.trackId == updated.trackId }
        if (position < 0) return
        // Copies rather than editing in place, so the list the view state holds, and stateTracks
        // with it, stays unchanged.
        tracks = tracks.toMutableList().apply { set(position, updated) }
        // Keeps the like and share buttons working on the latest data of the playing track.
        if (currentTrackPlaying?.trackId == updated.trackId) currentTrackPlaying = updated
        // The payload lets the row rebind just the changed track instead of being fully redrawn.
        groupAdapter.notifyItemChanged(position, UpdateType.UpdatedTrack(updated))
    }

    private fun setLikeBtnState(liked: Boolean) {
        controlBinding.likeBtn.background = if (liked) {
            ResourcesCompat.getDrawable(resources, R.drawable.default_app_btn_round_corners_two_pressed, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.default_app_btn_round_corners_two, null)
        }
    }

    /**
     * Tapping row 2 and then row 5 sends DeselectedTrack to row 2 and SelectedTrack to row 5.
     */
    override fun trackClicked(track: ProfileTrack, position: Int) {
        selectedPosition?.let { groupAdapter.notifyItemChanged(it, UpdateType.DeselectedTrack) }
        selectedPosition = position
        groupAdapter.notifyItemChanged(position, UpdateType.SelectedTrack)

        currentTrackPlaying = track
        // A like state the view model already knows is shown at once; when getLike returns null,
        // the view model is asked and the answer comes back as isTrackLiked in the view state.
        vm.getLike(track.trackId)?.let { setLikeBtnState(it) }
            ?: vm.hasUseLikedTrack(usermanager.userId, track.trackId)
        player?.apply {
            // Replaces whatever was playing, so only one track plays at a time.
            setMediaItem(MediaItem.fromUri(track.trackPlaybackUrl))
            prepare()
            play()
        }
        // A timer starts on each tap, including a repeated tap on the same track.
        vm.startTrackPlayTimer(track.trackId)
    }

    override fun updatePublic(trackId: String, position: Int, choice: Boolean) {
        vm.updatePublic(trackId, choice)
    }

    override fun showTrackEditMenu(track: ProfileTrack, position: Int, view: View) {
        // Item ids follow this order: 0 is rename and 1 is delete.
        val items = listOf(getString(R.string.rename_track), getString(R.string.delete_track))
        // StringList item ids are the list positions.
        PopupMenuHelper(requireContext(), view, MenuSource.StringList(items), { menuItem ->
            when (menuItem.itemId) {
                0 -> {
                    showRenameTrack(track)
                    true
                }

                1 -> {
                    showDeleteTrack(track)
                    true
                }

                else -> false
            }
        }).show()
    }

    /**
     * Both lambdas share this variable; the layout callback fills it when the dialog view is
     * built, before any button can be pressed.
     */
    private fun showRenameTrack(track: ProfileTrack) {
        var alertBinding: InputTextLayoutBinding? = null
        AppDialog.showAlert(
            requireContext(),
            getString(R.string.rename_track),
            null,
            DialogInterface.OnClickListener { dialog, which ->
                val newName = alertBinding?.editText?.text?.toString()?.trim()
                // A blank name or any other button leaves the track unchanged.
                if (which == DialogInterface.BUTTON_POSITIVE && !newName.isNullOrBlank()) {
                    // Nothing is renamed while the user id is null.
                    usermanager.userId?.let { vm.renameTrack(track.trackId, newName, it) }
                    dialog.dismiss()
                }
            },
            null,
            R.layout.input_text_layout,
            { view ->
                alertBinding = InputTextLayoutBinding.bind(view)
                alertBinding?.editText?.inputType = InputType.TYPE_CLASS_TEXT
                alertBinding?.editText?.setText(track.trackTitle)
            },
            R.string.confirm_done,
            R.string.confirm_cancel
        )
    }

    private fun showDeleteTrack(track: ProfileTrack) {
        AppDialog.showAlert(
            requireContext(),
            getString(R.string.delete_track),
            getString(R.string.delete_track_message, track.trackTitle),
            DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Stops playback first when the track being deleted is the one playing.
                    if (currentTrackPlaying?.trackId == track.trackId) player?.stop()
                    // The shorter list comes back through the view state and rebuilds the rows.
                    vm.deleteTrack(track.trackId, profileId)
                    dialog.dismiss()
                }
            },
            null,
            null,
            {},
            R.string.confirm_done,
            R.string.confirm_cancel
        )
    }

    override fun onAddArtwork(track: ProfileTrack, position: Int) {
        trackIdForArtwork = track.trackId
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
        pickImageResultLauncher.launch(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // release frees the player's resources; setting the field to null lets a later
        // onCreateView create a new one.
        player?.release()
        player = null
    }
}
