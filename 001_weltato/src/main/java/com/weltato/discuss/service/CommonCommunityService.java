/*
 * Serves the student community pages: listing posts for the logged-in user, reading one post with
 * its vote options, and letting the author edit it. Listing and reading go straight to the
 * community DAO, and listed rows get user details merged in. Editing first checks that the stored
 * post belongs to the caller and to the given discussion, then runs three DAO updates in one
 * transaction.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonCommunityDao;
import com.weltato.discuss.form.CommunityListForm;
import com.weltato.discuss.form.StudentCommunityUpdateForm;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CommonCommunityService {

    @Autowired  
	private CommonCommunityDao commonCommunityDao;
    @Autowired  
    private IFetchUser fetchUser;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private TeacherVoteService teacherVoteService;
	
	public List<Map<String, Object>> list(CommunityListForm communityListForm, Page page) {
	    // The form's user id is overwritten with the current user, so callers cannot list as
	    // someone else.
	    communityListForm.setUserId(fetchUser.getCurrentUserIdWithEx());
		return AppendUserUtil.append(commonCommunityDao.list(communityListForm, page), userBaseService);
	}
	
	public Map<String, String> getClassAndSchoolInfor(long classId) {
	    ExceptionUtil.checkId(classId, "班级");
	    return userBaseService.getClassAndSchoolInforByClassId(classId);
	}
	
	public Map<String, Object> get(StudentCommunityUpdateForm studentCommunityUpdateForm) {
	    // The result always has the key "basicinfo" and has "options" only for vote posts, so a
	    // non-vote post yields a one-entry map.
	    Map<String, Object> map = MapUtil.map();
	    map.put("basicinfo", commonCommunityDao.get(studentCommunityUpdateForm.getReleaseId()));
	    //如果是投票
	    if(studentCommunityUpdateForm.isVote()) {
	        map.put("options", commonCommunityDao.listOptions(studentCommunityUpdateForm.getReleaseId()));
	    }
	    
	    return  map;
	}
	
	@Transactional(readOnly = false)
	public void update(StudentCommunityUpdateForm studentCommunityUpdateForm) {
	    //仅限发布者本人修改
	    Map<String, Object> basicinfo = commonCommunityDao.get(studentCommunityUpdateForm.getReleaseId());
	    ExceptionUtil.checkEmpty(basicinfo, "对不起你修改的对象不存在");
	    // Both ids must match. For example, a stored userId 7 and discussId 3 pass only for caller
	    // 7 with form discussId 3. Any mismatch is rejected before anything is written.
	    if (ConvertUtil.obj2long(basicinfo.get("userId")) != fetchUser.getCurrentUserIdWithEx()
	            || ConvertUtil.obj2long(basicinfo.get("discussId")) != studentCommunityUpdateForm.getDiscussId()) {
	        throw ExceptionUtil.bEx("对不起你没有权限");
	    }
	    // The discussion, release and content updates run in this order inside the one
	    // transaction. Under Spring's default rules, a runtime exception in a later update also
	    // rolls back the earlier ones.
	    commonCommunityDao.updateStudentCommunityDiscussion(studentCommunityUpdateForm);
	    //更新发布信息
	    commonCommunityDao.updateStudentCommunityRelease(studentCommunityUpdateForm);
	    //更新文件内容
	    commonCommunityDao.updateContent(studentCommunityUpdateForm);
	}

}
