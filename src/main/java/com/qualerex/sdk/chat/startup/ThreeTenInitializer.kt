/*
 * Sets up the ThreeTen date-time backport during app startup through Jetpack Startup, with no
 * prerequisite initializers.
 */
package com.qualerex.sdk.chat.startup

import android.content.Context
import androidx.startup.Initializer
import com.jakewharton.threetenabp.AndroidThreeTen
import coroutines.DispatcherProvider
import kotlinx.coroutines.runBlocking

internal class ThreeTenInitializer : Initializer<Unit> {

  override fun create(context: Context) {
    launchInitialization(context)
  }

  fun launchInitialization(context: Context) {
    // runBlocking makes create return only after init finishes, though the work itself runs on the
    // IO dispatcher.
    runBlocking(DispatcherProvider.IO) {
      initThreeTen(context)
    }
  }

  private fun initThreeTen(context: Context) {
    AndroidThreeTen.init(context)
  }

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
