package app.di3

import kotlin.reflect.KClass

/**
 * The service locator used to fetch all the required dependencies.
 */
public interface ServiceLocator {
    /**
     * @param klass The class to resolve for.
     *
     * @return Resolved [T].
     */
    public fun <T : Any> resolve(klass: KClass<T>): T
}
