/*
 * Draws a two-octave piano keyboard of 14 white and 10 black keys, indexed 0 to 23 by semitone. It
 * paints two side-by-side background images, puts pressed-state drawables over the keys that are
 * down, and reports touches through PianoKeyListener. onSizeChanged derives every key's x position
 * and touch width from the view size and rebuilds the Keys model, so touch handling and drawing
 * find no keys before the first layout. onTouchEvent updates isKeyDown, lastKeyTouched and
 * currentKeyDownIndex on the white keys and then invalidates, and onDraw reads the same flags to
 * paint. Outside sources such as MIDI input or playback can light white keys through the public
 * setters, and convertMidiKeyToPianoKey maps MIDI pitches onto this layout by position.
 */
package views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat

import com.garrezo.constants.BririZa
import com.garrezo.design.R

import bririZa.KeySet
import bririZa.KeyType
import bririZa.Keys

import kotlin.math.ceil

/**
 * Implements OnGestureListener so the GestureDetectorCompat below can take this view as its
 * listener; key state is changed in onTouchEvent, not in these callbacks.
 */
@SuppressLint("ViewConstructor")
class SamplerBririZaView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs), GestureDetector.OnGestureListener {

    /**
     * Drawing offsets for the keyboard images; leftRowBririZaX is never reassigned in this view,
     * so it stays 0, and leftRowBririZaY is set in onSizeChanged.
     */
    private var leftRowBririZaX = 0f
    private var leftRowBririZaY = 0f
    /**
     * Only its minimum width and height are read, to size the module screen in onSizeChanged.
     */
    private val octaveLine: Drawable = resources.getDrawable(R.drawable.ic_octave_line)
    private val pianoWhiteKeysBackGround: Drawable =
        resources.getDrawable(R.drawable.ic_keyboard_arvin61r58)
    /**
     * Pressed-state images by key shape: C and F use the left one, D, G and A the middle one, and
     * E and B the right one, in both octaves. Each instance is shared by several keys, so
     * onDrawBririZa resets its bounds right before every draw.
     */
    private val leftPressedState = resources.getDrawable(R.drawable.ic_white_key_one_pressed)
    private val middlePressedState = resources.getDrawable(R.drawable.ic_d4_key_pressed)
    private val rightPressedState = resources.getDrawable(R.drawable.ic_white_key_e1_pressed)
    private val blackKeyPressedState = resources.getDrawable(R.drawable.ic_black_key_pressed)

    /**
     * Overlays for the key released last (lastKeyTouched), split into left, middle and right
     * shapes like the pressed states.
     */
    private val leftPressedLastKeyPressedState = resources.getDrawable(R.drawable.white_key_left_last_pressed)
    private val middlePressedLastKeyPressedState = resources.getDrawable(R.drawable.white_middle_last_pressed_key)
    private val rightPressedLastKeyPressedState = resources.getDrawable(R.drawable.white_key_right_last_pressed)

    private var moduleScreenX = 0f
    private var moduleScreenY = 0f
    private var moduleScreenHeight = 0
    private var moduleScreenWidth = 0
    /**
     * Scale factor applied to octaveLine's minimum size in onSizeChanged.
     */
    private var moduleScreenSizePercentage = 0.22f
    private var octaveLineOneX = 0f
    private var octaveLine2X = 0f
    private var octaveTextMarginX = 15
    private var octaveTextY = 1.4
    /**
     * Height of each keyboard background image; equal to the view height after onSizeChanged.
     */
    private var bririZaBgHeight = 0
    /**
     * Width of one keyboard half, which holds one octave; w / 2, so 700 for a 1400 px view.
     */
    private var pianoBgKeysWidth = 0
    /**
     * X where the right octave's background starts: width minus pianoBgKeysWidth, so 700 for a
     * 1400 px view.
     */
    var bririZaX = 0f

    /**
     * Key sizes from onSizeChanged; for a 1400 px view whiteKeyWidth is 100, whiteKeyTouchArea is
     * 63 and whiteKeyHeight is 97 percent of the height.
     */
    var whiteKeyWidth = 0
    var whiteKeyTouchArea = 0
    var whiteKeyHeight = 0

