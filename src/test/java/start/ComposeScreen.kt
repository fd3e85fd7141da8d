package start

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/**
 * What Compose content shows, read as the phone's screen reader reads it: the texts (or
 * descriptions) of its semantics tree, a button's texts merged into it, each with its place in the
 * window (where a tap on that text lands); and its text fields, which take typed text and the
 * action key through their semantics, as the phone's keyboard gives them.
 */
object ComposeScreen {
    fun texts(view: View): List<Pair<String, Rect>> = nodes(view).mapNotNull { node ->
        val config = node.config
        val text = config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        if (text.isNullOrBlank()) null else text to place(node)
    }

    /** The text field of the Compose content in [view] that lies in [place] of the window (the first there). */
    fun field(view: View, place: Rect) = nodes(view).firstOrNull { SemanticsActions.SetText in it.config && Rect.intersects(place(it), place) }

    /** The text field of the Compose content in [view] that has the keyboard's focus. */
    fun focused(view: View) = nodes(view).firstOrNull { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Focused) == true }

    /** The keyboard on [field]: it takes the focus, then its text becomes [text]. */
    fun type(field: SemanticsNode, text: String) {
        field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        field.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
    }

    /** The keyboard's action key (the one the field asks for) on [field]. */
    fun done(field: SemanticsNode) = field.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()

    private fun place(node: SemanticsNode) = node.boundsInWindow.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }

    private fun nodes(view: View): List<SemanticsNode> {
        val owner = (view as? ViewRootForTest)?.semanticsOwner ?: return emptyList()
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found += node
            node.children.forEach(::walk)
        }
        walk(owner.rootSemanticsNode)
        return found
    }
}
