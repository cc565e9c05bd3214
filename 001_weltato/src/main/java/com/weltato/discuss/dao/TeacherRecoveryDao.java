/*
 * Lists a teacher's recycle-bin entries as RecoveryEntity rows, paged.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.RecoveryEntity;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TeacherRecoveryDao {
	
	/**
	 *获取回收站数据
	 */
	public List<RecoveryEntity> list(@Param("teacherId") long teacherId,
			Page page);

}
