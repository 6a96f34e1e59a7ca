package app.progress

/**
 * Posted sticky while a schedule is in progress, so screens show the in-progress banner.
 */
class ScheduleOnProgressEvent
