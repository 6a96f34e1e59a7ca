/*
 * True when getApplicationInfo finds the package; any exception it throws yields false.
 */
package app.ui

import android.content.pm.PackageManager

fun PackageManager.isPackageInstalled(packageName: String) = try {
    getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    true
} catch (ex: Exception) {
    false
}
