/*
 * Plain holder of beauty SDK settings and their defaults; its 29 intensities become
 * BeautifyManager's default parameter list and the expected saved count.
 */
package com.quararen.beautify

/**
 * 美颜美型等配置
 */
class BeautyConfig {
    var smoothEnabled = false
    var debugEnabled= false
    var intensities = floatArrayOf(
        0.36f, 0.74f, 0.02f, 0.13f, 0.11f, 0.10f, 0f, 0f, 0f,0f,
        0f, 0f, 0f, 0f, 0f,0f,0f,0f,0f, 0f,
        0f, 0f, 0f,0f,0f, 0f, 0f, 0f, 0f )

    var whitenEnabled= true
    var ruddyEnabled= true
    var makeupEnabled= true
    var stickerEnabled= true
    var filterEnabled= true
    var maskColor: String= "#80000000"
    var previewSize: String= "640x480"
    var outputSize: String= "1280x720"
    var licenseKey: String= ""
}
