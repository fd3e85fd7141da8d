/*
 * Lets the user pick one image from the gallery. The browse button launches a pick intent; on an
 * OK result that carries a URI, the image is shown cropped to a circle, a checkmark animation
 * plays, and the URI goes to onboardingNavigationListener.
 */
package com.garrezo.onboarding.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.garrezo.onboarding.OnboardingNavigationListener
import com.garrezo.onboarding.R
import com.garrezo.onboarding.databinding.AvatarLayoutBinding

/**
 * Page 0 of the onboarding wizard: the user picks a picture from the gallery; the picked image
 * goes back to the host through onboardingNavigationListener.
 */
class AvatarFragment : Fragment() {

    lateinit var binding: AvatarLayoutBinding

    var onboardingNavigationListener: OnboardingNavigationListener? = null

    /**
     * This is registered as a field initializer, before the fragment is created, because
     * registerForActivityResult throws if it is called once the fragment has started.
     */
    private val pickImageResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled pick, or an answer with no URI, leaves the avatar and the listener
            // untouched.
            result.data?.data?.let { imageUri ->
                Glide.with(binding.avatar.context)
                    .load(imageUri)
                    .circleCrop()
                    .into(binding.avatar)
                binding.userAvatar.setAnimation(R.raw.checkmark)
                binding.userAvatar.playAnimation()
                // If no listener was set, the pick only updates the view.
                onboardingNavigationListener?.onAvatarSelected(imageUri)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result callback above reads this lateinit binding, so the binding must be set here
        // before browse can launch a pick.
        binding = AvatarLayoutBinding.bind(inflater.inflate(R.layout.avatar_layout, container, false))

        binding.browse.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                type = "image/*"
            }
            pickImageResultLauncher.launch(intent)
        }
        return binding.root
    }
}
