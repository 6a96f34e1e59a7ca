package textutil

import app.ui.util.UiText

fun nullToEmpty(value: String?): String = value ?: ""

fun String.rawText(): UiText = UiText.Raw(this)
