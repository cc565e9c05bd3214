/*
 * Builds an offline export of writing discussions as XML and turns uploaded opus entities into "my
 * opus" records. assembleOpusDiscussDTO gathers discussions, releases, seals and the genre
 * dictionary, then release-keyed data such as mark persons, votes and opuses. Opus-keyed data
 * follows: drafts, appraises, comments, markings, browses and flowers. downloadOpus serializes
 * this with XStream, attaches resource files through DiscussService and returns the same three-key
 * map as the group export. addMyOpus replaces each opus's existing records before saving new ones
 * in one batch.
 */
package com.weltato.discuss.service.offline;

import com.weltato.discuss.dao.StudentMyOpusDao;
import com.weltato.discuss.dto.offline.AppraiseDTO;
import com.weltato.discuss.dto.offline.BrowseDTO;
import com.weltato.discuss.dto.offline.CommentDTO;
import com.weltato.discuss.dto.offline.DictionaryDTO;
import com.weltato.discuss.dto.offline.DiscussDTO;
import com.weltato.discuss.dto.offline.FlowerDTO;
import com.weltato.discuss.dto.offline.HistoryDraftDTO;
import com.weltato.discuss.dto.offline.LaunchVoteDTO;
import com.weltato.discuss.dto.offline.MarkPersonDTO;
import com.weltato.discuss.dto.offline.MarkingDTO;
import com.weltato.discuss.dto.offline.OpusDTO;
import com.weltato.discuss.dto.offline.OpusDiscussDTO;
import com.weltato.discuss.dto.offline.ReleaseDTO;
import com.weltato.discuss.dto.offline.SealDTO;
import com.weltato.discuss.entity.MyOpusEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.enums.AppraiseTypeEnum;
import com.weltato.discuss.service.AppraiseBaseService;
import com.weltato.discuss.service.CommentaryService;
import com.weltato.discuss.service.FlowerBaseService;
import com.weltato.discuss.service.MyOpusBaseService;
import com.weltato.discuss.service.ReleaseViewService;
import com.weltato.discuss.service.StudentThemeRepliesService;
import com.weltato.discuss.service.TeacherDiscussionService;
import com.weltato.discuss.util.OffLineUtil;
import com.thoughtworks.xstream.XStream;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpusService  {

	@Autowired
	private DiscussService discussService;
	@Autowired
	private TeacherDiscussionService teacherDiscussionService;
	@Autowired
	private ReleaseViewService releaseViewService;
	@Autowired
	private StudentThemeRepliesService studentThemeRepliesService;
	@Autowired
	private CommentaryService commentaryService;
	@Autowired
	private FlowerBaseService flowerBaseService;
	@Autowired
	private AppraiseBaseService appraiseBaseService;
	@Autowired
	private MyOpusBaseService myOpusBaseService;
	@Autowired
	private StudentMyOpusDao studentMyOpusDao;
	@Autowired
	private IIdGen idGen;



	/**
	 * 下载讨论习作xml
	 */
	public Map<String, Object> downloadOpus(List<Long> discussIds) {
		// Unreleased discussions are not filtered here, so errorFileList is always returned empty.
		ExceptionUtil.checkEmpty(discussIds, "下载的讨论Id不存在");
		OpusDiscussDTO opusDiscussDTO = assembleOpusDiscussDTO(discussIds);
		System.out.println(opusDiscussDTO);
		XStream xStream = new XStream();
		OffLineUtil.xStreamAliasEntity(xStream);
		// Serialized once to find image paths, and again after resources are attached so the final
		// XML includes them.
		String discussXml = xStream.toXML(opusDiscussDTO);
		List<String> list = OffLineUtil.interceptImgPath(discussXml);
		Map<String, Object> mapResources = discussService.downloadResourcesFile(discussXml,list);
		if(!Util.isEmpty(mapResources)){
			opusDiscussDTO.setResourcesFileList((List) mapResources.get("resources"));
			list = (List) mapResources.get("list");
			discussXml = xStream.toXML(opusDiscussDTO);
		}
		Map<String, Object> map = MapUtil.map();
		map.put("discussXml", discussXml);
		map.put("fileList", list);
		map.put("errorFileList", CollectionUtil.list());
		return map;
	}

	/**
	 * The data is gathered in dependency order: discussion ids give release ids, release ids give
	 * opus ids, and opus ids give comment ids.
	 */
	public OpusDiscussDTO assembleOpusDiscussDTO(List<Long> listDiscussId) {
		ExceptionUtil.checkEmpty(listDiscussId, "讨论Id不能为空");
		OpusDiscussDTO opusDiscussDTO = new OpusDiscussDTO();
		List<DiscussDTO> listDiscuss = discussService.list4Discuss(listDiscussId);
		opusDiscussDTO.setDiscussList(listDiscuss);
		List<ReleaseDTO> listRelease = discussService.list4Release(listDiscussId);
		opusDiscussDTO.setReleaseList(listRelease);
		List<Long> listReleaseId = discussService.list4ReleaseId(listDiscussId);//根据讨论id获取releaseid
		// Seals and the full genre dictionary do not depend on releases. They are set before the
		// early return, so they appear even when no release exists.
		List<SealDTO> listSeal = discussService.list4Seal(listDiscussId);
		opusDiscussDTO.setSealList(listSeal);
		List<DictionaryDTO> listDictionary = discussService.list4Dictionary();//全部
	    opusDiscussDTO.setGenreList(listDictionary);
		if(Util.isEmpty(listReleaseId)){
			return opusDiscussDTO;
		}
		// Mark persons, launch votes and opuses are all keyed by release id, so none are fetched
		// when the release list is empty.
		List<MarkPersonDTO> listMarkPerson = discussService.list4MarkPerson(listReleaseId);//根据releaseid获取markperson
		opusDiscussDTO.setMarkPersonList(listMarkPerson);
		List<LaunchVoteDTO> listLaunchVote = discussService.list4LaunchVote(listReleaseId);
		opusDiscussDTO.setLaunchVoteList(listLaunchVote);
		List<OpusDTO> listOpus = discussService.list4opus(listReleaseId);
		opusDiscussDTO.setOpusList(listOpus);
		List<Long> listOpusId = discussService.list4OpusId(listReleaseId);
		// These per-opus queries all run before comment ids are appended below, so they see opus
		// ids only.
		if(!Util.isEmpty(listOpusId)){
			List<HistoryDraftDTO> listHistoryDraft = discussService.list4historyDraft(listOpusId);
			opusDiscussDTO.setHistoryDraftList(listHistoryDraft);
			List<AppraiseDTO> listAppraise = discussService.list4Appraise(listOpusId);
			opusDiscussDTO.setAppraiseList(listAppraise);
			List<CommentDTO> listComment = discussService.list4Comment(listOpusId);
			opusDiscussDTO.setCommentList(listComment);
			List<MarkingDTO> list4Marking = discussService.list4Marking(listOpusId);
			opusDiscussDTO.setMarkingList(list4Marking);
			List<BrowseDTO> listBrowse = discussService.list4Browse(listOpusId);
			opusDiscussDTO.setBrowseList(listBrowse);

			List<Long> listCommentId = discussService.list4CommentId(listOpusId);
			// listOpusId is extended in place. Example: 4 opus ids plus 6 comment ids give 10
			// targets for the flower query.
			listOpusId.addAll(listCommentId);
			
			List<FlowerDTO> listFlower = discussService.list4Flower(listOpusId);//鲜花包括作品和评论的
			opusDiscussDTO.setFlowerList(listFlower);
		}
		return opusDiscussDTO;
	}
	
	/**
	 * 新增我的作品db数据
	 * @param listOpus
	 */	
	public void addMyOpus(List<OpusEntity> listOpus) {
		// Each opus first has its existing records deleted by source id, so uploading the same
		// opus again replaces its records instead of duplicating them. The new records, typed
		// WRITE, are saved together after the loop.
		List<MyOpusEntity> myOpusList =CollectionUtil.list();
		for (OpusEntity opusEntity : listOpus) {
			myOpusBaseService.deleteBySourceId(opusEntity.getId());
			myOpusList.add(buildMyOpus(opusEntity.getId(),opusEntity.getReleaseId(),opusEntity.getStudentId(),AppraiseTypeEnum.WRITE.intKey()));
		}
		
		myOpusBaseService.batchSaveOffLine(myOpusList);
	}
	
	
	/**
	 * Builds but does not save a record, the same way GroupService.buildMyOpus does: classId,
	 * subjectId and discussionId come from the release row, and a fresh id comes from idGen.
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
		// preInsert runs last, after every field has been set, so the entity is fully prepared
		// before batchSaveOffLine receives it.
		entity.preInsert();
		return entity;
		
	}
	
	
}
