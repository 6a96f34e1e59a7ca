/*
 * Groups session timing settings: a same-time flag, session and working-day lists, and a
 * non-working-days flag. The lists default to empty yet stay nullable, so callers still need null
 * checks.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class GlobalSessions(
    private val isSameTimeForEveryDay: Boolean? = null,
    private val sessions: ArrayList<Session>? = arrayListOf(),
    private val workingDays: ArrayList<WorkingDays>? = arrayListOf(),
    private val scheduleForNonWorkingDays: Boolean? = null
) {
    fun getScheduleForNonWorkingDays(): Boolean? {
        return scheduleForNonWorkingDays
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    fun getSessions(): ArrayList<Session>? {
        return sessions
    }

    fun getWorkingDays(): ArrayList<WorkingDays>? {
        return workingDays
    }

    fun isSameTimeForEveryDay(): Boolean? {
        return isSameTimeForEveryDay
    }

}
