/*
 * Serves written works for review. It offers paged lists, a detail view that records a browse and
 * computes whether the current user may mark the work, a share view that never allows marking, and
 * lookups by id or by release. The detail and share views read the same DAO row map, fail with a
 * business exception when it is empty, then add user fields through AppendUserUtil. Marking
 * permission is decided by comparing the row's createrId, markType, classId and markingUserId
 * against the current user from IFetchUser.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonWriteOpusDao;
import com.weltato.discuss.entity.BrowseEntity;
import com.weltato.discuss.entity.DictionaryEntity;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.interfaces.IOpus;
import com.weltato.discuss.util.AppendGradeUtil;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 习作批阅公共服务
 */
@Service
public class CommonWriteOpusService {

    @Autowired
    private CommonWriteOpusDao commonWriteOpusDao;
    @Autowired
    private OpusBaseService opusBaseService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private BrowseBaseService browseBaseService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private CountService countService;

    //班级全批全阅
    private static final int CLASS_READ_EACH_OTHER = 2;
    //类型为2
    private static final int OPUS_MARK_TYPE = 2;
    //指定人批阅
    private static final int DESIG_EXAMINES_PERSON = 3;
    //类型为学生
    private static final int USER_ROLEID = 1;

    /**
     * A non-empty IOpus filter is required. The DAO rows for the page get user fields appended
     * before they are returned.
     */
    public List<Map<String, Object>> list(IOpus iOpus, Page page) {
        ExceptionUtil.checkEmpty(iOpus, "作品接口不能为空");
        return AppendUserUtil.append(commonWriteOpusDao.list(iOpus, page), userBaseService);
    }

    /**
     * 根据id获取习作详情
     */
    @Transactional
    public Map<String, Object> getMap(long opusId) {
        // The view count and browse record are written before the existence check; when the lookup
        // then throws, the transaction undoes them.
        ExceptionUtil.checkId(opusId, "作品");
        //增加浏览
        increaseBrowse(opusId);
        Map<String, Object> map = commonWriteOpusDao.getMap(opusId);
        if (Util.isEmpty(map)) {
            throw ExceptionUtil.bEx("你查看的内容已经被删除了", map);
        }
        //判断是否有批阅权限
        map.put("markPermissions", hasMarkPermissions(map));
        return AppendUserUtil.append(map, userBaseService);
    }
    
    /**
     * Does the same lookup and empty-row check as getMap, but skips increaseBrowse and the
     * transaction. Because markPermissions is fixed to false, hasMarkPermissions is never called
     * and no current-user lookup happens.
     */
    public Map<String, Object> getMapForShare(long opusId) {
        ExceptionUtil.checkId(opusId, "作品");
        Map<String, Object> map = commonWriteOpusDao.getMap(opusId);
        if (Util.isEmpty(map)) {
            throw ExceptionUtil.bEx("你查看的内容已经被删除了", map);
        }
        //分享查看时不可批阅
        map.put("markPermissions", false);
        return AppendUserUtil.append(map, userBaseService);
    }

    /**
     * Checks short-circuit in order: creator, then class member under class-wide marking, then
     * designated marker. The first true stops the rest, so class membership is only looked up for
     * non-creators who are not designated markers.
     */
    private boolean hasMarkPermissions(Map<String, Object> map) {
        Long currentUserId = fetchUser.getCurrentUserIdWithEx();
        //发布者
        return isCreater(currentUserId, map)
                //班级全员批
                || isClassMember(currentUserId, map)
                //指定批 
                || isExaminesPerson(currentUserId, map);
    }

    private boolean isCreater(long currentUserId, Map<String, Object> map) {
        // The cast unboxes the value, so createrId must be present in the row and stored as a
        // Long.
        long createrId = (long) map.get("createrId");
        return currentUserId == createrId;
    }

    private boolean isClassMember(Long currentUserId, Map<String, Object> map) {
        int markType = ConvertUtil.obj2int(map.get("markType"));
        // Only markType CLASS_READ_EACH_OTHER (2) lets class members mark. For that type,
        // membership of the logged-in user in the row's classId is checked through AppendGradeUtil
        // and GradeBaseService.
        if(markType == CLASS_READ_EACH_OTHER) {
        	return AppendGradeUtil.isLoginInClass(gradeBaseService, fetchUser,
                    ConvertUtil.obj2long(map.get("classId")));
        }
        return Boolean.FALSE;
    }

