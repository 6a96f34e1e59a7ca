/*
 * Supplies ready-made composable lambdas for a quiz answer screen: a small gray text label, a
 * black back-arrow icon, and four button labels. Lambdas 3 to 6 take a RowScope receiver, so they
 * can be passed as the content of row-based slots such as buttons. Lambdas 3 and 4 read their text
 * and color from resources. Lambdas 5 and 6 instead pad their text by 4dp and use medium weight,
 * taking their color from the surrounding content color. Lambdas 3 and 6 show the same string
 * resource. Nothing here holds state.
 */
package answerquiz.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R

/**
 * Being vals in an object, each lambda is built once and reused on every composition.
 */
object StudentAnswerQuizComposableSingletons {

    // "Your Answer" label
    val lambda1: @Composable () -> Unit = {
        Text(
            text     = "Your Answer",
            color    = Color(0xFF9CA3AF),
            fontSize = 14.sp
        )
    }

    // back icon
    val lambda2: @Composable () -> Unit = {
        Icon(
            imageVector        = Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint               = Color.Black
        )
    }

    // primary button label
    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text     = stringResource(R.string.quiz_primary_action),
            color    = colorResource(R.color.primary_button_text),
            fontSize = 16.sp
        )
    }

    // secondary button label
    val lambda4: @Composable RowScope.() -> Unit = {
        Text(
            text     = stringResource(R.string.quiz_secondary_action),
            color    = colorResource(R.color.secondary_button_text),
            fontSize = 16.sp
        )
    }

    // outlined button label
    val lambda5: @Composable RowScope.() -> Unit = {
        Text(
            text       = stringResource(R.string.quiz_outlined_action),
            modifier   = Modifier.padding(4.dp),
            fontWeight = FontWeight.Medium
        )
    }

    // padded primary button label
    val lambda6: @Composable RowScope.() -> Unit = {
        Text(
            text       = stringResource(R.string.quiz_primary_action),
            modifier   = Modifier.padding(4.dp),
            fontWeight = FontWeight.Medium
        )
    }
}
