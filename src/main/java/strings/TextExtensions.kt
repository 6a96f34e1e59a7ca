package strings

fun String?.orEmptyText(): String = this ?: ""
