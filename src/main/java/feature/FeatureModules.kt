package feature

import announcement.AnnouncementViewModel
import app.announcement.AnnouncementManager
import app.announcement.DashboardApiManager
import app.announcement.DashboardService
import app.announcement.InstituteApiManager
import app.announcement.NotificationApi
import app.announcement.NotificationApiManager
import app.api2.ApiFactory
import app.data.repository.AnnouncementRepository
import app.data.repository.DashboardRepository
import app.data.repository.InstituteApiRepository
import app.data.repository.NotificationRepository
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
        factory { get<ApiFactory>().createService(NotificationApi::class.java) }
    }

    private val repositories = module {
        factory { InstituteApiManager(get()) }
        factory { InstituteApiRepository(get(), androidContext()) }
        factory { DashboardApiManager(get(), get(), get()) }
        factory { DashboardRepository(get(), androidContext()) }
        factory { AnnouncementManager(get(), get()) }
        factory { AnnouncementRepository(get(), androidContext()) }
        factory { NotificationApiManager(get(), get()) }
        factory { NotificationRepository(get(), androidContext()) }
        single { TokenRefreshHolder() }
        single { ChatInitializer(androidContext(), get()) }
    }

    private val viewModels = module {
        factory { SplashViewModel(get(), get(), get(), get()) }
        factory { app.warning.ui.DashboardViewModel(get(), get(), get(), get(), get(), get()) }
        factory { app.dashboard.home.DashboardViewModel(get(), get()) }
        factory { DefaultViewModel() }
        factory { AnnouncementViewModel(get(), get(), get()) }
        factory { CourseDetailViewModel(get()) }
    }

    fun getModules(): List<Module> = listOf(services, repositories, viewModels)
}
