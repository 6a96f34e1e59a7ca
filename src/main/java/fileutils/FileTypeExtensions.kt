package fileutils

import app.util.StringUtils
import java.util.Locale

private val animationExtensions = setOf("gif")

/** The url's file extension, lower-cased, without any query; "" when there is none. */
fun String?.fileType(): String = StringUtils.getExtension(this)

/** True for image extensions, which open in the image viewer. */
fun String?.isVisualFile(): Boolean = StringUtils.isImage(this)

fun String?.isAudioOrVideo(): Boolean = StringUtils.isVideo(this) || StringUtils.isAudio(this)

fun String?.isAnimation(): Boolean = this?.lowercase(Locale.ENGLISH) in animationExtensions

private val documentExtensions = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt")

/** True for office and pdf documents, which open in the document viewer. */
fun String?.isDocumentFile(): Boolean = this?.lowercase(Locale.ENGLISH) in documentExtensions
