/*
 * Holds the nullable fields of a request-OTP reply; @Keep shields it from code shrinking.
 */
package com.zalvario.module.auth.ui.login.data.model

import androidx.annotation.Keep

@Keep
data class RequestOtpDto(val message: String?, val email: String?, val mobile: String?, val status: Boolean?, val verificationId: String?)
