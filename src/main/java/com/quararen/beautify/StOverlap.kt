package com.quararen.beautify

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * The surface drawn over the camera picture (DrawOverlapHelper draws the tracked object on it).
 */
class StOverlap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs)
