package app.progress

/**
 * Posted sticky while a schedule is in progress, so screens show the in-progress banner; the
 * socket's session update (updates.ScheduleUpdateEvent) is one.
 */
open class ScheduleOnProgressEvent
