/*
 * Builds a Compose login screen from stateless pieces. loginScreen receives every field value,
 * flag and callback from its caller and passes them down to instituteInfo, textInputField,
 * forgotPasswordText and the language dialog; each user action goes back up through a callback.
 * The locally remembered state is whether the language dialog is open, whether the password is
 * shown, and whether the soft keyboard is open (from keyboardAsState, which hides the bottom bar).
 * Text fields and checkboxes show exactly the values passed in, so the caller must supply the new
 * value after each callback or the input will not change on screen.
 */
package app.login2

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import app.common.types.Language
import app.R
import app.ui.util.toCapitalized
import theme.LoginBackground

/**
 * Controlled checkbox row: tapping the box calls onCheckChanged with the new value, but the box
 * only changes once the caller passes it back as checked. Only the trailing terms text is
 * clickable; the agreement text before it is not.
 */
@Composable
fun addedTermsAndConditions(
    onTermsAndConditionClicked: () -> Unit,
    onCheckChanged: (Boolean) -> Unit,
    checked: Boolean
    ) {
    Row(
        modifier = Modifier.padding(start = 2.dp, top = 2.dp, end = 16.dp)
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { onCheckChanged(it) },
            colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.primary))
        )

        Text(
            text = stringResource(id = R.string.terms_agree),
            modifier = Modifier.padding(top = 14.dp),
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        // A zero-size Spacer with 3dp padding on every side takes 6dp of width, which is the gap
        // between the two texts.
        Spacer(modifier = Modifier.padding(3.dp))

        // The clickable modifier comes after padding, so the 14dp top padding lies outside the tap
        // area.
        Text(
            text = stringResource(id = R.string.terms_and_conditions),
            color = colorResource(R.color.primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(top = 14.dp)
                .clickable { onTermsAndConditionClicked.invoke() }
        )
    }
}

/**
 * Tapping the text forwards straight to onForgotPasswordClick. The clickable is placed after
 * padding, so the 8dp above and 16dp below are not tappable.
 */
@Composable
fun forgotPasswordText(onForgotPasswordClick: () -> Unit) {
    Text(
        text = stringResource(id = R.string.forgot_password),
        color = colorResource(R.color.primary), fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .padding(top = 8.dp, bottom = 16.dp)
            .clickable { onForgotPasswordClick.invoke() }
    )
}

/**
 * Tap target for help, shown in the bottom bar. It uses the app font, unlike the other texts in
 * this file, which use the theme default.
 */
@Composable
fun helpText(onHelpClick: () -> Unit) {
    Text(
        text = stringResource(id = R.string.help),
        color = colorResource(R.color.secondary),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.app_font)),
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .padding(top = 16.dp, end = 16.dp)
            .clickable { onHelpClick.invoke() }
    )
}

/**
 * Card showing the selected college's name with an edit button. model may be null; the name is
 * then read as a null String that toCapitalized receives, and the edit button does nothing.
 */
@Composable
fun instituteInfo(
    onInstituteSelected: (CollegeListModel) -> Unit,
    model: CollegeListModel?
) {
    Card(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 6.dp),
        shape = RoundedCornerShape(6.dp),
        backgroundColor = Color.White,
        border = BorderStroke(1.dp, colorResource(R.color.border))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 5dp padding on a zero-size Spacer gives a 10dp leading gap before the name.
            Spacer(modifier = Modifier.padding(5.dp))
            // The name column takes 80% of the row width, and SpaceBetween pushes the edit button
            // to the far end of the remaining space.
            Column(modifier = Modifier.fillMaxWidth(0.8f)) {
                Text(
                    text = model?.collegeName.toCapitalized(),
                    modifier = Modifier.padding(start = 6.dp),
                    color = colorResource(R.color.institute_name),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font))
                )
            }
            // The callback fires only when model is non-null, so with no college loaded the edit
            // button has no effect.
            IconButton(onClick = {
                model?.let {
                    onInstituteSelected(it)
                }
            }) {
                Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
            }
        }
    }
}

