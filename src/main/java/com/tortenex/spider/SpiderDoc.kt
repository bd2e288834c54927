package com.tortenex.spider

/**
 * A fetched document: its address and its text as the server gave it.
 */
class SpiderDoc(val url: String, val text: String)
