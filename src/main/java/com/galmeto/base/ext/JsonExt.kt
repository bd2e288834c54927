package com.galmeto.base.ext

import com.quararen.json.JsonUtil

/** This object as JSON. */
fun Any.toJson(): String = JsonUtil.toJson(this)