    private val mainHighLightColor: Int = ResourcesCompat.getColor(
        resources,
        R.color.colorAccent,
        null
    )

    private val textColor: Int = ResourcesCompat.getColor(resources, R.color.controlsColor, null)

    private var panLabelTextSize: Float = 50f
    private val menuTextPaint: Paint = Paint().apply {
        color = textColor
        textSize = panLabelTextSize
    }

    private val highlightMenuTextPaint: Paint = Paint().apply {
        color = mainHighLightColor
        textSize = panLabelTextSize
    }

    private val mixerDividerLineColor = ResourcesCompat.getColor(
        resources,
        R.color.piano_roll_view_row,
        null
    )


    private val strokeColor = ResourcesCompat.getColor(
        resources,
        R.color.colorPrimaryDark,
        null
    )
    private val mixerDividerLinePaint = Paint().apply {
        color = mixerDividerLineColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = 4f
    }

    private val menuStroke = Paint().apply {
        color = strokeColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    lateinit var tv: TextView
    /**
     * Left edges of the 14 white keys in px from the view's left, filled in by onSizeChanged.
     */
    var c1X = 0f
    var d1X = 0f
    var e1X = 0f
    var f1X = 0f
    var g1X = 0f
    var a1X = 0f
    var b1X = 0f
    var c2X = 0f
    var d2X = 0f
    var e2X = 0f
    var f2X = 0f
    var g2X = 0f
    var a2X = 0f
    var b2X = 0f

    /**
     * Width of the press zone that starts at each white key's x, used on ACTION_DOWN. All 14 get
     * the same value, whiteKeyWidth minus halfOfBlackKey (82 for a 1400 px view), which leaves a
     * strip at each key's right end that starts no press.
     */
    var c1TouchArea = 0
    var d1TouchArea = 0
    var e1TouchArea = 0
    var f1TouchArea = 0
    var g1TouchArea = 0
    var a1TouchArea = 0
    var b1TouchArea = 0
    var c2TouchArea = 0
    var d2TouchArea = 0
    var e2TouchArea = 0
    var f2TouchArea = 0
    var g2TouchArea = 0
    var a2TouchArea = 0
    var b2TouchArea = 0

    var blackKeyTouchArea = 0

    /**
     * Half a black key's width, rounded down; it is subtracted from the white key touch zones and
     * from the black key positions.
     */
    var halfOfBlackKey = 0

    /**
     * Left edges of the black keys. The left octave's are scaled from c1SharpX, while the right
     * octave's are offset from pianoBgKeysWidth rather than from c2X.
     */
    var c1SharpX = 0f
    var d1SharpX = 0f
    var f1SharpX = 0f
    var g1SharpX = 0f
    var a1SharpX = 0f

    var c2SharpX = 0f
    var d2SharpX = 0f
    var f2SharpX = 0f
    var g2SharpX = 0f
    var a2SharpX = 0f

    var blackKeyWidth = 0
    var blackKeyHeight = 0

    private val octaveTextPaint = Paint().apply {
        color = textColor
        textAlign = Paint.Align.LEFT
        textSize = resources.getDimensionPixelSize(R.dimen.octaveFontSize).toFloat()
    }

    /**
     * Gets every touch event from onTouchEvent; none of its callbacks in this view change key
     * state.
     */
    private val gestureDetector = GestureDetectorCompat(this.context, this)
    /**
     * Text metrics of octaveTextPaint: textHeight is the line height rounded up, and y =
     * textHeight - descent is the baseline offset that puts the top of a text line at 0.
     */
    val metric = octaveTextPaint.fontMetrics
    val textHeight = ceil((metric.descent - metric.ascent).toDouble())
    var y = textHeight - metric.descent
    /**
     * MIDI note numbers of the white keys in order; convertMidiKeyToPianoKey matches them by
     * position against getWhiteKeySet.
     */
    private val midiWhiteKeyNotePitch =
        listOf(48, 50, 52, 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72)
    /**
     * MIDI note numbers of the black keys, matched by position against the 10 entries of
     * getBlackKeySet.
     */
    private val midiBlackKeyNotePitch = listOf(49, 51, 54, 56, 58, 61, 63, 66, 68, 70)
    /**
     * keyIndex of the white key the current touch holds, or -1 when none. ACTION_MOVE uses it to
     * release the previous key, and ACTION_UP uses it to send the release.
     */
    private var currentKeyDownIndex = -1

    var performText = ""
    /**
     * Null until the first onSizeChanged, so every ?. access before layout does nothing.
     */
    private var keys: Keys? = null

    /**
     * Must be set with setUpListener before a touch first hits a key; reading a lateinit property
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: PianoKeyListener

    init {
        val typedArray: TypedArray? = context?.theme?.obtainStyledAttributes(attrs, R.styleable.PianoRollView, 0, 0);
        typedArray?.recycle()
    }

    fun setUpListener(listener: PianoKeyListener) {
        this.callback = listener
    }

    /**
     * Clears the down flag on every white and black key and redraws; lastKeyTouched marks are left
     * as they are.
     */
    fun setAllKeysToOffState() {
        keys?.whiteKeys?.forEach {
            it.isKeyDown = false
        }
        keys?.blackKeys?.forEach {
            it.isKeyDown = false
        }
        invalidate()
    }

    /**
     * Acts only when lastKeyDown equals keyIndex; otherwise nothing changes. When it acts, the
     * white key whose keyIndex matches gets isKeyDown and every other white key is cleared, so a
     * null keyIndex with a null lastKeyDown clears all white keys. Black keys are left alone.
     */
    fun setMidiKeyTouch(keyIndex: Int?, isKeyDown: Boolean, lastKeyDown: Int?) {
        if (lastKeyDown == keyIndex) {
            keys?.whiteKeys?.forEach {
                it.isKeyDown = keyIndex != null &&
                        keyIndex == it.keyIndex && isKeyDown
            }
            invalidate()
        }
    }

    /**
     * Same effect as setMidiKeyTouch without the lastKeyDown check: at most the one white key with
     * a matching keyIndex ends up down, and all others go up. Example: keyIndex 12 with isKeyDown
     * true lights the right octave's C and turns off any other white key.
     */
    fun setEnginePlaybackKeyTouch(keyIndex: Int?, isKeyDown: Boolean) {
        keys?.whiteKeys?.forEach {
            it.isKeyDown = keyIndex != null &&
                    keyIndex == it.keyIndex && isKeyDown
        }
        invalidate()
    }

    /**
     * Recomputes the whole layout from the new size and rebuilds keys, so after a resize every key
     * is up and not last-touched. For w 1400 the values below work out to pianoBgKeysWidth 700,
     * whiteKeyWidth 100, blackKeyWidth 37 and halfOfBlackKey 18.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The module screen is 22 percent of octaveLine's intrinsic size and does not depend on w
        // or h.
        moduleScreenWidth = (octaveLine.minimumWidth * moduleScreenSizePercentage).toInt()
        moduleScreenHeight =
            (octaveLine.minimumHeight * moduleScreenSizePercentage).toInt()

        moduleScreenX = 0f
        moduleScreenY = 0f

        // The left background starts at 0 and the right one at bririZaX, each half the width.
        pianoBgKeysWidth = w / 2

        bririZaBgHeight = h

        // bririZaBgHeight equals h, so this is 0 and keys are drawn from the top.
        leftRowBririZaY = h.toFloat() - bririZaBgHeight

        // For w 1400, octaveLineOneX is 238 and octaveLine2X is 705.
        octaveLineOneX = (width * 0.17).toFloat()
        octaveLine2X = width / 2 + 5f
        octaveTextMarginX = 15
        octaveTextY = 1.4

        bririZaX = width.toFloat() - pianoBgKeysWidth

        // The integer division happens first: 700 / 7 is 100, and times 0.63 gives 63.
        whiteKeyTouchArea = (pianoBgKeysWidth / 7 * 0.63).toInt()
        // One seventh of a half, so seven white keys fill one octave image.
        whiteKeyWidth = (pianoBgKeysWidth * 2 / 14)
        whiteKeyHeight = (bririZaBgHeight * 0.97).toInt()

        // Integer division first: 700 / 5 is 140, and times 0.27 is 37.8, truncated to 37.
        blackKeyWidth = (pianoBgKeysWidth / 5 * 0.27).toInt()
        // Black keys take 65 percent of the height, white keys 97 percent.
        blackKeyHeight = (bririZaBgHeight * 0.65).toInt()

        halfOfBlackKey = blackKeyWidth / 2

        //1st octave
        c1X = 0f
        d1X = whiteKeyWidth.toFloat()
        e1X = (whiteKeyWidth * 2).toFloat()
        f1X = (whiteKeyWidth * 3).toFloat()
        // From g1X on, keys are shifted left by 5 or 6 px from an even grid; for width 100 they
        // land at 395, 494 and 594.
        g1X = (whiteKeyWidth * 4 - 5).toFloat()
        a1X = (whiteKeyWidth * 5 - 6).toFloat()
        b1X = (whiteKeyWidth * 6 - 6).toFloat()

        //2nd octave
        c2X = b1X + whiteKeyWidth + 12
        // c2X is b1X plus one key plus 12, which is 706 in the example, so the second octave
        // starts 6 past bririZaX (700) rather than at it. The remaining keys repeat the first
        // octave's offsets from there.
        d2X = c2X + whiteKeyWidth
        e2X = c2X + whiteKeyWidth.toFloat() * 2
        f2X = c2X + whiteKeyWidth.toFloat() * 3
        // Same 5 and 6 px shifts as g1X, a1X and b1X; with c2X at 706 these give 1101, 1200 and
        // 1300.
        g2X = c2X + whiteKeyWidth.toFloat() * 4 - 5
        a2X = c2X + whiteKeyWidth.toFloat() * 5 - 6f
        b2X = c2X + whiteKeyWidth.toFloat() * 6 - 6f

        //touch area of every white key: white key width minus half of the black key
        c1TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        d1TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        e1TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        f1TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        g1TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        a1TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        b1TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey

        c2TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        d2TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        e2TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        f2TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        g2TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        a2TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey
        b2TouchArea = (c1X + whiteKeyWidth).toInt() - halfOfBlackKey

        blackKeyTouchArea = blackKeyWidth

        //hard coded black keys
        c1SharpX = (whiteKeyWidth * .795).toFloat()
        // The left octave's black keys are multiples of c1SharpX (79.5 for width 100): d1SharpX is
        // 177, f1SharpX about 379.2, g1SharpX about 480.2 and a1SharpX about 577.7.
        d1SharpX = c1SharpX * 2 + halfOfBlackKey
        f1SharpX = (c1SharpX * 4.77).toFloat()
        g1SharpX = (c1SharpX * 6.04).toFloat()
        a1SharpX = (c1SharpX * 7.04 + halfOfBlackKey).toFloat()

        // The right octave's black keys sit at whole multiples of whiteKeyWidth past
        // pianoBgKeysWidth, minus half a black key and 2 px: c2SharpX is 700 + 100 - 18 - 2 = 780
        // for w 1400.
        c2SharpX = (pianoBgKeysWidth + whiteKeyWidth - halfOfBlackKey - 2).toFloat()
        d2SharpX = (whiteKeyWidth * 2 + pianoBgKeysWidth - halfOfBlackKey - 2).toFloat()
        f2SharpX = (whiteKeyWidth * 4 + pianoBgKeysWidth - halfOfBlackKey - 2).toFloat()
        g2SharpX = (whiteKeyWidth * 5 + pianoBgKeysWidth - halfOfBlackKey - 2).toFloat()
        a2SharpX = (whiteKeyWidth * 6 + pianoBgKeysWidth - halfOfBlackKey - 2).toFloat()

        // Must come last: getAllKeys copies the positions computed above into new key objects, so
        // values assigned after this line would not reach them.
        keys = getAllKeys()
    }

    /**
     * Builds fresh key objects from getBlackKeySet and getWhiteKeySet with every key up. The black
     * keys share blackKeyPressedState, and each white key takes the drawables its KeySet names.
     */
    private fun getAllKeys(): Keys {
        val whiteKeys = ArrayList<KeyType.WhiteKey>()
        val blackKeys = ArrayList<KeyType.BlackKey>()

        getBlackKeySet().forEach {
            blackKeys.add(
                KeyType.BlackKey(
                    keyX = it.keyX,
                    keyTouchArea = it.keyTouchArea,
                    key = it.keyName,
                    isKeyDown = false,
                    blackKeyPressedState = blackKeyPressedState,
                    blackKeyWidth = blackKeyWidth,
                    blackKeyHeight = blackKeyHeight,
                    keyIndex = it.keyIndex
                )
            )
        }
        getWhiteKeySet().forEach {
            whiteKeys.add(
                KeyType.WhiteKey(
                    keyX = it.keyX,
                    keyTouchArea = it.keyTouchArea,
                    key = it.keyName,
                    isKeyDown = false,
                    whiteKeyPressedState = it.pressedStateDrawable,
                    whiteKeyLastPressedState = it.lastPressedStateDrawable,
                    whiteKeyWidth = whiteKeyWidth,
                    whiteKeyHeight = whiteKeyHeight,
                    keyIndex = it.keyIndex
                )
            )
        }
        return Keys(whiteKeys, blackKeys)
    }

    /**
     * Feeds the gesture detector, then updates key state from the raw action and redraws. It
     * always returns true, so the view keeps getting the rest of the gesture. The action is
     * compared without masking, so secondary-pointer down and up events match none of the
     * branches. Only white keys and only x are tested, so a touch over a black key acts on
     * whichever white key zone holds that x, if any.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            gestureDetector.onTouchEvent(event)
        }
        when (event?.action) {
            // Clears every lastKeyTouched mark, then presses any white key whose zone (keyX, keyX
            // + keyTouchArea) strictly contains x. For w 1400, x 50 presses the left C (index 0),
            // while x 90 falls in the strip past 82, presses nothing and leaves
            // currentKeyDownIndex as it was.
            MotionEvent.ACTION_DOWN -> {
                keys?.whiteKeys?.forEach {
                    it.lastKeyTouched = false
                    if (event.x > it.keyX && event.x < it.keyX + it.keyTouchArea) {
                        it.isKeyDown = true
                        currentKeyDownIndex = it.keyIndex
                        callback.playKey(it, true)
                    }
                }
            }
            // Tests against the full whiteKeyWidth, not the touch zone. When x enters a white key
            // that is neither current nor already down, the key at currentKeyDownIndex is released
            // first, then the new key is pressed and becomes current. With currentKeyDownIndex at
            // -1, nothing is released.
            MotionEvent.ACTION_MOVE -> {
                keys?.whiteKeys?.forEach {
                    if (event.x > it.keyX && event.x < it.keyX + it.whiteKeyWidth && (currentKeyDownIndex != it.keyIndex && !it.isKeyDown)) {
                        keys?.whiteKeys?.forEach { previousSelectedKey ->
                            if (previousSelectedKey.keyIndex == currentKeyDownIndex) {
                                previousSelectedKey.isKeyDown = false
                                callback.playKey(previousSelectedKey, false)

                            }
                        }
                        it.isKeyDown = true
                        callback.playKey(it, true)
                        currentKeyDownIndex = it.keyIndex
                    }
                }
            }
            // Puts every white key up and marks the held key lastKeyTouched so onDraw shows its
            // last-pressed overlay. It then sends that key's release and resets
            // currentKeyDownIndex to -1; if no key was held, no callback fires.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                keys?.whiteKeys?.forEach {
                    it.lastKeyTouched = false
                    it.isKeyDown = false
                    if (currentKeyDownIndex == it.keyIndex) {
                        it.lastKeyTouched = true
                        callback.playKey(it, false)
                        currentKeyDownIndex = -1
                    }
                }
            }
        }
        invalidate()
        return true
    }

    /**
     * onTouchEvent ignores the detector's return value, so these return values do not affect key
     * handling.
     */
    override fun onDown(p0: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(p0: MotionEvent?) {

    }

    override fun onSingleTapUp(p0: MotionEvent?): Boolean {
        return true
    }

    /**
     * Prints the x of the current move event to standard output.
     */
    override fun onScroll(
        p0: MotionEvent?,
        p1: MotionEvent?,
        p2: Float,
        p3: Float
    ): Boolean {
        println("GesterShit = p1x = ${p1?.x}")
        return true
    }

    override fun onLongPress(p0: MotionEvent?) {
    }

    override fun onFling(
        p0: MotionEvent?,
        p1: MotionEvent?,
        p2: Float,
        p3: Float
    ): Boolean {
        return false
    }

    /**
     * Takes the full width offered but only a quarter of the offered height, whatever the spec
     * modes; 1400 x 1200 measures as 1400 x 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            (MeasureSpec.getSize(heightMeasureSpec) * 0.25f).toInt()
        )
    }

    /**
     * The canvas is nullable in this signature; drawing is skipped when it is null.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            onDrawBririZa(canvas)
        }
    }

    /**
     * Paints in layers, so order matters: both background halves first, then pressed white keys,
     * then last-touched overlays, then pressed black keys on top.
     */
    private fun onDrawBririZa(canvas: Canvas) {
        canvas.save()
        // Left half at (leftRowBririZaX, leftRowBririZaY), which is (0, 0) after layout.
        pianoWhiteKeysBackGround.setBounds(0, 0, pianoBgKeysWidth, bririZaBgHeight)
        canvas.translate(leftRowBririZaX, leftRowBririZaY)
        pianoWhiteKeysBackGround.draw(canvas)
        canvas.translate(-leftRowBririZaX, -leftRowBririZaY)
        canvas.restore()

        canvas.save()
        // Right half at bririZaX with the same size; restore() brings the matrix back to the state
        // saved by save().
        pianoWhiteKeysBackGround.setBounds(0, 0, pianoBgKeysWidth, bririZaBgHeight)
        canvas.translate(bririZaX, leftRowBririZaY)
        pianoWhiteKeysBackGround.draw(canvas)
        canvas.translate(-leftRowBririZaX, -leftRowBririZaY)
        canvas.restore()

        // Each pressed white key is drawn at its keyX with the drawable its KeySet assigned, sized
        // to whiteKeyWidth by whiteKeyHeight.
        keys?.whiteKeys?.forEach {
            if (it.isKeyDown) {
                canvas.save()
                it.whiteKeyPressedState?.let { pressedState ->
                    pressedState.setBounds(0, 0, it.whiteKeyWidth, it.whiteKeyHeight)
                    canvas.translate(it.keyX, leftRowBririZaY)
                    pressedState.draw(canvas)
                    canvas.translate(-it.keyX, -leftRowBririZaY)
                    canvas.restore()
                }
            }
        }

        // Last-released overlay: after ACTION_UP at most the released key is marked, and the next
        // ACTION_DOWN clears the mark.
        keys?.whiteKeys?.forEach {
            if (it.lastKeyTouched) {
                canvas.save()
                it.whiteKeyLastPressedState?.let { lastPressedState ->
                    lastPressedState.setBounds(0, 0, it.whiteKeyWidth, it.whiteKeyHeight)
                    canvas.translate(it.keyX, leftRowBririZaY)
                    lastPressedState.draw(canvas)
                    canvas.translate(-it.keyX, -leftRowBririZaY)
                    canvas.restore()
                }
            }
        }


        // Pressed black keys are drawn after the white keys so they cover them.
        keys?.blackKeys?.forEach {
            if (it.isKeyDown) {
                canvas.save()

                it.blackKeyPressedState?.setBounds(0, 0, it.blackKeyWidth, it.blackKeyHeight)
                canvas.translate(it.keyX, leftRowBririZaY)
                it.blackKeyPressedState?.draw(canvas)
                canvas.translate(-it.keyX, -leftRowBririZaY)
                canvas.restore()
            }
        }
    }

    /**
     * Lists the 14 white keys left to right with their current positions and touch zones. keyIndex
     * counts semitones from the left C, from 0 to 23, skipping the black-key indices. It reads
     * fields set by onSizeChanged, so before layout every position is 0.
     */
    private fun getWhiteKeySet(): List<KeySet> {
        val whiteKeySet = ArrayList<KeySet>()
        whiteKeySet.add(
            KeySet(
                keyX = c1X,
                keyTouchArea = c1TouchArea,
                keyName = "C" + BririZa.leftOctaveZone,
                pressedStateDrawable = leftPressedState,
                lastPressedStateDrawable = leftPressedLastKeyPressedState,
                keyIndex = 0
            )
        )

        whiteKeySet.add(
            KeySet(
                keyX = d1X,
                keyTouchArea = d1TouchArea,
                keyName = "D" + BririZa.leftOctaveZone,
                pressedStateDrawable = middlePressedState,
                lastPressedStateDrawable = middlePressedLastKeyPressedState,
                keyIndex = 2
            )
        )

        whiteKeySet.add(
            KeySet(
                keyX = e1X,
                keyTouchArea = e1TouchArea,
                keyName = "E" + BririZa.leftOctaveZone,
                pressedStateDrawable = rightPressedState,
                lastPressedStateDrawable = rightPressedLastKeyPressedState,
                keyIndex = 4
            )
        )

        whiteKeySet.add(
            KeySet(
                keyX = f1X,
                keyTouchArea = f1TouchArea,
                keyName = "F" + BririZa.leftOctaveZone,
                pressedStateDrawable = leftPressedState,
                lastPressedStateDrawable = leftPressedLastKeyPressedState,
                keyIndex = 5
            )
        )
        whiteKeySet.add(
            KeySet(
                keyX = g1X,
                keyTouchArea = g1TouchArea,
                keyName = "G" + BririZa.leftOctaveZone,
                pressedStateDrawable = middlePressedState,
                lastPressedStateDrawable = middlePressedLastKeyPressedState,
                keyIndex = 7
            )
        )
        whiteKeySet.add(
            KeySet(
                keyX = a1X,
                keyTouchArea = a1TouchArea,
                keyName = "A" + BririZa.leftOctaveZone,
                pressedStateDrawable = middlePressedState,
                lastPressedStateDrawable = middlePressedLastKeyPressedState,
                keyIndex = 9
            )
        )
        whiteKeySet.add(
            KeySet(
                keyX = b1X,
                keyTouchArea = b1TouchArea,
                keyName = "B" + BririZa.leftOctaveZone,
                pressedStateDrawable = rightPressedState,
                lastPressedStateDrawable = rightPressedLastKeyPressedState,
                keyIndex = 11
            )
        )

        //end of first octave

        whiteKeySet.add(
            KeySet(
                keyX = c2X,
                keyTouchArea = c2TouchArea,
                keyName = "C" + BririZa.rightOctaveZone,
                pressedStateDrawable = leftPressedState,
                lastPressedStateDrawable = leftPressedLastKeyPressedState,
                keyIndex = 12
            )
        )

        whiteKeySet.add(
            KeySet(
                keyX = d2X,
                keyTouchArea = d2TouchArea,
                keyName = "D" + BririZa.rightOctaveZone,
                pressedStateDrawable = middlePressedState,
                lastPressedStateDrawable = middlePressedLastKeyPressedState,
                keyIndex = 14
            )
        )
        whiteKeySet.add(
            KeySet(
                keyX = e2X,
                keyTouchArea = e2TouchArea,
                keyName = "E" + BririZa.rightOctaveZone,
                pressedStateDrawable = rightPressedState,
                lastPressedStateDrawable = rightPressedLastKeyPressedState,
                keyIndex = 16
            )
        )
        whiteKeySet.add(
            KeySet(
                keyX = f2X,
                keyTouchArea = f2TouchArea,
                keyName = "F" + BririZa.rightOctaveZone,
                pressedStateDrawable = leftPressedState,
                lastPressedStateDrawable = leftPressedLastKeyPressedState,
                keyIndex = 17
            )
        )
        whiteKeySet.add(
            KeySet(
                keyX = g2X,
                keyTouchArea = g2TouchArea,
                keyName = "G" + BririZa.rightOctaveZone,
                pressedStateDrawable = middlePressedState,
                lastPressedStateDrawable = middlePressedLastKeyPressedState,
                keyIndex = 19
            )
        )
        whiteKeySet.add(
            KeySet(
                keyX = a2X,
                keyTouchArea = a2TouchArea,
                keyName = "A" + BririZa.rightOctaveZone,
                pressedStateDrawable = middlePressedState,
                lastPressedStateDrawable = middlePressedLastKeyPressedState,
                keyIndex = 21
            )
        )
        whiteKeySet.add(
            KeySet(
                keyX = b2X,
                keyTouchArea = b2TouchArea,
                keyName = "B" + BririZa.rightOctaveZone,
                pressedStateDrawable = rightPressedState,
                lastPressedStateDrawable = rightPressedLastKeyPressedState,
                keyIndex = 23
            )
        )
        return whiteKeySet
    }

    /**
     * Maps a MIDI note to a key that carries only a name and keyIndex, using the note's position
     * in the pitch lists. Example: 55 is at position 4, the left octave's G with keyIndex 7, and
     * 61 is at position 5 of the black list, the right octave's C# with keyIndex 13. 72 is at
     * position 14, past the 14 white keys, so getOrNull falls back to the defaults. Any other
     * note, and null, returns null.
     */
    fun convertMidiKeyToPianoKey(key: Int?) : KeyType? {
        midiWhiteKeyNotePitch.forEachIndexed { index, i ->
            if (key == i) {
                return KeyType.WhiteKey(
                    key = getWhiteKeySet().getOrNull(index)?.keyName ?: "",
                    keyIndex = getWhiteKeySet().getOrNull(index)?.keyIndex ?: 0
                )
            }
        }

        midiBlackKeyNotePitch.forEachIndexed { index, i ->
            if (key == i) {
                return KeyType.BlackKey(
                    key = getBlackKeySet()[index].keyName,
                    keyIndex = getBlackKeySet()[index].keyIndex
                )
            }
        }
        return null
    }

    /**
     * The 10 black keys in the same order as midiBlackKeyNotePitch. Every touch width is
     * blackKeyWidth, and no drawables are set here; getAllKeys supplies the pressed image.
     */
    private fun getBlackKeySet(): List<KeySet> {
        val blackKeySet = ArrayList<KeySet>()
        //hard coded black keys
        blackKeySet.add(
            KeySet(
                keyX = c1SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "C#" + BririZa.leftOctaveZone,
                keyIndex = 1
            )
        )
        blackKeySet.add(
            KeySet(
                keyX = d1SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "D#" + BririZa.leftOctaveZone,
                keyIndex = 3
            )
        )
        blackKeySet.add(
            KeySet(
                keyX = f1SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "F#" + BririZa.leftOctaveZone,
                keyIndex = 6
            )
        )
        blackKeySet.add(
            KeySet(
                keyX = g1SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "G#" + BririZa.leftOctaveZone,
                keyIndex = 8
            )
        )
        blackKeySet.add(
            KeySet(
                keyX = a1SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "A#" + BririZa.leftOctaveZone,
                keyIndex = 10
            )
        )


        blackKeySet.add(
            KeySet(
                keyX = c2SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "C#" + BririZa.rightOctaveZone,
                keyIndex = 13
            )
        )
        blackKeySet.add(
            KeySet(
                keyX = d2SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "D#" + BririZa.rightOctaveZone,
                keyIndex = 15
            )
        )
        blackKeySet.add(
            KeySet(
                keyX = f2SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "F#" + BririZa.rightOctaveZone,
                keyIndex = 18
            )
        )
        blackKeySet.add(
            KeySet(
                keyX = g2SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "G#" + BririZa.rightOctaveZone,
                keyIndex = 20
            )
        )
        blackKeySet.add(
            KeySet(
                keyX = a2SharpX,
                keyTouchArea = blackKeyWidth,
                keyName = "A#" + BririZa.rightOctaveZone,
                keyIndex = 22
            )
        )
        return blackKeySet
    }

    companion object

    /**
     * Called from onTouchEvent with isKeyDown true on press and false on release, for white keys
     * only.
     */
    interface PianoKeyListener {
        fun playKey(key: KeyType?, isKeyDown: Boolean)
    }

}
