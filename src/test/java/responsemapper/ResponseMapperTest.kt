package responsemapper

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import api.result.ApiResult
import app.ids2.ResourceIds
import com.zalvario.module.core.api.model.ApiFailure
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloResponse
import com.zalvario.module.core.models.TextDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the screens get from a result: the body itself, or a failed response carrying the message. */
// The rules of a compiled file, with a plain Application: these tests start no screen.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResponseMapperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun goodBodyPassesThrough() {
        val body = CloResponse(200, status = true, message = "ok", null)
        assertSame(body, ApiResult.Success(body, 200).toCloResponse(context))
    }

    @Test fun failuresBecomeAFailedResponseWithTheirMessage() {
        val offline = ApiResult.MessageError<CloResponse>(ResourceIds.noInternetConnection).toCloResponse(context)!!
        assertEquals(500, offline.statusCode)
        assertEquals(false, offline.status)
        assertEquals(context.getString(ResourceIds.noInternetConnection), offline.message)

        val rejected = ApiResult.ApiError<CloResponse>(ApiFailure.ofMessage(TextDto("Session closed", "Session closed")), 400)
            .toCloResponse(context)!!
        assertEquals(false, rejected.status)
        assertEquals("Session closed", rejected.message)
    }
}
