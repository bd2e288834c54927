package com.talbevia.live.event

/** Asks the home screen to show the page at [position] (posted on EventBus). */
class EventCurrentFragment(val position: Int)
