package lecture.schedules

import com.zalvario.module.core.data.model.startAttendanceModel.MarkAttendanceData
import jc.a_2

/**
 * Subclassing fixes MarkAttendanceData as the type argument of a_2.
 */
class MarkAttendanceTypeToken : a_2<MarkAttendanceData>()
