/*
 * Mutable record of a pattern's time span, square coordinates and timing settings.
 */
package song

/**
 * Only originalBpm must be given at construction; every other field defaults to null and can be
 * set later.
 */
data class SongPattern(
    var milliSecStartTime: Long? = null,
    var milliSecEndTime: Long? = null,

    var squareXStartPoint: Float? = null,
    var squareXEndPoint: Float? = null,
    var squareYStartPoint: Float? = null,
    var squareYEndPoint: Float? = null,
    var pattern: String? = null,
    var quantization: Int? = null,
    var barMeasure : Int? = null,
    var originalBpm: Long,
    var timeSignature: Int? = null,

)
