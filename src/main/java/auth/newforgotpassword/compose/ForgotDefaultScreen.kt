/*
 * Builds the forgot-password entry screen in Jetpack Compose as stateless composables that hold no
 * email state. ForgotPasswordDefaultScreen stacks ToolBar, then a white card with EmailAddressText
 * and EmailForm, then an optional spinner. The typed email is passed in from the caller and each
 * keystroke goes back out through onEmailChanged. EmailForm adds NextButton, which fires
 * onNextClicked and then clears focus. Taps on the close icon in ToolBar go straight to
 * onCloseClicked.
 */
package auth.newforgotpassword.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import auth.R
import theme.Dimens
import app.theme.palette.ChannelColors

/**
 * The caller owns all state: email is shown exactly as passed and only changes when the caller
 * feeds a new value back after onEmailChanged. When isLoading is true a spinner is added, and it
 * defaults to false.
 */
@Composable
fun ForgotPasswordDefaultScreen(
    email: String,
    onEmailChanged: (String) -> Unit,
    onNextClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    isLoading: Boolean = false
) {
    // Remembered so the scroll offset survives recomposition while the user types.
    val scrollState = rememberScrollState()
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        backgroundColor = ChannelColors.getShade5()
    ) {
        // The scroll modifier comes first, so the whole page, toolbar included, scrolls as one
        // column when the keyboard leaves too little room.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.verticalScroll(scrollState)
                .fillMaxSize()
        ) {
            // The subtitle is passed as an empty string, so only the title text shows in the
            // header.
            ToolBar(stringResource(R.string.forgot_password), "", onCloseClicked)
            Card(
                modifier = Modifier
                    .padding(
                        start = Dimens.screenPadding,
                        top = Dimens.cardTopPadding,
                        end = Dimens.screenPadding
                    )
                    .fillMaxWidth(),
                shape = RoundedCornerShape(Dimens.cardCornerRadius),
                backgroundColor = Color.White,
                elevation = Dimens.cardElevation
            ) {
                Column(
                    modifier = Modifier
                        .padding(Dimens.contentPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Spacers here are empty boxes whose size comes only from their padding, so a
                    // top-only padding gives a gap exactly fieldSpacing tall.
                    EmailAddressText()
                    Spacer(modifier = Modifier.padding(top = Dimens.fieldSpacing))
                    EmailForm(email, onEmailChanged, onNextClicked)
                    Spacer(modifier = Modifier.padding(top = Dimens.screenPadding))
                }
            }
            // Padding on all sides makes this gap twice screenPadding tall, top plus bottom,
            // before the spinner.
            Spacer(modifier = Modifier.padding(Dimens.screenPadding))
            // The spinner is only added to the layout. Nothing here disables the field or the
            // button while it shows.
            if (isLoading) {
                CircularProgressIndicator(color = colorResource(R.color.loader))
            }
        }
    }
}

