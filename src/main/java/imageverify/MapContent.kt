/*
 * Draws a filled circle with an accent outline on a Compose map, centered on the given point.
 */
package imageverify

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.ids2.ColorRes
import com.google.android.gms.maps.model.LatLng

class MapContent(
    private val latLng: LatLng,
    private val zoom: Float?
) {
    @Composable
    fun mapContent() {
        // The zoom value is used as the circle radius, which Circle measures in meters. For
        // example, zoom 120f gives a 120 m circle, and a null zoom gives a 50 m circle.
        com.google.maps.android.compose.Circle(
            center = latLng,
            // 50.0 is used when no radius is given
            radius = zoom?.toDouble() ?: 50.0,
            fillColor = androidx.compose.ui.graphics.Color(0x5953AEF9),
            strokeColor = colorResource(ColorRes.accent),
            strokeWidth = 1f
        )
    }
}
