package views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import project.NoteDetails

/**
 * JvmOverloads generates the one-, two- and three-argument View constructors; XML inflation needs
 * the (Context, AttributeSet) one.
 */
@AndroidEntryPoint
class PianoRollView @JvmOverloads constructor (
    context:Context, attrs: AttributeSet?=null, defStyle:Int=0
) : View(context, attrs, defStyle) {

    /**
     * Bitmap and canvas start null until assigned; spike list starts empty.
     */
    data class AudioClipGraphics(
        var bitmap: Bitmap?=null,
        var canvas: Canvas?=null,
        var trackWaveSpikes:List<WaveSpikes> = ArrayList()
    )

    data class WaveSpikes (
        var x:Float = 0f,
        var y: Float = 0f,
        var spikes: List<Float> = listOf()
    )

    data class SequenceDetails(val note: NoteDetails)

}