    private boolean isExaminesPerson(long currentUserId, Map<String, Object> map) {
    	int markType = ConvertUtil.obj2int(map.get("markType"));
        // Only markType DESIG_EXAMINES_PERSON (3) names specific markers. Any other type returns
        // false here without reading markingUserId.
        if (markType != DESIG_EXAMINES_PERSON) {
            return Boolean.FALSE;
        }
        String markingUserId = ConvertUtil.obj2str(map.get("markingUserId"));
        // markingUserId is a comma-separated id list. For example, "12,45,7" splits into three
        // entries, and user 45 matches on the second pass. Each entry goes through obj2long, so
        // the match is numeric rather than textual.
        String[] userIds = markingUserId.split(",");
        //TODO 改为后台去处理这个可以直接返回是否存在
        for (int i = 0; i < userIds.length; i++) {
            if (currentUserId == ConvertUtil.obj2long(userIds[i])) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * 判断当前登录人是否有批阅权限
     */
    private Map<String, Object> isLoginMarkPermissions(Map<String, Object> map) {
        if (Util.isEmpty(map)) {
            return map;
        }
        boolean flag = Boolean.FALSE;
        //不是学生只有发起人可以批阅
        if (USER_ROLEID != Integer.parseInt(fetchUser.getCurrentUser().getUserType())) {
            if (map.get("createrId").equals(fetchUser.getCurrentUserId())) {
                flag = Boolean.TRUE;
            }
            map.put("markPermissions", flag);
            return map;
        }

        //学生可批阅的分为班级和指定人
        int markType = ConvertUtil.obj2int(map.get("markType"));
        if (markType != OPUS_MARK_TYPE) {
            //查看指定批阅人的id是否包含登录人id
            String markingUserId = ConvertUtil.obj2str(map.get("markingUserId"));
            String[] userIds = markingUserId.split(",");
            for (int i = 0; i < userIds.length; i++) {
                if (String.valueOf(fetchUser.getCurrentUserId()).equals(userIds[i])) {
                    flag = Boolean.TRUE;
                    break;
                }
            }
        } else {
            boolean isInClass = AppendGradeUtil.isLoginInClass(gradeBaseService, fetchUser,
                    ConvertUtil.obj2long(map.get("classId")));
            if (isInClass) {
                flag = Boolean.TRUE;
            }
        }
        map.put("markPermissions", flag);
        return map;
    }

    /**
     * 根据发布id获取我的作品信息
     */
    public Map<String, Object> getMyOpus(long releaseId) {
        // The user id comes from IFetchUser, not from the caller, so this returns only the
        // logged-in user's own work under the release.
        ExceptionUtil.checkId(releaseId, "发布");
        return commonWriteOpusDao.getMyOpus(releaseId, fetchUser.getCurrentUserId());
    }

    //增加浏览
    private void increaseBrowse(long sourceId) {
    	//增加查看数
    	countService.increaseViewCount(sourceId, CountSourceTypeEnum.OPUS.intKey());
        //记录用户和浏览的数据
        BrowseEntity browseEntity = new BrowseEntity();
        // Nothing here checks for an earlier view. Each getMap call therefore raises the OPUS view
        // count and adds a BrowseEntity carrying this source id and the current user id.
        browseEntity.setSourceId(sourceId);
        //用户id
        browseEntity.setUserId(fetchUser.getCurrentUserId());
        browseBaseService.add(browseEntity);
    }

	/**
	 * 根据Id获取
	 */
	public Map<String, Object> get(long opusId) {
		// Returns the raw DAO row without the browse recording, permission flag or user fields
		// that getMap adds.
		ExceptionUtil.checkId(opusId, "作品");
		return commonWriteOpusDao.get(opusId);
	}
	
	/**
     * 回帖中关联的体裁类型
     */
    public List<DictionaryEntity> replyOpusGenreList(long releaseId){
    	// The release id goes to the DAO as given and is not passed through ExceptionUtil.checkId
    	// first.
    	return commonWriteOpusDao.getReplyOpusGenreList(releaseId);
    }

}
