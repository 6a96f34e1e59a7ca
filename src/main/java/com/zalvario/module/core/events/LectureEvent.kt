/*
 * Carries no data, and as a plain class each instance equals only itself.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
class LectureEvent()
