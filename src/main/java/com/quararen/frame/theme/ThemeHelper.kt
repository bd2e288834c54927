/*
 * Looks up a style resource id by name in the given package through the app context; 0 means no
 * such style.
 */
package com.quararen.frame.theme

import com.quararen.ut.AppCache

/**
 * Finds a style resource by name.
 */
class ThemeHelper private constructor() {
    companion object {
        val instance = ThemeHelper()
    }

    fun getThemeId(name: String, packageName: String?): Int {
        return AppCache.getContext().resources.getIdentifier(name, "style", packageName)
    }
}
