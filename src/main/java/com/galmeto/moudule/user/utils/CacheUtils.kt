/*
 * Sums the sizes FileUtil.f reports for three FileConstants locations and formats that sum as KB
 * or MB; clearCache hands the same three locations to FileUtil.a.
 */
package com.galmeto.moudule.user.utils

import com.quararen.ut.FileUtil
import com.quararen.ut.constans.FileConstants
import com.galmeto.base.ext.NumberUtilsKt
import java.io.File

class CacheUtils {

    fun clearCache() {
        FileUtil.a(File(FileConstants.g))
        FileUtil.a(File(FileConstants.h))
        FileUtil.a(File(FileConstants.c))
    }

    fun getCacheSize(): Long {
        return FileUtil.f(FileConstants.g)
                .plus(FileUtil.f(FileConstants.h))
                .plus(FileUtil.f(FileConstants.c))
    }

    fun formatCacheSize(): String {
        // Integer division truncates to whole KB. Because the test is strictly greater, exactly
        // 1024 KB still prints "1024KB". For example, 3,145,728 bytes becomes 3072, which exceeds
        // 1024, so 3.0 and 2 go to floatFormat and "MB" is appended.
        val totalSize = getCacheSize().div(1024L)
        if (totalSize > 1024L) {
            val floatSize = totalSize.toFloat()
                    .div(1024)
            return NumberUtilsKt.floatFormat(floatSize, 2).plus("MB")
        }
        return totalSize.toString().plus("KB")
    }
}
