package com.weltato.discuss.enums;

/**
 * 消息类型
 */
public enum MessageType {
}