/**
 * Scaffold passes content padding that this content never reads, hence the lint suppression. The
 * scrolling box instead reserves 56dp at its bottom. isLoading only adds a spinner below the card.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun loginScreen(
    email: String,
    onEmailChanged: (String) -> Unit,
    password: String,
    onPasswordChanged: (String) -> Unit,
    onButtonClick: () -> Unit,
    onHelpClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    isLoading: Boolean,
    currentLanguage: Language,
    onLanguageSelected: (String) -> Unit,
    isCollegeEditable: Boolean,
    model: CollegeListModel?,
    onCollegeEditClick: () -> Unit,
    onTeamsLogin: () -> Unit,
    onTermsAndConditionClicked: () -> Unit,
    onCheckChanged: (Boolean) -> Unit,
    termsChecked: Boolean,
    onAddedRememberMe: (Boolean) -> Unit,
    rememberMeChecked: Boolean,
    isTeamsEnabled: Boolean,
    appVersion: String
) {
    // Remembered across recompositions. The language label sets it to true, and the dialog's
    // dismiss callback writes back whatever Boolean it is given.
    val languageDialogOpen = remember { mutableStateOf(false) }
    // Read through a delegate, so any change from the layout listener recomposes the Scaffold and
    // re-evaluates the bottom bar.
    val keyboardState by keyboardAsState()

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        bottomBar = {
            if (keyboardState == PanelState.Closed) {
                // The version text and the help row are stacked in the same Box. The help link
                // therefore sits at the right end of the same band, while the version stays
                // centred.
                Box(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Text(
                        text = stringResource(id = R.string.app_version, appVersion),
                        fontSize = 12.sp,
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        helpText(onHelpClick)
                    }
                }
            }
        },
        backgroundColor = LoginBackground
    ) {
        Box {
            // Drawn first, so it lies behind the scrolling content. FillBounds stretches it to the
            // full box without keeping its aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.login_background),
                contentDescription = "background_image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

            // Padding is applied after verticalScroll, so the 56dp becomes extra space at the end
            // of the scrollable content rather than a fixed margin.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 56.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The current language; tapping it opens the language dialog below.
                    Text(
                        text = if (currentLanguage == Language.ARABIC) "Arabic" else "English",
                        color = Color.White,
                        modifier = Modifier
                            .align(Alignment.End)
                            .clickable { languageDialogOpen.value = true }
                            .padding(16.dp)
                    )
                    welcomeText()
                    Spacer(modifier = Modifier.padding(top = 16.dp))

                    Card(
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                        shape = RoundedCornerShape(6.dp),
                        backgroundColor = Color.White
                    ) {
                        Column {
                            // The model handed back by instituteInfo is dropped here; only
                            // onCollegeEditClick is called.
                            instituteInfo(onInstituteSelected = {
                                onCollegeEditClick.invoke()
                            }, model)

                            // Arguments are positional and several share a type (three () -> Unit,
                            // Booleans, (Boolean) -> Unit). Reordering textInputField's parameters
                            // would still compile but wire the wrong callbacks.
                            textInputField(
                                email, onEmailChanged, password, onPasswordChanged,
                                onButtonClick, onTeamsLogin, onTermsAndConditionClicked,
                                onCheckChanged, termsChecked, onAddedRememberMe,
                                rememberMeChecked, isTeamsEnabled
                            )

                            forgotPasswordText(onForgotPasswordClick)

                            // Placed inside the card's column, but AlertDialog opens in its own
                            // window, so this position does not affect the card's layout.
                            showLanguageSelectionDialog(
                                show = languageDialogOpen.value,
                                onDismissDialog = { show -> languageDialogOpen.value = show },
                                onLanguageSelected = onLanguageSelected
                            )
                        }
                    }
                    Spacer(modifier = Modifier.padding(top = 10.dp))

                    // While loading, a white spinner appears below the card. The inputs above
                    // remain composed as they were.
                    if (isLoading) {
                        CircularProgressIndicator(
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}

/**
 * Same controlled pattern as the terms row: the box reflects only the checked value passed in. The
 * checkbox is shifted down 10dp, so its label uses 26dp top padding instead of the 14dp used in
 * the terms row.
 */
