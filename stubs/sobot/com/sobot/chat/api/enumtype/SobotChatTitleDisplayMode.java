/*
 * Stand-in for the Sobot customer service SDK (com.sobot.chat), a chat service that cannot be had
 * here. Opening the service shows nothing; it only logs that the service is unavailable.
 */
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default
}
