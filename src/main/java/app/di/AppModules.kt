/*
 * Declares Koin bindings for API services and managers, a repository and view models, with each
 * constructor argument resolved by type through get().
 */
package app.di

import app.api2.ApiFactory
import callback.CallbackSlot
import auth.api.AuthApi
import auth.api.AuthApiManager
import auth.api.InstitutionApi
import auth.data.repository.AuthRepository
import auth.ui.newforgotpassword.NewForgotPasswordViewModel
import app.login.LoginViewModel
import ralnoRa.RalnoRaViewModel
import org.koin.dsl.module

// region repositories and datasources
val repositoryModule = module {
    // factory builds a new instance on every resolution.
    factory { AuthApiManager(get(), get(), get(), get())}

        factory {get<ApiFactory>().createService(AuthApi::class.java)}

        // single keeps one InstitutionApi for all injections, built with createPostmanService
        // rather than createService.
        single { get<ApiFactory>().createPostmanService(InstitutionApi::class.java) }
    // Everything that injects CallbackSlot shares this one instance.
    single { CallbackSlot()}

}

val useCaseModule=module {

    factory { AuthRepository(get(),get(),get(),get(),get()) }

}

// region view models
val viewModelModule=module {

    factory { LoginViewModel(get(),get(),get(),get(),get(),get()) }
    factory { RalnoRaViewModel(get(),get()) }
    factory { NewForgotPasswordViewModel(get(),get()) }
}
// endregion
