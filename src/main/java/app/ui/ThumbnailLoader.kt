/*
 * Loads images into ImageViews with Glide and builds YouTube thumbnail URLs. `getThumbnailUrl`
 * pulls the video id out of a short youtu.be link or a long watch, videos or embed link, then puts
 * it into the still-image path. Each loader sets its own request options, and most of them also
 * set a cache signature keyed on the source string. Every loader except `loadWithPlaceholder`
 * catches and logs exceptions thrown while setting up a request.
 */
package app.ui

import android.content.Context
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.ids2.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.util.Locale
import java.util.regex.Pattern

object ThumbnailLoader {
    fun getThumbnailUrl(videoUrl: String): String {
        val videoId = extractVideoId(videoUrl)
        return "http://img.youtube.com/vi/$videoId/0.jpg"
    }

    private fun extractVideoId(inUrl: String): String {
        var videoId = ""
        // The share suffix is removed first so it cannot end up inside the parsed id.
        val newUrl = inUrl.replace("&feature=youtu.be", "")

        if (newUrl.lowercase(Locale.getDefault()).contains("youtu.be")) {
            val index = newUrl.lastIndexOf("/")
            videoId = newUrl.substring(index + 1).split('?', '&', '#')[0]
        } else {
            val expression = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
            val compiledPattern = Pattern.compile(expression)
            val matcher = compiledPattern.matcher(newUrl)

            if (matcher.find()) videoId = matcher.group()
        }
        return videoId
    }

    fun loadImage(view: AppCompatImageView, video_url: String?) {
        // A null URL returns before any request, so the view keeps whatever it shows now.
        video_url ?: return

        try {
            Glide.with(view)
                .load(video_url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .signature(ObjectKey(video_url))
                .into(view)
        } catch (e: Exception) {
            Log.e("TAG", "loadImage: ", e)
        }
    }
    fun loadImageWithProgress(view: AppCompatImageView, video_url: String?) {
        video_url ?: return

        try {
            // The spinner is started before the request and serves as the placeholder until Glide
            // replaces it.
            val circularProgressDrawable = CircularProgressDrawable(view.context).apply {
                strokeWidth = 5f
                centerRadius = 30f
                start()
            }
            Glide.with(view)
                .load(video_url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .signature(ObjectKey(video_url))
                .placeholder(circularProgressDrawable)
                .into(view)
        } catch (e: Exception) {
            Log.e("TAG", "loadImage: ", e)
        }
    }
    fun loadImageSimple(view: ImageView?, video_url: String?) {
        // A null view skips loading. The same placeholder drawable is shown while loading and on
        // error.
        view?.let {
            try {
                Glide.with(view)
                    .load(video_url)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .placeholder(DrawableRes.imagePlaceholder)
                    .error(DrawableRes.imagePlaceholder)
                    .into(view)
            } catch (e: Exception) {
                Log.e("TAG", "loadImage: ", e)
            }
        }
    }

    fun loadWithThumbnail(
        errorRes: Int,
        ivView: AppCompatImageView,
        contentImageSrc: String?,
        context: Context
    ) {
        try {
            val requestOptions = RequestOptions()
            // No disk cache strategy or signature is set here, so Glide's defaults apply.
            requestOptions.placeholder(errorRes)
            requestOptions.error(errorRes)
            // These options apply only to this request, not to the request manager for this context.
            Glide.with(context).load(contentImageSrc).apply(requestOptions)
                .into(ivView)
        } catch (e: Exception) {
            Log.e("TAG", "loadWithThumbnail: ", e)
        }
    }

    fun loadWithPlaceholder(
        context: Context?,
        drawableRes: Int,
        view: AppCompatImageView,
        source: String?
    ) {
        // Without a context nothing is loaded.
        if (context != null) {
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(drawableRes)
                .error(drawableRes)
            // The thumbnail request loads the same source without these options. A null source
            // gets an empty-string signature.
            Glide.with(context)
                .load(source)
                .apply(requestOptions)
                .thumbnail(Glide.with(context).load(source))
                .signature(ObjectKey(source ?: ""))
                .into(view)
        }
    }
}
