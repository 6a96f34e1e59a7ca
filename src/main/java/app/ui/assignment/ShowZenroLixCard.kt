package app.ui.assignment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Card of one released (graded) assignment: title, subject code, assessment, faculty, taxonomy and
 * the marks as "obtained / total" (the adjusted mark, when given, replaces the obtained one).
 * When [isClickable] the whole card calls [onCardClicked].
 */
@Composable
fun showZenroLixCard(
    title: String?,
    obtainedMark: Float?,
    adjustedMark: Float? = null,
    totalMark: Double?,
    assessmentName: String?,
    facultyName: String?,
    code: String?,
    taxonomy: String?,
    onCardClicked: () -> Unit,
    isClickable: Boolean,
) {
    val mark = adjustedMark ?: obtainedMark
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .then(if (isClickable) Modifier.clickable { onCardClicked() } else Modifier),
        shape = RoundedCornerShape(8.dp),
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row {
                Text(
                    modifier = Modifier.weight(1f),
                    text = title.orEmpty(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black
                )
                Text(
                    text = "${mark ?: 0F} / ${totalMark ?: 0.0}",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black
                )
            }
            listOf(code, assessmentName, facultyName, taxonomy)
                .filter { !it.isNullOrEmpty() }
                .forEach {
                    Text(text = it.orEmpty(), fontSize = 13.sp, color = Color.Gray)
                }
        }
    }
}
