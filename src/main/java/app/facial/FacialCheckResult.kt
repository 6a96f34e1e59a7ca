package app.facial

import com.zalvario.module.core.models.TextDto

/**
 * Outcome of checking a captured face against the face-auth server: the status text to show and
 * whether the face matched.
 */
data class FacialCheckResult(
    val text: TextDto,
    val matched: Boolean
)
