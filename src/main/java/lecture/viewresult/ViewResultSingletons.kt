/*
 * Provides one shared set of composable lambdas: a white back-arrow icon, a small progress
 * indicator, a rounded surface around that indicator and a padded label. They live in mutable
 * companion fields, and the getters return whatever each field currently holds, so reassigning a
 * field changes what later callers get.
 */
package lecture.viewresult

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R

// Shared composable lambdas used by the view-result components.
class ViewResultSingletons {
    /**
     * Reads the companion field on each call, so this and the other getters see any later
     * reassignment.
     */
    fun getBackArrowIcon(): @Composable () -> Unit { return backArrowIcon }

    fun getDividerSpacer(): @Composable () -> Unit { return dividerSpacer }

    fun getRoundedBox(): @Composable () -> Unit { return roundedBox }

    fun getButtonText(): @Composable RowScope.() -> Unit { return buttonText }

    companion object {
        @JvmField
        val instance = ViewResultSingletons()

        @JvmField
        var backArrowIcon: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, "Back Arrow", tint = Color.White) }

        /**
         * Also drawn inside roundedBox, which fetches this field when it composes rather than when
         * it is initialized.
         */
        @JvmField
        var dividerSpacer: @Composable () -> Unit = { CircularProgressIndicator(Modifier.size(20.dp), colorResource(R.color.progress_indicator)) }

        // Rounded surface wrapping the progress indicator.
        @JvmField
        var roundedBox: @Composable () -> Unit = { Surface(shape = RoundedCornerShape(10.dp), content = ViewResultSingletons.instance.getDividerSpacer()) }

        /**
         * The RowScope receiver means this lambda can only be invoked from a row-scoped content
         * slot.
         */
        @JvmField
        var buttonText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.button_label), Modifier.padding(horizontal = 16.dp))
        }
    }
}
