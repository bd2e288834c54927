package com.galmeto.base.config

/**
 * The logger's settings as the application hands them to LogUtil.init; it carries none of its own,
 * so the logger keeps its defaults.
 */
class SavaLogConfig