@Composable
fun rememberMe(
    onAddedRememberMe: (Boolean) -> Unit,
    checked: Boolean
) {
    Row(
        modifier = Modifier.padding(start = 2.dp, top = 2.dp, end = 16.dp)
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { onAddedRememberMe(it) },
            modifier = Modifier.padding(top = 10.dp),
            colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.primary))
        )

        Text(
            text = stringResource(id = R.string.remember_me), color = Color.Black, fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(top = 26.dp)
        )
    }

}

/**
 * Composes nothing when show is false. When shown, the dialog has no title or buttons. Tapping
 * outside or pressing back calls onDismissDialog(false), and the same callback is handed to
 * LanguageSelectionOptions so an option can close the dialog.
 */
@Composable
fun showLanguageSelectionDialog(
    show: Boolean,
    onDismissDialog: (Boolean) -> Unit,
    onLanguageSelected: (String) -> Unit
) {
    // MaterialTheme here applies the default Material theme to the dialog content instead of any
    // theme set higher up.
    MaterialTheme {
        if (show) {
            AlertDialog(
                onDismissRequest = { onDismissDialog(false) },
                confirmButton = {},
                dismissButton = {},
                title = {},
                text = {
                    LanguageSelectionOptions(
                        onDismissDialog = onDismissDialog,
                        onLanguageSelected = onLanguageSelected
                    )
                },
                backgroundColor = Color.White
            )
        }
    }
}

