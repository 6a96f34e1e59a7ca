/*
 * Pairs each language with a code and resolves a language from any text containing that code, so
 * "en-US" gives ENGLISH.
 */
package app.common.types

enum class Language(val code: String){
    ENGLISH(code = "en"),
    ARABIC(code = "ar"),
    UNDEFINED(code = "undefined");

    companion object LOOKUP {
        fun findByCode(code: String): Language {
            return values().find { code.contains(it.code) } ?: UNDEFINED
        }
    }
}
