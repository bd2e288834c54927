package com.galmeto.base.constants

/**
 * Each nested object groups keys under its own spName store; a key only has meaning inside the
 * store named beside it.
 */
object SPConstant {
    object AppConfig{
        val spName = "config:app"
        val KEY_NEED_FIRST_PUSH = "key_need_first_push"
        val KEY_LAST_SHOW_ACTIVE_DIALOG = "LastShowActiveDialog"
    }

    object Config {
        val KEY_ENVIRONMENT = "KEY_ENVIRONMENT"
        val spName = "config:server"
    }

    object Message {
        var spName = "config:message"
        val KEY_CONV_TOP = "conversation_top"
    }

    object User {
        var spName = "config:user"
        val KEY_UID = "uid"
        val KEY_USER_INFO = "user_info"
        val MOMENT_DRAFT = "momentDraft"
        val KEY_USER_LOGIN_MODEL = "USER_LOGIN_MODEL"
    }
}
