/*
 * Renders a full-screen search form on a horizontal gradient: a title, a subtitle, a single-line
 * text field and an optional spinner, with a confirm button pinned in the bottom bar.
 * RalnoRaScreen keeps no state of its own. The caller supplies searchValue and isLoading, and gets
 * edits back through onSearchEntered and button presses through onDoneClicked. CheckInButton only
 * forwards its clicks, so RalnoRaScreen wraps that callback to hide the soft keyboard first.
 */
package ralnoRa

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R

/**
 * A full-width button that calls onDoneClicked on every click and does nothing else.
 */
@Composable
fun CheckInButton(onDoneClicked:()->Unit){
    // Background and content colours are both light, so the label sets its own colour to stay
    // readable against the button fill.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.light),
        contentColor = colorResource(id = R.color.light)
    )
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        // The padding comes after height(50.dp), so it sits inside those 50dp. That leaves 50 - 2
        // - 8 = 40dp of height for the label and a 16dp inset on each side.
        Button(
            onClick = {
                onDoneClicked()
            },
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(1f)
                .padding(start = 16.dp, top = 2.dp,end = 16.dp, bottom = 8.dp),
            shape = RoundedCornerShape(6.dp),
            colors = buttonColors
        ) {
            // The label reuses the screen's title string.
            Text(text = stringResource(id = R.string.choose_institute_title), color = colorResource(id = R.color.gradient_start))
        }
    }
}

/**
 * The opt-in is needed because LocalSoftwareKeyboardController is marked experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RalnoRaScreen(
    isLoading: Boolean,
    onDoneClicked: () -> Unit,
    onSearchEntered: (String) -> Unit,
    searchValue: String
) {

    // Remembered so the same scaffold state survives recomposition.
    val scaffoldState = rememberScaffoldState()

    // The bottom bar and the body use the same brush, so the two areas blend.
    val gradient = Brush.horizontalGradient(
        0f to colorResource(id = R.color.gradient_start), // Starting color and first stop
        1000f to colorResource(id = R.color.gradient_end) // Ending color and last stop
    )

    // This can be null when no controller is available. Each use goes through ?. so hiding is then
    // skipped.
    val keyboardController = LocalSoftwareKeyboardController.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),

        scaffoldState = scaffoldState,

        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(gradient)
            ) {
                // Hide the keyboard before leaving the screen
                CheckInButton {
                    // The keyboard is hidden before the callback runs, while this screen is still
                    // shown.
                    keyboardController?.hide()
                    onDoneClicked()
                }
            }
        }

    ) {
        // padding(it) applies the Scaffold's content padding, which keeps the body from being
        // drawn under the 56dp bottom bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(gradient)
        ) {
            // The two paddings add up: 56 + 16 = 72dp at the top, 16 + 16 = 32dp at the bottom and
            // 16dp on each side.
            Column(
                modifier = Modifier
                    .padding(top = 56.dp, bottom = 16.dp)
                    .padding(horizontal = 16.dp, vertical = 16.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.choose_institute_title),
                    color = colorResource(id = R.color.light),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.title))
                )
                // An empty Spacer takes its size only from padding, so padding(6.dp) gives a 12dp
                // gap. Likewise 12.dp gives 24dp and 16.dp gives 32dp below.
                Spacer(modifier = Modifier.padding(6.dp))
                Text(
                    text = stringResource(id = R.string.choose_institute_subtitle),
                    color = colorResource(id = R.color.light),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.subtitle))
                )

                Spacer(modifier = Modifier.padding(12.dp))


                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The field is controlled: it shows only searchValue, so onSearchEntered must
                    // lead to a new searchValue or typed characters vanish on the next
                    // recomposition. Its colours make the background and indicators transparent,
                    // so only the rounded light background from the modifier shows and no
                    // underline is drawn.
                    TextField(
                        value = searchValue,
                        onValueChange = { value -> onSearchEntered(value) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                            .background(colorResource(id = R.color.light), RoundedCornerShape(6.dp)),
                        textStyle = TextStyle(
                            fontSize = 14.sp,
                            color = colorResource(id = R.color.search_text)
                        ),
                        placeholder = {
                            Text(text = stringResource(id = R.string.choose_institute_subtitle))
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        // Close the keyboard when the IME "done" action is pressed
                        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = colorResource(id = R.color.cursor),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                    Spacer(modifier = Modifier.padding(16.dp))
                    // The spinner is shown only while isLoading is true. It sits in the centred
                    // column, so it appears centred below the field.
                    if (isLoading) {
                        CircularProgressIndicator(color = Color.White)
                    }
                }
            }
        }
    }
}
