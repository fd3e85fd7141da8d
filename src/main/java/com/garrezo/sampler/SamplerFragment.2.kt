        /**
         * While the view is at least started, this sets click handlers on two button groups and
         * then writes the track key from the selected key group item. Offset buttons write a
         * numeric track offset and refresh which offset buttons are checked. Key buttons step the
         * current track's dry key one place through a ring of twelve keys. repeatOnLifecycle runs
         * the block again each time STARTED is reached, so the listeners are set again.
         */
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.audioTrackOffsetIndicators.forEach { btn ->
                    btn.setOnClickListener {
                        // A label that is not a number, such as "w", writes no offset but still
                        // updates the checked states.
                        btn.text.toString().toIntOrNull()?.let { writeSamplerTrackOffSet(it) }

                        // A button is checked when its label matches the clicked label; a "w" on
                        // either side also checks the last button.
                        binding.audioTrackOffsetIndicators.forEachIndexed { index, button ->
                            button.isChecked =
                                button.text == btn.text.toString()
                                        || ((btn.text == "w" || button.text == "w")
                                        && index == binding.audioTrackOffsetIndicators.lastIndex)
                        }
                    }

                }
                binding.keyOffSetIndicators.forEach { btn ->
                    btn.setOnClickListener {
                        // "<-" steps down and "->" steps up; any other label gives null, so the
                        // click changes nothing.
                        val numberValue =
                            if (btn.text.toString().contains("<-"))
                                -1
                            else
                                if (btn.text.toString().contains("->")) 1 else null
                        if (numberValue != null)
                            getCurrentTrackDSPSettings()
                                .dryWet.let { drywet ->
                                    val keyIndex = samplerHelper.dryKeys.indexOf(drywet.dryKey)
                                    // The index wraps around, so 11 plus 1 gives 0 and 0 minus 1
                                    // gives 11.
                                    val newIndex = if ((keyIndex + numberValue) == 12
                                    ) 0 else if ((keyIndex + numberValue) < 0
                                    ) 11 else keyIndex + numberValue
                                    val newKey = samplerHelper.dryKeys[newIndex]
                                    writeSamplerTrackKey(
                                        newKey, null
                                    )

                                    // A label containing "L" also saves the new key as the target
                                    // lock key, in a separate coroutine.
                                    if (btn.text.toString().contains("L")) {
                                        lifecycleScope.launch {
                                            projectStateDataStore.setTargetLockKey(
                                                newKey
                                            )
                                        }

                                    }
                                }
                    }
                }
                writeSamplerTrackKey(null, getSelectedKeyGroupItem())
            }

        }
