package feature

import app.announcement.DashboardApiManager
import app.announcement.DashboardService
import app.announcement.InstituteApiManager
import app.api2.ApiFactory
import app.data.repository.DashboardRepository
import app.data.repository.InstituteApiRepository
import app.events.TokenRefreshHolder
import app.splash.SplashViewModel
import app.ui.base.DefaultViewModel
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailViewModel
import chat.ChatInitializer
import attendance2.FacialAuthApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The services, API managers, repositories and view models of the app's screens.
 */
object FeatureModules {
    private val services = module {
        factory { get<ApiFactory>().createService(DashboardService::class.java) }
        factory { get<ApiFactory>().createService(FacialAuthApi::class.java) }
    }

    private val repositories = module {
        factory { InstituteApiManager(get()) }
        factory { InstituteApiRepository(get(), androidContext()) }
        factory { DashboardApiManager(get(), get(), get()) }
        factory { DashboardRepository(get(), androidContext()) }
        single { TokenRefreshHolder() }
        single { ChatInitializer(androidContext(), get()) }
    }

    private val viewModels = module {
        factory { SplashViewModel(get(), get(), get(), get()) }
        factory { app.warning.ui.DashboardViewModel(get(), get(), get(), get(), get(), get()) }
        factory { app.dashboard.home.DashboardViewModel(get(), get()) }
        factory { DefaultViewModel() }
        factory { CourseDetailViewModel(get()) }
    }

    fun getModules(): List<Module> = listOf(services, repositories, viewModels)
}
