/*
 * Reducer that dismisses the trial dialog by setting its message to null in a copied
 * ComposeViewState; all other state passes through.
 */
package com.garrezo.sampler

internal object CloseTrialDialogUpdate: (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        return updateState.copy(
            trialDialog = updateState.trialDialog.copy(
                trialMessage = null
            )
        )
    }

}
