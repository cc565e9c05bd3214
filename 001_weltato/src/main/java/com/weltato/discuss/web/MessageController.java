/*
 * Message-notification endpoints that forward to MessageService. None of them takes a user
 * identifier, so which user's messages are counted, listed or updated is decided inside the
 * service. The add and update-all calls discard any service result and return a fixed confirmation
 * string.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.MessageService;
import com.we.base.message.enums.MessageTypeEnum;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/message")
public class MessageController {

    @Autowired
    private MessageService messageService;

    /**
     * 添加消息通知
     * @param sourceId 被添加消息对象id
     * @param sendId 发送消息对象（自动解析类型）
     */
    @ResponseBody
    @GetMapping("/add")
    public Object add(long sourceId, long sendId) {
        // The message type is fixed to OPUS_FLOWER here whatever sendId refers to, so every
        // message created through this endpoint has that type.
        messageService.repliesAdd(sourceId, MessageTypeEnum.OPUS_FLOWER, sendId);
        // Fixed text, so a caller learns of a failed add only through an exception from
        // repliesAdd.
        return "添加成功";
    }
    /**
     * 更新消息状态
     * @param meaasegId 消息id
     * @return 更新是否成功
     */
    @ResponseBody
    @PostMapping("/updatestate")
    public Object updateState(long meaasegId) {
        return messageService.updateState(meaasegId);
    }

    /**
     * 更新用户所有消息状态
     */
    @ResponseBody
    @PostMapping("/updateall")
    public Object updateAll() {
       // The reply is the same text whether zero or many messages changed state.
       messageService.updateAllState();
       return "更新成功";
    }

    /**
     * 统计未读消息数目
     * @return 未读消息数目
     */
    @ResponseBody
    @PostMapping("/unreadcount")
    public Object unreadCount(){
        return messageService.unreadCount();
    }

    /**
     * 信息列表
     * @param page 分页信息
     * @return 信息列表
     */
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(Page page) {
        return messageService.list(page);
    }

    /**
     * 统计两条消息的知道的数据
     * @return map
     */
    @ResponseBody
    @GetMapping("/twodata")
    public Object twoData(){
        return messageService.twoData();
    }
}
