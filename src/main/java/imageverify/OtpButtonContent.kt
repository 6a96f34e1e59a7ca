/*
 * Builds the screen's header row: an icon button with a back arrow and the image verify title. The
 * Box spans the full width. The button sits at the Box's default top-start position, and the title
 * is aligned to the center, so the title stays centered across the whole row whatever the button's
 * size. Tapping the icon runs onVerify through a DelegatingInvokeAction. The title takes its color
 * and font family from app resources and is drawn at 18 sp.
 */
package imageverify

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.FontRes
import app.ids2.ResourceIds

class OtpButtonContent(
    private val onVerify: () -> Unit
) {
    @Composable
    fun otpButtonContent() {
        // Box lets the button and the title overlap instead of sharing space as a Row would. That
        // overlap is what keeps the title centered across the full width.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            IconButton(
                onClick = DelegatingInvokeAction(onVerify)
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null
                )
            }
            Text(
                text = stringResource(ResourceIds.imageVerifyTitle),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = ColorRes.titleText),
                fontSize = 18.sp,
                fontWeight = W0.C_2.e.d(),
                fontFamily = FontFamily(Font(FontRes.titleFont))
            )
        }
    }
}
