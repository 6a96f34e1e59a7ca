package app.api2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.events.TokenRefreshHolder
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import com.zalvario.elmeno.student.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit services: the institute's backend at the stored base URL, with the signed-in
 * user's token, and the institution directory at the address the settings give. A token the
 * backend refuses (401) is handed to the holder's listener (the dashboard, which signs out).
 */
class ApiFactory(
    private val context: Context,
    private val preferences: AppPreferences,
    private val authPreferences: AuthPreferences,
    private val tokenRefreshHolder: TokenRefreshHolder,
) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val token = authPreferences.accessToken
            val request = chain.request().newBuilder()
            if (!token.isNullOrEmpty()) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build()).also { response ->
                if (response.code == 401 && !token.isNullOrEmpty())
                    Handler(Looper.getMainLooper()).post { tokenRefreshHolder.notifyListener() }
            }
        }
        .build()

    fun <T : ApiBase> createService(service: Class<T>): T = retrofit(preferences.baseUrl).create(service)

    fun <T> createPostmanService(service: Class<T>): T = retrofit(directoryUrl()).create(service)

    /** The directory's address: the system property institution.directory.url, else the resource. */
    private fun directoryUrl(): String =
        System.getProperty("institution.directory.url") ?: context.getString(R.string.institution_directory_url)

    private fun retrofit(baseUrl: String?): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl.orEmpty())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