@Composable
fun EmailAddressText() {
    // Looked up from resources so the label follows the device locale, unlike the hard-coded
    // "Email" placeholder and "Next" label below.
    val emailTitle = stringResource(id = R.string.email_address)
    Text(
        text = emailTitle,
        modifier = Modifier.fillMaxWidth()
            .padding(
                start = Dimens.labelHorizontalPadding,
                top = Dimens.fieldSpacing,
                end = Dimens.labelHorizontalPadding
            ),
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

@Composable
fun NextButton(onNextClicked: () -> Unit, focusManager: FocusManager) {
    // Positional arguments give the background colour first and the content colour second, and
    // both are the accent colour. The label stays readable only because its Text sets white
    // explicitly.
    val buttonColors = ButtonDefaults.buttonColors(
        colorResource(R.color.accent),
        colorResource(R.color.accent)
    )
    // The button fills the card width minus fieldSpacing on each side and has the fixed
    // buttonHeight.
    Button(
        modifier = Modifier.padding(
            start = Dimens.fieldSpacing,
            top = Dimens.fieldSpacing,
            end = Dimens.fieldSpacing,
            bottom = Dimens.contentPadding
        )
            .height(Dimens.buttonHeight)
            .fillMaxWidth(),
        onClick = {
            onNextClicked()
            focusManager.clearFocus()
        },
        shape = RoundedCornerShape(Dimens.buttonCornerRadius),
        colors = buttonColors,
        content = { Text(text = "Next", color = Color.White) })
}

/**
 * The opt-in is for LocalSoftwareKeyboardController, which is marked experimental in the Compose
 * version used.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EmailForm(
    textFieldEmail: String,
    textFieldUpdateEmail: (String) -> Unit,
    onNextClicked: () -> Unit
) {
    // The controller can be null when no software keyboard is present, and then the Done action
    // below does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Requests an email keyboard layout with a Done key. It does not validate the text, so any
    // string reaches onEmailChanged.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Email,
        imeAction = ImeAction.Done,
    )
    // Done only hides the keyboard. It neither submits the form nor calls onNextClicked, so the
    // user must still tap Next.
    val keyboardActions = KeyboardActions(
        onDone = { keyboardController?.hide() }
    )
    // Both gradient stops are the same light grey, so the border is a solid light grey line whose
    // width reuses the cardElevation dimension.
    val textFieldModifier = Modifier
        .padding(start = Dimens.fieldSpacing, top = Dimens.contentPadding, end = Dimens.fieldSpacing)
        .fillMaxWidth()
        .focusable(true)
        .border(
            width = Dimens.cardElevation,
            brush = Brush.horizontalGradient(listOf(Color.LightGray, Color.LightGray)),
            shape = RoundedCornerShape(Dimens.fieldCornerRadius)
        )
    // All indicator colours are transparent, so the rounded border above is the only outline of
    // the field.
    TextField(
        value = textFieldEmail, onValueChange = textFieldUpdateEmail, modifier = textFieldModifier,
        placeholder = { Text(text = "Email") },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.Black,
            disabledTextColor = Color.Transparent,
            backgroundColor = Color.White,
            cursorColor = colorResource(R.color.accent),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )

    Spacer(modifier = Modifier.padding(top = Dimens.fieldSpacing))
    // The focus manager is read here and handed down, so NextButton clears the same focus that
    // this text field holds.
    NextButton(onNextClicked, focusManager)

}


/**
 * Draws a fixed-height white app bar with a gradient header showing the title, the subtitle and a
 * profile image. A close button is overlaid in the top corner.
 */
@Composable
fun ToolBar(title: String, subTitle: String, onCloseClicked: () -> Unit) {
    // A Box draws its children in order, so the close row declared after the app bar sits on top
    // of the header and stays tappable.
    Box {
        TopAppBar(
            modifier = Modifier
                .height(Dimens.toolbarHeight)
                .fillMaxWidth(),
            backgroundColor = Color.White,
            contentPadding = PaddingValues()
        ) {
            Column {
                // Gradient header holding the title block and the profile image
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(ChannelColors.getGradientStart(), ChannelColors.getGradientEnd())
                            )
                        )
                ) {
                    // The top padding reuses buttonHeight, which pushes the title down below the
                    // close-button row.
                    Column(
                        modifier = Modifier.padding(
                            start = Dimens.titleStartPadding,
                            top = Dimens.buttonHeight
                        ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // maxLines = 1 keeps a long title on one line, so the header height does
                        // not grow.
                        Text(
                            text = title,
                            color = Color.White,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                        Text(
                            text = subTitle,
                            modifier = Modifier.padding(Dimens.subtitlePadding),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            maxLines = 1
                        )
                    }
                    // This row overlaps the title column inside the same Box. Bottom alignment
                    // plus End alignment in the inner column puts the profile image in the
                    // bottom-right corner of the header.
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(start = Dimens.profileRowPadding),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.End
                        ) {
                            // Only the height is fixed, so the width follows the drawable's aspect
                            // ratio.
                            Image(
                                painter = painterResource(R.drawable.profile),
                                contentDescription = "Profile",
                                modifier = Modifier
                                    .height(Dimens.profileImageSize)
                            )
                        }
                    }
                }
            }
        }
        // With a single child, SpaceBetween places the close icon at the start of the row,
        // vertically centred in closeRowHeight.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.closeRowHeight)
                .padding(horizontal = Dimens.closeRowPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The lambda calls onCloseClicked on each tap. The icon has no content description, so
            // screen readers get no label for it.
            IconButton({ onCloseClicked() }, modifier = Modifier.width(Dimens.closeIconSize).height(Dimens.closeIconSize)) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}
