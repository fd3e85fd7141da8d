package com.garrezo.sampler

import com.garrezo.utility.updateState

// Puts the trial message into the compose view state; a null message leaves the state untouched.
suspend fun updateTrialMsgState(message: String?, viewModel: SamplerViewModel) {
    if (message != null)
        // Only trialMessage changes; copy carries over every other field of the current state.
        viewModel._composeViewStateFlow.updateState(UpdateTrialMsgUpdate(message))
}
