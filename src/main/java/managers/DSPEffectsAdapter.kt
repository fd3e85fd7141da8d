/*
 * Feeds a spinner with effect types and shows each type's localized name, read from its
 * nameResource, in both the closed view and the drop-down list. getView and getDropDownView share
 * getConvertedView, which reuses a recycled row or inflates the item layout and then fills its
 * TextView. The count and the items come from presetList, the same list handed to ArrayAdapter.
 */
package managers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garrezo.effects.R
import com.garrezo.utility.exhaustive
import effects.EffectTypeAssets

class DSPEffectsAdapter constructor(
    context: Context,
    resource: Int,
    textViewId: Int,
    private val presetList: List<EffectTypeAssets>
) : ArrayAdapter<EffectTypeAssets>(context, resource, textViewId, presetList) {

    interface OnDisabledListener {
        fun noAccessToEffect(position: Int)
    }

    /**
     * Reads presetList directly, so the number of rows matches that list's size.
     */
    override fun getCount() = presetList.size

    override fun setDropDownViewResource(resource: Int) {
        super.setDropDownViewResource(resource)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getConvertedView(convertView, parent, position)
    }

    private fun getConvertedView(
        convertView: View?,
        parent: ViewGroup,
        position: Int
    ): View {
        // Reuses the recycled row when one is given; otherwise inflates without attaching, because
        // the adapter view attaches the returned row itself.
        var view = convertView
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.dsp_effect_item_spinner_layout, parent, false)
        }

        val effectSelected = view?.findViewById<TextView>(R.id.effect_selection)
        // A position past the end gets a fresh Sounds entry instead of throwing, unlike getItem.
        val selectedType = if (position < presetList.size) {
            presetList[position]
        } else {
            EffectTypeAssets.Sounds()
        }

        // Every branch reads the same nameResource; listing each subtype keeps the when
        // exhaustive, so a new EffectTypeAssets subtype fails to compile until it is added here.
        val effectName = when(selectedType) {
            is EffectTypeAssets.Compressor -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.Echo -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.Flanger -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.Gain -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.HiPassFilter -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.Limiter -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.LowPassFilter -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.Pitch -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.Reverb -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.ThreeBandEQ -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.Sounds -> context.resources.getString(selectedType.nameResource)
            is EffectTypeAssets.AutoTune -> context.resources.getString(selectedType.nameResource)
        }.exhaustive

        effectSelected?.text = effectName

        // Not null here, because a row is inflated whenever no recycled view came in.
        return view!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getConvertedView(
            convertView,
            parent,
            position,
        )
    }

    override fun isEnabled(position: Int): Boolean {
        return super.isEnabled(position)
    }

    override fun getItem(position: Int): EffectTypeAssets {
        // Indexes directly, so an out-of-range position throws IndexOutOfBoundsException.
        return presetList[position]
    }
}
