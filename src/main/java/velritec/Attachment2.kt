package velritec

/**
 * The discussion a reply thread belongs to, as the thread screen names it in its top bar.
 */
class Attachment2(private val title: String?) {
    fun getTitle(): String? = title
}
