package format

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView

/** Makes the web links and e-mail addresses in a message's text clickable, keeping its other spans. */
object MessageTextDecorator {
    fun decorate(textView: TextView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
