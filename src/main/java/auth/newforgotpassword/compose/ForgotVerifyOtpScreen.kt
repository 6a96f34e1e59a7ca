/*
 * Builds the Compose screen where a user enters a one-time code to reset a forgotten password.
 * ForgotPasswordVerifyOtp holds no code state of its own: it takes the current otp and callbacks
 * and passes them down through VerificationCodeTextField to the field, ResendCode and
 * VerifyOtpButton. The caller must feed the value from onOtpEntered back in as otp, or typed text
 * never appears. Wherever optionSelected equals "mobile", the toolbar subtitle, addressing title
 * and resend prompt use mobile strings; any other value, including an empty one or a different
 * case, gets the other set.
 */
package auth.newforgotpassword.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import colors.AppColors
import theme.Dimens
import res.R

/**
 * Shows a centred title followed by the credential exactly as given. The title is chosen by the
 * same exact "mobile" comparison used elsewhere in the screen.
 */
@Composable
fun AddressingTextOtp(credential: String, optionSelected: String) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (optionSelected == "mobile") stringResource(R.string.addressing_title_mobile) else stringResource(R.string.addressing_title_other),
            modifier = Modifier.padding(start = Dimens.horizontalPadding, top = Dimens.titleTopPadding, end = Dimens.horizontalPadding),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        // A Spacer with only top padding works as a vertical gap of credentialSpacing between the
        // title and the credential.
        Spacer(modifier = Modifier.padding(top = Dimens.credentialSpacing))
        Text(
            text = credential,
            color = Color.Black,
            fontSize = Dimens.credentialTextSize,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The lint suppression is needed because the Scaffold content lambda ignores its padding
 * parameter, so the column is not inset by the scaffold's padding.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ForgotPasswordVerifyOtp(
    otp: String,
    onOtpEntered: (String) -> Unit,
    onVerifyOtpButtonClicked: () -> Unit,
    onResendCodeClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    // Shows a progress indicator below the card while true
    showError: Boolean = false,
    optionSelected: String,
    credential: String,
) {
    // The scroll state is remembered across recompositions, so the scroll position survives
    // typing. Vertical scrolling keeps the card, button and indicator reachable on short screens.
    val scrollState = rememberScrollState()
    // This state is created and handed only to the Scaffold; nothing in this file reads it.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        backgroundColor = colorResource(AppColors.screenBackground),
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The close callback is passed through unchanged, while the subtitle resource is
            // picked by the "mobile" check.
            ToolBar(
                stringResource(R.string.verify_otp_title),
                stringResource(if (optionSelected == "mobile") R.string.verify_otp_subtitle_mobile else R.string.verify_otp_subtitle_other),
                onCloseClicked,
            )

            // The card's elevation reuses strokeWidth rather than a separate dimension.
            Card(
                modifier = Modifier
                    .padding(start = Dimens.screenPadding, top = Dimens.topPadding, end = Dimens.screenPadding)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(Dimens.cornerRadius),
                backgroundColor = Color.White,
                elevation = Dimens.strokeWidth,
            ) {
                Column(
                    modifier = Modifier.padding(Dimens.screenPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // VerificationCodeTextField emits several children without a container of its
                    // own. They stack in this Column beneath the addressing text, so calling it
                    // inside another layout changes how they are arranged.
                    AddressingTextOtp(credential, optionSelected)

                    VerificationCodeTextField(
                        otp,
                        onOtpEntered,
                        onVerifyOtpButtonClicked,
                        onResendCodeClicked,
                        optionSelected
                    )

                    Spacer(modifier = Modifier.padding(top = Dimens.bottomSpacing))
                }
            }

            Spacer(modifier = Modifier.padding(Dimens.screenPadding))

            // The indicator is added after the card and spacer and takes up space only while the
            // flag is true.
            if (showError) {
                CircularProgressIndicator(color = colorResource(R.color.progress_indicator))
            }
        }
    }
}

/**
 * Lays out a prompt and a tappable resend link side by side, centred vertically.
 */
