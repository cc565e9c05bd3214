/*
 * Lists teacher discussions the current user can quote, scoped to that user's id, school and
 * district. Each entity is converted to a DiscussionDTO and filled with the creator's real name,
 * classes and school name. The form's user, school and district are overwritten from IFetchUser
 * before the DAO query, so caller-supplied values for those fields have no effect.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TeacherDiscussionDao;
import com.weltato.discuss.dto.DiscussionDTO;
import com.weltato.discuss.entity.TeacherDiscussionEntity;
import com.weltato.discuss.form.discussion.DiscussionQuoteForm;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.weltato.user.entity.SchoolEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.SchoolBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * 教师讨论引用列表
 */
@Service
public class DiscussionQuoteService{

    @Autowired
    private TeacherDiscussionDao teacherDiscussionDao;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private SchoolBaseService schoolBaseService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private GradeBaseService gradeBaseService;
    
    //有效学校id的下限
    private static final int MIN_SCHOOL_ID = 1;

	public List<DiscussionDTO> list4Quote(DiscussionQuoteForm discussionQuoteForm, Page page) {
		//当前登录人id
		discussionQuoteForm.setUserId(fetchUser.getCurrentUserIdWithEx());
		discussionQuoteForm.setSchoolId(fetchUser.getCurrentUser().getSchoolId());
		discussionQuoteForm.setDistrictId(fetchUser.getCurrentUser().getDistrictId());
        List<TeacherDiscussionEntity> discussionEntities= teacherDiscussionDao.list4Quote(discussionQuoteForm, page);
        List<DiscussionDTO> discussionDTOs= ObjectToDTOUtil.toEntities(discussionEntities, DiscussionDTO.class);
        // An empty conversion result is replaced by a new empty list from CollectionUtil.
        if(Util.isEmpty(discussionDTOs)){
			return CollectionUtil.list();
		}
		for (DiscussionDTO discussionDTO : discussionDTOs) {
			//设置发起人信息
			setUserInfo(discussionDTO);
		}
		return discussionDTOs;
	}

	/**
	 * 设置发起人相关信息
	 */
	private void setUserInfo(DiscussionDTO discussionDTO) {
		// A missing user leaves trueName as an empty string rather than null. The classes are then
		// fetched with list4Student for the creator's user id.
		UserEntity userEntity = userBaseService.get(discussionDTO.getUserId());
		discussionDTO.setTrueName((!Util.isEmpty(userEntity) ? userEntity.getTrueName() : ""));
		//获取学生所在班级
		discussionDTO.setGradeEntities(gradeBaseService.list4Student(discussionDTO.getUserId()));
		//学校名称
		if (discussionDTO.getSchoolId() < MIN_SCHOOL_ID) {
			// School ids below MIN_SCHOOL_ID (1), such as 0, count as unset. The DTO keeps its
			// name and classes, but schoolName is never set.
			return;
		}
		SchoolEntity schoolEntity = schoolBaseService.get(discussionDTO.getSchoolId());
		// A school id that finds no school gives an empty school name instead of null.
		discussionDTO.setSchoolName((!Util.isEmpty(schoolEntity) ? schoolEntity.getName() : ""));
	}

}
