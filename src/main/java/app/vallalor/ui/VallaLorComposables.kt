/*
 * Keeps composable lambdas as fields of one object, so each is built once and the same instance is
 * reused wherever it is passed. Three of them take scope receivers that match Compose slot
 * parameters, and all label text and colours are read from resources when composed.
 */
package app.vallalor.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

internal object VallaLorComposables {

    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content; the spinner colour comes from resources.
     */
    val visibilityContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            color = colorResource(R.color.progress_indicator),
        )
    }

    /**
     * RowScope receiver matches a Material Button content slot; the label is 16sp.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.surprise_quiz_sheet_button),
            fontSize = 16.sp,
            color = colorResource(R.color.button_label_text),
        )
    }

    /**
     * Takes no receiver; the tint is fixed white rather than themed, and 16dp start padding
     * offsets the icon from the leading edge.
     */
    val backButtonLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                R.drawable.ic_back,
            ),
            contentDescription = "Back button",
            modifier = Modifier
                .padding(
                    start = 16.dp,
                )
                .clickable(
                    onClick = {

                    },
                ),
            tint = Color.White,
        )
    }


    /**
     * Same shape as the quiz button label, but with the submit text and colour.
     */
    val submitButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.submit_label),
            fontSize = 16.sp,
            color = colorResource(R.color.submit_label_text),
        )
    }
}
