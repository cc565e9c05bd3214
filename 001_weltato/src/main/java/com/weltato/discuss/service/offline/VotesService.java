/*
 * Exports and imports vote-type discussions for offline use. downloadVote gathers discussions,
 * releases, vote options and vote results into one VoteDTO through assembleVoteDTO. It writes that
 * DTO to XML with XStream and collects the referenced image paths, in the same way as
 * ThemeService.downloadTheme. uploadVote reads such XML back and turns each DTO list into entities
 * with DiscussService.setSourceId. It saves them in parent-first order: discussions, then
 * releases, then vote results and vote options, because each later step is given the map produced
 * for its parent.
 */
package com.weltato.discuss.service.offline;

import com.weltato.discuss.dto.offline.DiscussDTO;
import com.weltato.discuss.dto.offline.ReleaseDTO;
import com.weltato.discuss.dto.offline.VoteDTO;
import com.weltato.discuss.dto.offline.VoteOptionDTO;
import com.weltato.discuss.dto.offline.VoteResultDTO;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.VoteOptionEntity;
import com.weltato.discuss.entity.VoteResultEntity;
import com.weltato.discuss.service.ReleaseBaseService;
import com.weltato.discuss.service.ReleaseViewService;
import com.weltato.discuss.service.TeacherDiscussionService;
import com.weltato.discuss.service.VoteOptionBaseService;
import com.weltato.discuss.service.VoteResultBaseService;
import com.weltato.discuss.util.OffLineUtil;
import com.thoughtworks.xstream.XStream;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VotesService {
	
	/**
	 * discussService performs all reads and all DTO-to-entity conversion; the base services below
	 * are only used to save or delete.
	 */
	@Autowired
	private DiscussService discussService;
	@Autowired
	private TeacherDiscussionService teacherDiscussionService;
	@Autowired
	private ReleaseViewService releaseViewService;
	@Autowired
	private ReleaseBaseService releaseBaseService;
	@Autowired
	private VoteOptionBaseService voteOptionBaseService;
	@Autowired
	private VoteResultBaseService voteResultBaseService;
	
	
	@SuppressWarnings("unchecked")
	public Map<String, Object> downloadVote(List<Long> discussIds) {
		// 参数验证
		ExceptionUtil.checkEmpty(discussIds, "下载的讨论Id不存在");
		// The whole VoteDTO is assembled before any serialization, because the image-path scan
		// works on the resulting XML.
		VoteDTO voteDTO = this.assembleVoteDTO(discussIds);
		System.out.println(voteDTO);
		// 将javabean转为xml
		XStream xStream = new XStream();
		OffLineUtil.xStreamAliasEntity(xStream);

		String discussXml = xStream.toXML(voteDTO);

		// 获取资源文件
		List<String> list = OffLineUtil.interceptImgPath(discussXml);
		Map<String, Object> mapResources = discussService.downloadResourcesFile(
				discussXml, list);

		// When resources are returned, they are stored on the DTO and the XML is regenerated so
		// that it includes them; the path list is replaced by the returned one.
		if (!Util.isEmpty(mapResources)) {
			voteDTO.setResourcesFileList((List) mapResources.get("resources"));
			list = (List<String>) mapResources.get("list");
			discussXml = xStream.toXML(voteDTO);
		}

		Map<String, Object> map = MapUtil.map();
		map.put("discussXml", discussXml);
		map.put("fileList", list);
		map.put("errorFileList", CollectionUtil.list());

		return map;
	}
	
	/**
	 * 投票
	 * 1、获取讨论  2、获取推送  3、获取投票选项  4、获取投票结果
	 */
	public VoteDTO assembleVoteDTO(List<Long> listDiscussId){
		//非空校验
		ExceptionUtil.checkEmpty(listDiscussId, "讨论Id不能为空");

		// Discussions, releases and vote options are keyed by discussion id and are always set;
		// vote results need release ids.
		VoteDTO  voteDTO = new  VoteDTO();
		
		// 获取主题讨论
		List<DiscussDTO> listDiscuss = discussService.list4Discuss(
				listDiscussId);
		//讨论集合
		voteDTO.setDiscussList(listDiscuss);
		
		// 获取投送讨论
		List<ReleaseDTO> listRelease = discussService.list4Release(
				listDiscussId);
		//讨论投送集合
		voteDTO.setReleaseList(listRelease);
		
		//获取投票选项
		List<VoteOptionDTO> voteOptionList = discussService.list4vote(
				listDiscussId);
		//投票选项集合
		voteDTO.setVoteOptionList(voteOptionList);
		
		//获取投送讨论Id
		List<Long> releaseIdList = discussService.list4ReleaseId(
				listDiscussId);
		
		//如果讨论投送列表为空，返回主题讨论
		if(Util.isEmpty(releaseIdList)){
			// Without release ids, voteResultList is never set.
			return voteDTO;
		}
		
		//获取投票结果
		List<VoteResultDTO> voteResultList = discussService.list4voteResult(
				releaseIdList);
		//投票结果集合
		voteDTO.setVoteResultList(voteResultList);
		
		return voteDTO;
	}
	
	
	/**
	 * 上传投票
	 * @param voteXml
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> uploadVote(String voteXml) {
		// 参数验证
		ExceptionUtil.checkEmpty(voteXml, "上传的投票不能为空");
		Map<String, Object> map = MapUtil.map();
		XStream xStream = new XStream();
		// Deserialization is limited to types in com.weltato.discuss.dto.offline and its
		// subpackages. The aliases must match those downloadVote writes.
		XStream.setupDefaultSecurity(xStream);
		xStream.allowTypesByWildcard(new String[] { "com.weltato.discuss.dto.offline.**" });
		OffLineUtil.xStreamAliasEntity(xStream);
		// The cast requires the root element to be a VoteDTO such as downloadVote writes; any
		// other root type fails with a ClassCastException.
		VoteDTO voteDTO = (VoteDTO) xStream.fromXML(voteXml);
		
		// setSourceId returns a map whose "list" entry holds the converted entities; the whole map
		// is also passed on to the conversions of child rows.
		Map<String, Object> discussMap = discussService.setSourceId(voteDTO.getDiscussList(), DiscussionEntity.class);
		if (!Util.isEmpty(discussMap.get("list"))) {
			teacherDiscussionService.batchSave((List<DiscussionEntity>) discussMap.get("list"));
		}
		
		// Releases are converted with discussMap and the link field discussionId, so this step
		// must run after the discussion conversion.
		Map<String, Object> releaseMap = discussService.setSourceId(voteDTO.getReleaseList(), 
				"discussionId", discussMap, ReleaseEntity.class);
		List<ReleaseEntity> releaseEntitys = (List<ReleaseEntity>) releaseMap.get("list");
		if (!Util.isEmpty(releaseEntitys)) {
			// deleteBy2 is called with each release's discussion id and class id before the whole
			// batch is saved through releaseViewService.
			for (ReleaseEntity releaseEntity : releaseEntitys) {
				releaseBaseService.deleteBy2(releaseEntity.getDiscussionId(), releaseEntity.getClassId());
			}
			releaseViewService.batchSave(releaseEntitys);
		}
		
		// Vote results link to releases through releaseId and take releaseMap, so this step must
		// follow the release step.
		Map<String, Object> voteResultMap = discussService.setSourceId(voteDTO.getVoteResultList(), 
				"releaseId",releaseMap, VoteResultEntity.class);
		if (!Util.isEmpty(voteResultMap.get("list"))) {
			voteResultBaseService.batchSave((List<VoteResultEntity>) voteResultMap.get("list"));
		}
		
		// Vote options link back to discussions through discussionId and reuse discussMap.
		Map<String, Object> voteOptionMap = discussService.setSourceId(voteDTO.getVoteOptionList(), 
				"discussionId", discussMap, VoteOptionEntity.class);
		if (!Util.isEmpty(voteOptionMap.get("list"))) {
			voteOptionBaseService.batchSave((List<VoteOptionEntity>) voteOptionMap.get("list"));
		}		
		
		return map;
	}
	
	
	
}
