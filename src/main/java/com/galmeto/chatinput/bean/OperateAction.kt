package com.galmeto.chatinput.bean

import android.content.Intent

/**
 * One button of the chat input's "more" panel: its title, its icon and the intent whose action
 * names what it does (the panel hands it to its listener, or starts it).
 */
class OperateAction(val title: String, val iconRes: Int, val intent: Intent)
