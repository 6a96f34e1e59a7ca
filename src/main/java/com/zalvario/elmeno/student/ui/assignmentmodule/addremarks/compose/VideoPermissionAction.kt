/*
 * Runs when video recording is requested. It writes the lowercase video media type into the shared
 * Ref. If any permission is not granted, it launches a permission request; if all are granted, it
 * calls onGranted directly.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.internal.Ref

class  VideoPermissionAction(
    private val mediaType: Ref.ObjectRef<String>,
    private val permissions: Array<String>,
    private val onGranted: () -> Unit,
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // This is written on both paths, so a reader of the Ref sees this exact value whether or
        // not the dialog opens.
        mediaType.element = "video"

        // An empty permissions array counts as all granted, so onGranted runs without any request.
        val hasAllPermissions =
            permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

        if (!hasAllPermissions) {
            // onGranted is not called on this path. Any follow-up once the user answers has to
            // come from the launcher's own result callback.
            launcher.launch(permissions)
        } else {
            onGranted()
        }
    }
}
