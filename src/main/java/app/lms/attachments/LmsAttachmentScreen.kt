/*
 * Shows the given attachments as a full-screen white page: a top bar, then a two-column grid of
 * 200 dp bordered tiles. The caller supplies the list and two callbacks. System back and the top
 * bar both receive the back callback, and a tap on a tile forwards that attachment's signedUrl.
 * Each tile's look depends on whether its url is non-empty after TextFormatter.orEmpty: a
 * non-empty url gives the file icon, and otherwise Coil loads the signedUrl as an image, with a
 * placeholder shown during loading.
 */
package app.lms.attachments

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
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
import app.ids.IconIds
import app.ids2.DrawableRes
import app.leave.model.AttachmentModel2
import app.lms.overview.LmsOverviewComponents
import coil.compose.rememberAsyncImagePainter
import app.ui.util.TextFormatter

/**
 * Holds no state of its own, so the caller owns the list and decides what back and tap do.
 */
@Composable
fun ShowScreen(
    attachments: ArrayList<AttachmentModel2?>,
    onBackIconPressed: () -> Unit,
    onImageClicked: (String?) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Routes the system back gesture to the same callback handed to the top bar, so both exits
        // behave alike.
        BackHandler { onBackIconPressed() }

        LmsOverviewComponents.attachmentsTopBar(onBackIconPressed)

        // With Fixed(2), items fill rows left to right, so five attachments give three rows and
        // the last row has one tile.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(8.dp)
        ) {
            // The list parameter is non-null, so this guard only skips item emission for an empty
            // list, which leaves just the top bar and an empty grid.
            if (attachments.isNullOrEmpty().not()) {
                // Null entries still get a tile, and their url and signedUrl read as null through
                // the safe calls.
                items(attachments) { attachment ->
                    Image(
                        painter = rememberAsyncImagePainter(
                            // With a url present, an icon box is emitted and the painter model is Unit
                            model = if (TextFormatter.orEmpty(attachment?.url).isNotEmpty()) {
                                Box(modifier = Modifier.height(200.dp), contentAlignment = Alignment.Center) {
                                    Image(
                                        painter = painterResource(id = IconIds.fileIcon),
                                        contentDescription = ""
                                    )
                                }
                            } else {
                                attachment?.signedUrl
                            },
                            placeholder = painterResource(
                                id = if (TextFormatter.orEmpty(attachment?.url).isNotEmpty()) {
                                    IconIds.fileIcon
                                } else {
                                    DrawableRes.imagePlaceholder
                                }
                            ),
                            contentScale = ContentScale.FillWidth
                        ),
                        contentDescription = "attachment image",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                            .padding(8.dp)
                            .border(BorderStroke(0.5.dp, Color.Gray))
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = ripple(
                                    bounded = true
                                )
                            ) {
                                // Passes signedUrl rather than url, even for tiles showing the
                                // file icon, so the handler receives null for a null entry or a
                                // missing signedUrl.
                                onImageClicked(attachment?.signedUrl)
                            }
                    )
                }
            }
        }

    }
}
