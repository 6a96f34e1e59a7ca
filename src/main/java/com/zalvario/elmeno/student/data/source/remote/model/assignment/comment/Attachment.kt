package com.zalvario.elmeno.student.data.source.remote.model.assignment.comment

import android.media.MediaPlayer
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Playback fields are mutable and default to stopped, no player, zero position.
 */
@Keep
data class Attachment(
    @c_2("_id")
    val id: String,
    val name: String,
    val signedUrl: String,
    val url: String,
    var isPlaying : Boolean? = false,
    // no part of the JSON: Gson leaves a transient field alone (on the JVM it cannot reach a player's internals)
    @Transient var mediaPlayer : MediaPlayer? = null,
    var currentPosition : Int? = 0,
    var duration: Int? = 0,
    val size: Int?
)
