package app.ui.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale
import java.util.TimeZone

/** The date rules that the session screens rest on. */
// The rules of a compiled file, with a plain Application: these tests start no screen.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateUtils2Test {
    private val zone = TimeZone.getDefault()

    @Before fun pinZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        Locale.setDefault(Locale.ENGLISH)
    }

    @After fun restoreZone() = TimeZone.setDefault(zone)

    @Test fun sessionTimesAreShownInTheDeviceZone() {
        assertEquals("03:30 PM", DateUtils2.formatTimeAmPm("2024-03-05T10:00:00.000Z"))
        assertEquals("", DateUtils2.formatTimeAmPm("not a date"))
    }

    @Test fun sessionBeforeTodayComparesStrictlyAndTreatsEmptyAsFalse() {
        assertEquals(true, DateUtils2.isSessionBeforeToday("2024-03-05T08:00:00.000Z", "2024-03-05T09:00:00.000Z"))
        assertEquals(false, DateUtils2.isSessionBeforeToday("2024-03-05T09:00:00.000Z", "2024-03-05T09:00:00.000Z"))
        assertEquals(false, DateUtils2.isSessionBeforeToday("", "2024-03-05T09:00:00.000Z"))
        assertNull(DateUtils2.isSessionAfterToday(null, "2024-03-05T09:00:00.000Z"))
    }

    @Test fun endOfDayAndPastDateTime() {
        assertEquals(true, DateUtils2.isPastEndOfDay("2020-01-01T10:00:00.000Z"))
        assertEquals(false, DateUtils2.isPastEndOfDay("2999-01-01T10:00:00.000Z"))
        assertEquals(true, DateUtils2.isPastDateTime("2020-01-01T10:00:00.000Z"))
        assertNull(DateUtils2.isPastDateTime("2020-01-01 10:00"))
    }

    @Test fun weeksBetweenRoundUpPartialWeeks() {
        assertEquals("2", getWeeksBetween("2024-03-01T00:00:00.000Z", "2024-03-15T00:00:00.000Z"))
        assertEquals("3", getWeeksBetween("2024-03-01T00:00:00.000Z", "2024-03-16T00:00:00.000Z"))
        assertEquals("", getWeeksBetween(null, "2024-03-16T00:00:00.000Z"))
    }

    @Test fun localDateAndTimeBecomeUtc() {
        assertEquals("2024-03-05T04:30:00Z", DateUtils2.convertLocalToUtc("05/03/2024", "10:00 AM"))
        assertEquals("2024-03-04T18:30:00Z", DateUtils2.convertLocalToUtc("05/03/2024", null))
        assertEquals("", DateUtils2.convertLocalToUtc("", "10:00 AM"))
        assertTrue(DateUtils2.compareUtcTimes("2024-03-05T10:00:00.000Z", "2024-03-05T11:00:00.000Z")!! < 0)
        assertFalse(DateUtils2.getCurrentUtcTimestamp().isEmpty())
    }
}
