/*
 * Builds and sends discussion-module notifications when someone replies, comments, likes, stars,
 * appraises, votes or publishes a release, and reads, marks and deletes the current user's stored
 * messages. The entry points load the source record as a map through getEntityById, which also
 * adds subjectName and discussType from the owning discussion. They then choose the sender and
 * receivers and hand everything to batchAdd. batchAdd resolves the sender's display name, a
 * describe text picked by message type, and a template filled from the map, builds one
 * WisdomMessageDto per receiver, and sends them all in a single batchSendMessage call. The
 * message* dispatchers and batchMessageRelease turn an incoming type code into the matching
 * MessageTypeEnum and entry method.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.MessageEntity;
import com.weltato.discuss.entity.PanelEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.enums.AppraiseTypeEnum;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.user.interfaces.IFetchUser;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.message.dto.WisdomMessageDto;
import com.we.base.message.enums.MessageTemplateTypeEnum;
import com.we.base.message.enums.MessageTypeEnum;
import com.we.base.message.utils.MessageTemplateFormatUtil;
import com.we.base.subject.dto.SubjectDto;
import com.we.base.subject.service.ISubjectBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.biz.message.service.IMessageSendService;
import com.we.biz.user.service.IGuardianChildService;
import com.we.biz.user.service.IUserDetailService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageService
{
	@Autowired
	private IFetchUser fetchUser;
	@Autowired
	private IUserDetailService userDetailService;
	@Autowired
	private MessageBaseService messageBaseService;
	@Autowired
	private CommonDiscussionService commonDiscussionService;
	@Autowired
	private PanelBaseService panelBaseService;
	@Autowired
	private CommonWriteOpusService commonWriteOpusService;
	@Autowired
	private ReleaseBaseService releaseBaseService;
	@Autowired
	private ISubjectBaseService subjectService;

	@Autowired
	private IGuardianChildService guardianChildService;
	@Autowired
	private IMessageSendService messageSendService;

	/**
	 * 回复评论和空间指定人发送的消息
	 *
	 * @param sourceId
	 *            ,回复或者空间的Id
	 * @param sourceTypeEnum
	 *            ,消息类型
	 * @param senderId
	 *            userId
	 */

	public void add(long sourceId, MessageTypeEnum sourceTypeEnum, long senderId, int discussType)
	{
		// The only receiver is the record's creater_id, and the message's source id is the
		// record's release_id rather than sourceId. A discussType of 0 means none was given, so
		// the discussType that setSubjectName put into the map is used instead.
		ExceptionUtil.checkId(senderId, "发送");
		Map<String, Object> map = getEntityById(sourceId, sourceTypeEnum);
		if (discussType == 0)
		{
			discussType = ConvertUtil.obj2int(map.get("discussType"));
		}
		batchAdd(ConvertUtil.obj2long(map.get("release_id")), sourceTypeEnum, map, senderId, getLongs(ConvertUtil.obj2long(map.get("creater_id"))),
				discussType);
	}



	/**
	 * 回复点赞消息操作
	 *
	 * @param sourceId
	 *            ,回复的Id
	 * @param sourceTypeEnum
	 *            ,消息类型
	 * @param senderId
	 *            userId
	 */
	public void addFlowerMessage(long sourceId, MessageTypeEnum sourceTypeEnum, long senderId, int flowerCount)
	{
		ExceptionUtil.checkId(senderId, "发送");
		Map<String, Object> map = getEntityById(sourceId, sourceTypeEnum);
		// flower_count is put into the map before batchAdd so the template formatting in batchAdd
		// can read it alongside the record's own fields.
		map.put("flower_count", flowerCount);
		int discussType = ConvertUtil.obj2int(map.get("discussType"));
		batchAdd(ConvertUtil.obj2long(map.get("release_id")), sourceTypeEnum, map, senderId, getLongs(ConvertUtil.obj2long(map.get("creater_id"))),
				discussType);
	}

	/**
	 * 回复评论和空间发送的消息
	 *
	 * @param sourceId
	 *            ,回复，作品或者空间的Id
	 * @param sourceTypeEnum
	 *            ,当前操作类型
	 */
	public void repliesAdd(long sourceId, MessageTypeEnum sourceTypeEnum, long senderId)
	{
		ExceptionUtil.checkId(senderId, "发送");
		Map<String, Object> map = getEntityById(sourceId, sourceTypeEnum);
		int discussType = ConvertUtil.obj2int(map.get("discussType"));
		// Same as add, except the message's source id is sourceId itself rather than the record's
		// release_id, and discussType always comes from the map.
		batchAdd(sourceId, sourceTypeEnum, map, senderId, getLongs(ConvertUtil.obj2long(map.get("creater_id"))), discussType);
	}


	/**
	 * 回复点赞消息操作
	 *
	 * @param sourceId
	 *            ,回复的Id
	 * @param sourceTypeEnum
	 *            ,消息类型
	 * @param senderId
	 *            userId
	 */
	public void repliesFlowerAdd(long sourceId, MessageTypeEnum sourceTypeEnum, long senderId, int flowerCount)
	{
		ExceptionUtil.checkId(senderId, "发送");
		Map<String, Object> map = getEntityById(sourceId, sourceTypeEnum);
		// Combines repliesAdd's choice of source id (sourceId itself) with addFlowerMessage's
		// extra flower_count field.
		map.put("flower_count", flowerCount);
		int discussType = ConvertUtil.obj2int(map.get("discussType"));
		batchAdd(sourceId, sourceTypeEnum, map, senderId, getLongs(ConvertUtil.obj2long(map.get("creater_id"))), discussType);
	}

	/**
	 * 发布新的作品，主题，评价发送发送的消息方法
	 *
	 * @param sourceId
	 *            ,Release的Id
	 * @param sourceTypeEnum
	 *            ,当前操作类型
	 * @param receiveId
	 *            userId
	 */
	public void releaseAdd(long sourceId, MessageTypeEnum sourceTypeEnum, long receiveId, int discussType)
	{
		// The direction is reversed here: the record's creator is the sender, so the id that gets
		// validated is the single receiver, receiveId.
		ExceptionUtil.checkId(receiveId, "发送");
		Map<String, Object> map = getEntityById(sourceId, sourceTypeEnum);
		batchAdd(sourceId, sourceTypeEnum, map, ConvertUtil.obj2long(map.get("creater_id")), getLongs(receiveId), discussType);
	}

	public void batchReleaseAdd(long sourceId, MessageTypeEnum sourceTypeEnum, List<Long> studentIds, int discussType)
	{
		Map<String, Object> map = getEntityById(sourceId, sourceTypeEnum);
		// The release creator is the sender. studentIds is passed on as the receiver list without
		// any id checks.
		long senderId = ConvertUtil.obj2long(map.get("creater_id"));
		batchAdd(sourceId, sourceTypeEnum, map, senderId, studentIds, discussType);
	}

	public void batchAdd(long sourceId,MessageTypeEnum sourceTypeEnum,Map map,long senderId,List<Long> receiverIds,int discussType)
	{
		// Sender name and describe are both resolved before anything is built. Either lookup
		// throws through ExceptionUtil when the user, panel, opus or discussion is missing, so in
		// that case no message is sent. The template is chosen by the message type's key and
		// filled from the map's fields.
		String senderName = getSendName(sourceTypeEnum.intKey(), senderId);
		String describe = getDescribe(sourceId, sourceTypeEnum, map);
		String template = MessageTemplateFormatUtil.format(MessageTemplateTypeEnum.getValue(sourceTypeEnum.key()), map);
		// endTime is always the empty string on this path.
		List<WisdomMessageDto> messageList = createMessage(sourceId, senderId, receiverIds, sourceTypeEnum.key(), template, describe, "", senderName, discussType);
		messageSendService.batchSendMessage(messageList);
	}


	public void sendParentMessage(long sourceId, MessageTypeEnum sourceTypeEnum, long senderId)
	{
		// The acting user's guardians receive a copy. When there are none, the record is never
		// loaded and nothing is sent.
		List<Long> guardianIds = guardianChildService.list4Guardian(getLongs(senderId));
		if (!Util.isEmpty(guardianIds))
		{
			Map<String, Object> map = getEntityById(sourceId, sourceTypeEnum);
			int discussType = ConvertUtil.obj2int(map.get("discussType"));
			batchAdd(sourceId, sourceTypeEnum, map, senderId, guardianIds, discussType);
		}
	}

	public void messageFlower(long sourceId,int sourceType,long sendId,int flowerCount)
	{
		// Replies and conclusions go through addFlowerMessage, which uses the record's release_id
		// as the source id. Opus and release likes go through repliesFlowerAdd, which keeps
		// sourceId. A sourceType that matches no branch sends nothing.
		if (sourceType == CountSourceTypeEnum.REPLIES.intKey())		//回复-->点赞
		{
			addFlowerMessage(sourceId, MessageTypeEnum.REPLIES_FLOWER, sendId, flowerCount);            //向回复或空间发送人发送消息
		}
		if (sourceType == CountSourceTypeEnum.OPUS.intKey())		//作品-->点赞
		{
			repliesFlowerAdd(sourceId, MessageTypeEnum.OPUS_FLOWER, sendId, flowerCount);            //向作品发送人发送消息
		}
		if (sourceType == CountSourceTypeEnum.GROUP_CONCLUSION.intKey())		//结论-->点赞
		{
			addFlowerMessage(sourceId, MessageTypeEnum.CONCLUSION_FLOWER, sendId, flowerCount);
		}
		if (sourceType == CountSourceTypeEnum.RELEASE.intKey())		//空间-->点赞
		{
			repliesFlowerAdd(sourceId, MessageTypeEnum.REPLIY_FLOWER, sendId, flowerCount);
		}
	}

	public void messageComment(long sourceId,int sourceType,long sendId)
	{
		// For reply comments, discussType 0 lets add take the type from the record. Viewpoint
		// comments are fixed to GROUP.
		if (sourceType == CountSourceTypeEnum.REPLIES.intKey())              //回复-->评论
		{
			add(sourceId, MessageTypeEnum.REPLIES_COMMENT, sendId, 0);            //向回复或空间发送人发送消息
		}
		if (sourceType == CountSourceTypeEnum.OPUS.intKey())			 //作品-->评论
		{
			repliesAdd(sourceId, MessageTypeEnum.OPUS_COMMENT, sendId);            //向作品发送人发送消息
		}
		if (sourceType == CountSourceTypeEnum.VIEWPOINT.intKey())        //空间-->评论
		{
			add(sourceId, MessageTypeEnum.VIEWPOINT_COMMENT, sendId, DiscussionTypeEnum.GROUP.intKey());
		}
	}

	/*
	 * 发送收藏信息
	 * @param sourceId
	 * @param sourceType
	 * @param senderId
	 */
	public void messageStar(long sourceId,int sourceType,long senderId)
	{
		// Follows the same pattern as messageComment: replies derive discussType from the record,
		// opus uses repliesAdd, and conclusions are fixed to GROUP.
		if (sourceType == CountSourceTypeEnum.REPLIES.intKey())
		{
			add(sourceId, MessageTypeEnum.REPLIES_STAR, senderId, 0);            //向回复或空间发送人发送消息
		}
		if (sourceType == CountSourceTypeEnum.OPUS.intKey())
		{
			repliesAdd(sourceId, MessageTypeEnum.OPUS_STAR, senderId);            //向作品发送人发送消息
		}
		if (sourceType == CountSourceTypeEnum.GROUP_CONCLUSION.intKey())
		{
			add(sourceId, MessageTypeEnum.CONCLUSION_STAR, senderId, DiscussionTypeEnum.GROUP.intKey());
		}
	}

	public void messageAppraise(long sourceId,int sourceType,long sendId)
	{
		// Type codes here come from AppraiseTypeEnum, not CountSourceTypeEnum. WRITE maps to the
		// opus appraise message.
		if (sourceType == AppraiseTypeEnum.REPLIES.intKey())
		{
			add(sourceId, MessageTypeEnum.REPLIES_APPRAISE, sendId, 0);            //向回复或空间发送人发送消息
		}
		if (sourceType == AppraiseTypeEnum.WRITE.intKey())
		{
			repliesAdd(sourceId, MessageTypeEnum.OPUS_APPRAISE, sendId);            //向作品发送人发送消息
		}
		if (sourceType == AppraiseTypeEnum.GROUP_CONCLUSION.intKey())
		{
			add(sourceId, MessageTypeEnum.CONCLUSION_APPRAISE, sendId, DiscussionTypeEnum.GROUP.intKey());
		}
	}

	public void batchMessageRelease(long sourceId, List<Long> studentIds)
	{
		// studentIds is changed in place: the distinct guardian ids are appended, so the caller's
		// list must be mutable and it grows. The HashSet removes duplicates only among guardians.
		// For example, students [5, 6] that share guardian 9 become [5, 6, 9], but a guardian who
		// is also a student would appear twice.
		List<Long> guardianIds = guardianChildService.list4Guardian(studentIds);
		if (!Util.isEmpty(guardianIds))
		{
			studentIds.addAll(new ArrayList<>(new HashSet<>(guardianIds)));
		}
		ReleaseEntity releaseEntity = releaseBaseService.get(sourceId);
		// The release type picks both the message type and the sub-module type. A type other than
		// TOPIC, WRITING, GROUP or VOTE sends nothing.
		int type = releaseEntity.getType();
		if (type == DiscussionTypeEnum.TOPIC.intKey())
		{
			batchReleaseAdd(sourceId, MessageTypeEnum.RELEASE_THREME, studentIds, DiscussionTypeEnum.TOPIC.intKey());
		}

		if (type == DiscussionTypeEnum.WRITING.intKey())
		{
			batchReleaseAdd(sourceId, MessageTypeEnum.RELEASE_OPUS, studentIds, DiscussionTypeEnum.WRITING.intKey());
		}

		if (type == DiscussionTypeEnum.GROUP.intKey())
		{
			batchReleaseAdd(sourceId, MessageTypeEnum.RELEASE_GROUP, studentIds, DiscussionTypeEnum.GROUP.intKey());
		}

		if (type == DiscussionTypeEnum.VOTE.intKey())
		{
			batchReleaseAdd(sourceId, MessageTypeEnum.RELEASE_VOTE, studentIds, DiscussionTypeEnum.VOTE.intKey());
		}
	}

	/**
	 * Wraps a single id in a list so single-receiver paths can reuse batchAdd.
	 */
	private List<Long> getLongs(long userId)
	{
		List<Long> list = CollectionUtil.list();
		list.add(userId);
		return list;
	}

	public void messageVote(long sourceId, int sourceType, long senderId)
	{
		// Only VOTE is handled. It sends two separate batches: first to the record's creator, then
		// to the voter's guardians, and each batch reloads the record.
		if (sourceType == DiscussionTypeEnum.VOTE.intKey())
		{
			repliesAdd(sourceId, MessageTypeEnum.SUBMIT_VOTE, senderId);
			//向家长发送消息
			sendParentMessage(sourceId, MessageTypeEnum.SUBMIT_VOTE, senderId);
		}
	}

	public WisdomMessageDto createMessage(long sourceId,long sendId,long receiveId,String messageType,String template,String describe,String endTime, String senderName,int discussType)
	{
		// The type and source checks throw before any DTO is built. The module is always
		// DISCUSSION, and discussType becomes the sub-module type.
		ExceptionUtil.checkEmpty(messageType, "类型不允许为空");
		ExceptionUtil.checkId(sourceId, "来源");
		WisdomMessageDto message = new WisdomMessageDto();
		message.setModuleType(ModuleTypeEnum.DISCUSSION.intKey());
		message.setSubModuleType(discussType);
		message.setSourceId(sourceId);
		message.setMessageType(messageType);
		message.setReceiveId(receiveId);
		message.setSendId(sendId);
		message.setTemplate(template);
		// describe goes through convert, so the stored text shows media tags as placeholders such
		// as [图片].
		message.setDescribe(convert(describe));
		message.setEndTime(endTime);
		message.setSenderName(senderName);
		return message;
	}

	public List<WisdomMessageDto> createMessage(long sourceId,long sendId,List<Long> receiverIds,String messageType,String template,String describe,String endTime,String senderName,int discussType)
	{
		// The same checks repeat inside the per-receiver call. An empty receiverIds yields an
		// empty list, and receiver ids are not validated.
		ExceptionUtil.checkEmpty(messageType, "类型不允许为空");
		ExceptionUtil.checkId(sourceId, "来源");
		List<WisdomMessageDto> messageList = CollectionUtil.list();
		for (long receiveId : receiverIds)
		{
			messageList.add(createMessage(sourceId,sendId,receiveId,messageType,template,describe,endTime, senderName,discussType));
		}
		return messageList;
	}

	private Map<String,Object> getEntityById(long sourceId, MessageTypeEnum messageType)
	{
		ExceptionUtil.checkId(sourceId, "来源");
		ExceptionUtil.checkEmpty(messageType, "上传有效的枚举类型");
		// The enum's value() is passed to getMap as the name of what to read, in the same way
		// setSubjectName passes "bd_discussion". The returned map is later changed by callers, for
		// example by adding flower_count.
		Map<String, Object> mapEntity = commonDiscussionService.getMap(sourceId, messageType.value());
		ExceptionUtil.checkEmpty(mapEntity, "对象不存在");
		setSubjectName(mapEntity);
		return mapEntity;
	}

	private void setSubjectName(Map<String, Object> mapEntity) {
		// A missing or zero discussion_id leaves the map without subjectName and discussType.
		// Otherwise discussType is always copied from the discussion's type, and subjectName is
		// added only when subject_id is greater than 0.
		long discussion_id = mapEntity.get("discussion_id")==null?0:
			Long.parseLong(mapEntity.get("discussion_id").toString());
		if(discussion_id!=0){
			Map<String, Object> discussionMap=commonDiscussionService.getMap(discussion_id, "bd_discussion");
			if(Long.parseLong(discussionMap.get("subject_id").toString())>0){
				SubjectDto subjectDto = subjectService.get(Long.parseLong(discussionMap.get("subject_id").toString()));
				mapEntity.put("subjectName", subjectDto.getName());
			}
			mapEntity.put("discussType", Integer.parseInt(discussionMap.get("type").toString()));
		}
	}



	private String getSendName(int sourceType, long sendId)
	{
		String sendName;
		// Under SUBMIT_CONCLUSION the id is a panel id and the panel's name is used. For every
		// other type it is a user id and the user's full name is used.
		ExceptionUtil.checkId(sendId, "小组");
		if (isPanel(sourceType))
		{
			sendName = getPanelName(sendId);
		} else
		{
			UserDetailDto userDetailDto = userDetailService.getUserDetailDto(sendId);
			ExceptionUtil.checkEmpty(userDetailDto, "用户对象不存在");
			sendName = userDetailDto.getFullName();
		}
		return sendName;
	}

	private boolean isPanel(int sourceType)
	{
		// SUBMIT_CONCLUSION is the only message type whose sender is a panel rather than a user.
		return sourceType == MessageTypeEnum.SUBMIT_CONCLUSION.intKey();
	}

	private String getDescribe(long sourceId, MessageTypeEnum messageType, Map<String, Object> map)
	{
		String describe;
		int sourceType = messageType.intKey();
		// Branch order matters. EDIT_OPUS is checked first and uses the discussion title via
		// release_id. Opus types use the opus title by sourceId, and reply or viewpoint types use
		// the raw content. Conclusion flower and star use the panel name from panel_id. Any other
		// type, CONCLUSION_APPRAISE included, treats sourceId as a discussion id.
		if (sourceType == MessageTypeEnum.EDIT_OPUS.intKey())
		{
			describe = getDiscussionTitle(ConvertUtil.obj2long(map.get("release_id")));
		} else if (isOpus(sourceType))
		{
			describe = getOpusTitle(sourceId);
		} else if (isRepliesOrViewpoint(sourceType))
		{
			// String.valueOf turns a missing content into the text "null" instead of throwing.
			describe = String.valueOf(map.get("content"));
		} else if (isConclusion(sourceType))
		{
			describe = getPanelName(ConvertUtil.obj2long(map.get("panel_id")));
		} else {
			describe = getDiscussionTitle(sourceId);
		}
		return describe;
	}

	private boolean isConclusion(int sourceType)
	{
		return sourceType == MessageTypeEnum.CONCLUSION_FLOWER.intKey() || sourceType == MessageTypeEnum.CONCLUSION_STAR.intKey();
	}

	private String getPanelName(long sendId)
	{
		PanelEntity panelEntity = panelBaseService.get(sendId);
		ExceptionUtil.checkEmpty(panelEntity, "小组对象不存在");
		return panelEntity.getName();
	}

	private boolean isRepliesOrViewpoint(int sourceType)
	{
		return sourceType == MessageTypeEnum.REPLIES_APPRAISE.intKey() || sourceType == MessageTypeEnum.REPLIES_COMMENT.intKey()
				|| sourceType == MessageTypeEnum.REPLIES_FLOWER.intKey() || sourceType == MessageTypeEnum.REPLIES_STAR.intKey()
				|| sourceType == MessageTypeEnum.VIEWPOINT_COMMENT.intKey();
	}

	private String getOpusTitle(long sourceId)
	{
		Map<String, Object> map = commonWriteOpusService.get(sourceId);
		ExceptionUtil.checkEmpty(map, "作品不存在");
		// A map without a title yields the text "null".
		return String.valueOf(map.get("title"));
	}

	private boolean isOpus(int sourceType)
	{
		return sourceType == MessageTypeEnum.OPUS_APPRAISE.intKey() || sourceType == MessageTypeEnum.OPUS_COMMENT.intKey()
				|| sourceType == MessageTypeEnum.OPUS_FLOWER.intKey() || sourceType == MessageTypeEnum.OPUS_STAR.intKey();
	}

	private String getDiscussionTitle(long sourceId)
	{
		DiscussionEntity discussionEntity = commonDiscussionService.getDiscussion(sourceId);
		ExceptionUtil.checkEmpty(discussionEntity, "对象不存在");
		return discussionEntity.getTitle();
	}

	public List<MessageEntity> list(Page page)
	{
		// The list is scoped to the logged-in user, and paging is handled entirely by the base
		// service.
		return messageBaseService.list(fetchUser.getCurrentUserId(), page);
	}

	public long updateState(long messageId)
	{
		ExceptionUtil.checkId(messageId, "消息");
		return messageBaseService.updateState(messageId);
	}

	public void updateAllState()
	{
		messageBaseService.updateAllState(fetchUser.getCurrentUserId());
	}

	public int unreadCount()
	{
		return messageBaseService.unreadCount(fetchUser.getCurrentUserId());
	}

	public int delete(long sourceId)
	{
		// Unlike deleteBatch, this passes the id through without any check.
		return messageBaseService.delete(sourceId);
	}

	public void deleteBatch(List<Long> sourceId)
	{
		// An empty or missing id list is rejected before anything is deleted.
		ExceptionUtil.checkEmpty(sourceId, "请上传删除集合Id");
		messageBaseService.deleteBatch(sourceId);
	}

	public List<MessageEntity> twoData(){
		return messageBaseService.twoData(fetchUser.getCurrentUserId());
	}

	// 将描述中的图片、音频、视频、附件标签替换为文字占位
	private String convert(String str){
		// Each pattern matches an opening tag written raw (<, >) or HTML-escaped (&lt;, &gt;)
		// whose type attribute, quoted with ', ", &quot; or &apos;, equals one specific value.
		// Matching is case-insensitive and lazy, so each tag is replaced on its own. For example,
		// <img src='a.png' type='uploadImg'/> becomes [图片], while an img tag without that type
		// stays as it is.
		String regEx_img = "(<|&lt;)(img)[^>|&gt;].*?type\\s*=\\s*(\"|'|&quot;|&apos;)(uploadImg)(\"|'|&quot;|&apos;).*?(/){0,1}(>|&gt;)";
		String regEx_audio = "(<|&lt;)(audio)[^>|&gt;].*?type\\s*=\\s*(\"|'|&quot;|&apos;)(music)(\"|'|&quot;|&apos;).*?(/){0,1}(>|&gt;)";
		String regEx_video =  "(<|&lt;)(video)[^>|&gt;].*?type\\s*=\\s*(\"|'|&quot;|&apos;)(video)(\"|'|&quot;|&apos;).*?(/){0,1}(>|&gt;)";
		String regEx_a = "(<|&lt;)(a)[^>|&gt;].*?type\\s*=\\s*(\"|'|&quot;|&apos;)(attachment)(\"|'|&quot;|&apos;).*?(/){0,1}(>|&gt;)";

		Pattern p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		Matcher m_image = p_image.matcher(str);
		// find only skips the rewrite when nothing matches, because replaceAll starts again from
		// the beginning. The passes run in the order image, audio, video, attachment, each on the
		// previous output. The placeholders contain no tag characters, so later passes leave them
		// alone.
		if(m_image.find()) {
			str = m_image.replaceAll("[图片]");
		}
		Pattern p_audio = Pattern.compile(regEx_audio, Pattern.CASE_INSENSITIVE);
		Matcher m_audio = p_audio.matcher(str);
		if(m_audio.find()) {
			str = m_audio.replaceAll("[音频]");
		}
		Pattern p_video = Pattern.compile(regEx_video, Pattern.CASE_INSENSITIVE);
		Matcher m_video = p_video.matcher(str);
		if(m_video.find()) {
			str = m_video.replaceAll("[视频]");
		}
		Pattern p_a  = Pattern.compile(regEx_a, Pattern.CASE_INSENSITIVE);
		Matcher m_a  = p_a.matcher(str);
		if(m_a.find()) {
			str = m_a.replaceAll("[附件]");
		}
		return str;
	}
}
