package app.data

import org.koin.dsl.module

/**
 * The chat (conversation list) features' definitions, loaded with the others by DigiApplication.
 */
val baseModule = module {
}

val sharedModule = module {
}

val extraModule = module {
}
