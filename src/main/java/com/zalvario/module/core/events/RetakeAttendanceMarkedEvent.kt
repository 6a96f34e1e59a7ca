/*
 * Holds a mutable flag that defaults to false, so the no-argument constructor produces an event
 * with false.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
data class RetakeAttendanceMarkedEvent (
    var isAttendanceMarked : Boolean = false
)
