/*
 * Handles replies posted inside a group panel for a release. add checks panel membership, updates
 * the release's participation counters, uploads any inline base64 images through
 * FileAddressService, saves the reply and sends a reply message and a parent message. add and
 * delete both count the current user's replies in the panel through GroupPointDao and compare the
 * count with TAKE_NUMBER to decide how the counters change. update requires that a reply is edited
 * on the same kind of device that created it.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.GroupPointDao;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.ViewpointEntity;
import com.weltato.discuss.form.point.PointAddForm;
import com.weltato.discuss.form.point.PointUpdateForm;
import com.weltato.user.interfaces.IFetchUser;
import com.we.base.message.enums.MessageTypeEnum;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 小组回复
 */
@Service
public class GroupPointService {
	@Autowired
	private ViewpointBaseService viewpointBaseService;
	@Autowired
	private IFetchUser fetchUser;
	@Autowired
	private ReleaseBaseService releaseBaseService;
	@Autowired
	private CountService countService;
	@Autowired
	private GroupPointDao groupPointDao;
	@Autowired
	private ReleaseViewService releaseViewService;
	@Autowired
	private StudentMyOpusService studentMyOpusService;

	@Autowired
	private MessageService messageService;

	@Autowired
	private CommonGroupPanelService commonGroupPanelService;

	@Autowired
	private FileAddressService fileAddressService;
	/**
	 * Threshold of one reply, used by add and delete to tell a first reply from later ones.
	 */
	private final int TAKE_NUMBER =1 ;
	
	public ViewpointEntity add(PointAddForm pointAddForm) {
		
		this.isPanelMember(pointAddForm.getPanelId());
		
		long releaseId = pointAddForm.getReleaseId();
		ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
		ExceptionUtil.checkEmpty(releaseEntity, "发布实体不存在");
		ViewpointEntity viewpointEntity = pointAddForm.toEntity().setUserId(fetchUser.getCurrentUserId());
		//是否已经回复
		boolean isPartake = groupPointDao.getReplyCount(releaseId,pointAddForm.getPanelId(),fetchUser.getCurrentUserId()) < TAKE_NUMBER;
		releaseViewService.addTakeRepliesCount(releaseId,isPartake);
		
		String content = fileAddressService.generateBase64Image(viewpointEntity.getContent());
		viewpointEntity.setContent(content);
		viewpointBaseService.save(viewpointEntity);
		messageService.repliesAdd(pointAddForm.getReleaseId(), MessageTypeEnum.SUBMIT_POINT, fetchUser.getCurrentUserId());
		messageService.sendParentMessage(pointAddForm.getReleaseId(), MessageTypeEnum.SUBMIT_POINT, fetchUser.getCurrentUserId());
		return viewpointEntity;
	}

	public void isPanelMember(long panelId) {
		
		// Membership is checked by a linear scan of the panel's member ids; an empty panel or a
		// non-member always ends in the business exception.
		List<Long>  list = commonGroupPanelService.listPanelMemberId(panelId);
		for (Long userId : list) {
			if (fetchUser.getCurrentUserId().longValue() == userId.longValue()) {
				return;
			}
		}
		throw ExceptionUtil.bEx("对不起只能该小组成员才可以回复",fetchUser.getCurrentUserId());
	

	}

	public void delete(long viewPointId) {
		ExceptionUtil.checkId(viewPointId, "小组");

		ViewpointEntity viewpointEntity = viewpointBaseService.get(viewPointId);
		// The current user's count still includes the reply being deleted, so a count of 2 or more
		// gives true while exactly 1 gives false.
		boolean isPartake = groupPointDao.getReplyCount(viewpointEntity.getReleaseId(),viewpointEntity.getPanelId(),fetchUser.getCurrentUserId()) > TAKE_NUMBER;
		releaseViewService.deleteTakeCommentCount(isPartake,viewpointEntity.getReleaseId(),viewpointEntity.getCommentCount());
		viewpointBaseService.delete(viewPointId);
	}

	public ViewpointEntity update(PointUpdateForm pointUpdateForm) {
		ViewpointEntity viewpointEntity = viewpointBaseService.get(pointUpdateForm.getId());
		//在pc端发布的直接内容必须为编辑,在app发布的内容必须是不可编辑
		if(viewpointEntity.isEditPhone()!=pointUpdateForm.isEditPhone()){
			throw ExceptionUtil.bEx("对不起手机端与电脑端发布的的内容互不编辑",pointUpdateForm.isEditPhone());
		}
		// Images are converted before saving, as in add, so the stored content holds download URLs
		// instead of base64 data.
		String content = fileAddressService.generateBase64Image(pointUpdateForm.getContent());
		pointUpdateForm.setContent(content);
		return viewpointBaseService.save(pointUpdateForm.toEntity());
	}
	
	/**
	 * 
	 * 	修改学生小组余额次数
	 	@param list 回帖集合
	 */
	public void batchUpdateRedundancyNumber(List<Long> list) {
		ExceptionUtil.checkEmpty(list, "回帖集合不能为空");
		//修改回帖次数
		viewpointBaseService.batchUpdateRedundancyNumber(list);
		
	}


}
