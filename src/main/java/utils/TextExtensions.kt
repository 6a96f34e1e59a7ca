package utils

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.ui.util.showNotificationPermissionBottomSheetDialog
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String?.orBlank(): String = this ?: ""

fun String?.hasValue(): Boolean = !this.isNullOrBlank()

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orDefault(): Boolean = this ?: false

fun String?.orDefault(): String = this ?: ""

fun Double.roundToTwoDecimals(): Double = BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toDouble()

/** Now as "yyyy-MM-dd'T'HH:mm:ss" local time. */
fun currentDateTime(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(Date())

/** Battery charge in percent (0–100). */
fun getBatteryLevel(context: Context): Int {
    val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}

fun copyLink(url: String?, context: Context) = app.ui.util.copyToClipboard(url, context)

/** Opens the share sheet with the link as plain text; a null link does nothing. */
fun shareLink(url: String?, context: Context) {
    if (url == null) return
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
    }
    context.startActivity(Intent.createChooser(intent, null))
}

fun showNotificationPermissionSheet(context: Context) = context.showNotificationPermissionBottomSheetDialog()
