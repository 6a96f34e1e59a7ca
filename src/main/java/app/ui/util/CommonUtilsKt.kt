/*
 * Standalone helpers with no shared state: bitmap scaling, rotation and PNG-to-Base64 encoding,
 * transform matrices, thin wrappers over clipboard, battery, location, sharing and vibration
 * services, and text builders for schedule and program data. Each function reads only its
 * arguments or a system service, except findProgramListLabel, which parses the program JSON stored
 * in AppPreferences. A ProgramListLabel of the kind that function returns is the input
 * replaceGroupPlaceholders expects.
 */
package app.ui.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils.isEmpty
import android.view.View
import app.data.model.SessionType
import app.preferences.AppPreferences
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import com.zalvario.module.core.data.model.programList.ProgramList
import com.zalvario.module.core.data.model.programList.ProgramListLabel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.min
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Scales about the output's centre: the source is drawn so its centre sits on the pivot, then
 * stretched per axis to fill the output. For example, 100x50 into 200x200 gives factors 2 and 4
 * and a draw offset of (50, 75), so the scaled 200x200 image covers the output exactly.
 */
fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
    val output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    val m = Matrix()
    m.setScale(
        newWidth.toFloat() / bitmap.width,
        newHeight.toFloat() / bitmap.height,
        newWidth.toFloat() / 2f,
        newHeight.toFloat() / 2f
    )
    val canvas = Canvas(output)
    canvas.setMatrix(m)
    canvas.drawBitmap(
        bitmap,
        newWidth.toFloat() / 2 - bitmap.width / 2,
        newHeight.toFloat() / 2 - bitmap.height / 2,
        Paint(Paint.FILTER_BITMAP_FLAG)
    )
    return output
}

/**
 * PNG is lossless, so the quality value of 100 has no effect; the basic encoder emits Base64 with
 * no line breaks.
 */
fun encodeBitmapToBase64(bitmap: Bitmap): String {
    val baos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
    val b = baos.toByteArray()
    val encodedImage = Base64.getEncoder().encode(b)
    return String(encodedImage)
}

fun copyToClipboard(textToCopy: String?, context: Context) {
    // If the service is unavailable, the cast yields null and the copy silently does nothing.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("label", textToCopy)
    clipboard?.setPrimaryClip(clip)
}

fun Context.getBatteryCapacity(): Int {
    val bm = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    // Returns the remaining charge as an integer percentage.
    return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}

/**
 * Returns null when no program JSON is stored or no label matches. If the program id is not found,
 * or its type is empty, the lookup falls back to the "Engineering" label.
 */
fun findProgramListLabel(context: Context, programId: String): ProgramListLabel? {
    val programJson = AppPreferences(context).program
    if (!isEmpty(programJson)) {
        val gson = Gson()
        val type = object : TypeToken<ProgramList?>() {}.type
        val programResponse: ProgramList? = programJson?.let { gson.fromJson(it, type) }
        val programData = programResponse?.programData?.firstOrNull { it?.id == programId }
        return programResponse?.programListLabel?.firstOrNull { it?.collegeProgramType == if (programData?.collegeProgramType?.isNotEmpty() == true) programData.collegeProgramType else "Engineering" }
    }
    return null
}

/**
 * A null receiver yields an empty list; every entry whose type is neither EVENT nor SUPPORT is
 * kept, in order.
 */
fun ArrayList<SessionForUser?>?.filterRegularSessions(): ArrayList<SessionForUser?> {
    val regularSessions = arrayListOf<SessionForUser?>()
    this?.forEach {
        if (SessionType.EVENT.value != it?.type && SessionType.SUPPORT.value != it?.type) {
            regularSessions.add(it)
        }
    }
    return regularSessions
}

/**
 * Only non-support, non-event items contribute. Each adds symbol plus number plus a trailing
 * space, and entries are joined with commas, so A1 then B2 gives "A1 ,B2 ". Once the result is
 * non-empty, an item with neither field still appends a bare comma.
 */
fun buildDeliveryList(sessions: ArrayList<ScheduleItem>?): String {
    var deliveryNo = ""
    sessions?.forEach {
        if ((it?.type == SessionType.SUPPORT.value) || (it?.type == SessionType.EVENT.value)) {
            if (!isEmpty(it.title)) {
                val firstChar: String? = it.title?.substring(0, 1)?.uppercase(Locale.getDefault())
                val restString: String? = it.title?.substring(1)?.lowercase(Locale.getDefault())

            }
        } else {
            var data: String = (it?.deliverySymbol ?: "") + (it?.deliveryNo ?: "")
            data += if (!isEmpty(data)) " " else ""
            if (!isEmpty(deliveryNo)) {
                deliveryNo += ",$data"
            } else {
                deliveryNo = data
            }
        }
    }
    return deliveryNo
}

/**
 * Merged items are appended only after the label is already non-empty, and one trailing comma is
 * trimmed. For example, main "L1" with merges "T2" and "" becomes "L1,T2," and then "L1,T2"; an
 * empty result becomes "-".
 */
