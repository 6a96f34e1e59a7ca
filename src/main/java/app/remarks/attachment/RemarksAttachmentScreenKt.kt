/*
 * Shows the attachments of one disciplinary remark as a two-column grid under a top bar, and both
 * the system back gesture and the bar's back icon call onBackIconPressed. Each attachment string
 * is cleaned and checked with isImage: matching items are loaded asynchronously through Coil with
 * a placeholder drawable, and the others get a fixed attachment icon. Tapping any cell hands the
 * uncleaned string to onImageClicked.
 */
package app.remarks.attachment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import app.ids.IconIds
import app.ids2.DrawableRes
import app.session.DisciplinaryRemarksModel
import app.ui.util.orDefault
import app.util.cleaned
import app.util.isImage

/**
 * Holds no state of its own: the caller owns the remark and both callbacks, and a null remark
 * still draws the top bar above an empty grid.
 */
@Composable
fun RemarksAttachmentScreen(
    remark: DisciplinaryRemarksModel?,
    onBackIconPressed: () -> Unit,
    onImageClicked: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Routes the system back gesture to the same callback as the top bar's back icon, so both
        // ways out behave the same.
        BackHandler {
            onBackIconPressed()
        }
        DisciplinaryRemarksTopBar(
            isDetailsSelected = true,
            title = remark?.remark.orDefault(),
            onBackIconPressed = onBackIconPressed
        )
        // Two fixed columns, so each cell is half the padded width on any screen size.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(8.dp)
        ) {
            // A null remark, a null attachment list or an empty list adds no items, which leaves
            // the grid blank below the bar.
            remark?.attachments?.takeIf { it.isNotEmpty() }?.let { list ->
                items(list) { item ->
                    val cleaned = item.cleaned()
                    // Both branches use this modifier: each cell is 200dp tall with 8dp padding,
                    // has a 0.5dp gray border and shows a bounded ripple when tapped.
                    val modifier =
                        Modifier.fillMaxWidth().height(200.dp).padding(8.dp).border(
                            BorderStroke(0.5.dp, Color.Gray)
                        )
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = ripple(bounded = true)
                            ) {
                                // Passes the original string rather than the cleaned one, so the
                                // receiver gets the attachment exactly as stored.
                                onImageClicked(item)
                            }
                    // For matching attachments a fixed icon is shown instead of loading the item
                    val model: Any = if (!cleaned.isImage()) {
                        // Emitted straight into the cell, this centred 72dp icon is drawn for
                        // attachments that fail the isImage test.
                        Box(
                            modifier = Modifier.height(200.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                modifier = Modifier.size(72.dp),
                                painter = painterResource(IconIds.attachmentIcon)
                                , contentDescription = "")
                        }
                    } else {
                        item
                    }
                    // The placeholder follows the same isImage test, so a non-image cell shows the
                    // attachment icon and an image cell shows the generic placeholder until
                    // loading finishes, and Crop fills the 200dp cell.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = model,
                            placeholder = painterResource(
                                if (!cleaned.isImage()) IconIds.attachmentIcon else DrawableRes.placeholderImage
                            ),
                            contentScale = ContentScale.Crop
                        ),
                        contentDescription = "attachment image",
                        modifier = modifier
                    )
                }
            }
        }
    }
}
