/*
 * Holds fixed composable lambdas for a bold header title, several icons and button labels, each
 * created once as a property so callers reuse the same instance. The RowScope ones match the
 * content slot that Material buttons take, and the rest take no receiver.
 */
package app.announcement.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R

// Shared composable lambdas used by the announcement screen.
internal object AnnouncementComposableScaffold {
	/**
	 * The negative offset moves the drawn title 20 dp left without changing the space it takes in
	 * layout.
	 */
	val lambda1: @Composable () -> Unit = {
		Text(
			text = stringResource(R.string.header_title),
			modifier = Modifier.offset(x = (-20).dp),
			fontWeight = FontWeight.Bold
		)
	}
	/**
	 * The fixed white tint overrides the surrounding content color.
	 */
	val lambda2: @Composable () -> Unit = {
		Icon(Icons.Default.Menu, "Drawer Menu", tint = Color.White)
	}
	/**
	 * Matches lambda6 except for the capitalised content description read by accessibility
	 * services.
	 */
	val lambda3: @Composable () -> Unit = {
		Icon(Icons.Default.Clear, "Clear")
	}
	/**
	 * Identical to lambda7, padding the label 5 dp on every side.
	 */
	val lambda4: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(R.string.outlined_button_text),
			modifier = Modifier.padding(5.dp)
		)
	}
	/**
	 * Identical to lambda8.
	 */
	val lambda5: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(R.string.button_text),
			modifier = Modifier.padding(5.dp)
		)
	}
	val lambda6: @Composable () -> Unit = {
		Icon(Icons.Default.Clear, "clear")
	}
	val lambda7: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(R.string.outlined_button_text),
			modifier = Modifier.padding(5.dp)
		)
	}
	val lambda8: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(R.string.button_text),
			modifier = Modifier.padding(5.dp)
		)
	}
	/**
	 * The tint comes from a color resource, so it follows the active resource configuration.
	 */
	val lambda9: @Composable () -> Unit = {
		Icon(Icons.Default.Clear, "FilterTab", tint = colorResource(R.color.filter_icon_tint))
	}
}
