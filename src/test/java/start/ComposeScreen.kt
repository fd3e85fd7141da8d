package start

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * What Compose content shows, read as the phone's screen reader reads it: the texts (or
 * descriptions) of its semantics tree, a button's texts merged into it, each with its place in the
 * window (where a tap on that text lands).
 */
object ComposeScreen {
    fun texts(view: View): List<Pair<String, Rect>> {
        val owner = (view as? ViewRootForTest)?.semanticsOwner ?: return emptyList()
        val found = mutableListOf<Pair<String, Rect>>()
        fun walk(node: SemanticsNode) {
            val config = node.config
            val text = config.getOrNull(SemanticsProperties.EditableText)?.text
                ?: config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
                ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            val at = node.boundsInWindow
            if (!text.isNullOrBlank()) found += text to Rect(at.left.toInt(), at.top.toInt(), at.right.toInt(), at.bottom.toInt())
            node.children.forEach(::walk)
        }
        walk(owner.rootSemanticsNode)
        return found
    }
}
