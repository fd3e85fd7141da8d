/*
 * Promotes a staged sampler kit by having the repository add it to production. Only when the
 * result's status is true is the staged copy deleted by its firebaseId and a closing message event
 * posted.
 */
package com.garrezo.admin

import sampler.LoopKitDetails

suspend fun cloudAddStageSamplerKitToProductionCoroutine(samplerKit: LoopKitDetails, viewModel: AdminViewModel) {
    val firebaseId = samplerKit.firebaseId
    val addStageSamplerKitToProduction = viewModel.adminRepository.cloudAddNewSamplerKitToProduction(listOf(samplerKit))
    //if added to production delete from root samplerKitStage
    if (addStageSamplerKitToProduction?.status == true) {viewModel.cloudDeleteStageSamplerKit(firebaseId)
        viewModel._events.value =
            AdminViewModel.Events.ShowMessageAndClose("Success Adding Stage SamplerKit To Production")
    }

}
