package com.galmeto.base.constants

/**
 * Identity-check states: type is the user's authStatus as the server sends it, value the text
 * shown for it.
 */
enum class AuthType(val type: String, val value: String) {
    NotSubmit("0", "未认证"),
    OK("1", "已认证"),
    Auditing("2", "审核中"),
    NotPass("3", "未通过")
}
