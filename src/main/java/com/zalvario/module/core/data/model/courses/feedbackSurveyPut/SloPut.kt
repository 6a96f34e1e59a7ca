/*
 * Pairs an SLO id with its rating, and unlike the other models here neither field may be null.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurveyPut

import androidx.annotation.Keep

@Keep
data class SloPut(val _slo_id: String,val sloRating :Int)
