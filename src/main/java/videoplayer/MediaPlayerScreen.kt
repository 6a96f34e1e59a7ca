/*
 * Renders the media player page as a scaffold. Its top bar shows the assignment title, a subtitle
 * built from course, subject and category, and a back action. While isLoading is true, the body
 * shows a centred progress indicator. Otherwise it shows a padded column that passes the
 * remembered video URL to addRemarkComponent when that URL is not blank.
 */
package videoplayer

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.rubrics.TitleAppBar
import app.ui.component.CircularProgressBar
import com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose.addRemarkComponent

@SuppressLint("SuspiciousIndentation")
@Composable
fun MediaPlayerScreen(
    isLoading: Boolean?,
    assignmentTitle: String?,
    isPlayable: Boolean?,
    onBackClicked: () -> Unit,
    courseName: String?,
    category: String?,
    subjectName: String?,
    videoUrl: String?,
) {
    // Nests two formatted resources. Subject and category fill the inner format, and its result
    // becomes the outer format's second argument after the course name. Null parts become empty
    // strings.
    val id = stringResource(
        ResourceIds.subtitleFormat,
        courseName.orEmpty(),
        stringResource(
            ResourceIds.subjectCategoryFormat,
            subjectName.orEmpty(),
            category.orEmpty()
        )
    )

    // Captured once, on first composition. Because remember has no key, videoUrl values passed in
    // on later recompositions do not replace it.
    val remark2 by remember { mutableStateOf(videoUrl) }

    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = ColorRes.screenBackground)),
        topBar = {
            TitleAppBar(
                assignmentTitle ?: "",
                id,
                { onBackClicked() },
                "",
                null
            )
        },
        content = { padding ->
            if (isLoading == true) {
                // isLoading is nullable, so only an explicit true shows the spinner. Both null and
                // false fall through to the content branch.
                Box(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressBar(isLoading)
                }
            } else {

                // The Scaffold padding is applied first so the content sits below the top bar. The
                // box then fills the remaining space.
                Box(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The 16dp horizontal inset is inside the full-size column. Children stack
                    // from the top and are centred horizontally.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // A null or blank URL renders nothing, so the column stays empty.
                        if (!remark2.isNullOrBlank()) {
                            // orEmpty only satisfies the non-null parameter, because the check
                            // above already excludes null.
                            addRemarkComponent(remark2.orEmpty(), true)
                        }

                    }
                }
            }
        }
    )
}
