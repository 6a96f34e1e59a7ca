/*
 * Captures the ScheduleItem type for Gson through the aliased TypeToken.
 */
package lecture.schedules

import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.google.gson.reflect.TypeToken as a_2

class ScheduleItemTypeToken : a_2<ScheduleItem>()
