/*
 * Looks up words related to one chosen word, shows them in a horizontal grid of four rows, and
 * copies a tapped word to the clipboard. The word and the lookup mode travel in the fragment
 * arguments. onCreateView reads them and asks the view model for the matching list. It then
 * observes the view state to switch between the spinner, the empty message and the grid.
 * setupRecyclerView must run before the observer, because the observer updates the adapter that
 * setupRecyclerView creates.
 */
package com.garrezo.lyrics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrezo.lyrics.databinding.RhymeWordsLayoutBinding
import com.garrezo.lyrics.models.WordMode
import com.garrezo.lyrics.network.WordItem
import com.garrezo.utility.getExhaustive
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RhymeWordBottomSheet() : Hilt_RhymeWordBottomSheet(), WordItem.ItemClickListener {

    /**
     * The word and mode go into arguments, so a sheet the system recreates has them too.
     */
    constructor(selectedWord: String, mode: WordMode) : this() {
        arguments = Bundle().apply {
            putString(WORD_KEY, selectedWord)
            putString(MODE_KEY, mode.name)
        }
    }

    /**
     * This getter re-reads the arguments on each access. requireArguments throws if the sheet has
     * no arguments, and !! throws if the key is missing.
     */
    private val selectedWord: String get() = requireArguments().getString(WORD_KEY)!!
    /**
     * This turns the mode.name string stored by the constructor back into a WordMode. valueOf
     * throws if the name matches no entry.
     */
    private val mode: WordMode get() = WordMode.valueOf(requireArguments().getString(MODE_KEY)!!)

    lateinit var binding: RhymeWordsLayoutBinding

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    /**
     * This is the same object as this, and it is handed to each WordItem so that taps arrive in
     * wordClicked.
     */
    private val listener: WordItem.ItemClickListener = this

    private val viewModel: RhymeWordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = RhymeWordsLayoutBinding.bind(
            inflater.inflate(
                R.layout.rhyme_words_layout,
                container,
                false,
            )
        )
        // Storing the binding here lets setupRecyclerView reach the inflated views.
        this.binding = binding

        setupRecyclerView()

        // Each mode starts one view-model request, and its result arrives later through viewState.
        when (mode) {
            WordMode.Rhymes -> {
                viewModel.getRhymes(selectedWord)
            }
            WordMode.CloseRhymes -> {
                viewModel.getCloseRhymes(selectedWord)
            }
            WordMode.Synonyms -> {
                viewModel.getSynonyms(selectedWord)
            }
            WordMode.Antonyms -> {
                viewModel.getAntonyms(selectedWord)
            }
        }.getExhaustive()

        // The spinner follows loadingState on its own. Null or empty words show the no-results
        // text and hide the grid.
        viewModel.viewState.observe(this) { viewState ->
            if (viewState.loadingState) {
                binding.progressCircular.visibility = View.VISIBLE
            } else {
                binding.progressCircular.visibility = View.GONE
            }

            val words = viewState.words
            if (!words.isNullOrEmpty()) {
                binding.noResultsTv.visibility = View.GONE
                binding.wordsRecyclerView.visibility = View.VISIBLE

                // The adapter's items are replaced with one WordItem per word, so three words give
                // three cells.
                groupAdapter.update(
                    words.map { WordItem(it, listener) }
                )

                binding.wordsRecyclerView.adapter = groupAdapter

            } else {
                binding.noResultsTv.visibility = View.VISIBLE
                binding.wordsRecyclerView.visibility = View.GONE
            }

        }

        return binding.root
    }

    private fun setupRecyclerView() {
        groupAdapter = GroupAdapter()
        binding.wordsRecyclerView.apply {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            itemAnimator = null

            binding.wordsRecyclerView.layoutManager =
                GridLayoutManager(context, 4, RecyclerView.HORIZONTAL, false)

            adapter = groupAdapter
        }
    }

    fun copyToClipboard(text: String) {
        // Call this only while the sheet is attached, because a null context makes the cast fail.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun wordClicked(word: String) {
        copyToClipboard(word)
        showToast("Copied!")
    }


    companion object {
        const val TAG = "RhymeWordBottomSheet"
        /**
         * The constructor and the getters share these keys, so both sides must use the same
         * strings.
         */
        private const val WORD_KEY = "selectedWord"
        private const val MODE_KEY = "mode"
    }
}
