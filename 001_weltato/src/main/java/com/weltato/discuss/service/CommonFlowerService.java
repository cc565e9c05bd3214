/*
 * Handles sending flowers to content and listing who sent them. Adding a flower refuses a second
 * flower from the same user on the same source, then saves the flower for the current user. It
 * next updates the source's flower count for non-release types, updates the ranking counts, and
 * sends a notice unless the call came from the community. Companion checks stop duplicate sends
 * and sends to one's own content, and the list method returns the contribution ranking with user
 * details.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.FlowerEntity;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.form.FlowerAddForm;
import com.weltato.discuss.service.count.CountListService;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.EnumUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonFlowerService {

    @Autowired
    private FlowerBaseService flowerBaseService;
    @Autowired
    private CountService countService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private CountListService countListService;
    @Autowired
    private MessageService MessageService;

    /**
     * Serves as a pre-check. It throws, carrying the existing flower, when the current user
     * already sent one to this source; otherwise it returns the empty lookup result.
     */
    public FlowerEntity get(long sourceId) {
        //非空
        ExceptionUtil.checkId(sourceId, "鲜花");

        FlowerEntity flower = flowerBaseService.getByUserId(sourceId, fetchUser.getCurrentUserId());
        if (!Util.isEmpty(flower)) {
            //已经送过鲜花
            throw ExceptionUtil.bEx("已经送过鲜花", flower);
        }

        return flower;
    }

    public void add(FlowerAddForm flowerAddForm, boolean fromCommunity) {

        FlowerEntity flowerEntity = flowerAddForm.toEntity();
        //非空
        ExceptionUtil.checkEmpty(flowerEntity, "鲜花实体不能为空");

        // The duplicate check uses the current user rather than any user id on the form; that id
        // is overwritten below.
        FlowerEntity flower = flowerBaseService.getByUserId(flowerAddForm.getSourceId(), fetchUser.getCurrentUserId());

        if (!Util.isEmpty(flower)) {
            //已经送过鲜花
            throw ExceptionUtil.bEx("已经送过鲜花", flower);
        }

        flowerEntity.setUserId(fetchUser.getCurrentUserId());
        flowerBaseService.save(flowerEntity);
        //非发布类型更新鲜花数量
        if (flowerAddForm.getSourceType() != CountSourceTypeEnum.RELEASE.intKey()) {
            countService.updateFlowerCount(flowerAddForm, flowerAddForm.getCount());
        }
        
        countListService.updateFlowerNumber(flowerEntity);
        //不是社区
        if (!fromCommunity) {
            // The sender is the current user and the count comes from the form. Callers from the
            // community pass fromCommunity true to skip this message.
            MessageService.messageFlower(flowerAddForm.getSourceId(), flowerAddForm.getSourceType(), fetchUser.getCurrentUserId(), flowerAddForm.getCount());
        }
    }

    /**
     * Defaults to the non-community path, so a message is sent.
     */
    public void add(FlowerAddForm flowerAddForm) {
        this.add(flowerAddForm, false);
    }

    /**
     * 不能对自己发送鲜花
     * @param sourceId
     * @param sourceType
     */
    public void judgSendEqualCreater(long sourceId, int sourceType){
    	// The source type is turned into its enum value, which names the table that holds the
    	// creator id.
    	Map<String,Long> map = flowerBaseService.getCreaterId(sourceId,EnumUtil.getValue(CountSourceTypeEnum.class, sourceType));
    	//异常
    	ExceptionUtil.checkEmpty(map, "该对象不存在");
    	//不能对自己发送鲜花
    	if(fetchUser.getCurrentUserId().longValue() == map.get("createrId").longValue()){
    		throw ExceptionUtil.bEx("不能对自己发送的内容鲜花", fetchUser.getCurrentUserId());
    	}
    }

    /**
     * 贡献 榜列表
     *
     * @return
     */
    public List<Map<String, Object>> list(long sourceId, Page page) {
        ExceptionUtil.checkId(sourceId, "来源");
        // Takes one page of the source's contribution ranking and merges user details into each
        // row.
        return AppendUserUtil.append(flowerBaseService.list(sourceId, page), userBaseService);
    }

    public void batchSave(List<FlowerEntity> list) {
        ExceptionUtil.checkEmpty(list, "发布实体集合不能为空");
        flowerBaseService.batchSave(list);
    }
}
