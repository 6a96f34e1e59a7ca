/*
 * Converts loader input of one type to another, and a null result means the input was not
 * accepted.
 */
package app.loader

import coil.request.Options as LoadOptions

interface Converter<T : Any, V : Any> {
    fun convert(data: T, options: LoadOptions): V?
}
