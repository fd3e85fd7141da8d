/*
 * Two extensions place an accent-coloured number badge, one on any View and one on a TabLayout
 * tab. A count of -1 leaves the drawable's default number and visibility. Any other count sets the
 * number and hides the badge when the count is zero or less.
 */
package com.garrezo.design

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.tabs.TabLayout

fun View.setBadge(count: Int) {
    // Clears the overlay so a badge attached by an earlier call does not stack under the new one.
    overlay.clear()
    val badgeDrawable = BadgeDrawable.create(context)
    if (count != -1) {
        badgeDrawable.number = count
        badgeDrawable.isVisible = count > 0
    }

    badgeDrawable.backgroundColor = context.getColor(R.color.colorAccent)
    // Example: with paddingEnd 8 and intrinsicWidth 20, the horizontal offset is 8 + 10 = 18 px.
    badgeDrawable.horizontalOffset = paddingEnd + (badgeDrawable.intrinsicWidth / 2)
    badgeDrawable.verticalOffset = paddingTop
    // Attaching needs final bounds. If the view has not been laid out or has a layout pending, the
    // attach waits for the next layout pass.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        BadgeUtils.attachBadgeDrawable(badgeDrawable, this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes it fire once, so later layouts do not attach
                // more badges.
                view.removeOnLayoutChangeListener(this)
                BadgeUtils.attachBadgeDrawable(badgeDrawable, this@setBadge)
            }
        })
    }
}

fun TabLayout.Tab.setBadge(count: Int) {
    // Reuses the tab's badge if it has one, so repeated calls update it rather than adding
    // another.
    val badge = this.orCreateBadge
    if (count != -1) {
        badge.number = count
        badge.isVisible = count > 0
    }

    badge.backgroundColor = view.context.getColor(R.color.colorAccent)
}