@Composable
fun ResendCode(onResendCodeClicked: () -> Unit, optionSelected: String) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (optionSelected == "mobile") stringResource(
                R.string.resend_prompt_mobile
            ) else stringResource(R.string.resend_prompt_other),
            color = Color.Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        // The link is drawn in the primary colour at half alpha. The start padding is applied
        // before clickable, so the padded gap is outside the tap area.
        Text(
            text = stringResource(R.string.resend_code),
            color = colorResource(R.color.primary).copy(alpha = 0.5f),
            fontSize = Dimens.linkTextSize,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(start = Dimens.cornerRadius)
                .clickable {
                    onResendCodeClicked()
                },
        )
    }
}



/**
 * Opting in is required here because LocalSoftwareKeyboardController is used below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VerificationCodeTextField(
    otp: String,
    onOtpEntered: (String) -> Unit,
    onVerifyOtpButtonClicked: () -> Unit,
    onResendCodeClicked: () -> Unit,
    optionSelected: String
) {
    // The focus manager is not used by the field itself; it is only handed to the verify button.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // A numeric keyboard with a Done action is requested. Done only hides the keyboard and does
    // not trigger verification.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
    )

    // The field is controlled: it always shows the otp parameter, and every edit is trimmed before
    // reaching onOtpEntered, so pasting " 1234 " reports "1234". No length or digit filtering
    // happens here. The built-in outline colours are transparent, so the visible outline comes
    // from the light-gray border modifier with borderCornerRadius, separate from the field's own
    // fieldCornerRadius shape.
    OutlinedTextField(
        value = otp,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        shape = RoundedCornerShape(Dimens.fieldCornerRadius),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.Black,
            disabledTextColor = Color.Transparent,
            backgroundColor = Color.White,
            cursorColor = colorResource(R.color.primary),
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            disabledBorderColor = Color.Transparent,
        ),
        modifier = Modifier
            .padding(start = Dimens.horizontalPadding, top = Dimens.topPadding, end = Dimens.horizontalPadding)
            .fillMaxWidth()
            .border(
                width = Dimens.strokeWidth,
                brush = Brush.horizontalGradient(listOf(Color.LightGray, Color.LightGray)),
                shape = RoundedCornerShape(Dimens.borderCornerRadius),
            )
            .focusable(enabled = true),
        onValueChange = { onOtpEntered(it.trim()) },
        placeholder = { Text(text = stringResource(R.string.otp_placeholder)) },
    )

    // Gap between the code field and the resend row.
    Spacer(modifier = Modifier.padding(top = Dimens.fieldBottomSpacing))

    // The resend row uses the same optionSelected value so its prompt matches the rest of the
    // screen.
    ResendCode(onResendCodeClicked, optionSelected)

    // Gap of bottomSpacing before the verify button.
    Spacer(modifier = Modifier.padding(top = Dimens.bottomSpacing))

    // The focus manager is passed down so the button can drop focus from the code field after a
    // tap.
    VerifyOtpButton(onVerifyOtpButtonClicked, focusManager)

}

/**
 * A full-width primary button whose height is fixed by buttonHeight.
 */
@Composable
fun VerifyOtpButton(onVerifyOtpButtonClicked: () -> Unit, focusManager: FocusManager) {
    // The click handler calls onVerifyOtpButtonClicked first and then clears focus, so the caller
    // receives the request while the field still holds focus.
    Button(
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.primary),
            contentColor = colorResource(R.color.primary),
        ),
        modifier = Modifier
            .padding(
                start = Dimens.horizontalPadding,
                top = Dimens.horizontalPadding,
                end = Dimens.horizontalPadding,
                bottom = Dimens.bottomSpacing,
            )
            .height(Dimens.buttonHeight)
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.fieldCornerRadius),
        onClick = {
            onVerifyOtpButtonClicked()
            focusManager.clearFocus()
        },
    ) {
        // The label colour is set to white explicitly, so it does not come from the button's
        // contentColor.
        Text(stringResource(R.string.verify_otp), color = Color.White)
    }
}
