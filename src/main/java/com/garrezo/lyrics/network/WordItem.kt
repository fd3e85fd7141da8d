/*
 * Groupie list row that shows one WordResponse's word and passes taps on the row to an
 * ItemClickListener with that word's text. Diffing takes the row id from the word string's hash.
 * Content equality compares the whole WordResponse, so a changed score or syllable count rebinds
 * the same row.
 */
package com.garrezo.lyrics.network

import android.view.View
import com.garrezo.lyrics.R
import com.garrezo.lyrics.databinding.WordItemLayoutBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class WordItem(private val word: WordResponse, private val clickListener: ItemClickListener) :
    BindableItem<WordItemLayoutBinding>() {

    override fun bind(binding: WordItemLayoutBinding, position: Int) {
        binding.apply {
            wordTv.text = word.word
            // Setting the listener on every bind replaces any listener left from a recycled row's
            // previous word.
            wordLayout.setOnClickListener {
                clickListener.wordClicked(word.word)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.word_item_layout
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other is WordItem && other.word == this.word)
    }

    override fun getId(): Long {
        return word.word.hashCode().toLong()
    }

    override fun initializeViewBinding(view: View): WordItemLayoutBinding {
        return WordItemLayoutBinding.bind(view)
    }

    interface ItemClickListener {
        fun wordClicked(word: String)
    }
}
