package app.ui.util

import api.result.ApiResult
import app.data.model.LivenessSessionState
import app.ids2.ResourceIds
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/** How handleResponse turns a good body, an HTTP error and a failed call into what the screens get. */
// The rules of a compiled file, with a plain Application: these tests start no screen.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestUtilsTest {
    data class Body(val status: Boolean?, val message: String?)
    interface Api { @GET("thing") suspend fun thing(): Response<Body> }

    private val server = MockWebServer()
    private lateinit var api: Api

    @Before fun start() {
        server.start()
        api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(Api::class.java)
    }

    @After fun stop() {
        server.shutdown()
        LivenessSessionState.cameraReady = false
    }

    private fun call() = runBlocking { handleResponse { api.thing() } }

    @Test fun goodBodyIsSuccessWithItsCode() {
        server.enqueue(MockResponse().setBody("""{"status":true,"message":"ok"}"""))
        val result = call() as ApiResult.Success
        assertEquals(Body(true, "ok"), result.data)
        assertEquals(200, result.statusCode)
    }

    @Test fun httpErrorGivesTheServerMessageOnlyWhileCameraReady() {
        LivenessSessionState.cameraReady = true
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"message":"Invalid code"}"""))
        val error = call() as ApiResult.ApiError
        assertEquals("Invalid code", error.error.msg.en)
        assertEquals(400, error.statusCode)

        server.enqueue(MockResponse().setResponseCode(500).setBody("{}"))
        assertEquals(ResourceIds.somethingWentWrong, (call() as ApiResult.MessageError).messageId)

        LivenessSessionState.cameraReady = false
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"message":"Invalid code"}"""))
        val offline = call() as ApiResult.MessageError
        assertEquals(ResourceIds.noInternetConnection, offline.messageId)
        assertEquals(400, offline.statusCode)
    }

    @Test fun failedCallsBecomeMessages() {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        assertEquals(ResourceIds.noInternetConnection, (call() as ApiResult.MessageError).messageId)
        LivenessSessionState.cameraReady = true
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val failed = call() as ApiResult.MessageError
        assertEquals(ResourceIds.unexpectedError, failed.messageId)
        assertTrue(failed.statusCode == 0)
    }
}
