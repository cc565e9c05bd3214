/* Stand-in for the message centre: records each sent notification in uc_message_send and delivers it to the receiver's
   inbox, the bd_message rows that MessageDao reads (unread until marked read). */
package com.we.biz.message.service;

import com.we.base.message.dto.WisdomMessageDto;
import com.we.core.db.idgen.IIdGen;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.stream.Collectors;

@Service
public class MessageSendServiceImpl implements IMessageSendService {
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private IIdGen idGen;

    @Override
    public void batchSendMessage(List<WisdomMessageDto> messages) {
        jdbcTemplate.batchUpdate("INSERT INTO uc_message_send (module_type, sub_module_type, source_id, message_type, receive_id, send_id,"
                + " template, `describe`, end_time, sender_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", messages.stream()
                .map(m -> new Object[]{m.getModuleType(), m.getSubModuleType(), m.getSourceId(), m.getMessageType(), m.getReceiveId(),
                        m.getSendId(), m.getTemplate(), m.getDescribe(), m.getEndTime(), m.getSenderName()})
                .collect(Collectors.toList()));
        jdbcTemplate.batchUpdate("INSERT INTO bd_message (id, module_type, sub_module_type, source_id, message_type, receive_id, send_id,"
                + " template, `describe`, end_time, sender_name, creater_id, create_time, update_time)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NOW(), NOW())", messages.stream()
                .map(m -> new Object[]{idGen.getId(), m.getModuleType(), m.getSubModuleType(), m.getSourceId(), m.getMessageType(),
                        m.getReceiveId(), m.getSendId(), m.getTemplate(), m.getDescribe(), m.getEndTime(), m.getSenderName(), m.getSendId()})
                .collect(Collectors.toList()));
    }
}
