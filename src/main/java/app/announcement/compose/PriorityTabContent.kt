/*
 * Draws the priority tab icon, tinted with the selectedTab color resource when selected and with a
 * G0_2 color otherwise.
 */
package app.announcement.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.ids2.ColorRes
import b0.a_2
import c0.d_2
import w0.G0_2

internal class PriorityTabContent(
    private val selected: Boolean
) {
    @Composable
    fun content() {
        // The icon and the "FilterTab" description are the same as in FilterTabContent; only the
        // tint shows which tab is selected.
        Icon(
            imageVector = d_2.a(a_2.a.a()),
            contentDescription = "FilterTab",
            tint = if (selected) {
                colorResource(ColorRes.selectedTab)
            } else {
                G0_2.b.a()
            },
        )
    }
}
