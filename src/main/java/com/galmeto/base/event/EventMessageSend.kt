package com.galmeto.base.event

import com.galmeto.im.msg.IMMessage

/**
 * Posted on EventBus when a message was sent from outside the chat page, so the page can show it.
 */
class EventMessageSend(val imMessage: IMMessage<*>)
