/*
 * Lets a teacher give, read, change and remove an appraisal of an object. Saving allows one
 * appraisal per object, and both save and update need text unless a seal is given. A new appraisal
 * records the current user as its teacher and triggers a message about the appraised object.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.AppraiseEntity;
import com.weltato.discuss.form.appraise.AppraiseForm;
import com.weltato.discuss.form.appraise.AppraiseUpdateForm;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TeacherAppraiseService {

	@Autowired
	private AppraiseBaseService appraiseBaseService;

	@Autowired
	private IFetchUser fetchUser;

	@Autowired
	private MessageService messageService;

	public AppraiseEntity save(AppraiseForm appraiseForm) {
		// Content is required only when no seal is given; a seal alone is a valid appraisal.
		if (Util.isEmpty(appraiseForm.getSealId())) {
			ExceptionUtil.checkEmpty(appraiseForm.getContent(), "请上传有效参数");
		}
		// The object id is looked up as the source id, and any existing appraisal throws, so each
		// object gets at most one.
		AppraiseEntity appraiseEntity = appraiseBaseService.getBySourceId(appraiseForm.getObjectId());// 每个对象最多点评一次
		if (!Util.isEmpty(appraiseEntity)) {
			throw ExceptionUtil.bEx("对不起你已经提交过评论", appraiseEntity);
		}
		appraiseEntity = ObjectToDTOUtil.toEntity(appraiseForm, AppraiseEntity.class).setTeacherId(fetchUser.getCurrentUserIdWithEx());
		appraiseEntity = appraiseBaseService.save(appraiseEntity);
		messageService.messageAppraise(appraiseForm.getObjectId(), appraiseForm.getType(), fetchUser.getCurrentUserId());
		return appraiseEntity;
	}

	public void delete(long appraiseId) {
		ExceptionUtil.checkId(appraiseId, "点评");
		appraiseBaseService.delete(appraiseId);
	}

	public AppraiseEntity get(long appraiseId) {
		ExceptionUtil.checkId(appraiseId, "点评");
		return appraiseBaseService.get(appraiseId);
	}

	/**
	 * Applies the same content-or-seal rule as save but skips the one-per-object check and sends
	 * no message.
	 */
	public AppraiseEntity update(AppraiseUpdateForm appraiseUpdateForm) {
		if (Util.isEmpty(appraiseUpdateForm.getSealId())) {
			ExceptionUtil.checkEmpty(appraiseUpdateForm.getContent(), "请上传有效参数");
		}
		return appraiseBaseService.save(appraiseUpdateForm.toEntity());
	}
}
