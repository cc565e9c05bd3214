/*
 * Supplies subjects to a teacher: list resolves the current user's subjects, and listByClassId
 * passes the class id straight to subjectBaseService.
 */
package com.weltato.discuss.service;

import com.weltato.user.entity.SubjectEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.SubjectBaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <b>功能：</b>TeacherSubjectService<br/>
 */
@Service
public class TeacherSubjectService {
	@Autowired
	private SubjectBaseService subjectBaseService;
	@Autowired
	private IFetchUser fetchUser;

	public List<SubjectEntity> list() {
		// The teacher is resolved from the current session rather than passed in as a parameter.
		return subjectBaseService.list4Teacher(fetchUser.getCurrentUserIdWithEx());
	}

	public List<SubjectEntity> listByClassId(long classId) {
		return subjectBaseService.listByClassId(classId);
	}
}
