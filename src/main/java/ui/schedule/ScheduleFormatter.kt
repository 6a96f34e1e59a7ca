/*
 * Builds display strings for schedule items and lecture sessions: a time range, a session title,
 * student group labels and a subject list. Each function treats a null input as empty, builds its
 * text piece by piece, and removes any trailing ", " at the end. The group formatter also reads a
 * program label table and a preference flag to decide how much of each hyphenated group name to
 * keep.
 */
package ui.schedule

import android.content.Context
import android.text.TextUtils
import app.ui.util.findProgramListLabel
import app.ui.util.formatDateTimeAmPm
import app.ui.util.replaceGroupPlaceholders
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.programList.ProgramListLabel
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSession
import app.preferences.AppPreferences

object ScheduleFormatter {

    /**
     * Returns non-null text even for a null schedule, because formatDateTimeAmPm is still called
     * with the null times.
     */
    fun formatScheduleTime(schedule: ScheduleItem?): String? {
        val scheduleStartTime = formatDateTimeAmPm(schedule?.scheduleStartDateAndTime)
        val scheduleEndTime = formatDateTimeAmPm(schedule?.scheduleEndDateAndTime)

        // Start and end are joined by a single hyphen with no spaces.
        return "$scheduleStartTime-$scheduleEndTime"

    }

    fun formatSessionTitle(session: MentionSession?): String? {

        var result = ""

        // For a merged session the title lists the delivery codes of this session and each merged
        // one, and the topic is left out. For example, L3 merged with L4 becomes "L3, L4, " and
        // then "L3, L4".
        if (session?.mergeStatus == true) {
            result= (session.deliverySymbol ?: "") + (session.deliveryNo ?: "")
            if (!TextUtils.isEmpty(result)) result += ", "
            session.mergeWith?.forEach {
                val mergedSession = (it?.session?.deliverySymbol ?: "") + (it?.session?.deliveryNo ?: "")
                if (!TextUtils.isEmpty(mergedSession)) result += mergedSession + ", "
            }
            // This drops the trailing ", " left by the last appended code.
            if (!TextUtils.isEmpty(result)) {
                result = result.substring(0,result.length -2)
            }
        } else {
            // A null session or a session that is not merged ends here, so a null session gives
            // "". For example, symbol L, number 3 and topic Intro give "L3 Intro".
            result = (session?.deliverySymbol ?: "") + (session?.deliveryNo ?: "")
            result = result + ( if (TextUtils.isEmpty(result)) "" else " ") 

            result += session?.sessionTopic ?: ""
        }
        return result
    }


    fun formatStudentGroups(schedule: ScheduleItem?, context: Context): String? {


        val appPreferences = AppPreferences(context)

        var result = ""
        val studentGroups = schedule?.studentGroups
        // The label table is only fetched when there is a programId. Without it, group names are
        // used as they are.
        val entries: ProgramListLabel? = schedule?.programId?.let {
            findProgramListLabel(context, it)
        }
        if (!studentGroups.isNullOrEmpty()) {
            for (i in studentGroups.indices) {
                val studentGroupChild = studentGroups[i]
                var groupName= if (entries != null)
                    replaceGroupPlaceholders(studentGroupChild?.groupName, entries ) else studentGroupChild?.groupName
                // Parts are read from the last one backwards; at most the last two are used
                val label = groupName?.split( "-")?.reversed() ?: arrayListOf()
                var labelstr = ""
                // For "A-B-C" the reversed parts are [C, B, A]. The first pass sets "C", the
                // second sets "B-C", and then the loop breaks.
                for ((j, r) in label.withIndex()) {
                    if (j == 0) {
                        labelstr = r
                    } else {
                        // When isLabelChange is set, only the last hyphen part is kept, so "A-B-C"
                        // shows as "C".
                        if (!appPreferences.isLabelChange) {
                            labelstr = "$r-$labelstr"
                        }
                    }
                    if (j != 0) break
                }

                var sessionGroupsText = ""
                val groups = studentGroupChild?.sessionGroups
                if (studentGroupChild != null && groups != null) {
                    for (file in groups) {
                        // Session group names are always cut to their last two parts, whatever the
                        // preference says.
                        val label2 = file?.groupName?.split( "-")?.reversed() ?: arrayListOf()

                        var labelstr2 = ""
                        for ((j, r) in label2.withIndex()) {
                            if (j == 0) {
                                labelstr2 = r
                            } else {
                                labelstr2 = "$r-$labelstr2"
                            }
                            if (j != 0) break
                        }
                        // Every session group, even one with a null name, adds an entry and a ",
                        // ". The closing two characters are cut off below.
                        sessionGroupsText += "$labelstr2, "
                    }
                }
                // In both branches, session groups are appended in parentheses, for example
                // "B-C(S1, S2)".
                if (i == studentGroups.size - 1) {
                    if (!TextUtils.isEmpty(sessionGroupsText)) {
                        labelstr += "(" + sessionGroupsText.substring(0, sessionGroupsText.length - 2) + ")"
                    }
                } else if (!TextUtils.isEmpty(sessionGroupsText)) {
                    labelstr += "(" + sessionGroupsText.substring(0, sessionGroupsText.length - 2) + ")"
                }
                // Entries are joined with ", "; the last one has none.
                result += if (i == studentGroups.size - 1) labelstr else "$labelstr, "
            }
        }

        return result
    }

    /**
     * Blank or null subject names are skipped, so they leave no empty entries between commas.
     */
    fun formatSubjects(schedule: ScheduleItem?): String {

        var result = ""
        val subjects = schedule?.subjects
        if (!subjects.isNullOrEmpty()) {
            for (subject in subjects) {
                val single = subject?.subjectName
                if (!TextUtils.isEmpty(single)) {
                    result += "$single, "
                }
            }
        }

        // This removes the ", " after the last subject. Empty output stays "".
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0,result.length -2)
        }

        return result
    }
}
