/*
 * Manages discussion templates: adding, editing, deleting, publishing and listing them, and
 * letting a teacher turn one into a new discussion. Add and update pass the intro through
 * fileAddressService.generateBase64Image before storing it. List and detail results are plain
 * maps, and user data is appended to them through AppendUserUtil. Quoting checks that the teacher
 * teaches the template's subject, then saves a discussion, its content row and a quote link, in
 * that order. detaillist later reads those quote links back and reports reply counts and school
 * names for each discussion that uses the template.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.ContentEntity;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.QuoteEntity;
import com.weltato.discuss.entity.TemplateEntity;
import com.weltato.discuss.enums.DiscussionSourceTypeEnum;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.form.TemplateAddForm;
import com.weltato.discuss.form.TemplateListForm;
import com.weltato.discuss.form.TemplateUpdateForm;
import com.weltato.discuss.util.AppendGradeUtil;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.entity.SubjectEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.SchoolBaseService;
import com.weltato.user.service.SubjectBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.biz.user.dto.UserInfoDto;
import com.we.biz.user.service.IUserDetailService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模板(包括自己和别人模板的管理)
 */
@Service
public class TemplateService {

    @Autowired
    private TemplateBaseService templateBaseService;

    @Autowired
    private FileAddressService fileAddressService;// 附件业务接口
    
    @Autowired
    private IFetchUser fetchUser;//用户接口

    @Autowired
    private UserBaseService userBaseService;
    
    @Autowired
    private DiscussionBaseService discussionBaseService;
    
    @Autowired
    private IUserDetailService userDetailService;
    
    @Autowired
    private IIdGen idGen;
    
    @Autowired
    private ContentBaseService contentBaseService;
    
    @Autowired
    private SubjectBaseService subjectBaseService;
    
    @Autowired
    private QuoteBaseService quoteBaseService;
    
    @Autowired
    private RepliesBaseService repliesBaseService;
    
    @Autowired
    private OpusBaseService opusBaseService;
    
    @Autowired
    private ViewpointBaseService viewpointBaseService;
    
    @Autowired
    private QuoteDetailBaseService quoteDetailBaseService;
    
    @Autowired
    private GradeBaseService gradeBaseService;
    
    @Autowired
    private SchoolBaseService schoolBaseService;

    /**
     * 添加
     * @param templateAddForm
     * @return
     */
    public Object add(TemplateAddForm templateAddForm) {
    	
    	// The owner is set to the current user before toEntity, so the entity carries that id
    	// whatever the form held.
    	templateAddForm.setUserId(fetchUser.getCurrentUserId());
    	// The intro is rewritten before conversion, so the stored entity gets the processed text
    	// rather than the raw form value.
    	templateAddForm.setIntro(fileAddressService.generateBase64Image(templateAddForm.getIntro()));
        TemplateEntity templateEntity = templateAddForm.toEntity();
        return templateBaseService.add(templateEntity);
    }

    /**
     * 修改
     *
     * @param discussionTemplateUpdateForm
     * @return
     */
    public Object update(TemplateUpdateForm discussionTemplateUpdateForm) {

        // A missing template id is rejected with this message before any conversion or storage.
        ExceptionUtil.checkId(discussionTemplateUpdateForm.getId(), "模板Id为空");
        
        TemplateEntity templateEntity = discussionTemplateUpdateForm.toEntity();
        // Unlike add, the intro is processed on the converted entity, and the owner is not reset
        // here.
        templateEntity.setIntro(fileAddressService.generateBase64Image(templateEntity.getIntro()));

        return templateBaseService.update(templateEntity);
    }
    
    /**
     * 删除
     * @param templateId
     * @return
     */
    public Object delete(long templateId) {
 
        ExceptionUtil.checkId(templateId, "模板Id为空");
        // The affected-row count becomes a boolean: true when at least one row was removed, false
        // when the id matched nothing.
        return templateBaseService.delete(templateId) > 0;

    }

    /**
     * 发布/取消发布
     * @param templateId
     * @param release
     * @return
     */
    public int release(long templateId, boolean release) {

        ExceptionUtil.checkId(templateId, "模板Id为空");
        // A release value of true publishes the template and false withdraws it; the base
        // service's int result is returned unchanged.
        return templateBaseService.release(templateId, release);
    }

