/*
 * Records and lists who has viewed a piece of content. Adding a view first raises the shared view
 * counter through the count service, then stores a browse row stamped with the current user.
 * Listing pages through the stored user ids for a source and resolves them to full user records.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.BrowseEntity;
import com.weltato.discuss.form.BrowseAddForm;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonBrowseService {

	@Autowired
	private BrowseBaseService browseBaseService;
	@Autowired
	private UserBaseService userBaseService;
	@Autowired
	private CountService countService; 
    @Autowired
    private IFetchUser fetchUser;
	
    public List<UserEntity> list(long sourceId, Page page) {
    	ExceptionUtil.checkId(sourceId, "作品");
    	List<Long> idList = browseBaseService.listUserId(sourceId, page);
    	if(Util.isEmpty(idList)) {
    		// A page with no viewer ids returns an empty list without calling the user service.
    		return CollectionUtil.list(new UserEntity[0]);
    	}
    	
    	return userBaseService.list(idList);
    }
    
    public BrowseEntity add(BrowseAddForm browseAddForm) {
        BrowseEntity browseEntity = browseAddForm.toEntity();
        
        //非空
        ExceptionUtil.checkEmpty(browseEntity, "浏览实体不能为空");
        
        //浏览计数+1
        countService.increaseViewCount(browseAddForm.getSourceId(), browseAddForm.getSourceType());
        
        // The user id always comes from the current login and overwrites whatever the form's
        // entity carried.
        browseEntity.setUserId(fetchUser.getCurrentUserId());
        return browseBaseService.add(browseEntity);
    }
    

}
