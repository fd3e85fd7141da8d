/*
 * Reducer that shows the trial dialog with the given message; CloseTrialDialogUpdate clears the
 * message again by setting it back to null.
 */
package com.garrezo.sampler

internal class UpdateTrialMsgUpdate(private val message: String): (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        return updateState.copy(
            trialDialog = updateState.trialDialog.copy(
                trialMessage = message
            )
        )
    }

}
