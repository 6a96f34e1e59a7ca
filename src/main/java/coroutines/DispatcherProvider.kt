package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the start-up work runs on. */
object DispatcherProvider {
    val IO: CoroutineDispatcher = Dispatchers.IO
}
