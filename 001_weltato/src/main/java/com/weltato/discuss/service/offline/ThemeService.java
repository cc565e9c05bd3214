/*
 * Builds offline export data for topic discussions by gathering discussions, their releases,
 * seals, replies, appraisals, comments, flowers and votes through DiscussService. The data takes
 * one of two shapes: flat lists in a single ThemeDiscussDTO, or a nested DiscussDTO tree.
 * downloadTheme serializes the flat form to XML with XStream and collects the image paths found in
 * that XML for download. The nested form is built by assembleDiscussDTO calling
 * assembleReleaseDTO, then assembleRepliesDTO, then assembleCommentDTO. Each level looks up ids
 * from the level above and groups its children onto the parent DTOs by a key field.
 */
package com.weltato.discuss.service.offline;

import com.google.gson.Gson;
import com.weltato.discuss.dto.offline.AppraiseDTO;
import com.weltato.discuss.dto.offline.CommentDTO;
import com.weltato.discuss.dto.offline.DiscussDTO;
import com.weltato.discuss.dto.offline.FlowerDTO;
import com.weltato.discuss.dto.offline.LaunchVoteDTO;
import com.weltato.discuss.dto.offline.ReleaseDTO;
import com.weltato.discuss.dto.offline.RepliesDTO;
import com.weltato.discuss.dto.offline.SealDTO;
import com.weltato.discuss.dto.offline.ThemeDiscussDTO;
import com.weltato.discuss.service.AppraiseBaseService;
import com.weltato.discuss.service.CommentaryService;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.FlowerBaseService;
import com.weltato.discuss.service.MarkPersonBaseService;
import com.weltato.discuss.service.ReleaseBaseService;
import com.weltato.discuss.service.ReleaseViewService;
import com.weltato.discuss.service.StudentThemeRepliesService;
import com.weltato.discuss.service.TaskBaseService;
import com.weltato.discuss.service.TeacherDiscussionService;
import com.weltato.discuss.util.OffLineUtil;
import com.weltato.user.service.UserBaseService;
import com.thoughtworks.xstream.XStream;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThemeService {
	
	/**
	 * Every query, and every grouping of child lists onto parent DTOs, in this class goes through
	 * discussService.
	 */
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
	private ReleaseBaseService releaseBaseService;
	@Autowired
	private CommonDiscussionService commonDiscussionService;
	@Autowired
	private UserBaseService userBaseService;
	@Autowired
	private MarkPersonBaseService markPersonBaseService;
	@Autowired
	private IIdGen idGen;
	@Autowired
	private TaskBaseService taskBaseService;
	
	
	   /**
     * 获取讨论所属类型
     * @param discussIds
     * @return 
     */
    public Map<Integer,List<Long>> list4DiscussType(Long[] discussIds){
	    //参数验证
	    ExceptionUtil.checkEmpty(discussIds, "讨论Id不能为空");
	    // Rows from list4DiscussType are turned by assembleListTransformationMap into a map from
	    // discussion type to the ids of that type.
	    List<Map<String, Object>> listType = discussService.list4DiscussType(
	    		CollectionUtil.list(discussIds));
	    
        return discussService.assembleListTransformationMap(listType);
    }
	
	@SuppressWarnings("unchecked")
	public Map<String, Object> downloadTheme(List<Long> discussIds) {
		// 参数验证
		ExceptionUtil.checkEmpty(discussIds, "下载的讨论Id不存在");
		// The flat DTO is serialized first so that interceptImgPath has XML text to scan for image
		// paths.
		ThemeDiscussDTO themeDiscussDTO = this.assembleThemeDiscussDTO(
				discussIds);
		System.out.println(themeDiscussDTO);
		// 将javabean转为xml
		XStream xStream = new XStream();
		// Registers the shared element aliases; uploadVote registers the same ones when reading,
		// so both sides use matching element names.
		OffLineUtil.xStreamAliasEntity(xStream);

		String discussXml = xStream.toXML(themeDiscussDTO);

		// 获取资源文件
		List<String> list = OffLineUtil.interceptImgPath(discussXml);
		// downloadResourcesFile receives both the XML and the paths found in it, and returns a map
		// that may hold a "resources" list and a replacement "list" of paths.
		Map<String, Object> mapResources = discussService.downloadResourcesFile(
				discussXml, list);

		// When resources come back, they are stored on the DTO and the XML is written again,
		// because the first XML was produced before the resource list was set; the path list is
		// also replaced by the returned one.
		if (!Util.isEmpty(mapResources)) {
			themeDiscussDTO.setResourcesFileList((List) mapResources.get("resources"));
			list = (List<String>) mapResources.get("list");
			discussXml = xStream.toXML(themeDiscussDTO);
		}

		Map<String, Object> map = MapUtil.map();
		map.put("discussXml", discussXml);
		map.put("fileList", list);
		// errorFileList is always an empty list here.
		map.put("errorFileList", CollectionUtil.list());

		return map;
	}
	
	
	/**
	 * 主题讨论
	 * 
	 * 1、获取主题讨论 2、获取讨论推送 3、获取Seal数据 4、获取回复 5、获取评价
	 * 6、获取评论 7、获取鲜花 8、获取投票
	 */
	public ThemeDiscussDTO assembleThemeDiscussDTO(List<Long> listDiscussId) {
		// 非空校验
		ExceptionUtil.checkEmpty(listDiscussId, "讨论Id不能为空");

		// A list on this DTO is never set when its stage is skipped by the early return below or
		// by an empty reply id list.
		ThemeDiscussDTO themeDiscussDTO = new ThemeDiscussDTO();

		// 获取主题讨论
		List<DiscussDTO> listDiscuss = discussService.list4Discuss(listDiscussId);
		// 主题讨论数据集合
		themeDiscussDTO.setDiscussList(listDiscuss);

		// 获取讨论推送数据
		List<ReleaseDTO> listRelease = discussService.list4Release(listDiscussId);
		// Releases are set whether or not any release ids exist.
		themeDiscussDTO.setReleaseList(listRelease);

		// 获取讨论推送Id
		List<Long> listReleaseId = discussService.list4ReleaseId(listDiscussId);

		// 获取Seal数据
		List<SealDTO> listSeal = discussService.list4Seal(listDiscussId);
		// Seals are fetched before the release check, so they are exported even for discussions
		// without releases.
		themeDiscussDTO.setSealList(listSeal);

		// 如果讨论推送列表为空，返回主题讨论列表
		if (Util.isEmpty(listReleaseId)) {
			// Replies and votes are looked up by release id, so with none the DTO holds only
			// discussions, releases and seals.
			return themeDiscussDTO;
		}

		// 推送回复数据
		List<RepliesDTO> listReplies = discussService.list4Replies(listReleaseId);
		// 主题讨论 回复集合
		themeDiscussDTO.setRepliesList(listReplies);

		// 获取回复Id
		List<Long> listRepliesId = discussService.list4RepliesId(listReleaseId);
		// 回复不为空时，获取评价、评论和鲜花
		if (!Util.isEmpty(listRepliesId)) {
			// 获取评价
			List<AppraiseDTO> listAppraise = discussService.list4Appraise(
					listRepliesId);
			// 主题讨论 评价集合
			themeDiscussDTO.setAppraiseList(listAppraise);

			// 获取评论
			List<CommentDTO> listComment = discussService.list4Comment(
					listRepliesId);
			// 主题讨论  评论集合
			themeDiscussDTO.setCommentList(listComment);

			// 获取评论Id
			List<Long> listCommentId = discussService.list4CommentId(
					listRepliesId);
			// 回复id  值追加评论id
			listRepliesId.addAll(listCommentId);
			// 获取鲜花
			List<FlowerDTO> listFlower = discussService.list4Flower(listRepliesId);
			// 主题讨论  鲜花集合
			themeDiscussDTO.setFlowerList(listFlower);
		}
		// 获取投票
		List<LaunchVoteDTO> listLaunchVote = discussService.list4LaunchVote(
				listReleaseId);
		// 主题讨论  投票集合
		themeDiscussDTO.setLaunchVoteList(listLaunchVote);

		// Flowers were fetched in one call for reply ids plus comment ids; for example, replies
		// [1, 2] and comments [7] give flowers for [1, 2, 7]. The addAll changes the list returned
		// by list4RepliesId. Votes are fetched by release id whether or not any replies exist.
		return themeDiscussDTO;
	}
	
	/**
	 * 下载主题讨论
	 * @param discussIds
	 * @return
	 */
	public List<DiscussDTO> download(Long[] discussIds) {
		// Builds the nested discussion tree through assembleDiscussDTO and returns it as built.
		XStream xStream = new XStream();
		// 参数验证
		ExceptionUtil.checkEmpty(discussIds, "下载的讨论Id不存在");
		// 组装讨论数据
		List<DiscussDTO> listDiscuss = this.assembleDiscussDTO(discussIds);
		Gson gs = new Gson();
		String gsStr = gs.toJson(listDiscuss);
		System.out.println(gsStr);
		xStream.alias("discussdto", DiscussDTO.class);
		xStream.toXML(listDiscuss);
		System.out.println(listDiscuss);
		
		return listDiscuss;
	}
	
	/**
	 * 评论
	 * @param sourceIds
	 * @return
	 */
	public List<CommentDTO> assembleCommentDTO(List<Long> sourceIds) {
		// 获取评论
		List<CommentDTO> listComment = discussService.list4Comment(
				sourceIds);
		// 获取评论Id
		List<Long> listCommentId = discussService.list4CommentId(
				sourceIds);
		// When no comment ids come back, the comments are returned without any flower lists
		// attached.
		if (Util.isEmpty(listCommentId)) {
			return listComment;
		}
		// 获取鲜花
		List<FlowerDTO> listFlower = discussService.list4Flower(listCommentId);
		// 把鲜花加入评论
		listComment = discussService.setCommonListDTO(listFlower, listComment, "sourceId", "flowerList");
		// Flowers are grouped onto comments by their sourceId field into each comment's
		// flowerList.
		return listComment;
	}
	
	/**
	 * 讨论推送回复
	 * 
	 * 获取讨论推送 回复数据 获取讨论推送回复id 获取回复评价 获取回复评论 获取回复鲜花
	 * 
	 * @param releaseId
	 */
	public List<RepliesDTO> assembleRepliesDTO(List<Long> releaseId) {
		// 讨论的回复集合
		List<RepliesDTO> listReplies = discussService.list4Replies(releaseId);
		// 讨论的回复ID
		List<Long> listRepliesId = discussService.list4RepliesId(releaseId);
		// With no reply ids, the replies are returned without comments, flowers or appraisals.
		if (Util.isEmpty(listRepliesId)) {
			return listReplies;
		}
		// 获取回复评论
		List<CommentDTO> listComment = assembleCommentDTO(listRepliesId);
		// 获取回复鲜花
		List<FlowerDTO> listFlower = discussService.list4Flower(
				listRepliesId);
		// 获取回复评价
		List<AppraiseDTO> listAppraise = discussService.list4Appraise(
				listRepliesId);

		// 将评论集合,鲜花集合,评价 分别添加到回复集合listDTO中，
		listReplies = discussService.setCommonListDTO(listComment,listReplies, "sourceId", "commentList");
		// These flowers belong to the replies themselves, looked up by reply id, and are separate
		// from the comment flowers.
		listReplies = discussService.setCommonListDTO(listFlower, listReplies, "sourceId", "flowerList");
		// An appraisal is attached as a single object, appraiseDTO, keyed by objectId, unlike the
		// list fields, which are keyed by sourceId.
		listReplies = discussService.setCommonObjectDTO(listAppraise, listReplies, "objectId", "appraiseDTO");

		return listReplies;
	}
	
	
	
	/**
	 * 推送
	 * 
	 * @param discussIds
	 * @return
	 */
	public List<ReleaseDTO> assembleReleaseDTO(Long[] discussIds) {
		// There is no empty check here; assembleDiscussDTO checks the array before calling this
		// method.
		List<Long> listDiscussId = CollectionUtil.list(discussIds);

		// 投送管理集合
		List<ReleaseDTO> listRelease = discussService.list4Release(listDiscussId);
		// 投送管理ID
		List<Long> listReleaseId = discussService.list4ReleaseId(listDiscussId);
		// 投送管理ID 为空
		if (Util.isEmpty(listReleaseId)) {
			// With no release ids, the releases are returned without reply lists.
			return listRelease;
		}
		// Replies, already carrying comments, flowers and appraisals, are grouped onto releases by
		// releaseId into repliesList.
		List<RepliesDTO> listReplies = assembleRepliesDTO(listReleaseId);
		// 将回复归集到对应的推送中
		return discussService.setCommonListDTO(listReplies, listRelease, "releaseId", "repliesList");

	}
	
	
	/*******************************组装讨论,投送,回复,评论信息及其集合 **/
	
	public List<DiscussDTO> assembleDiscussDTO(Long[] discussIds) {
		ExceptionUtil.checkEmpty(discussIds, "讨论Id不能为空");
		// 讨论集合
		List<DiscussDTO> listDiscuss = discussService.list4Discuss(
				CollectionUtil.list(discussIds));
		// 投送管理集合
		listDiscuss = discussService.setCommonListDTO(assembleReleaseDTO(discussIds), listDiscuss, "discussionId", "releaseList");
		return listDiscuss;
	}



}
