/*
 * Carries two nullable parent permission flags behind getters; both default to null, which callers
 * must handle apart from false.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class GeneralConfig(
    private val parentApplyPermission: Boolean? = null,
    private val parentAcknowledgePermission: Boolean? = null
) {
    fun getParentAcknowledgePermission(): Boolean? {
        return parentAcknowledgePermission
    }

    fun getParentApplyPermission(): Boolean? {
        return parentApplyPermission
    }
}
