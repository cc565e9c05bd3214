/*
 * Declares MyBatis reads of work statistics: a paged list in which the Page is also bound by name,
 * and works or work ids for a list of release ids.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.form.OpusStatisticListForm;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface OpusStatisticDao
{
	List<Map<String, Object>> list(@Param("form") OpusStatisticListForm form,
			@Param("page") Page page);

	List<OpusEntity> listOpusByReleaseIds(
			@Param("releaseIdList") List<Long> releaseIdList);

	List<Long> list4OpusId(@Param("releaseIdList") List<Long> releaseIdList);

}
