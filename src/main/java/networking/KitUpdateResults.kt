/*
 * Holds an optional new sampler kit and drum kit, both null unless set.
 */
package networking

import com.garrezo.models.drums.DrumKit
import sampler.LoopKitDetails

data class KitUpdateResults(var newSamplerKit: LoopKitDetails? = null, var newDrumKit: DrumKit? = null)
