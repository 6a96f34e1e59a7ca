/*
 * Lays out a session's schedule as a vertical list of key and value rows, one block for each
 * schedule entry. Each block starts with a divider, then shows session, subject, staff, date and
 * time rows through LmsCardComponent, with labels taken from string resources. Values are built
 * from nullable schedule fields, some passed through TextFormatter.
 */
package app.lms.overview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ids2.ResourceIds
import app.leave.model.SessionDetails
import app.ui.util.TextFormatter

class SessionDetailsLambda(private val details: SessionDetails?) {

    @Composable
    fun renderSessionDetails(scope: AnimatedVisibilityScope) {
        // If details, its scheduleList, or the list is empty, this outer column stays empty and
        // nothing else draws.
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One block per schedule entry, each preceded by a divider
            details?.scheduleList?.takeIf { it.isNotEmpty() }?.forEach { schedule ->
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The divider comes before every block, the first one included, so it also
                    // separates the list from content above it.
                    Divider(Modifier.padding(4.dp))

                    // Built by string templates, so a null field appears as the text null; for
                    // example, sessionType "Lecture", deliverySymbol "L" and deliveryNumber 3 give
                    // "Lecture | L3 - " followed by the title-cased topic.
                    LmsCardComponent(
                        key = stringResource(ResourceIds.sessionLabel),
                        value = "${schedule?.sessionType} | ${schedule?.deliverySymbol}${schedule?.deliveryNumber} - ${schedule?.sessionTopic?.let { TextFormatter.toTitleCase(it) }}",
                        modifier = Modifier.padding(
                            horizontal = 4.dp,
                            vertical = 2.dp
                        )
                    )

                    // The subject name first goes through toDisplayText, whose result is then
                    // passed to toTitleCase.
                    LmsCardComponent(
                        key = stringResource(ResourceIds.subjectLabel),
                        value = TextFormatter.toDisplayText(schedule?.subjectName).let {
                            TextFormatter.toTitleCase(it)
                        },
                        modifier = Modifier.padding(
                            horizontal = 4.dp,
                            vertical = 2.dp
                        )
                    )

                    // Staff names go one per line; a null staff list gives an empty value.
                    LmsCardComponent(
                        key = stringResource(ResourceIds.staffLabel),
                        value = (schedule?.staff ?: emptyList())
                            .joinToString("\n"),
                        modifier = Modifier.padding(
                            horizontal = 4.dp,
                            vertical = 2.dp
                        )
                    )

                    // The date is passed to toDisplayText as it is, with no title casing.
                    LmsCardComponent(
                        key = stringResource(ResourceIds.dateLabel),
                        value = TextFormatter.toDisplayText(schedule?.date),
                        modifier = Modifier.padding(
                            horizontal = 4.dp,
                            vertical = 2.dp
                        )
                    )

                    // Start and end times are joined with " - "; a missing time prints as null.
                    LmsCardComponent(
                        key = stringResource(ResourceIds.timeLabel),
                        value = "${schedule?.startTime} - ${schedule?.endTime}",
                        modifier = Modifier.padding(
                            horizontal = 4.dp,
                            vertical = 2.dp
                        )
                    )
                }
            }
        }
    }
}
