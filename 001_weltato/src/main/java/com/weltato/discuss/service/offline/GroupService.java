/*
 * Builds an offline export of group discussions as XML and creates "my opus" records for the
 * members of a discussion panel. downloadGroup drops unreleased discussions and has
 * assembleGroupDiscussDTO gather the data. Each query in the build is keyed by ids from an earlier
 * one: discussions, then the owner's classes, groups, panels and members, then releases,
 * viewpoints and conclusions, and finally appraises, comments and flowers. XStream serializes the
 * result, and referenced resource files are attached through DiscussService. buildAddMyOpus and
 * buildMyOpus create one record per panel member for a conclusion and save them in one batch.
 */
package com.weltato.discuss.service.offline;

import com.weltato.discuss.dao.CommonGroupPanelDao;
import com.weltato.discuss.dao.StudentMyOpusDao;
import com.weltato.discuss.dto.offline.AppraiseDTO;
import com.weltato.discuss.dto.offline.CommentDTO;
import com.weltato.discuss.dto.offline.ConclusionDTO;
import com.weltato.discuss.dto.offline.DiscussDTO;
import com.weltato.discuss.dto.offline.FlowerDTO;
import com.weltato.discuss.dto.offline.GroupDTO;
import com.weltato.discuss.dto.offline.GroupDiscussDTO;
import com.weltato.discuss.dto.offline.PanelDTO;
import com.weltato.discuss.dto.offline.PanelMemberRelDTO;
import com.weltato.discuss.dto.offline.ReleaseDTO;
import com.weltato.discuss.dto.offline.SealDTO;
import com.weltato.discuss.dto.offline.ViewpointDTO;
import com.weltato.discuss.entity.MyOpusEntity;
import com.weltato.discuss.enums.AppraiseTypeEnum;
import com.weltato.discuss.service.MyOpusBaseService;
import com.weltato.discuss.service.PanelMemberRelBaseService;
import com.weltato.discuss.service.ReleaseViewService;
import com.weltato.discuss.service.StudentMyOpusService;
import com.weltato.discuss.service.TeacherDiscussionService;
import com.weltato.discuss.util.OffLineUtil;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.thoughtworks.xstream.XStream;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GroupService{

	@Autowired
	private DiscussService discussService;
	@Autowired
	private TeacherDiscussionService teacherDiscussionService;
	@Autowired
	private ReleaseViewService releaseViewService;
	@Autowired
	private GradeBaseService gradeBaseService;
	@Autowired
	private PanelMemberRelBaseService panelMemberRelBaseService;
	@Autowired
	private UserBaseService userBaseService;
	@Autowired
	private CommonGroupPanelDao commonGroupPanelDao;
	@Autowired
	private StudentMyOpusService studentMyOpusService;
	@Autowired
	private StudentMyOpusDao studentMyOpusDao;
	@Autowired
	private MyOpusBaseService myOpusBaseService;
	@Autowired
	private IIdGen idGen;

	/**
	 * 下载小组讨论为xml文件
	 */
	public Map<String, Object> downloadGroup(List<Long> discussIds) {
		// The result map always has the keys discussXml, fileList and errorFileList, so callers
		// read it the same way whether or not anything was exported.
		ExceptionUtil.checkEmpty(discussIds, "下载的讨论Id不存在");
		Map<String, Object> map = MapUtil.map();
		List<String> errorlist = CollectionUtil.list();
		//如果有没有被提交发布过的讨论（小组讨论），则剔除
		int countIsNotRelease=discussService.isNotReleaseBydiscussIdList(discussIds);
		// If any requested discussion is unreleased, one warning goes into errorFileList and the
		// id list is replaced by what isRelease returns. The export then goes on with those ids
		// instead of failing.
		if(countIsNotRelease>0){
			errorlist.add("有小组讨论还没有发布，不能在互动课堂上使用哦");
			discussIds=discussService.isRelease(discussIds);
		}
		// Returns early with an empty XML string and an empty file list, keeping any warning
		// already collected.
		if(Util.isEmpty(discussIds)){
			map.put("discussXml", "");
			map.put("fileList", CollectionUtil.list());
			map.put("errorFileList", errorlist);
			return map;
		}
		
		GroupDiscussDTO groupDiscussDTO = assembleGroupDiscussDTO(discussIds); 
		System.out.println(groupDiscussDTO);
		XStream xStream = new XStream();
		OffLineUtil.xStreamAliasEntity(xStream);
		
		// This first serialization is used only to find image paths, which interceptImgPath scans
		// out of the XML text.
		String discussXml = xStream.toXML(groupDiscussDTO);
		List<String> list = OffLineUtil.interceptImgPath(discussXml);
		Map<String, Object> mapResources = discussService.downloadResourcesFile(discussXml,list);
		// When resources were fetched, the DTO gets their list and is serialized again so the
		// final XML carries them. fileList then comes from the "list" entry rather than from the
		// raw image paths.
		if(!Util.isEmpty(mapResources)){
			groupDiscussDTO.setResourcesFileList((List) mapResources.get("resources"));
			list = (List) mapResources.get("list");
			discussXml = xStream.toXML(groupDiscussDTO);
		}
		map.put("discussXml", discussXml);
		map.put("fileList", list);
		map.put("errorFileList", errorlist);
		return map;
	}

	public GroupDiscussDTO assembleGroupDiscussDTO(List<Long> listDiscussId) {
		ExceptionUtil.checkEmpty(listDiscussId, "讨论Id不能为空");
		GroupDiscussDTO groupDiscussDTO = new GroupDiscussDTO();
		List<DiscussDTO> listDiscuss = discussService.list4Discuss(listDiscussId);
		groupDiscussDTO.setDiscussList(listDiscuss);
		List<ReleaseDTO> listRelease = discussService.list4Release(listDiscussId);
		groupDiscussDTO.setReleaseList(listRelease);
		// Groups are looked up through the owner of the first discussion that has a non-empty
		// userId. If there is none, only discussions and releases are filled.
		long userId= this.getUserId(listDiscuss);//获取userid
		if (!Util.isEmpty(userId)) {
			List<Long> classIdList =gradeBaseService.getClassIdList(userId);//根据用户id获取班级id列表
			List<GroupDTO> listGroup = discussService.list4Group(userId,classIdList);
			groupDiscussDTO.setGroupList(listGroup);
			List<PanelDTO> listPanel = discussService.list4Panel(listGroup);
			groupDiscussDTO.setPanelList(listPanel);
			List<PanelMemberRelDTO> listPanelMemberRel = discussService.list4PanelMemberRel(listPanel);
			groupDiscussDTO.setPanelMemberRelList(listPanelMemberRel);
			List<SealDTO> listSeal = discussService.list4Seal(listDiscussId);
			groupDiscussDTO.setSealList(listSeal);
			List<Long> listReleaseId = discussService.list4ReleaseId(listDiscussId);//根据讨论id获取发布id
			// Without release ids there are no viewpoints to fetch. The DTO is returned with
			// groups, panels, members and seals set, but viewpoints, conclusions and everything
			// hanging off them unset.
			if(Util.isEmpty(listReleaseId)){
				return groupDiscussDTO;
			}
			List<ViewpointDTO> listViewpoint = discussService.list4Viewpoint(listReleaseId);
			groupDiscussDTO.setViewpointList(listViewpoint);
			List<ConclusionDTO> listConclusion = discussService.list4Conclusion(listDiscussId);
			List<CommentDTO> listComment = null;
			groupDiscussDTO.setConclusionList(listConclusion);
			// Appraises, comments and flowers are gathered only inside this branch. With no
			// conclusion, viewpoints are exported without their comments or flowers.
			if(!Util.isEmpty(listConclusion)){
				List<Long> conclusionids = getConclusionIds(listConclusion);
				
				// conclusionids is grown in place below, so this call must come first to keep
				// appraises limited to conclusions.
				List<AppraiseDTO> listAppraise = discussService.list4Appraise(conclusionids);
				groupDiscussDTO.setAppraiseList(listAppraise);
				
				List<Long> viewpointids = getViewpointIds(listViewpoint);
				// getViewpointIds returns null for an empty list, hence the check before addAll.
				// Example: 2 conclusions and 3 viewpoints give 5 target ids for the comment query.
				if(!Util.isEmpty(viewpointids)){conclusionids.addAll(viewpointids);}
				listComment = discussService.list4Comment(conclusionids);
				groupDiscussDTO.setCommentList(listComment);
				
				// Comment ids are appended so that one flower query covers conclusions, viewpoints
				// and their comments.
				List<Long> listCommentId=discussService.list4CommentId(conclusionids);
				conclusionids.addAll(listCommentId);
				
				List<FlowerDTO> listFlower = discussService.list4Flower(conclusionids);
				groupDiscussDTO.setFlowerList(listFlower);
				
			}

		}
		return groupDiscussDTO;
	}

	/**
	 * Returns null rather than an empty list when there are no viewpoints, so callers must check
	 * for null.
	 */
	private List<Long> getViewpointIds(List<ViewpointDTO> listViewpoint) {
		List<Long> ids = null;
		if(!Util.isEmpty(listViewpoint)){
			ids=new ArrayList<Long>();
			for (ViewpointDTO dto : listViewpoint) {
				ids.add(dto.getId());
			}
		}
		return ids;
	}

	/**
	 * Returns null on empty input, like getViewpointIds. assembleGroupDiscussDTO calls it only
	 * with a non-empty list, so its result there is never null.
	 */
	private List<Long> getConclusionIds(List<ConclusionDTO> listConclusion) {
		List<Long> ids =null;
		if(!Util.isEmpty(listConclusion)){
			ids = new ArrayList<Long>();
			for (ConclusionDTO dto : listConclusion) {
				ids.add(dto.getId());
			}
		}
		return ids;
	}

	/**
	 * Stops at the first userId that Util.isEmpty does not treat as empty. If every value is
	 * empty, the last one is returned, and 0 when the list itself is empty.
	 */
	private long getUserId(List<DiscussDTO> listDiscuss) {
		long userId=0;
		if(!Util.isEmpty(listDiscuss)){
			for (DiscussDTO discussDTO : listDiscuss) {
				userId=discussDTO.getUserId();
				if(Util.isEmpty(userId)){continue;}else{break;}
			}
		}
		return userId;
	}

	/**
	 * 新增我的作品db数据
	 */	
	public void buildAddMyOpus(long panelId, long releaseId,long conclusionId) {

		// Member ids from commonGroupPanelDao are resolved to users. Each member gets a record
		// pointing at the same conclusion and typed GROUP_CONCLUSION, and all records are saved in
		// one batch.
		List<UserEntity> listEntity = userBaseService.list(commonGroupPanelDao.listMember(panelId));//各个分组ID的成员
		if(!Util.isEmpty(listEntity)){			
			List<MyOpusEntity> myOpusList =CollectionUtil.list();
			for (UserEntity userEntity : listEntity) {
				myOpusList.add(buildMyOpus(conclusionId,releaseId,userEntity.getId(),AppraiseTypeEnum.GROUP_CONCLUSION.intKey()));
			}
			
			myOpusBaseService.batchSaveOffLine(myOpusList);
		}
	}	
	
	
	/**
	 * Builds a record but does not save it. The release row supplies classId, subjectId and
	 * discussionId, idGen gives a fresh id, and preInsert runs before the entity is returned.
	 */
	public MyOpusEntity buildMyOpus(long sourceId,long releaseId,Long userId,int sourceType){
		Map<Long, Object> map = studentMyOpusDao.get(releaseId);
		// A missing release row is reported through ExceptionUtil.pEx, using the release id as the
		// key.
		if(Util.isEmpty(map)){
			
			ExceptionUtil.pEx(String.valueOf(releaseId), "发布讨论主题不存在");
		}	
		MyOpusEntity entity = new MyOpusEntity();
		entity.setId(idGen.getId());
		entity.setClassId(ConvertUtil.obj2long(map.get("classId")));
		entity.setSubjectId(ConvertUtil.obj2long(map.get("subjectId")));
		entity.setDiscussionId(ConvertUtil.obj2long(map.get("discussionId")));
		entity.setReleaseId(releaseId);
		entity.setSourceId(sourceId);
		entity.setType(sourceType);
		entity.setStudentId(userId);
		entity.preInsert();
		return entity;
		
	}
}
