/*
 * Lists specials for quoting, paged, filtered by a SpecialListForm bound as form.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.SpecialEntity;
import com.weltato.discuss.form.discussion.SpecialListForm;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TeacherSpecialDao {
	
	/**
	 * 获取专题
	 */
	public List<SpecialEntity> list4Quote(@Param("form") SpecialListForm form, Page page);
}