/**
 * The order on click is: run the caller's action, then hide the keyboard, then clear focus.
 * keyboardController may be null, in which case only focus is cleared.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun signIn(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onButtonClick: () -> Unit
) {
    Button(
        onClick = {
            onButtonClick()
            keyboardController?.hide()
            focusManager.clearFocus()
        },
        modifier = Modifier.fillMaxWidth()
            .padding(start = 16.dp, top = 15.dp, end = 2.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.button_background),
            contentColor = colorResource(R.color.button_background)
        )
    ) {
        // The colour is set explicitly because the button's content colour equals its background
        // colour.
        Text(
            text = stringResource(id = R.string.sign_in),
            color = Color.White
        )
    }
}

/**
 * Same click sequence as signIn, drawn with the secondary background and a 2dp border. The border
 * modifier comes after padding, so it outlines the button itself, not the padded area.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun teamsLogin(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onButtonClick: () -> Unit
) {
    Button(
        onClick = {
            onButtonClick()
            keyboardController?.hide()
            focusManager.clearFocus()
        },
        modifier = Modifier.fillMaxWidth()
            .padding(start = 16.dp, top = 15.dp, end = 2.dp)
            .border(2.dp, colorResource(R.color.button_border), RoundedCornerShape(6.dp)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.secondary),
            contentColor = colorResource(R.color.button_background)
        )
    ) {
        Text(
            text = stringResource(id = R.string.teams_login),
            color = Color.White
        )
    }
}

/**
 * Renders the email and password fields followed by the options and buttons. It owns only the
 * password-visibility toggle; all other values come from the caller.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun textInputField(
    email: String,
    onEmailChanged: (String) -> Unit,
    password: String,
    onPasswordChanged: (String) -> Unit,
    onButtonClick: () -> Unit,
    onTeamsLogin: () -> Unit,
    onTermsAndConditionClicked: () -> Unit,
    onCheckChanged: (Boolean) -> Unit,
    termsChecked: Boolean,
    onAddedRememberMe: (Boolean) -> Unit,
    rememberMeChecked: Boolean,
    isTeamsEnabled: Boolean
) {
    // The focus manager and keyboard controller are read once here and shared with both fields and
    // both buttons.
    val focusManager = LocalFocusManager.current
    // Local toggle, so it survives recomposition but resets to hidden if this composable leaves
    // composition.
    var passwordVisible by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current

    OutlinedTextField(
        value = email,
        onValueChange = { newText ->
            onEmailChanged.invoke(newText.trim())
        },
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .focusable(enabled = true)
            .background(colorResource(R.color.border), RoundedCornerShape(6.dp)),
        placeholder = { Text(text = stringResource(id = R.string.email)) },
        leadingIcon = { Icon(imageVector = Icons.Filled.Email, contentDescription = null) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = {
            focusManager.moveFocus(FocusDirection.Down)
        }),
        singleLine = true,
        shape = RoundedCornerShape(6.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = colorResource(R.color.primary),
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent
        )
    )
    // Unlike email, the password is passed through untrimmed, so spaces at either end are kept.
    OutlinedTextField(
        value = password,
        onValueChange = { newText ->
            onPasswordChanged.invoke(newText)
        },
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.border), RoundedCornerShape(6.dp)),
        placeholder = { Text(text = stringResource(id = R.string.password)) },
        leadingIcon = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null) },
        trailingIcon = {
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                Icon(
                    imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = null
                )
            }
        },
        visualTransformation = if (passwordVisible) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
        }),
        singleLine = true,
        shape = RoundedCornerShape(6.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = colorResource(R.color.primary),
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent
        )
    )

    // Order on screen: remember me, terms, sign-in button, then the optional Teams section.
    Column(
        modifier = Modifier.padding(start = 1.dp, top = 2.dp, end = 16.dp)
    ) {
        rememberMe(onAddedRememberMe, rememberMeChecked)
        addedTermsAndConditions(onTermsAndConditionClicked, onCheckChanged, termsChecked)
        signIn(focusManager, keyboardController, onButtonClick)

        Spacer(modifier = Modifier.padding(4.dp))

        // The hint and Teams button are composed only when isTeamsEnabled; otherwise onTeamsLogin
        // is never reachable.
        if (isTeamsEnabled) {
            Text(
                text = stringResource(id = R.string.teams_login_hint), modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            teamsLogin(focusManager, keyboardController, onTeamsLogin)
        }
    }
}

/**
 * Logo and welcome title centred in one row. The logo reuses the welcome string as its content
 * description.
 */
@Composable
fun welcomeText() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // size is applied before padding, so the 50dp box keeps its size and the image is drawn in
        // the 50dp by 44dp area below the 6dp top padding.
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = stringResource(id = R.string.welcome),
            modifier = Modifier.size(50.dp).padding(top = 6.dp)
        )

        Text(
            text = stringResource(id = R.string.welcome),
            modifier = Modifier.padding(10.dp),
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
    }
}

// The keyboard counts as open when it hides more than 15% of the root view's height.
@Composable
fun keyboardAsState(): State<PanelState> {
    // Starts as Closed, so the bottom bar shows until the first layout pass reports otherwise.
    val keyboardState = remember { mutableStateOf(PanelState.Closed) }
    val view = LocalView.current

    // Keyed on the view: if LocalView changes, the old listener is removed and a new one is added.
    // Leaving composition also removes it, so no callback outlives the screen.
    DisposableEffect(view) {
        // Runs on every global layout pass of the view tree, including the resize that happens
        // when the keyboard opens or closes.
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // Height of the root view below the visible window frame. For example, a 2000px root
            // with a frame bottom of 1200 gives 800, which is more than 300 (2000 × 0.15), so the
            // state is Opened. A frame bottom of 1900 gives 100, so the state is Closed.
            val keyboardHeight = screenHeight - rect.bottom
            keyboardState.value = if (keyboardHeight > screenHeight * 0.15) PanelState.Opened
            else PanelState.Closed
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }

    // Returns the State object rather than its value, so callers that read it through a delegate
    // recompose on each change.
    return keyboardState
}
