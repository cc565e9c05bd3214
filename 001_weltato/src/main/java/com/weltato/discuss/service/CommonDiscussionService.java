/*
 * Backs the discussion topic pages. It reads a release's theme, works out and stores whether the
 * release has closed, counts comments, and adds grade and user data to detail maps. It also checks
 * who may view, delete or manage a release. Reading a theme through getTheme records a view
 * (counter plus browse row), while the share variant does not. Permission checks compare the
 * current user's type with the teacher code and with the release's creator. Visibility compares
 * the topic's class, school or district with the user's own.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonDiscussionDao;
import com.weltato.discuss.entity.BrowseEntity;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.enums.VisibleRangeEnum;
import com.weltato.discuss.util.AppendGradeUtil;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.EnumUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonDiscussionService {
    /**
     * User type code that marks a teacher. It is compared as a string with the current user's
     * type.
     */
    private static final String TEACHER = "2";  //教师

    
    @Autowired  
    private CommonDiscussionDao commonDiscussionDao;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private CountService countService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired  
    private BrowseBaseService browseBaseService;
    @Autowired
    private ReleaseBaseService releaseBaseService;
    @Autowired
    private SpecialBaseService specialBaseService;
    @Autowired
    private DiscussionBaseService discussionBaseService;
    @Autowired  
    private ResourcesInterfaceService resourcesInterfaceService;
    @Autowired  
    private FileAddressService fileAddressService;
    
    public Map<String, Object> getTheme(long releaseId) {
        ExceptionUtil.checkId(releaseId, "发布");
        Map<String, Object> map = commonDiscussionDao.get(releaseId);
        ExceptionUtil.checkEmpty(map, "对不起请上传有效的releaseId");
        // The stored close flag is replaced with the computed one, and computing it may also
        // persist a closed state.
        map.put("close", isClose(releaseId, map));
        //浏览计数加1
        increaseBrowse(releaseId);
        
        return map;
    }
    
    /**
     * 活动分享 不需要增加浏览量
     * @param releaseId
     * @return
     */
    public Map<String, Object> getThemeForShare(long releaseId) {
        ExceptionUtil.checkId(releaseId, "发布");
        Map<String, Object> map = commonDiscussionDao.get(releaseId);
        ExceptionUtil.checkEmpty(map, "对不起请上传有效的releaseId");
        map.put("close", isClose(releaseId, map));

        return map;
    }
    
    /**
     * Keeps a stored close flag of true as it is. Otherwise it closes the release only when a
     * deadline is set and has passed. Non-Boolean values for close or setting count as false.
     * Example: close false, setting true, endTime 1000 and current millis 2000 give greaterThan
     * false, so updateEndState(releaseId, true) is written and true is returned. With endTime 3000
     * the result stays false and nothing is written.
     */
    private boolean isClose(long releaseId, Map<String, Object> map) {
        boolean close = false;
        if (map.get("close") instanceof Boolean) {
            close = (boolean) map.get("close");
        }
        //true 不动即可，否则需要判断setting与endTime并可能要执行update逻辑
        if (!close) {
            boolean setting = false;
            if (map.get("setting") instanceof Boolean) {
                setting = (boolean) map.get("setting");
            }
            
            // The comparison is strictly greater, so an endTime equal to the current millis
            // already counts as passed.
            boolean greaterThan = ConvertUtil.obj2long(map.get("endTime")) > DateTimeUtil.millis();
            //你设置了 可是截止时间小于当前时间 执行更新停止state为true 并返回true
            if (setting && !greaterThan) {
                countService.updateEndState(releaseId, true);
                //关闭
                close = true;
            }
        }
        return close;
    }
    
    public Map<String, Object> getThemeDetail(long releaseId, int type) {
    	ExceptionUtil.checkId(releaseId, "发布");
    	ExceptionUtil.checkId(type, "类型");
    	
        Map<String, Object> map = commonDiscussionDao.getThemeDetail(releaseId);
        ExceptionUtil.checkEmpty(map, "主题讨论详情不存在");
        // The type picks which table the comments are counted from; see getcommentCount.
        map.put("commentCount", getcommentCount(releaseId, type));
        
        //班级学生中未参与的人数
        List<Long> studentIdList = userBaseService.listStudentByClassId((Long) map.get("classId"));
        // Non-participants are class size minus TakeCount, floored at zero. For example, 30
        // students with 12 taking part give 18, and 30 with 32 give 0.
        if(studentIdList.size() - (int)map.get("TakeCount") <=0){
       	 	map.put("notTakeCount", 0);	
        }else{
      	 	map.put("notTakeCount", studentIdList.size() - (int)map.get("TakeCount"));	
        }
        //年级信息
        AppendGradeUtil.append(map, gradeBaseService);
        //用户信息
        return AppendUserUtil.append(map, userBaseService);
    }
    
    
    
    public Map<String, Object> getPhoneThemeDetail(long releaseId, int type) {
        Map<String, Object> map = getThemeDetail(releaseId, type);
        // Same result as getThemeDetail, except that the resources service rewrites the resource
        // paths in the content text.
        map.put("content", resourcesInterfaceService.replaceResourcesPath(ConvertUtil.obj2str(map.get("content"))));

        return map;
    }

    
    public int getcommentCount(long releaseId, int type) {
    	ExceptionUtil.checkId(releaseId, "发布");
    	ExceptionUtil.checkId(type, "请上传类型");

    	// Only replies, works and viewpoints are counted. Any other type that passes the id check
    	// yields 0 without a query.
    	if (type != CountSourceTypeEnum.REPLIES.intKey() && type != CountSourceTypeEnum.OPUS.intKey() && type != CountSourceTypeEnum.VIEWPOINT.intKey()) {
            return 0;
        }
        // 评论 作品 或全观点还有回复
        String tableName = EnumUtil.getValue(CountSourceTypeEnum.class, type);
        return commonDiscussionDao.getcommentCount(releaseId, tableName);
    }
    
    /**
     * Raises the RELEASE view counter and stores a browse row for the current user, keyed only by
     * the release id.
     */
    private void increaseBrowse(long sourceId) {
        countService.increaseViewCount(sourceId, CountSourceTypeEnum.RELEASE.intKey());
        BrowseEntity browseEntity = new BrowseEntity();
        browseEntity.setSourceId(sourceId);
        browseEntity.setUserId(fetchUser.getCurrentUserId());
        browseBaseService.add(browseEntity);
    }
    
    /**
     * This method and getMap both check the id and table name, then pass the caller-chosen table
     * name straight to the DAO.
     */
    public Map<String, Object> getCreaterId(long id, String tableName) {
        ExceptionUtil.checkId(id, "删除对象不能为空");
        ExceptionUtil.checkEmpty(tableName, "类型不存在");
        return commonDiscussionDao.getCreaterId(id, tableName);
    }
    
    public Map<String, Object> getMap(long id, String tableName) {
        ExceptionUtil.checkId(id, "删除对象不能为空");
        ExceptionUtil.checkEmpty(tableName, "类型不存在");
        return commonDiscussionDao.getMap(id, tableName);
    }
    
    public List<Map<String, Object>> listUserByReleaseId(long releaseId , int sourceType) {
        ExceptionUtil.checkId(releaseId, "来源");
        ExceptionUtil.checkId(sourceType, "来源类型");
        // The source type is mapped to its enum value, which the DAO receives as a table name.
        // User details are then merged into each row.
        return AppendUserUtil.append(commonDiscussionDao.listUserByReleaseId(releaseId,
                EnumUtil.getValue(CountSourceTypeEnum.class, sourceType)),
                userBaseService);
    }
    
    public DiscussionEntity getDiscussion(long releaseId) {
        ExceptionUtil.checkId(releaseId, "发布");
        return commonDiscussionDao.getDiscussion(releaseId);
    }           
    
    /**
     * Non-teachers pass only when the release allows deletion, and teachers pass only when they
     * created it. Each refusal is reported by handing null with the message to checkEmptyBEx. For
     * example, a student on a release with allowDelete true passes, while a teacher whose id
     * differs from createrId fails the second check.
     */
    public void isCanDelete(long releaseId) {
        UserEntity currentUser = fetchUser.getCurrentUser();
        ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
        //1 先判断是否为老师,如果不是老师，判断这个活动是否允许学生操作，若允许，returen,若不允许报错
        //2 老师判断是否是这个活动的创建者
        ExceptionUtil.checkEmptyBEx(releaseEntity, "发布实体为空");
        boolean flage = !TEACHER.equals(currentUser.getUserType()) && !releaseEntity.isAllowDelete();
        if(flage) {
            ExceptionUtil.checkEmptyBEx(null, "仅老师能操作!");
        }
       
        flage = TEACHER.equals(currentUser.getUserType()) && ((releaseEntity.getCreaterId()) != (currentUser.getId()));
        if(flage) {
            ExceptionUtil.checkEmptyBEx(null, "仅创建该活动老师能操作!");
        }
    }
    
    /**
     * Stricter than isCanDelete: any non-teacher is refused. A teacher is refused only when the
     * release exists and was created by someone else, so a missing release passes the creator
     * check.
     */
    public void checkAuthority(long releaseId) {
        UserEntity currentUser = fetchUser.getCurrentUser();
        ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
        boolean flage = false;

        flage = !TEACHER.equals(currentUser.getUserType());
        if(flage) {
            ExceptionUtil.checkEmptyBEx(null, "仅老师能操作!");
        }
        flage = !Util.isEmpty(releaseEntity) && (releaseEntity.getCreaterId()) != (currentUser.getId());
        if(flage) {
            ExceptionUtil.checkEmptyBEx(null, "仅创建该活动老师能操作!");
        }
        
    }
    
    public List<Long> getStudentsIdByGroupId(long groupId) {
    	return commonDiscussionDao.getStudentsIdByGroupId(groupId);
    }
    
    /**
     * 话题是否单位可见
     * @param map
     * @return
     */
    public boolean isVisibleRange(Map<String, Object> map){
    	
    	int visibleRange = (int) map.get("visibleRange");
    	
    	//VisibleRangeEnum:枚举类
    	if(visibleRange == VisibleRangeEnum.STATION.intKey()){
    		return true;
    	}
    	
    	// Loads the current user's class, school and district for the topic's class. An empty
    	// result means the topic is not visible.
    	Map<String, Object> userRange = userBaseService.listVisibleRangeByUserId(fetchUser.getCurrentUserId(), (Long)map.get("classId"));
    	
    	if(Util.isEmpty(userRange)) {
    		return false;
    	}
    	// Ids are compared as strings, so a Long and an Integer with the same digits match; for
    	// example, 5L and 5 both become "5". Each range value tests only its own field, so a
    	// CLASS_SECRET topic ignores school and district.
    	boolean isClassSecret = visibleRange == VisibleRangeEnum.CLASS_SECRET.intKey() && String.valueOf(userRange.get("classId")).equals(String.valueOf(map.get("classId")));
    	boolean isSchool = visibleRange == VisibleRangeEnum.SCHOOL.intKey() && String.valueOf(userRange.get("schoolId")).equals(String.valueOf(map.get("schoolId")));
    	boolean isArea = visibleRange == VisibleRangeEnum.AREA.intKey() && String.valueOf(userRange.get("districtId")).equals(String.valueOf(map.get("districtId")));
    	
    	if(isClassSecret || isSchool || isArea){
    		return true;
    	}
    	return false;
    }
}
