package app.ui.assignment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Bottom sheet with the details of one grade report: one "label: value" row per value given (null
 * and empty values are left out), the close icon and the export button.
 */
@Composable
fun viewDetailsBottomSheet(
    onCloseClicked: () -> Unit,
    courseName: String?,
    courseCode: String?,
    programName: String?,
    reportStatus: String?,
    termName: String?,
    year: String?,
    grade: String?,
    remarks: String?,
    obtainedMark: Float?,
    obtainedPercentage: Float?,
    percentage: Float?,
    totalMark: Double?,
    resultStatus: String?,
    finalMark: Float?,
    passMark: Double?,
    maxMark: Double?,
    adjustedMark: Float?,
    criteriaMark: Double?,
    finalPercentage: Float?,
    equivalenceMark: Float?,
    academicYearName: String?,
    curriculumName: String?,
    onExportClicked: () -> Unit,
    isCriteriaBased: Boolean?,
    isEquivalence: Boolean?,
    isPublished: Boolean?,
    isPassed: Boolean?,
    isFinalised: Boolean?,
) {
    val rows = listOf(
        "Course code" to courseCode,
        "Program" to programName,
        "Academic year" to academicYearName,
        "Curriculum" to curriculumName,
        "Year" to year,
        "Term" to termName,
        "Obtained mark" to obtainedMark?.let { "$it / ${totalMark ?: 0.0}" },
        "Obtained percentage" to obtainedPercentage?.let { "$it%" },
        "Adjusted mark" to adjustedMark?.takeIf { it != 0F }?.toString(),
        "Equivalence mark" to equivalenceMark?.takeIf { isEquivalence == true }?.toString(),
        "Criteria mark" to criteriaMark?.takeIf { isCriteriaBased == true }?.toString(),
        "Final mark" to finalMark?.toString(),
        "Percentage" to (if (isEquivalence == true || isCriteriaBased == true) finalPercentage else percentage)?.let { "$it%" },
        "Pass mark" to passMark?.toString(),
        "Maximum mark" to maxMark?.toString(),
        "Grade" to grade,
        "Result" to (resultStatus ?: isPassed?.let { if (it) "Passed" else "Failed" }),
        "Status" to reportStatus,
        "Published" to isPublished?.let { if (it) "Yes" else "No" },
        "Finalised" to isFinalised?.let { if (it) "Yes" else "No" },
        "Remarks" to remarks,
    ).filter { !it.second.isNullOrEmpty() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = courseName.orEmpty(),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.Black
            )
            IconButton(onClick = onCloseClicked) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        rows.forEach { (label, value) ->
            Row(modifier = Modifier.padding(vertical = 4.dp)) {
                Text(modifier = Modifier.weight(1f), text = label, fontSize = 13.sp, color = Color.Gray)
                Text(modifier = Modifier.weight(1f), text = value.orEmpty(), fontSize = 13.sp, color = Color.Black)
            }
        }
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            onClick = onExportClicked
        ) {
            Text(text = "Export")
        }
    }
}
