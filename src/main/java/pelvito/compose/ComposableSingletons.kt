/*
 * Keeps ready-made composable content lambdas for icon, text, row and progress slots as values on
 * one singleton object, so each lambda is built once and the same instance is passed wherever that
 * content is needed. Text and colors come from stringResource and colorResource inside the lambda
 * bodies, so they are looked up each time the lambda is composed and follow the current
 * configuration. spacerLambda passes dividerLambda in as its Card content. Nothing here holds
 * mutable state, and each lambda can run only inside a composition.
 */
package pelvito.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvario.elmeno.student.R

/**
 * Each val is set up once when the object is first used, so callers always get the same lambda
 * instance.
 */
object ComposableSingletons {
    /**
     * Fixed white tint, so the arrow keeps its color whatever the surrounding content color is.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed where a Row-scoped content slot is
     * expected, though the body uses nothing from that scope.
     */
    val outlinedButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.outlined_button_label), modifier = Modifier.padding(5.dp), color = colorResource(R.color.outlined_button_text))
    }

    /**
     * No color is given, so the text takes its color from the enclosing content color.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.button_label), modifier = Modifier.padding(5.dp))
    }

    /**
     * Same string and color as outlinedButtonTextLambda, but with no padding and a fixed 13sp
     * normal-weight font.
     */
    val outlinedButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.outlined_button_label),
            color = colorResource(R.color.outlined_button_text),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
        )
    }

    /**
     * fillMaxWidth together with TextAlign.Center centers the text across the whole width of the
     * slot, not just within its own measured width.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.centered_button_label),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * The 30dp horizontal padding adds 60dp to the label's width and the 3dp vertical padding adds
     * 6dp to its height.
     */
    val buttonSpacerLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.padded_button_label),
            modifier = Modifier.padding(horizontal = 30.dp, vertical = 3.dp)
        )
    }

    /**
     * Its content is identical to buttonSpacerLambda.
     */
    val buttonSpacer2Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.padded_button_label),
            modifier = Modifier.padding(horizontal = 30.dp, vertical = 3.dp)
        )
    }

    /**
     * No progress value is passed, so the indicator spins with no end; the 20dp padding keeps it
     * clear of the edges of whatever holds it.
     */
    val dividerLambda: @Composable () -> Unit = {
        CircularProgressIndicator(modifier = Modifier.padding(20.dp), color = colorResource(R.color.primary_content))
    }

    // Card that shows the progress indicator above
    val spacerLambda: @Composable () -> Unit = {
        Card(shape = RoundedCornerShape(10.dp), content = dividerLambda)
    }

    /**
     * background comes before padding in the chain, so white fills the padded area too; 16dp
     * vertical padding on each side adds 32dp to the row's height above the text.
     */
    val rowWithIconLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Row's centered arrangement and vertical alignment place this single title in the
            // middle of the full-width strip.
            Text(
                text = stringResource(R.string.first_row_title),
                color = colorResource(R.color.primary_content),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    /**
     * Same layout as rowWithIconLambda, but the background color comes from a resource instead of
     * fixed white.
     */
    val rowWithIcon2Lambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorResource(R.color.row_background))
                .padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same size, weight and color as the first row's title, so only the string and the
            // background differ.
            Text(
                text = stringResource(R.string.second_row_title),
                color = colorResource(R.color.primary_content),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    /**
     * No tint is given, so the icon uses the default tint taken from the surrounding content
     * color.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
    }

    /**
     * Draws nothing and can fill a slot that requires content.
     */
    val emptyLambda: @Composable () -> Unit = { }

    /**
     * This and previousIcon3Lambda give the same left-arrow icon; previousIconLambda uses an
     * ArrowBack arrow with the same tint.
     */
    val previousIcon2Lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "previous",
            tint = colorResource(R.color.primary_content),
        )
    }

    val previousIcon3Lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "previous",
            tint = colorResource(R.color.primary_content),
        )
    }

    val previousIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "previous",
            tint = colorResource(R.color.primary_content),
        )
    }

    val nextIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowForward,
            contentDescription = "next",
            tint = colorResource(R.color.primary_content),
        )
    }

    /**
     * A fixed 30dp size and black tint make every download lambda in this object render the same
     * icon, whatever the theme.
     */
    val downloadIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Download,
            contentDescription = "download",
            modifier = Modifier.size(30.dp),
            tint = Color.Black
        )
    }

    val downloadIcon2Lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Download,
            contentDescription = "download",
            modifier = Modifier.size(30.dp),
            tint = Color.Black
        )
    }

    val downloadIcon3Lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Download,
            contentDescription = "download",
            modifier = Modifier.size(30.dp),
            tint = Color.Black
        )
    }

    val downloadIcon4Lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Download,
            contentDescription = "download",
            modifier = Modifier.size(30.dp),
            tint = Color.Black
        )
    }

    val downloadIcon5Lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Download,
            contentDescription = "download",
            modifier = Modifier.size(30.dp),
            tint = Color.Black
        )
    }

    /**
     * wrapContentSize sizes the row to its children, then 5dp of padding surrounds them.
     */
    val mandatoryFieldRowLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.wrapContentSize().padding(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With the row's 5dp padding, this puts 10dp between the row's outer left edge and the
            // warning icon.
            Spacer(modifier = Modifier.width(5.dp))

            // Uses the same color resource as the label below so the icon and text match.
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = "MandatoryIcon",
                modifier = Modifier.size(18.dp),
                tint = colorResource(R.color.mandatory),
            )

            // 3dp of horizontal padding separates the label from the 18dp icon.
            Text(
                text = stringResource(R.string.mandatory_label),
                modifier = Modifier.padding(horizontal = 3.dp),
                color = colorResource(R.color.mandatory),
                fontSize = 12.sp
            )
        }
    }
}
