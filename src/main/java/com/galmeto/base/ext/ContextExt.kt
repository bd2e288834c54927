package com.galmeto.base.ext

import android.content.Context
import com.quararen.ut.AppCache

/** The application's context. */
fun appContext(): Context = AppCache.getContext()
