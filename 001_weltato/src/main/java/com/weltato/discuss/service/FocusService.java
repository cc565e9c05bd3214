/*
 * Manages the current user's follow relations by cancelling, checking, saving and listing them.
 * Every list method fetches raw rows for the current user from SpecialBaseService and passes them
 * through listFollow. listFollow adds the author's name, school and class from the user, school
 * and grade services. save works as an upsert: it looks up an existing relation through get before
 * choosing between insert and update.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.AttentionDao;
import com.weltato.discuss.entity.AttentionEntity;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.entity.SchoolEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.SchoolBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.base.favor.form.FocusAddForm;
import com.we.base.favor.service.FocusBaseService;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述该类：用户关注
 */
@Service
public class FocusService {

	@Autowired
	private SpecialBaseService specialBaseService;

	@Autowired
	private UserBaseService userBaseService;

	@Autowired
	private SchoolBaseService schoolBaseService;

	@Autowired
	private GradeBaseService gradeBaseService;

	@Autowired
	private AttentionDao attentionDao;

	@Autowired
	private IFetchUser fetchUser;

	@Autowired
	private FocusBaseService focusBaseService;

	public void cancelFocus(long id) {
		ExceptionUtil.checkEmpty(id, "releaseId不能为空");
		attentionDao.cancelFocus(fetchUser.getCurrentUserIdWithEx(), id);
	}

	public List<Map<String, Object>> listSpecial(Page page) {
		List<Map<String, Object>> obj = specialBaseService.listSpecial(fetchUser.getCurrentUserIdWithEx(), page);
		return this.listFollow(obj);
	}

	public List<Map<String, Object>> listRelease(int type, Page page) {
		List<Map<String, Object>> obj = specialBaseService.listRelease(fetchUser.getCurrentUserIdWithEx(), type, page);
		return this.listFollow(obj);
	}

	public List<Map<String, Object>> list(Page page) {
		List<Map<String, Object>> obj = specialBaseService.list(fetchUser.getCurrentUserIdWithEx(), page);
		return this.listFollow(obj);
	}

	/**
	 * Each row must carry non-null Long userId and classId values, since both are cast and
	 * unboxed. A row whose user is not found is kept unchanged, a row whose user exists but whose
	 * school is missing is dropped, and classname is added only when the grade is found. Example:
	 * for three rows where user 1 has a school, user 2 is unknown and user 3 has no school, the
	 * result has two rows, the first enriched and the second untouched.
	 */
	private List<Map<String, Object>> listFollow(List<Map<String, Object>> obj) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> map : obj) {
			long userId = (Long) map.get("userId");
			UserEntity user = userBaseService.get(userId);
			if (Util.isEmpty(user)) {
				list.add(map);
				continue;
			}
			SchoolEntity school = schoolBaseService.get(user.getSchoolId());
			long classId = (Long) map.get("classId");
			GradeEntity grade = gradeBaseService.get(classId);
			if (!Util.isEmpty(school)) {
				map.put("username", user.getTrueName());
				map.put("schoolname", school.getName());
				map.put("schoolId", user.getSchoolId());
				if (!Util.isEmpty(grade)) {
					map.put("classname", grade.getClassName());
				}
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * @param beFollowerId
	 * @return
	 */
	public boolean isFocus(long beFollowerId) {
		// A stored relation between the current user and beFollowerId counts as followed; no row
		// means not followed.
		AttentionEntity attentionEntity = attentionDao.isFocus(fetchUser.getCurrentUserId(), beFollowerId);
		if (Util.isEmpty(attentionEntity)) {
			return false;
		} else {
			return true;
		}
	}


	public void save(FocusAddForm focusAddForm) {
		// The creator is always the current user, overwriting any value sent in the form, and get
		// rejects an invalid creator or followed id before the lookup.
		focusAddForm.setCreaterId(fetchUser.getCurrentUserIdWithEx());
		AttentionEntity attentionEntity = this.get(focusAddForm);
		// 如果新增之前 是不存在则 新增 反之 是存在则 跟新
		if (Util.isEmpty(attentionEntity)) {
			focusBaseService.add(focusAddForm.toEntity());
		} else {
			focusAddForm.setUpdateTime(DateUtil.nowTimeStamp());
			attentionDao.update(focusAddForm);
		}
	}


	public AttentionEntity get(FocusAddForm focusAddForm) {
		ExceptionUtil.checkId(focusAddForm.getCreaterId(), "关注者");
		ExceptionUtil.checkId(focusAddForm.getBeFollowerId(), "被关注者");
		return attentionDao.get(focusAddForm);
	}

}
