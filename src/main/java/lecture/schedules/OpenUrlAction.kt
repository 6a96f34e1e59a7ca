/*
 * When invoked, opens the stored URL from the fragment with an ACTION_VIEW intent.
 */
package lecture.schedules

import android.content.Intent
import android.net.Uri

class OpenUrlAction(
    private val fragment: SchedulesFragment,
    private val url: String
) : Function0<Unit> {

    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        fragment.startActivity(intent)
    }
}
