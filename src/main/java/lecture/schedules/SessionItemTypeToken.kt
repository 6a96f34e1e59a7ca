/*
 * Captures the SessionItem type for Gson through the aliased TypeToken.
 */
package lecture.schedules

import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.google.gson.reflect.TypeToken as a_2

class SessionItemTypeToken : a_2<SessionItem>()
