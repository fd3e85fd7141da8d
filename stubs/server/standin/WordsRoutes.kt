// Stand-in for the words API of the lyrics screen (GET words?rel_rhy= / rel_nry= / rel_syn= /
// rel_ant=): rhymes and near rhymes worked out from the spelling of the words in words/words.txt,
// synonyms and antonyms from the lines of words/thesaurus.txt ("word|synonym,...|antonym,...",
// read both ways); a word with none gets an empty list. Each answer lists
// {word, score, numSyllables}, best first.
package standin

import java.io.File
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import standin.StandInServer.Companion.ok

object WordsRoutes {

    private const val VOWELS = "aeiouy"

    fun words(data: ServerData, url: HttpUrl): MockResponse {
        val rhymeOf = url.queryParameter("rel_rhy")
        val nearRhymeOf = url.queryParameter("rel_nry")
        val synonymOf = url.queryParameter("rel_syn")
        val antonymOf = url.queryParameter("rel_ant")
        val thesaurus = thesaurus(data)
        val words = (lines(data, "words/words.txt") + thesaurus.flatMap { (w, syn, ant) -> listOf(w) + syn + ant })
            .map { it.lowercase() }.distinct()
        val found: List<Pair<String, Int>> = when {
            rhymeOf != null -> rhymes(rhymeOf.lowercase(), words, near = false)
            nearRhymeOf != null -> rhymes(nearRhymeOf.lowercase(), words, near = true)
            synonymOf != null -> related(synonymOf.lowercase(), thesaurus) { it.second }
            antonymOf != null -> related(antonymOf.lowercase(), thesaurus) { it.third }
            else -> emptyList()
        }
        return ok(found.map { (word, score) ->
            mapOf("word" to word, "score" to score, "numSyllables" to syllables(word))
        })
    }

    private fun lines(data: ServerData, rel: String): List<String> =
        File(data.root, rel).takeIf { it.isFile }?.readLines()
            ?.map { it.trim() }?.filter { it.isNotEmpty() && !it.startsWith("#") } ?: emptyList()

    private fun thesaurus(data: ServerData): List<Triple<String, List<String>, List<String>>> =
        lines(data, "words/thesaurus.txt").map { line ->
            val cells = line.split("|").map { cell -> cell.split(",").map { it.trim().lowercase() }.filter { it.isNotEmpty() } }
            Triple(cells[0].first(), cells.getOrElse(1) { emptyList() }, cells.getOrElse(2) { emptyList() })
        }

    /** Words listed with [word] in the chosen column, and words that list [word] there. */
    private fun related(
        word: String, thesaurus: List<Triple<String, List<String>, List<String>>>,
        column: (Triple<String, List<String>, List<String>>) -> List<String>
    ): List<Pair<String, Int>> {
        val listed = thesaurus.filter { it.first == word }.flatMap(column)
        val listing = thesaurus.filter { word in column(it) }.map { it.first }
        return (listed + listing).distinct().filter { it != word }
            .mapIndexed { i, w -> w to 1000 - i }
    }

    /** The vowel group that carries the word's last syllable ("e" of a final silent e skipped), and what follows it. */
    private fun rime(word: String): Pair<String, String> {
        val w = word.replace(Regex("[^a-z]"), "")
        val silentE = w.length > 2 && w.endsWith("e") && w[w.length - 2] !in VOWELS &&
            w.dropLast(1).any { it in VOWELS }
        val end = if (silentE) w.dropLast(1) else w
        var i = end.length - 1
        while (i >= 0 && end[i] !in VOWELS) i--
        if (i < 0) return "" to w
        var start = i
        while (start > 0 && end[start - 1] in VOWELS) start--
        // a lone "y" sounds as "i"
        val vowel = end.substring(start, i + 1).let { if (it == "y") "i" else it }
        return vowel to end.substring(i + 1) + if (silentE) "e" else ""
    }

    /**
     * Perfect rhymes share the last vowel group and everything after it; near rhymes share one of
     * the two. Longer shared endings score higher.
     */
    private fun rhymes(word: String, words: List<String>, near: Boolean): List<Pair<String, Int>> {
        val (vowel, coda) = rime(word)
        if (vowel.isEmpty()) return emptyList()
        return words.filter { it != word }.mapNotNull { other ->
            val (v, c) = rime(other)
            val sameVowel = v == vowel
            val sameCoda = c == coda
            val keep = if (near) sameVowel != sameCoda && (sameVowel || c.isNotEmpty()) else sameVowel && sameCoda
            if (!keep) null else other to (commonSuffix(word, other) * 100 + 100 - syllables(other))
        }.sortedWith(compareByDescending<Pair<String, Int>> { it.second }.thenBy { it.first })
    }

    private fun commonSuffix(a: String, b: String): Int {
        var n = 0
        while (n < a.length && n < b.length && a[a.length - 1 - n] == b[b.length - 1 - n]) n++
        return n
    }

    /** Vowel groups, less a final silent "e"; at least one. */
    fun syllables(word: String): Int {
        val w = word.lowercase().replace(Regex("[^a-z]"), "")
        var groups = Regex("[aeiouy]+").findAll(w).count()
        if (w.length > 2 && w.endsWith("e") && !w.endsWith("le") && w[w.length - 2] !in VOWELS && groups > 1) groups--
        return maxOf(1, groups)
    }
}
