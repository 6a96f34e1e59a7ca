/*
 * Shows a top app bar that switches between a title and an inline search field, with that switch
 * held as local state inside TopBar. SearchBar only draws the text field and sends edits, a
 * clear-flag reset and a dismiss request back up. The search text is held by the caller: each
 * keystroke goes out through onSearchValueChanged and returns as searchText. Closing the search,
 * from either the close icon or the back arrow, hides the keyboard and sends an empty string so
 * the caller's query resets.
 */
package app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import core.R

/**
 * searchIconRes is only compared with 0: at the default 0 no search icon is drawn, so search
 * cannot be opened, and any other value shows the ic_search drawable from core.R.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TopBar(
    searchIconRes: Int = 0,
    title: String,
    searchText: String,
    onSearchValueChanged: (String) -> Unit,
    onBackPressed: () -> Unit,
    showEmpty: Boolean,
    onDismissClearText: (Boolean) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts hidden; remember keeps the flag across recompositions, but it is not saved across
    // activity recreation, so a configuration change closes the search.
    val isSearchVisible = remember { mutableStateOf(false) }

    TopAppBar(
        title = {
            if (isSearchVisible.value) {
                // The dismiss lambda does the same three steps as the back arrow below, so the
                // close icon and back leave the caller in the same state with an empty query.
                SearchBar(
                    value = searchText,
                    onValueChanged = onSearchValueChanged,
                    keyboardController = keyboardController,
                    showEmpty = showEmpty,
                    onDismissClearText = onDismissClearText,
                    onDismiss = {
                        isSearchVisible.value = false
                        keyboardController?.hide()
                        onSearchValueChanged("")
                    }
                )
            } else {
                // The negative offset pulls the title left toward the navigation icon; SearchBar
                // applies the same offset so title and field start at the same x.
                Text(
                    text = title,
                    modifier = Modifier.offset(x = (-16).dp),
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            }

        },
        navigationIcon = {
            IconButton(
                content = {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                },
                onClick = {
                    // An open search field is closed first; otherwise navigate back
                    if (isSearchVisible.value) {
                        isSearchVisible.value = false
                        keyboardController?.hide()
                        onSearchValueChanged("")
                    } else {
                        // Reached only when search is hidden, so with search open one back tap
                        // closes it and a second tap navigates.
                        onBackPressed()
                    }
                }
            )
        },
        actions = {
            if (!isSearchVisible.value && searchIconRes != 0) {
                // clickable comes before padding, so the tap target is the full 38dp box while the
                // 8dp end padding only shrinks the drawn image.
                Image(
                    painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = "Search",
                    modifier = Modifier
                        .width(38.dp)
                        .height(38.dp)
                        .clickable { isSearchVisible.value = true }
                        .padding(end = 8.dp)
                )
            }
        },
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    )
}

/**
 * Holds no state of its own; the caller supplies the text, the clear flag and what dismissing
 * does.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(
    value: String,
    onValueChanged: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    showEmpty: Boolean,
    onDismissClearText: (Boolean)-> Unit,
    onDismiss: () -> Unit
) {
    // Fixed at 56dp with a transparent colour so the app bar's own background shows through behind
    // the field.
    Surface(
        modifier = Modifier
            .offset(x = (-16).dp)
            .fillMaxWidth()
            .height(56.dp),
        color = Color.Transparent
    ) {
        // With showEmpty true the field shows "" whatever value holds, and the next edit starts
        // from that empty text: if value is "abc" and the user types "x",
        // onDismissClearText(false) runs first, then onValueChanged("x"), not "abcx". Done only
        // hides the keyboard; it neither closes search nor sends a separate submit, since each
        // change is already forwarded.
        TextField(
            value = if (showEmpty) "" else value,
            onValueChange = {
                onDismissClearText(false)
                onValueChanged(it)
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                fontSize = MaterialTheme.typography.h6.fontSize,
                fontWeight = FontWeight.Bold
            ),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.White,
                disabledTextColor = Color.Transparent,
                backgroundColor = Color.Transparent,
                cursorColor = colorResource(id = R.color.cursor_color),
                focusedIndicatorColor = Color.White,
                unfocusedIndicatorColor = Color.White,
                disabledIndicatorColor = Color.Transparent,
                leadingIconColor = Color.White,
                trailingIconColor = Color.White,
                placeholderColor = Color.White
            ),
            placeholder = {
                Text(text = "Search")
            },
            leadingIcon = {
                Icon(imageVector = Icons.Filled.Search, contentDescription = null)
            },
            trailingIcon = {
                IconButton(
                    modifier = Modifier
                        .width(38.dp)
                        .height(38.dp),
                    onClick = { onDismiss() },
                    content = {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
        )
    }
}
