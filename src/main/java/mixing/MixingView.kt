/*
 * A closed set of mixing screens (drums, sampler, master and song), each a singleton.
 */
package mixing

sealed class MixingView(){
    object Drums : MixingView()
    object Sampler : MixingView()
    object Master : MixingView()
    object Song : MixingView()
}
