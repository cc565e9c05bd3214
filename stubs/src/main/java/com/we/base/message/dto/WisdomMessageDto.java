/* Stand-in for the message service's notification record (stored by IMessageSendService in uc_message_send). */
package com.we.base.message.dto;

import lombok.Data;

@Data
public class WisdomMessageDto {
    private int moduleType;
    private int subModuleType;
    private long sourceId;
    private String messageType;
    private long receiveId;
    private long sendId;
    private String template;
    private String describe;
    private String endTime;
    private String senderName;
}
