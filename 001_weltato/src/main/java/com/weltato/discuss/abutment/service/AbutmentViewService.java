/*
 * Service that passes release lookups to AbutmentDao and unread-message counts to
 * MessageBaseService, adding no logic of its own; log only prints the given discussion id to
 * standard output.
 */
package com.weltato.discuss.abutment.service;

import com.weltato.discuss.abutment.dao.AbutmentDao;
import com.weltato.discuss.service.MessageBaseService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AbutmentViewService {

    @Autowired
    private AbutmentDao abutmentDao;

    @Autowired
    private MessageBaseService messageBaseService;



    /**
     * The mapper's column map is returned as is, so its keys follow the query's column names.
     */
    public Map<String,Object> getRelease(long discussionId) {
        return abutmentDao.getRelease(discussionId);
    }

    /**
     * 获取未读消息数量
     * @param userId  接收者
     * @return
     */
    public int unreadCount(long userId) {
        return messageBaseService.unreadCount(userId);
    }

    public void log(long discussionId){
        System.out.println("删除的aop后置通知成功了，参数值为=========================="+discussionId);
    }

}
