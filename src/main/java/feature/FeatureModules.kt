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
import activities.ActivitiesViewModel
import activity.documents.DocumentListViewModel
import activitylist.ActivityListViewModel
import androidx.media3.exoplayer.ExoPlayer
import app.addremarks.AddRemarksViewModel
import app.assignment2.AssignmentInputProvider
import app.attendance.model.CoursesViewModel
import app.chat.ChannelMessageViewModel
import app.chat.api.ActivitiesApiManager
import app.chat.api.ChatApiManager
import app.chat.api.DiscussionForumApiManager
import app.chat.api.DocumentApiManager
import app.chat.api.SessionsApiManager
import app.data.repository.AssignmentRepository
import app.data.repository.DisciplinaryRemarksRepository
import app.data.repository.SaamRepository
import app.discussion.DiscussionForumChatViewModel
import app.documents.DocumentViewModel
import app.elmeno.api.ActivityService
import app.elmeno.api.ChatService
import app.elmeno.api.CourseSessionApi
import app.elmeno.api.DiscussionService
import app.elmeno.api.DocumentService
import app.elmeno.api.SpareService
import app.lecture.repository.DormeViaSesSessionListRepository
import app.feedback.filter.FilterViewModel
import app.rating.SesRatingViewModel
import app.lecture.outcomes.DormeViaListViewModel
import app.lecture.outcomes.DormeViaPLOListViewModel
import app.elmeno.api.SurveyCourseService
import app.extras.SessionBase
import app.help.HelpLauncher
import app.imageprocessing.ImageProcessingViewModel
import app.imageverification.ImageVerificationViewModel
import app.leave.model.LeaveManagementViewModel
import app.lecture.repository.ActivitiesRepository
import app.lecture.repository.ChatRepository
import app.lecture.repository.DiscussionForumRepository
import app.lecture.repository.DocumentRepository
import app.lecture.repository.SessionListRepository
import app.members.ChannelMembersViewModel
import app.permissions.PermissionsViewModel
import app.player.VideoPlayerViewModel
import app.preferences.FileDownloader
import app.quiz.model.ActivityQuizViewModel
import app.remarks.DisciplinaryApi
import app.remarks.DisciplinaryApiManager
import app.session.DisciplinaryRemarksViewModel
import videoplayer.MediaPlayerViewModel
import app.sessions.MySessionsViewModel
import app.student.saam.LeaveApi
import app.student.saam.SaamApiManager
import app.tooltip.DormeViaViewModel
import app.vallalor.ui.VallaLorViewModel
import app.viewmodel.BlinkViewModel
import assignment.AssignmentApi
import assignment.AssignmentApiManager
import assignment.SaamHeaders
import attendance2.AttendanceApi
import attendance2.AttendanceApiManager
import attendance2.AttendanceRepository
import attendance2.BuzzApi
import attendance2.ScheduleApi
import attendance2.ScheduleApiManager
import attendance2.ScheduleRepository
import attendance2.ScheduleSessionSurveyApi
import attendance2.SessionSurveyApi
import beltador.AssignmentsOverdueViewModel
import calendar.view.CalendarViewViewModel
import chat.ui2.ChatViewModel
import daldalio.DocumentInScheduleViewModel
import drasanor.SpoofViewModel
import feedback.lecture.LectureFeedBackDialogViewModel
import feedback.lecture.LectureSelfEvaluationViewModel
import gradereport.FenteTixReportsViewModel
import gradereport.GradeReportExporter
import imageverify.ImageOtpVerificationViewModel
import lecture.SessionDetailViewModel
import lecture.overview.LearningSessionViewModel
import app.graph.LineGraphViewModel
import lecture.schedules.SchedulesViewModel
import lecture.submitconfirm.RunQuizViewModel
import newcalendar.NewCalendarViewModel
import notifications.NotificationsViewModel
import pelvito.PelviToViewModel
import rating.SelfEvaluationViewModel
import recentactivities.RecentActivitiesViewModel
import recentchat.RecentChatViewModel
import recentdocuments.RecentDocumentsViewModel
import result.ui.ViewResultViewModel
import rubrics.RubricsViewModel
import sytavia.SytaViaViewModel
import ui.activityinschedule.ActivityInScheduleViewModel
import ui.altaren.AltaRenViewModel
import ui.zenrolix.ZenroLixViewModel
import velnenor.AssignmentsViewModel
import velritec.DiscussionForumFragmentViewModel
import widgets.ActionWidget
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
        factory { get<ApiFactory>().createService(DocumentService::class.java) }
        factory { get<ApiFactory>().createService(ActivityService::class.java) }
        factory { get<ApiFactory>().createService(ScheduleApi::class.java) }
        factory { get<ApiFactory>().createService(BuzzApi::class.java) }
        factory { get<ApiFactory>().createService(ScheduleSessionSurveyApi::class.java) }
        factory { get<ApiFactory>().createService(SessionSurveyApi::class.java) }
        factory { get<ApiFactory>().createService(AttendanceApi::class.java) }
        factory { get<ApiFactory>().createService(CourseSessionApi::class.java) }
        factory { get<ApiFactory>().createService(SpareService::class.java) }
        factory { get<ApiFactory>().createService(SurveyCourseService::class.java) }
        factory { get<ApiFactory>().createService(LeaveApi::class.java) }
        factory { get<ApiFactory>().createService(DiscussionService::class.java) }
        factory { get<ApiFactory>().createService(ChatService::class.java) }
        factory { get<ApiFactory>().createService(DisciplinaryApi::class.java) }
        factory { get<ApiFactory>().createService(AssignmentApi::class.java) }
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
        factory { FileDownloader(androidContext()) }
        factory { DocumentApiManager(get(), get()) }
        factory { DocumentRepository(get(), androidContext()) }
        factory { ActivitiesApiManager(get(), get()) }
        factory { ActivitiesRepository(get(), androidContext()) }
        factory { ScheduleApiManager(get(), get(), get(), get(), get()) }
        factory { ScheduleRepository(get(), androidContext()) }
        factory { AttendanceApiManager(get(), get(), get()) }
        factory { AttendanceRepository(get(), androidContext()) }
        factory { SessionsApiManager(get(), get(), get(), get()) }
        factory { SessionListRepository(get(), androidContext()) }
        factory { DormeViaSesSessionListRepository(get(), get(), androidContext()) }
        factory { SaamHeaders() }
        factory { SaamApiManager(get(), get(), get(), get(), get()) }
        factory { SaamRepository(get(), androidContext()) }
        factory { DiscussionForumApiManager(get(), androidContext()) }
        factory { DiscussionForumRepository(get(), androidContext()) }
        factory { ChatApiManager(get()) }
        factory { ChatRepository(get(), androidContext()) }
        factory { ExoPlayer.Builder(androidContext()).build() }
        factory { DisciplinaryApiManager(get(), get()) }
        factory { DisciplinaryRemarksRepository(get(), androidContext()) }
        factory { AssignmentApiManager(get(), get(), get(), get(), get()) }
        factory { AssignmentRepository(get(), androidContext()) }
        factory { GradeReportExporter(androidContext()) }
    }

    private val viewModels = module {
        factory { SplashViewModel(get(), get(), get(), get()) }
        factory { app.warning.ui.DashboardViewModel(get(), get(), get(), get(), get(), get()) }
        factory { app.dashboard.home.DashboardViewModel(get(), get()) }
        factory { DefaultViewModel() }
        factory { AnnouncementViewModel(get(), get(), get()) }
        factory { CourseDetailViewModel(get()) }
        factory { DocumentInScheduleViewModel(get(), get()) }
        factory { DocumentListViewModel(get(), get()) }
        factory { ActivityInScheduleViewModel(get()) }
        factory { PermissionsViewModel() }
        factory { ImageProcessingViewModel(get(), get(), get()) }
        factory { LearningSessionViewModel(get(), get()) }
        factory { LineGraphViewModel() }
        factory { MySessionsViewModel(get(), get()) }
        factory { BlinkViewModel(get()) }
        factory { DocumentViewModel(get(), get()) }
        factory { LectureFeedBackDialogViewModel(get()) }
        factory { LectureSelfEvaluationViewModel(get(), get()) }
        factory { SelfEvaluationViewModel(get(), get()) }
        factory { SchedulesViewModel(get(), get()) }
        factory { SpoofViewModel(get(), get()) }
        factory { ActivityListViewModel(get()) }
        factory { DiscussionForumFragmentViewModel(get(), get()) }
        factory { ChatViewModel(get(), get()) }
        factory { ActivitiesViewModel(get()) }
        factory { SessionDetailViewModel(get(), get(), get()) }
        factory { RunQuizViewModel(get()) }
        factory { ActionWidget() }
        factory { ActivityQuizViewModel(get(), get()) }
        factory { ViewResultViewModel(get()) }
        factory { DiscussionForumChatViewModel(get(), get(), get()) }
        factory { app.chat.ui.ChatListViewModel(get(), get(), get(), get()) }
        factory { ChannelMembersViewModel() }
        factory { ChannelMessageViewModel(get(), get(), get()) }
        factory { RecentChatViewModel(get(), get(), get(), get()) }
        factory { DormeViaViewModel(get(), get()) }
        factory { FilterViewModel() }
        factory { DormeViaListViewModel(get()) }
        factory { DormeViaPLOListViewModel(get()) }
        factory { SesRatingViewModel(get()) }
        factory { CoursesViewModel(get(), get()) }
        factory { ImageVerificationViewModel(get(), get()) }
        factory { ImageOtpVerificationViewModel(get(), get(), get()) }
        factory { SytaViaViewModel(get(), get(), get()) }
        factory { SessionBase() }
        factory { VideoPlayerViewModel(get()) }
        factory { VallaLorViewModel(get(), get()) }
        factory { DisciplinaryRemarksViewModel(get(), get()) }
        factory { NewCalendarViewModel(get(), get()) }
        factory { RecentDocumentsViewModel(get(), get()) }
        factory { NotificationsViewModel(get()) }
        factory { AssignmentsOverdueViewModel(get(), get()) }
        factory { ZenroLixViewModel() }
        factory { FenteTixReportsViewModel(get(), get(), get()) }
        factory { RubricsViewModel(get(), get()) }
        factory { PelviToViewModel(get(), get(), get()) }
        factory { AltaRenViewModel() }
        factory { AssignmentsViewModel(get(), get(), get(), get(), get(), get(), get()) }
        factory { AddRemarksViewModel(get(), get()) }
        factory { AssignmentInputProvider(get(), get()) }
        factory { HelpLauncher(get()) }
        factory { LeaveManagementViewModel() }
        factory { MediaPlayerViewModel(get()) }
        factory { app.chatlist.ChatListViewModel(get(), get()) }
        factory { RecentActivitiesViewModel(get(), get()) }
        factory { CalendarViewViewModel(get()) }
        factory { attendance.SessionAttendanceViewModel(get()) }
    }

    fun getModules(): List<Module> = listOf(services, repositories, viewModels)
}