fun buildDeliveryLabel(event: ScheduleItem?): String {
    var label = "${event?.session?.deliverySymbol ?: ""}${event?.session?.deliveryNo ?: ""}"
    for (i in 0 until (event?.mergeWith?.size ?: 0)) {
        val data = event?.mergeWith?.get(i)?.session?.let { "${it.deliverySymbol ?: ""}${it.deliveryNo ?: ""}" }?.ifEmpty { "" }
        if (data != null) {
            label += if (isEmpty(label)) "" else ",$data"
        }
    }
    return if (isEmpty(label)) {
        "-"
    } else if (label.endsWith(",")) {
        label.substring(0, label.length - 1)
    } else {
        label
    }
}

/**
 * Tokens are replaced in the order MG, FG, SG, so text inserted for MG can itself be matched by
 * the later FG or SG passes. For example, "MG-1" with mg "Alpha" gives "Alpha-1".
 */
fun replaceGroupPlaceholders(groupName: String?, programListLabel: ProgramListLabel): String? {
    var text = groupName
    if (groupName?.contains("MG") == true) {
        text=text?.replace("MG", programListLabel.mg.orDefault())
    }
    if (text?.contains("FG") == true) {
        text =text?.replace("FG", programListLabel.fg.orDefault())
    }
    if (text?.contains("SG") == true) {
        text = text?.replace("SG", programListLabel.sg.orDefault())
    }
    return text

}

/**
 * Rotation happens about the source centre, scaling about the origin, and then the result is moved
 * to the destination centre; without rotation there is no centring, only scaling.
 */
fun createFitMatrix(
    srcWidth: Int,
    srcHeight: Int,
    dstWidth: Int,
    dstHeight: Int,
    applyRotation: Int,
    maintainAspectRatio: Boolean
): Matrix {
    val matrix = Matrix()
    if (applyRotation != 0) {
        // Translate so that the origin is at the center.
        matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f)
        // Rotate around origin.
        matrix.postRotate(applyRotation.toFloat())
    }
    // Account for the already applied rotation, if any, and then determine how
    // much scaling is needed for each axis.
    val transpose = (abs(applyRotation) + 90) % 180 == 0
    val inWidth = if (transpose) srcHeight else srcWidth
    val inHeight = if (transpose) srcWidth else srcHeight
    // Apply scaling if necessary.
    if (inWidth != dstWidth || inHeight != dstHeight) {
        val scaleFactorX = dstWidth / inWidth.toFloat()
        val scaleFactorY = dstHeight / inHeight.toFloat()
        // The smaller factor fits the whole image inside the destination, which can leave empty
        // bands on one axis.
        if (maintainAspectRatio) {
            // Scale both axes by the same factor to keep the aspect ratio.
            val scaleFactor = min(
                scaleFactorX,
                scaleFactorY
            )
            matrix.postScale(scaleFactor, scaleFactor)
        } else {
            // Scale exactly to fill dst from src.
            matrix.postScale(scaleFactorX, scaleFactorY)
        }
    }
    if (applyRotation != 0) {
        // Translate back from origin centered reference to destination frame.
        matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f)
    }
    return matrix
}

fun isGreaterThan(value: Int?, minValue: Int?): Boolean {
    // A null on either side counts as false rather than throwing.
    return value != null && minValue != null && value > minValue
}

fun isInRange(value: Int?, minValue: Int?, maxValue: Int?): Boolean {
    // Both bounds are inclusive, and any null argument gives false.
    return value != null && minValue != null && maxValue != null && (value >= minValue && value <= maxValue)
}

fun isGpsEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun Context.isRtlLayout(): Boolean {
    return (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
}

/**
 * matches() requires the whole string to fit: an optional scheme, an optional www prefix, a youtu,
 * youtube or youtu.be style host, then a slash and at least one more character.
 */
fun String.isYoutubeUrl(): Boolean {
    val p: Pattern =
        Pattern.compile("^(http(s)?://)?((w){3}.)?youtu(be|.be)?(\\.com)?/.+")
    val m: Matcher = p.matcher(this)
    return m.matches()
}

fun openLocationSettings(context: Context) {
    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}


fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    // With rotations that are not multiples of 90, the returned bitmap is the bounding box of the
    // rotated image, so it is larger than the source. The final argument enables filtering.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}


fun shareText(text: String?, context: Context) {
    // A null text is shared as an empty string.
    val trimmedText = (text ?: "").trim()
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, trimmedText)
        type = "text/plain"
    }

    // A null title gives the system's default chooser heading.
    val shareIntent = Intent.createChooser(sendIntent, null)
    context.startActivity(shareIntent)
}


fun Activity.vibrate() {
    val vibrator: Vibrator?
    val vibrationEffect: VibrationEffect?
    vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // A 50 ms pulse: VibrationEffect from API 26 onward, and the older duration-only call below
    // that.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrationEffect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
        vibrator.vibrate(vibrationEffect)
    } else {
        vibrator.vibrate(50)
    }
}
