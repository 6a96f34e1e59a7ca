/*
 * Captures the MarkAttendanceData type for Gson through the aliased TypeToken.
 */
package lecture.schedules

import com.zalvario.module.core.data.model.startAttendanceModel.MarkAttendanceData
import com.google.gson.reflect.TypeToken as a_2

class MarkAttendanceTypeToken : a_2<MarkAttendanceData>()
