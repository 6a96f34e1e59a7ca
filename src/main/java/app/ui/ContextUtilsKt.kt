/*
 * Provides Context helpers for toasts, keyboard control, colors, text casing, count labels, Base64
 * encoding of content URIs and a settings dialog for camera permission. Most helpers need only the
 * receiver Context. `encodeUriToBase64` reads the whole stream through the private `readAllBytes`
 * before it encodes. `isStudentPresent` matches schedule entries against the student id held in
 * `AppPreferences`.
 */
package app.ui

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.data.model.AttendanceStatus
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import app.ui.util.isGreaterThan
import app.ui.util.isInRange
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Base64
import java.util.Locale

// Reads the whole content behind the uri; throws IOException when no stream can be opened
@Throws(IOException::class)
private fun readAllBytes(uri: Uri, resolver: ContentResolver): ByteArray {
    val inputStream: InputStream = resolver.openInputStream(uri)
        ?: throw IOException("No input stream for $uri")
    val byteArrayOutputStream = ByteArrayOutputStream()

    val buffer = ByteArray(1024)
    var bytesRead = 0
    inputStream.use {
        // `also` stores each read count before the -1 end-of-stream check, so only the bytes
        // actually read are copied; `use` closes the stream even if a write throws.
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead)
        }
    }
    return byteArrayOutputStream.toByteArray()
}

fun Context.showToast(message: String?, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, length).show()
}

fun Context.showToast(stringId: Int) {
    Toast.makeText(this, stringId, Toast.LENGTH_LONG).show()
}
/**
 * The last branch covers whatever the first three miss, and a null count there gives "0".
 */
fun Context.formatCount(count: Int?): String? {
    return when {
        count == 0  -> "0"
        isInRange(count, 1, 99) -> count?.toString()
        isGreaterThan(count, 101) -> getString(ResourceIds.countOverLimit)
        else -> count?.toString() ?: "0"
    }
}

/**
 * java.util.Base64 needs API 26. Read failures are logged, and the caller gets an empty string
 * instead of an exception.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun Context.encodeUriToBase64(uri: Uri): String {
    return try {
        val bytes = readAllBytes(uri, contentResolver)
        val base64Bytes = Base64.getEncoder().encode(bytes)
        String(base64Bytes, Charsets.UTF_8)
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    }
}

fun Context.getColorCompat(color: Int): Int {
    return ContextCompat.getColor(this, color)
}


fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * With no students list, the status comes from `studentDetails`. Otherwise it comes from the list
 * entry whose id equals the stored student id. A null item or no match leaves the status null,
 * which gives false.
 */
fun Context.isStudentPresent(scheduleItem: ScheduleItem?): Boolean {
    val status = if (scheduleItem?.students == null) {
        scheduleItem?.studentDetails?.status
    } else {
        scheduleItem.students?.find {
            AppPreferences(this).getStudentId() == (it?.id)
        }?.status
    }
    return AttendanceStatus.PRESENT.value == status
}

fun Context.showPermissionDialog(activity: Context, title: String?) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    // The dialog can't be cancelled, so the user has to press the settings button to close it.
    builder.setCancelable(false)
    builder.setMessage(
        "We need to capture your face for performing necessary task. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission"
    )
    builder.setPositiveButton(ResourceIds.openSettings) { dialog, _ ->
        val intent = Intent()
        // This opens the system app-details screen for the package of `activity`, where the user
        // can grant the permission.
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package",activity.packageName, null)
        intent.data = uri
        startActivity(intent)
        dialog.dismiss()
    }
    val dialog: AlertDialog = builder.create()
    dialog.show()
    // Buttons exist only after `show()`, so the text colors are applied after the dialog is
    // displayed.
    val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
    val btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
    btnPositive.setTextColor(ContextCompat.getColor(this, ColorRes.positiveButtonText))
    btnNegative.setTextColor(ContextCompat.getColor(this, ColorRes.negativeButtonText))
}

fun Context.lowercase(str: String): String {
    return try {
        // `substring(0, length)` is the whole string and `second` is always empty, so the result
        // is the entire string lowercased in the default locale.
        val first = str.substring(0, str.length).lowercase(Locale.getDefault())
        val second = str.substring(str.length)
        first  + second
    } catch (e: Exception) {
        str
    }
}

/**
 * This lowercases everything and then uppercases the first character, so "hELLO" becomes "Hello".
 * An empty string makes `substring(0, 1)` throw, and the lowered string is returned unchanged.
 */
fun Context.capitalize(str: String): String {
    val lowered = lowercase(str)
    return try {
        lowered.run {
            val first = substring(0, 1).uppercase(Locale.getDefault())
            val second = substring(1)
            first  + second
        }
    } catch (e: Exception) {
        lowered
    }

}
