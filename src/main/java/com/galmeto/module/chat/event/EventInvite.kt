package com.galmeto.module.chat.event

/**
 * Posted when a guild invitation in a chat is answered: type 1 accepted, 0 refused.
 */
class EventInvite(val type: Int)
