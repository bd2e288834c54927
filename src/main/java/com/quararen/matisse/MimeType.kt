package com.quararen.matisse

/** The kinds of files a selection may hold, with their MIME names. */
enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MP4("video/mp4");

    val isVideo: Boolean get() = mimeTypeName.startsWith("video/")
}
