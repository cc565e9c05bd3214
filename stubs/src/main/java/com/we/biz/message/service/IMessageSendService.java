/* Stand-in for the message centre's sending contract. */
package com.we.biz.message.service;

import com.we.base.message.dto.WisdomMessageDto;

import java.util.List;

public interface IMessageSendService {
    void batchSendMessage(List<WisdomMessageDto> messages);
}
