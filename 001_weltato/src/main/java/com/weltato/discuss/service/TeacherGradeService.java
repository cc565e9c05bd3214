/*
 * Supplies a teacher's classes (GradeEntity) for discussion work: the current teacher's classes,
 * those a discussion has not yet been released to, and the classes tied to a discussion's
 * releases. For the unpublished case, the discussion's release records become class ids, and
 * gradeBaseService leaves those classes out. Both release listings pass their release records to
 * buildReleaseGrade, which pairs each release id with its class.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
*<b>功能：</b>GradeService<br/>
 */
@Service
public class TeacherGradeService  {
   
    @Autowired
    private GradeBaseService gradeBaseService ;
    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private ReleaseBaseService releaseBaseService;


    @SuppressWarnings("unchecked")
	public List<GradeEntity> listByUserId() {
		long userId = fetchUser.getCurrentUserIdWithEx();
		return gradeBaseService.list4Teacher(userId);
	}

	/**
	 * A discussionId of zero or less, or a discussion with no release records, falls back to all
	 * of the current teacher's classes.
	 */
	public List<GradeEntity> list4unpublished(long discussionId)
	{
		if(discussionId <= 0)
		{
			return listByUserId();
		}

		//查出发布过该讨论的班级列表
		List<Long> releaseIds = list4ClassId(discussionId);

		//没有发布过
		if(Util.isEmpty(releaseIds))
		{
			return listByUserId();
		}

		// Example: releases to classes 11 and 12 give [11, 12], so only the teacher's other
		// classes come back.
		return gradeBaseService.list4NotIn(releaseIds, fetchUser.getCurrentUserIdWithEx());
	}

	/**
	 * Collects the class id of each release of the discussion in list order. It returns null
	 * rather than an empty list when there are none, and list4unpublished treats that as empty
	 * through Util.isEmpty.
	 */
	private List<Long> list4ClassId(long discussionId)
	{
		List<ReleaseEntity> releaseEntities = releaseBaseService.list(discussionId);

		if(Util.isEmpty(releaseEntities))
		{
			return null;
		}

		List<Long> classIds = new ArrayList<>();

		for(ReleaseEntity releaseEntity : releaseEntities)
		{
			classIds.add(releaseEntity.getClassId());
		}

		return classIds;
	}

	/**
	 * 获取发布班级信息
	 * 
	 * @param discussionId 讨论号
	 * @return
	 */
	public List<Map<String, Object>> listGrade4Release(long discussionId)
	{
		ExceptionUtil.checkId(discussionId, "讨论");

		List<ReleaseEntity> listRelease = releaseBaseService.list(discussionId);

		return buildReleaseGrade(listRelease);
	}

	/**
	 * 获取发布信息列表
	 * @param releaseId
	 * @return
	 */
	public List<Map<String, Object>> listGradeByReleaseId(long releaseId)
	{
		ExceptionUtil.checkId(releaseId, "发布");
		ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
		// A missing release throws here, before its discussion id is read.
		ExceptionUtil.checkEmpty(releaseEntity, "没有发布信息");
		// Resolves the release to its discussion, so the result lists every release of that
		// discussion and not only the one asked for.
		List<ReleaseEntity> listRelease = releaseBaseService.list(releaseEntity.getDiscussionId());

		return buildReleaseGrade(listRelease);
	}

	/**
	 * Builds one map per release with the keys releaseId and grade. A release whose classId
	 * Util.isEmpty treats as empty adds no entry, and neither does one whose class is not found.
	 */
	private List<Map<String,Object>> buildReleaseGrade(List<ReleaseEntity> listRelease)
	{
		List<Map<String, Object>> list = CollectionUtil.list();
		for(ReleaseEntity releaseEntity : listRelease)
		{
			if(Util.isEmpty(releaseEntity.getClassId()))
			{
				//过滤非班级级别的发布
				list.remove(releaseEntity);
				continue;
			}
			Map<String, Object> map = MapUtil.map();
			map.put("releaseId", releaseEntity.getId());
			GradeEntity gradeEntity = gradeBaseService.get(releaseEntity.getClassId());

			if(Util.isEmpty(gradeEntity))
			{
				list.remove(releaseEntity);
				continue;
			}

			map.put("grade", gradeEntity);
			list.add(map);
		}

		return list;
	}
}
