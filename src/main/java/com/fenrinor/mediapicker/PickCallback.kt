/*
 * Receives picker results; only onPathsPicked must be implemented, others default to no-ops.
 */
package com.fenrinor.mediapicker

interface PickCallback {
    /**
     * 产生图片的地址
     */
    fun onPathsPicked(pathList: MutableList<String>)

    /**
     * 请求权限被拒绝
     */
    fun onPermissionDenied(permission: String) = Unit

    /**
     * 选择已取消
     */
    fun onCancel() = Unit
}
