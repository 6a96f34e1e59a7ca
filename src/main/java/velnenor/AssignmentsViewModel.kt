package velnenor

import app.assignment.RadioGroupModel
import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * View model behind [AssignmentsScreen].
 */
class AssignmentsViewModel {
    private val collegeListType = object : TypeToken<CollegeListModel>() {}.type

    // Internal state mapped to the state shown by the screen
    private val viewState = viewModelState.map { it.toViewState() }

    /**
     * Mapping runs on Dispatchers.Default to keep list work off the caller's thread.
     */
    private suspend fun mapCalendarListResponse(calendarList: ArrayList<InstitutionCalendarList?>?): List<RadioGroupModel> =
        withContext(Dispatchers.Default) {
            // A null or empty list returns an empty result.
            if (calendarList.isNullOrEmpty())
                return@withContext emptyList()
            (calendarList.mapIndexed { pos: Int, item: InstitutionCalendarList? ->
                RadioGroupModel(
                    "Academic Year " + item?.calendarName,
                    getCourseStatus(item?.isActive, item?.endDate),
                    pos == 0,
                    pos == 0,
                    item?.id)
            })
        }
}
