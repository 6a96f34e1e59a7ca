package modules

import androidx.room.Room
import app.api2.ApiFactory
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.ui.util.DeviceInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalvario.module.core.data.db.Database
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What every feature stands on: the preferences, the Retrofit services' factory, the database and
 * the current language (read at each injection).
 */
val coreModule = module {
    single { AppPreferences(androidContext()) }
    single { AuthPreferences(androidContext()) }
    single { ApiFactory(androidContext(), get(), get(), get()) }
    single { Room.databaseBuilder(androidContext(), Database::class.java, "student.db").build() }
    single { get<Database>().dao }
    factory { get<AppPreferences>().language }
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single { DeviceInfo(androidContext()) }
}

fun baseModules(): List<Module> = listOf(coreModule)