    /**
     * 后台列表查询
     * @param templateListForm
     * @param page
     * @return
     */
	public List<Map<String, Object>> manageList(TemplateListForm templateListForm, Page page) {

        // This empty list is immediately replaced by the query result below.
        List<Map<String, Object>> list = CollectionUtil.list();

        list = templateBaseService.listByForm(templateListForm.getSubjectId(), templateListForm.getGradeType(),
                templateListForm.getType(), templateListForm.getTitle(), page);
        
        // An empty page is returned as is, which skips the user lookup.
        if (Util.isEmpty(list)) {
            return list;
        }
        
        // User details are added to each row only when the page has rows.
        return AppendUserUtil.append(list, userBaseService);
    }

	/**
	 * 模板详情查询
	 * @param templateId
	 * @return
	 */
	public Map<String, Object> detail(long templateId) {

        // This empty map is replaced by the stored detail on the next line.
        Map<String, Object> detail = MapUtil.map();

        detail = templateBaseService.detail(templateId);
        // A missing template yields the empty result without a user lookup.
        if (Util.isEmpty(detail)) {
            return detail;
        }
        
        return AppendUserUtil.append(detail, userBaseService);
    }

	/**
	 * 【教师端】模板列表查询
	 * @param templateListForm
	 * @param page
	 * @return
	 */
	public List<Map<String, Object>> list(TemplateListForm templateListForm, Page page) {

		// The teacher listing also passes the isTime and isCount flags to list4teacher, and unlike
		// manageList it adds no user data.
		return templateBaseService.list4teacher(templateListForm.getSubjectId(), templateListForm.getGradeType(),
				templateListForm.getType(), templateListForm.getTitle(), templateListForm.getIsTime(),
				templateListForm.getIsCount(), page);
    }
	
	/**
	 * 【教师端】引用模板
	 * @param templateId
	 * @return
	 */
	public Object quote(long templateId) {
		
		// The id is checked before any user, subject or template lookup happens.
		ExceptionUtil.checkId(templateId, "模板Id为空");
		
		//获取当前用户Id
		Long currentUserId = fetchUser.getCurrentUserId();
		
		//用户信息
		UserInfoDto userInfoDto = userDetailService.detail(currentUserId);
		
		//模板详情
		TemplateEntity templateEntity = templateBaseService.get(templateId);
		//获取老师所授的所有学科
		List<SubjectEntity> subjectEntities = subjectBaseService.list4Teacher(currentUserId);
		// The flag becomes true if any subject the teacher teaches has the template's subject id.
		// For example, subjects 3 and 7 with template subject 7 give true, while template subject
		// 5 leaves it false.
		boolean hasSubject = false;
		for(SubjectEntity subjectEntity : subjectEntities) {
			if(Util.eq(subjectEntity.getId(), templateEntity.getSubjectId())) {
				hasSubject = true;
			}
		}
		
		// The check runs before anything is saved, so a refused quote creates no discussion,
		// content or link.
		if(!hasSubject) {
			throw ExceptionUtil.pEx("您没有该模板的学科，不能引用！");
		}
		
		//生成讨论实体
		DiscussionEntity discussionEntity = new DiscussionEntity();
		// Title, intro, subject and type are copied from the template, so the new discussion
		// starts as a copy of it.
		discussionEntity.setTitle(templateEntity.getTitle());
		discussionEntity.setIntro(templateEntity.getIntro());
		discussionEntity.setUserId(currentUserId);
		discussionEntity.setSubjectId(templateEntity.getSubjectId());
		discussionEntity.setType(templateEntity.getType());
		//设置讨论的来源类型和共享范围
		discussionEntity.setSourceType(DiscussionSourceTypeEnum.CLASS_STUDY.intKey());
		// These are fixed starting values: sharedRange 4, a class count of zero and a single-class
		// (not multi) discussion.
		discussionEntity.setSharedRange(4);
		discussionEntity.setClassCount(0);
		discussionEntity.setMulti(false);
		// School and district come from the teacher's school info, and the area code is parsed
		// with Long.valueOf. A non-numeric area code therefore throws here, before anything is
		// saved.
		discussionEntity.setSchoolId(userInfoDto.getSchoolInfo().getId());
		discussionEntity.setDistrictId(Long.valueOf(userInfoDto.getSchoolInfo().getAreaCode()));
		discussionEntity.setCreaterId(currentUserId);
		//没有父节点,父节点为0代表根节点
		discussionEntity.setDiscussionId(0L);
		
		
		//生成讨论
		DiscussionEntity discussion = discussionBaseService.save(discussionEntity);
		//生成讨论内容
		ContentEntity contentEntity = new ContentEntity();
		// The content row is tied to the new discussion and reuses the template intro as its text.
		contentEntity.setDiscussionId(discussionEntity.getId());
		contentEntity.setContent(discussionEntity.getIntro());
		contentEntity.preInsert();
		contentBaseService.add(contentEntity);
		
		//生成引用关系
		quoteBaseService.add(new QuoteEntity(templateId, discussion.getId()));
		
		// The saved discussion is returned, and its id is the one recorded in the quote link.
		return discussion;
	}
	
