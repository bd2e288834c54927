package com.galmeto.chatinput.voice

/**
 * What the chat input asks of its screen while the voice button is held: press starts (after the
 * record permission), a drag up offers cancel, a drag back offers send, release finishes.
 */
interface IVoiceRecord {
    fun onRecordStart()

    fun onRecordReady()

    fun requestRecordPermission()

    fun onRecordFinish(send: Boolean)

    /** The button went down: recording starts once the permission is there. */
    fun startRecord() {
        requestRecordPermission()
    }

    /** Dragged far enough up: releasing now cancels. */
    fun showCancelTip() {
        onRecordReady()
    }

    /** Dragged back: releasing now sends. */
    fun showRecordingTip() {
        onRecordStart()
    }

    fun stopRecord(send: Boolean) {
        onRecordFinish(send)
    }
}
