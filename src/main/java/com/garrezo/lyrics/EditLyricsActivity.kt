/*
 * Hosts the lyrics editor. On create it loads the stored project lyrics into the editor, and on
 * stop it hands non-blank text to the shared view model. A listener on the editor keeps the last
 * clicked word, and the rhyme, close-rhyme, synonym and antonym menu items open that word in a
 * bottom sheet. Speech input runs through two callbacks: a granted record-audio permission starts
 * recognition, and the recognizer's first match is appended to the text. Screen views and word
 * searches are also logged to analytics.
 */
package com.garrezo.lyrics

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.lyrics.databinding.WrittingLyricsLayoutBinding
import com.garrezo.lyrics.models.WordMode
import com.garrezo.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class EditLyricsActivity : Hilt_EditLyricsActivity() {
    /**
     * The two request codes differ so each result callback can tell its own request apart.
     */
    private val REQUEST_RECORD_AUDIO_PERMISSION = 200
    private val REQUEST_SPEECH_RECOGNIZER = 300

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    private lateinit var binding: WrittingLyricsLayoutBinding
    /**
     * Starts empty, so a word-list request made before any word is clicked only shows a toast.
     */
    private var selectedWord: String = ""

    private  val sharedViewModel : MainViewModel by viewModels()

    @Inject
    lateinit var analytics: Analytics

    /**
     * Runs each time the screen leaves view, not only on finish, so edits reach the view model
     * even if the activity is later destroyed.
     */
    override fun onStop() {
        super.onStop()
        val lyrics = binding.editText.text?.toString()
        // Null, empty or whitespace-only text is never passed to saveLyrics.
        if (!lyrics.isNullOrBlank()) {
            sharedViewModel.saveLyrics(lyrics)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WrittingLyricsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // The editor reports each clicked word here; only the latest is kept, and showWords reads
        // it.
        binding.editText.setClickedWordListener(object : LinedPaperEditText.ClickedWordListener {
            override fun selectedWord(clickedWord: String) {
                selectedWord = clickedWord
            }
        })
        // The injected data store is ready here because Hilt injects fields during super.onCreate.
        binding.editText.setText(projectStateDataStore.projectState.lyrics)
        // Asks for microphone access up front; if the dialog grants it, onRequestPermissionsResult
        // starts speech recognition at once.
        requestAudioPermission()

        // Each handled item returns true so it shows as selected; any other id returns false.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.rhymes -> {
                    showWords(WordMode.Rhymes)
                    true
                }
                R.id.close_rhymes -> {
                    showWords(WordMode.CloseRhymes)
                    true
                }
                R.id.synonyms -> {
                    showWords(WordMode.Synonyms)
                    true
                }
                R.id.antonyms -> {
                    showWords(WordMode.Antonyms)
                    true
                }
                R.id.start_speech_to_text -> {
                    startSpeechToText()
                    true
                }
                else -> false
            }
        }

        val bf = HashMap<String, String>()
        bf["user"] = "viewing edit lyrics screen"
        analytics.logCustomEvent("edit_lyrics",
            bf.toMap()
        )
    }

    private fun showWords(wordMode: WordMode){
        // Branches on whether a usable word has been clicked; a blank word counts as none.
        when(selectedWord.isNullOrBlank()){
            true -> {
                showToast(getString(R.string.select_a_word))
            }
            false -> {
                RhymeWordBottomSheet(selectedWord, wordMode).show(supportFragmentManager, "RhymeWordBottomSheet")
                val bf = HashMap<String, String>()
                bf["user"] = "searching for words"
                analytics.logCustomEvent("lyrics_words",
                    bf.toMap()
                )
            }
        }
    }

    private fun showToast(message:String){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing if access is already granted, so in that case no automatic speech prompt
     * follows.
     */
    private fun requestAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO_PERMISSION)
        }
    }

    private fun startSpeechToText() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now")
        }
        // The recognized text comes back in onActivityResult under REQUEST_SPEECH_RECOGNIZER.
        startActivityForResult(intent, REQUEST_SPEECH_RECOGNIZER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SPEECH_RECOGNIZER && resultCode == RESULT_OK) {
            val matches = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Only the first match, the recognizer's top result, is used; append adds it at the
            // end of the existing text with no separator.
            val spokenText = matches?.get(0)
            spokenText?.let {
                binding.editText.append(it)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, since a single permission was requested.
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startSpeechToText()
        }
    }
}
