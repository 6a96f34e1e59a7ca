/*
 * Runs when audio recording is requested. It writes the audio media type into the shared Ref. If
 * any permission is missing, it launches the request; if all are granted, it sets state to true.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

class AudioPermissionAction(
    private val mediaType: Ref.ObjectRef<String>,
    private val permissions: Array<String>,
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val context: Context,
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // This is written before the check, so the Ref is updated on both paths, including when
        // the permission dialog opens.
        mediaType.element = "Audio"

        // all returns true for an empty array, so an empty permissions list sets state at once.
        val hasPermission = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        if (!hasPermission) {
            launcher.launch(permissions)
        } else {
            state.value = true
        }
    }
}
