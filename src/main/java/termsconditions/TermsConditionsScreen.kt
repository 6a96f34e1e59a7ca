package termsconditions

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes
import app.theme.palette.ChannelColors

/**
 * Renders the bottom submit button; on click it notifies the caller and then clears focus.
 *
 * @param focusManager Used to clear focus after the caller has been notified.
 * @param onButtonClick Invoked when the user taps the button.
 */
@Composable
fun OnSubmitClicked(focusManager: FocusManager, onButtonClick: () -> Unit) {
    // The paddings stack to 34.dp horizontally and 26.dp vertically outside the button. The caller
    // is notified before focus is cleared. contentColor equals the background, so the label sets
    // its own color to stay visible.
    Button(
        modifier = Modifier
            .padding(10.dp)
            .padding(
                horizontal = 24.dp,
                vertical = 16.dp,
            )
            .fillMaxWidth(),
        onClick = {
            onButtonClick()
            focusManager.clearFocus()
        },
        shape = RoundedCornerShape(30.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = ColorRes.buttonBackground),
            contentColor = colorResource(id = ColorRes.buttonBackground),
        ),
        content = TermsConditionsComposables.buttonLambda,
    )
}

/**
 * Displays the terms-and-conditions screen: a background image, the card with the terms text,
 * and the bottom action button.
 *
 * @param onDoneCLicked Invoked when the user acknowledges the terms.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun TermsAndConditionsScreen(onDoneCLicked: () -> Unit) {
    // Read here because a CompositionLocal cannot be read inside the non-composable onClick
    // lambda.
    val focusManager = LocalFocusManager.current
    // The lint suppression covers contentLambda ignoring the Scaffold padding.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = ChannelColors.shade1(),
        bottomBar = {
            OnSubmitClicked(focusManager, onDoneCLicked)
        },
        content = TermsConditionsComposables.contentLambda,
    )
}
