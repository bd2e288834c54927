package com.quararen.beautify

import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/**
 * Hands a render its two panels: the beauty panel (showPanel) and the sticker panel.
 */
interface StDialogAdapter {
    fun previewDialog(): BaseDialogFragment?

    fun secondaryDialog(): BaseDialogFragment?
}
