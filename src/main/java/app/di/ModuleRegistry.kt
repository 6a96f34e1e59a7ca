/*
 * Joins the repository, use-case and view-model modules into one list.
 */
package app.di

import org.koin.core.module.Module

object ModuleRegistry {
    fun getModules(): List<Module> {
        return repositoryModule + useCaseModule + viewModelModule
    }
}
