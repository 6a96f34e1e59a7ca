/*
 * Keeps four white-tinted composable slot lambdas in one object, so each is created once and the
 * same instance is reused wherever it is passed.
 */
package app.ui.component

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

public object SearchComposableSingletons {
    public val backButtonIcon: (@Composable () -> Unit) = {
        Icon(Icons.Default.ArrowBack, "Back button", tint = Color.White)
    }

    public val closeIcon: (@Composable () -> Unit) = {
        Icon(Icons.Filled.Close, "Close Icon", tint = Color.White)
    }

    public val searchHintText: (@Composable () -> Unit) = {
        Text(stringResource(R.string.search_hint), color = Color.White)
    }

    /**
     * A null content description leaves this icon without an accessibility label, unlike the back
     * and close icons.
     */
    public val searchIcon: (@Composable () -> Unit) = {
        Icon(Icons.Filled.Search, null, tint = Color.White)
    }
}
