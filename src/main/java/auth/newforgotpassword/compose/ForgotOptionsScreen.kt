/*
 * Builds a password-recovery choice screen in Jetpack Compose: a scrollable scaffold with a
 * toolbar, then a white card holding a centred heading and one or two option buttons, then an
 * optional progress spinner. The caller owns all behaviour. The three lambdas are passed straight
 * to the toolbar and buttons, and the two flags decide whether the mobile button and the spinner
 * are composed. AddressingText and OptionButtons are placed inside the card's centred, padded
 * column.
 */
package auth.newforgotpassword.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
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
import app.theme.palette.ChannelColors
import resources.R
import theme.Dimens

/**
 * showMobileOption has no default and follows the defaulted logoNeeded, so a positional call must
 * also pass logoNeeded. Otherwise it must be passed by name. logoNeeded controls the progress
 * indicator, not any image.
 */
@Composable
fun ForgotOptionsScreen(
    onMobileOptionClicked: () -> Unit,
    onEmailOptionClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    logoNeeded: Boolean = false,
    showMobileOption: Boolean
) {
    // The remembered state keeps the scroll position across recompositions. Because verticalScroll
    // comes before padding(mPadding), the scaffold insets sit inside the scrollable area and
    // scroll with the content.
    val mScrollState = rememberScrollState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = rememberScaffoldState(),
        backgroundColor = ChannelColors.getShade5()
    ) { mPadding ->
        Column(
            modifier = Modifier
                .verticalScroll(mScrollState)
                .padding(mPadding)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The second argument is passed empty. onCloseClicked reaches the toolbar unchanged.
            ToolBar(
                stringResource(R.string.forgot_options_title),
                "",
                onCloseClicked
            )

            // The card has side and top padding but none at the bottom, so the Spacer after it
            // sets the gap to the spinner.
            Card(
                modifier = Modifier
                    .padding(
                        start = Dimens.screenSpacing,
                        top = Dimens.cardTopSpacing,
                        end = Dimens.screenSpacing
                    )
                    .fillMaxWidth(),
                shape = RoundedCornerShape(Dimens.cardCornerRadius),
                backgroundColor = Color.White,
                elevation = Dimens.cardElevation
            ) {
                Column(
                    modifier = Modifier.padding(Dimens.contentSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AddressingText()

                    OptionButtons(onMobileOptionClicked, onEmailOptionClicked, showMobileOption)

                    // Only top padding is given, so this Spacer adds screenSpacing of height as
                    // the card's bottom margin below the last button.
                    Spacer(Modifier.padding(top = Dimens.screenSpacing))
                }
            }

            // Padding on all sides makes this Spacer twice screenSpacing tall. For example, 16.dp
            // of screenSpacing gives a 32.dp gap.
            Spacer(Modifier.padding(Dimens.screenSpacing))

            // Progress indicator below the card
            if (logoNeeded) CircularProgressIndicator(
                color = colorResource(R.color.progress_indicator)
            )
        }
    }
}

@Composable
fun AddressingText() {
    val mText = stringResource(R.string.forgot_options_addressing)
    // The bottom padding is zero, so the first button's top padding alone sets the space under the
    // heading.
    val mTextModifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.horizontalSpacing,
            top = Dimens.topSpacing,
            end = Dimens.horizontalSpacing,
            bottom = 0.dp
        )
    Text(
        text = mText,
        modifier = mTextModifier,
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

@Composable
fun OptionButtons(
    onMobileOptionClicked: () -> Unit,
    onEmailOptionClicked: () -> Unit,
    showMobileOption: Boolean
) {
    // contentColor matches backgroundColor, so each button's Text sets White explicitly. Without
    // that, the label would inherit the background colour and disappear.
    val mButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.option_button),
        contentColor = colorResource(R.color.option_button)
    )
    val mButtonShape = RoundedCornerShape(Dimens.buttonCornerRadius)
    // The mobile button is composed only when the flag is true. The email button below is composed
    // in every case.
    if(showMobileOption){
        // Apart from the leading wrapContentSize, this chain matches the email button's. The two
        // buttons therefore share padding, height and full width.
        val mButtonModifier = Modifier
            .wrapContentSize(Alignment.TopStart)
            .padding(
                top = Dimens.topSpacing,
                bottom = Dimens.contentSpacing
            )
            .height(Dimens.buttonHeight)
            .fillMaxWidth()
        Button(
            onClick = {
                onMobileOptionClicked()
            },
            modifier = mButtonModifier,
            shape = mButtonShape,
            colors = mButtonColors,
        ) {
            Text(stringResource(R.string.forgot_option_mobile), color = Color.White)
        }
    }
    // Each button carries topSpacing above and contentSpacing below, so stacked buttons sit
    // topSpacing plus contentSpacing apart.
    val mButtonModifier = Modifier
        .padding(
            top = Dimens.topSpacing,
            bottom = Dimens.contentSpacing
        )
        .height(Dimens.buttonHeight)
        .fillMaxWidth()
    Button(
        onClick = {
            onEmailOptionClicked()
        },
        modifier = mButtonModifier,
        shape = mButtonShape,
        colors = mButtonColors,
    ) {
        Text(stringResource(R.string.forgot_option_email), color = Color.White)
    }
}
