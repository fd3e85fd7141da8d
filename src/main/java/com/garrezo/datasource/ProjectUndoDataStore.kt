/*
 * Buffers undo notes for drum and sampler recording and groups them into takes. While a take
 * records, notes collect in one list per instrument. Calling readyForNextTake(false) moves each
 * non-empty list onto that instrument's stack of finished takes. lastDrumTake and lastSamplerTake
 * then remove and return the newest finished take whose notes all belong to the given pattern.
 */
package com.garrezo.datasource

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

import undo.CollectUndoNotes

@Singleton
class ProjectUndoDataStore @Inject constructor() {
    private var ready: Boolean = false
    /**
     * Finished drum takes, oldest first. Each inner list is one take, and saveLastTake never adds
     * an empty one.
     */
    private var drumUndoTakes = mutableListOf<MutableList<CollectUndoNotes>>()
    /**
     * Replaced by a fresh list on save, so later notes never join a stored take.
     */
    private var drumRecordingTake = mutableListOf<CollectUndoNotes>()
    private var samplerUndoTakes = mutableListOf<MutableList<CollectUndoNotes>>()
    private var samplerRecordingTake = mutableListOf<CollectUndoNotes>()
    fun readyForNextTake(ready: Boolean) {
        this.ready = ready
        if (ready == false) {
            saveLastTake()
        }
    }

    /**
     * Empty lists are skipped, so a call with nothing recorded leaves both stacks unchanged.
     */
    private fun saveLastTake() {
        if (drumRecordingTake.isNotEmpty()) {
            drumUndoTakes.add(drumRecordingTake)
            drumRecordingTake = mutableListOf()
        }

        if (samplerRecordingTake.isNotEmpty()) {
            println("saveLastTake =SAMPLER SIZE=${samplerRecordingTake.size}")
            samplerUndoTakes.add(samplerRecordingTake)
            samplerRecordingTake = mutableListOf()
        }
    }


    fun ready(): Boolean {
        return ready
    }

    fun collectDrumNotes(collection: CollectUndoNotes) {
        drumRecordingTake.add(collection)
    }

    fun collectSamplerNotes(collection: CollectUndoNotes) {
        samplerRecordingTake.add(collection)
    }

    /**
     * Returns a copy of the newest take in which every note has currentPatternSelected equal to
     * pattern, and removes that take from the stack. If no take matches, last() throws, and the
     * catch returns null.
     */
    fun lastDrumTake(pattern: String?): List<CollectUndoNotes>? {
        try {
            if (drumUndoTakes.isNotEmpty()) {
                println("saveLastTake =DRUMS  lastDrumTake SIZE=${drumUndoTakes.size}")
                return drumUndoTakes
                    .filter {
                        //Take out the takes not from this pattern.
                        it.all { cc -> cc.currentPatternSelected == pattern }
                    }
                    .last().toList()
                    .also {
                        //remove last take from list after getting.
                        drumUndoTakes.remove(it)
                    }
            }

        } catch (e: Exception) {
            Timber.d(e)
        }
        return null
    }

    fun lastSamplerTake(pattern: String?): List<CollectUndoNotes>? {
        try {
            if (samplerUndoTakes.isNotEmpty()) {
                return samplerUndoTakes
                    .filter {
                        it.all { cc -> cc.currentPatternSelected == pattern }
                    }
                    .last().toList()
                    .also {
                        //remove last take from list after getting.
                        println("saveLastTake =SAMPLER lastTake->SIZE=${it.size}")
                        // remove compares lists by equality, so the copy finds the stored take
                        // with the same notes.
                        samplerUndoTakes.remove(it)
                    }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
        return null
    }
}
