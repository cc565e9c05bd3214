/*
 * Spring service that reads the detail views behind a user's work: one opus, one reply or one
 * group conclusion, each returned as a column map. It also manages offline works, deleting them
 * per source and saving them in a batch. The three detail reads check their id first; the offline
 * writes pass straight to MyOpusDao.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.MyOpusDao;
import com.weltato.discuss.entity.MyOpusEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 我的作品持久化层接口类
 */
@Service
public class MyOpusBaseService extends CrudService<MyOpusDao, MyOpusEntity> {
    @Autowired
    private MyOpusDao myOpusDao;

    /**
     * 作品详情
     * @param opusId
     * @return
     */
    public Map<String, Object> getOpus(long opusId) {
        // Results come back as maps rather than entities, so callers read fields by column key.
        ExceptionUtil.checkId(opusId, "作品");
        return myOpusDao.getOpus(opusId);
    }

    /**
     * 回复详情
     * @param repliesId
     * @return
     */
    public Map<String, Object> getReplies(long repliesId) {
        ExceptionUtil.checkId(repliesId, "回复主题");
        return myOpusDao.getReplies(repliesId);
    }

    /**
     * 小组结论结论
     * @param conclusionId
     * @return
     */
    public Map<String, Object> getGroupConclusion(long conclusionId) {
        ExceptionUtil.checkId(conclusionId, "小组结论");
        return myOpusDao.getGroupConclusion(conclusionId);
    }

    /**
     * 删除离线作品
     * @param sourceId
     */
    public void deleteBySourceId(long sourceId) {
        // This method has no id check, unlike the detail reads above.
        myOpusDao.deleteBySourceId(sourceId);
    }

    /**
     * 批量添加离线作品
     * @param myOpusList
     */
    public void batchSaveOffLine(List<MyOpusEntity> myOpusList) {
        // The whole list goes to the DAO in one batch call.
        myOpusDao.batchSaveOffLine(myOpusList);
    }
}
