/*
 * Lists viewpoint rows for one panel in one release, one page at a time, after checking both ids
 * and adding user data to each row through AppendUserUtil.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.GroupPointDao;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonGroupPointService {
    @Autowired
    private ViewpointBaseService viewpointBaseService;
    
    @Autowired
    private GroupPointDao commonGroupPointDao;
    
    @Autowired
    private UserBaseService userBaseService;

    public List<Map<String, Object>> list(long panelId, long releaseId, Page page) {
        ExceptionUtil.checkId(panelId, "小组");
        ExceptionUtil.checkId(releaseId, "发布");
        
        // The page object goes straight to the DAO, which decides the paging; the ids are checked
        // before any query runs.
        return AppendUserUtil.append(
                commonGroupPointDao.list(panelId, releaseId, page), userBaseService);
    }
}