	/**
	 * 【教师端】获取引用该模板的讨论的详情
	 * @param templateId
	 * @param type
	 * @param page
	 * @return
	 */
	public List<Map<String, Object>> detaillist(long templateId, int type, Page page) {
		
		// Both the template id and the discussion type must pass checkId before any query.
		ExceptionUtil.checkId(templateId, "模板Id为空");
		ExceptionUtil.checkId(type, "讨论类型为空");
		
		// This is the empty result used when nothing references the template.
		List<Map<String, Object>> detailList = CollectionUtil.list();
		//根据模板id来获取引用了该模板的讨论列表
		List<Long> discussionIdList = quoteBaseService.discussionIdListByTemplateId(templateId);
		
		// With no referencing discussions, the detail query is skipped entirely.
		if(Util.isEmpty(discussionIdList)) {
			return detailList;
		}
		
		// Detail rows for all referencing discussions are fetched together, paged by the given
		// page.
		detailList = quoteDetailBaseService.listBydiscussionIdList(discussionIdList, page);
		
		if(Util.isEmpty(detailList)) {
			return detailList;
		}
		
		// Each type takes its reply count from a different source: replies for TOPIC, opus entries
		// for WRITING, and the size of the viewpoint list for GROUP. A type matching none of the
		// three leaves rows without repliesCount or schoolName. The parallel stream is workable
		// because each lambda writes only to its own row map.
		if(Util.eq(type, DiscussionTypeEnum.TOPIC.intKey())) 
			detailList.parallelStream().forEach(
					detail -> {detail.put("repliesCount", repliesBaseService.repliesCountByReleaseId((Long)detail.get("releaseId")));
					// The school name is reached through the row's classId: the grade record
					// supplies the school id, which is then resolved to a name.
					detail.put("schoolName", schoolBaseService.getName(
							gradeBaseService.get((long) detail.get("classId")).getSchoolId()));
					});
		
		if(Util.eq(type, DiscussionTypeEnum.WRITING.intKey()))
			detailList.parallelStream().forEach(
					detail -> {detail.put("repliesCount", opusBaseService.repliesCountByReleaseId((Long)detail.get("releaseId")));
					detail.put("schoolName", schoolBaseService.getName(
							gradeBaseService.get((long) detail.get("classId")).getSchoolId()));
					});
		
		if(Util.eq(type, DiscussionTypeEnum.GROUP.intKey())) 
			detailList.parallelStream().forEach(
					detail -> {detail.put("repliesCount", viewpointBaseService.list4Viewpoint((Long)detail.get("releaseId")).size());
					detail.put("schoolName", schoolBaseService.getName(
							gradeBaseService.get((long) detail.get("classId")).getSchoolId()));
					});

		// Grade data and then user data are added after the counts, so they apply to every row
		// whatever the type.
		AppendGradeUtil.append(detailList, gradeBaseService);
		
		return AppendUserUtil.append(detailList, userBaseService);
	}
	
}
