package auth.newforgotpassword.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Scaffold
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.ids2.ColorRes
import app.theme.palette.ChannelColors
import auth.R
import theme.Dimens

/**
 * Last step of the flow: the new password twice, then the change. Like the other steps it is
 * stateless; the loading flag only adds a spinner below the card.
 */
@Composable
fun SetNewPasswordScreen(
    confirmPassword: String,
    onConfirmPasswordChanged: (String) -> Unit,
    newPassword: String,
    onNewPasswordChanged: (String) -> Unit,
    onChangePasswordClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    isLoading: Boolean = false,
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = rememberScaffoldState(),
        backgroundColor = ChannelColors.getShade5()
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ToolBar(stringResource(R.string.forgot_password), "", onCloseClicked)
            Card(
                modifier = Modifier
                    .padding(start = Dimens.screenPadding, top = Dimens.cardTopPadding, end = Dimens.screenPadding)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(Dimens.cardCornerRadius),
                backgroundColor = Color.White,
                elevation = Dimens.cardElevation,
            ) {
                Column(
                    modifier = Modifier.padding(Dimens.contentPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    PasswordField(newPassword, onNewPasswordChanged, ImeAction.Next, SetNewPasswordScreenSingletons.lambda1)
                    Spacer(modifier = Modifier.padding(top = Dimens.fieldSpacing))
                    PasswordField(confirmPassword, onConfirmPasswordChanged, ImeAction.Done, SetNewPasswordScreenSingletons.lambda2)
                    Button(
                        modifier = Modifier
                            .padding(top = Dimens.contentPadding, bottom = Dimens.contentPadding)
                            .height(Dimens.buttonHeight)
                            .fillMaxWidth(),
                        onClick = {
                            onChangePasswordClicked()
                            focusManager.clearFocus()
                        },
                        shape = RoundedCornerShape(Dimens.buttonCornerRadius),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(ColorRes.signInButton),
                            contentColor = colorResource(ColorRes.buttonText),
                        ),
                        content = SetNewPasswordScreenSingletons.lambda3,
                    )
                }
            }
            Spacer(modifier = Modifier.padding(Dimens.screenPadding))
            if (isLoading) {
                CircularProgressIndicator(color = colorResource(R.color.loader))
            }
        }
    }
}

@Composable
private fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    imeAction: ImeAction,
    placeholder: @Composable () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .border(Dimens.strokeWidth, Color.LightGray, RoundedCornerShape(Dimens.fieldCornerRadius)),
        placeholder = placeholder,
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.Black,
            backgroundColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
    )
}
