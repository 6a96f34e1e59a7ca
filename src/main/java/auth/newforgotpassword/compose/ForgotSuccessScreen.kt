/*
 * Builds the success screen for the reset flow: a full-size scaffold on a tinted background with a
 * vertically scrolling column. The column holds a toolbar and a white, rounded, elevated card.
 * Inside the card, SuccessIcon is followed by SuccessMessage, which emits the message text and
 * then the SignIn button, so the button sits below the text in the same column. The toolbar action
 * and the button each invoke only the lambda passed into ForgotSuccessScreen.
 */
package auth.newforgotpassword.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import theme.Dimens
import app.theme.palette.ChannelColors

/**
 * The scroll and scaffold states are remembered, so scroll position survives recomposition for as
 * long as this screen stays composed.
 */
@Composable
fun ForgotSuccessScreen(onSignUpSuccessClicked: () -> Unit, onCloseClicked: () -> Unit) {
    val scrollState = rememberScrollState()
    val scaffoldState = rememberScaffoldState()

    // The scaffold's content padding parameter is discarded, so the column does not apply it.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        scaffoldState = scaffoldState,
        backgroundColor = ChannelColors.shade5,
    ) { _ ->
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title comes from a string resource, the second argument is left empty, and the
            // trailing lambda forwards the toolbar action to onCloseClicked.
            ToolBar(
                stringResource(ResourceIds.forgotSuccessTitle),
                "",
            ) { onCloseClicked.invoke() }

            // The card is inset on the start, top and end, but not at the bottom, and stretches to
            // the remaining width.
            Surface(
                modifier = Modifier
                    .padding(start = Dimens.contentPadding, top = Dimens.topPadding, end = Dimens.contentPadding)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(Dimens.cardCornerRadius),
                color = Color.White,
                elevation = Dimens.cardElevation,
            ) {
                // The inner padding keeps the icon, message and button away from the card's
                // rounded edges.
                Column(
                    modifier = Modifier.padding(Dimens.contentPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SuccessIcon()
                    SuccessMessage(onSignUpSuccessClicked)
                }
            }
        }
    }
}

/**
 * Padding is applied before height, so the total slot is buttonHeight plus twice
 * buttonVerticalPadding, and buttonHeight is the button's own height.
 */
@Composable
fun SignIn(onSignUpSuccessClicked: () -> Unit) {
    // Clicking the button forwards to onSignUpSuccessClicked. The label is a shared composable
    // taken from ForgotSuccessScreenComposables.
    Button(
        onClick = { onSignUpSuccessClicked.invoke() },
        modifier = Modifier
            .padding(
                start = Dimens.defaultPadding,
                top = Dimens.buttonVerticalPadding,
                end = Dimens.defaultPadding,
                bottom = Dimens.buttonVerticalPadding,
            )
            .height(Dimens.buttonHeight)
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.buttonCornerRadius),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(ColorRes.signInButton),
            contentColor = colorResource(ColorRes.signInButton),
        ),
        content = ForgotSuccessScreenComposables.successText,
    )
}

@Composable
fun SuccessIcon() {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    // The top padding sits outside the square of iconSize by iconSize.
    Image(
        painter = painterResource(DrawableRes.successIcon),
        contentDescription = null,
        modifier = Modifier
            .padding(top = Dimens.iconTopPadding)
            .width(Dimens.iconSize)
            .height(Dimens.iconSize),
    )
}

@Composable
fun SuccessMessage(onSignUpSuccessClicked: () -> Unit) {
    // The message is resolved during composition, so it follows the current locale's resources.
    val message = stringResource(ResourceIds.forgotSuccessMessage)
    // fillMaxWidth comes before padding, so the text spans the full column width minus
    // defaultPadding on each side, and TextAlign.Center centres it within that width.
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.defaultPadding),
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )

    // The button is emitted after the text, so in the card's column it renders directly below the
    // message.
    SignIn(onSignUpSuccessClicked)
}
