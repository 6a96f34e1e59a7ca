/*
 * Supplies the three composable lambdas that the terms screen passes to the Scaffold content, to
 * the Button content and to a LazyColumn item. contentLambda places the white terms card over a
 * full-size background image, and it feeds itemLambda into a one-item LazyColumn. buttonLambda
 * supplies the label. Because they are vals on an object, each lambda is built once and the same
 * instance is reused on every recomposition.
 */
package termsconditions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ResourceIds
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.FontRes

/**
 * Composable content blocks for the Terms & Conditions screen: the terms text item,
 * the scaffold body with its background image and terms card, and the submit button label.
 */
object TermsConditionsComposables {

    /**
     * The LazyItemScope receiver lets this lambda be passed directly to item(content = ...). No
     * maxLines is set, so the ellipsis only shows if the item's height is bounded.
     */
    val itemLambda: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 14.dp),
            text = stringResource(id = ResourceIds.termsText),
            color = colorResource(id = ColorRes.termsText),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(FontRes.termsFont)),
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
        )
    }

    /**
     * The PaddingValues argument from the Scaffold is not read, so spacing comes only from the
     * paddings below.
     */
    val contentLambda: @Composable ((PaddingValues) -> Unit) = {
        Box {
            // FillBounds stretches the drawable to fill the whole Box, ignoring its aspect ratio.
            Image(
                painter = painterResource(id = DrawableRes.termsBackground),
                contentDescription = "background_image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // Padding comes before background, so the white card starts 25dp in from each edge and
            // the image shows in that margin.
            Box(
                modifier = Modifier
                    .padding(25.dp)
                    .fillMaxSize()
                    .background(Color.White),
            ) {
                Column(modifier = Modifier.padding(bottom = 24.dp)) {
                    // The two padding calls add up to 20dp top, 32dp bottom and 20dp on each side.
                    LazyColumn(
                        modifier = Modifier
                            .padding(
                                top = 20.dp,
                                bottom = 32.dp,
                            )
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // Only one item exists, so spacedBy(14.dp) adds no gap until more items
                        // are added.
                        item(content = itemLambda)
                    }
                }
            }
        }
    }

    /**
     * The explicit text color overrides the contentColor that the Button provides.
     */
    val buttonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = ResourceIds.doneLabel),
            color = colorResource(id = ColorRes.buttonText),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
