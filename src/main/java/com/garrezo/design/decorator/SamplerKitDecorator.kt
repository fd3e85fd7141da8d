/*
 * Turns a LoopKitDetails into ready-to-show fields for one sampler kit row. decorate swaps each
 * null text field for an empty string, copies the flags, passes the download-success text through
 * and adds the author prefix. Selection comes from comparing this kit with the last loaded kit,
 * not from the kit itself.
 */
package com.garrezo.design.decorator

import sampler.LoopKitDetails

class SamplerKitDecorator(
        val title: String,
        val description: String,
        val previewUrl: String,
        val hasBeenDownloaded: Boolean,
        val recentlyDownLoaded: Boolean,
        val downLoadSuccessText: String,
        val fireBaseId: String,
        val samplerKit: LoopKitDetails,
        val imageUrl : String,
        val isFree: Boolean,
        val selected : Boolean,
        val author : String
){

    companion object {
        fun decorate(samplerKit: LoopKitDetails,
                     downLoadSuccessText: String,
                     lastLoadedSamplerKit: LoopKitDetails?): SamplerKitDecorator {
            return SamplerKitDecorator(
                    title = samplerKit.title ?: "",
                    description = samplerKit.description ?: "",
                    previewUrl = samplerKit.previewUrl ?: "",
                    hasBeenDownloaded = samplerKit.hasBeenDownloaded,
                    recentlyDownLoaded = samplerKit.recentlyDownLoaded,
                    downLoadSuccessText = downLoadSuccessText,
                    fireBaseId = samplerKit.firebaseId ?: "",
                    samplerKit = samplerKit,
                    imageUrl = samplerKit.imageUrl ?: "",
                    isFree = samplerKit.isFree,
                    selected = lastLoadedSamplerKit?.firebaseId == samplerKit.firebaseId,
                    author = "Author: ${samplerKit.author}")
        }

    }
}
