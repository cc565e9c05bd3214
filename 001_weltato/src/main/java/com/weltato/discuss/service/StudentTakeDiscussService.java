/*
 * Reports which students did or did not take part in a release, either by submitting works or by
 * replying. listTake turns the DAO's rows for a release and source type into a list of student
 * ids. The "take" methods resolve those ids to user records. The "no take" methods load the
 * release to find its class, then list that class's students minus the takers. When nobody took
 * part, take methods return the empty id list, and no-take methods return every student in the
 * class.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.StudentTakeDiscussDao;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.util.CollectionSwitchUtil;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 参与
 */
@Service
public class StudentTakeDiscussService {
    
    @Autowired
    private StudentTakeDiscussDao studentTakeDiscussDao;
    
    @Autowired
    private UserBaseService userBaseService;
    
    @Autowired
    private ReleaseBaseService releaseBaseService;
    
    /**
     * Column read from each DAO row to get the participating student's id.
     */
    private final String SWITCH_KEY = "student_id";
    
    public Object listOpusTake(long releaseId){
        List<Long> listTake = this.listTake(releaseId,CountSourceTypeEnum.OPUS.value());
        // With no participants, the empty List<Long> itself is returned rather than a user list;
        // callers still receive an empty list.
        if(Util.isEmpty(listTake)){
            return listTake;
        }
        return userBaseService.list(listTake);
    }
    
    public Object listOpusNoTake(long releaseId){
    	ExceptionUtil.checkId(releaseId,"发布Id不存在");
    	ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
    	ExceptionUtil.checkNull(releaseEntity,"发布实体不存在");
        List<Long> listTake = this.listTake(releaseId,CountSourceTypeEnum.OPUS.value());
        if(Util.isEmpty(listTake)){
        	// Nobody has submitted, so every student in the release's class counts as not taking
        	// part.
        	return userBaseService.listStudent(releaseEntity.getClassId());
        }
        // Excludes the participating ids from the release's class roster.
        return userBaseService.list4NoTakeByClassId(listTake,releaseEntity.getClassId());
    }
    
    public Object listRepliesTake(long releaseId){
        List<Long> listTake = this.listTake(releaseId,CountSourceTypeEnum.REPLIES.value());
        if(Util.isEmpty(listTake)){
            return listTake;
        }
        return userBaseService.list(listTake);
    }
    
    public Object listRepliesNoTake(long releaseId){
    	ExceptionUtil.checkId(releaseId,"发布Id不存在");
    	ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
    	ExceptionUtil.checkNull(releaseEntity,"发布实体不存在");
        List<Long> listTake = this.listTake(releaseId,CountSourceTypeEnum.REPLIES.value());
        if(Util.isEmpty(listTake)){
        	return userBaseService.listStudent(releaseEntity.getClassId());
        }
        return userBaseService.list4NoTakeByClassId(listTake,releaseEntity.getClassId());
    }
    
    
    private List<Long> listTake(long releaseId, String tableName) {
    	ExceptionUtil.checkId(releaseId,"发布");
    	// The enum value serves as the table name, so it decides which source the DAO counts
    	// participation from.
    	ExceptionUtil.checkEmpty( tableName,"表名不能为空");
        List<Map<String,Object>> listMap = studentTakeDiscussDao.listTake(releaseId,tableName);
        List<Long> list = CollectionSwitchUtil.listMapToLong(listMap,SWITCH_KEY);
        // Normalises a null or empty conversion result to a fresh empty list, so callers' isEmpty
        // checks never see null.
        if(Util.isEmpty(list)){
            return CollectionUtil.list();
        }
        return list;
    }
    
    
    
}
