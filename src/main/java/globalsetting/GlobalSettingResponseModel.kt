/*
 * Wraps global session settings, defaulting to a freshly constructed GlobalSessions instance.
 */
package globalsetting

import com.zalvario.module.core.data.model.leaveManagement.saam.GlobalSessions

data class GlobalSettingResponseModel(
    val globalSessions: GlobalSessions? = GlobalSessions()
)
