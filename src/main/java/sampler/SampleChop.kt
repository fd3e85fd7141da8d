/*
 * Mutable chop state for one sample; every field has a default, so SampleChop() builds an empty
 * one.
 */
package sampler

data class SampleChop(

    var originalBpm:Double = 0.0,
    var duration:Int = 0,
    var sampleFileName:String = "",
    var listPosition:Int = -1,
    var trackChannel:Int = 1,
    val keyChops:MutableMap<String, SamplerKeys> = mutableMapOf()
)
