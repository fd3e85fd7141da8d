/*
 * Maps an analyzed key index to a mood label through a fixed enum table, with "Unknown" as the
 * fallback.
 */
package com.garrezo.utility

object SamplerKitUtils {

    enum class Mood(val analyzedKeyIndex: Int, val mood: String){
        // Sexy
        Amaj(0, "Sexy"),
        Cb(4, "Sexy"),
        Bm(19, "Sexy"),

        // Adventure
        Gmaj(10, "Adventure"),
        Em(19, "Adventure"),

        // Hype
        Dmaj(5, "Hype"),
        Fb(9, "Hype"),
        Cmaj(3, "Hype"),
        Dbm(18, "Hype"),

        // Emotional
        Cm(15, "Emotional"),
        Cbm(16, "Emotional"),
        Gm(22, "Emotional"),
        Db(6, "Emotional"),
        Am(12, "Emotional"),

        // Dark
        Fbm(21, "Dark"),
        Fm(20, "Dark"),
        Bmaj(2, "Dark"),
        Dm(17, "Dark"),
        Fmaj(8, "Dark"),
        Emaj(7, "Dark"),
        Abm(13, "Dark"),
        Ab(1, "Dark"),
        Gbm(23, "Dark"),
        Gb(11, "Dark")
    }

    fun getMoodFromAnalyzedKeyIndex(keyIndex : Int) : String
    {
        // find keeps declaration order, so index 19, shared by Bm and Em, gives "Sexy"; index 14
        // and anything outside 0 to 23 match no constant.
        val mood = Mood.values().find { it.analyzedKeyIndex == keyIndex }
        return mood?.mood ?: "Unknown"
    }
}
