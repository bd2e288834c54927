package com.galmeto.base.event

/**
 * Posted on EventBus when the user's guild has been dissolved.
 */
class EventGuildDestroy
