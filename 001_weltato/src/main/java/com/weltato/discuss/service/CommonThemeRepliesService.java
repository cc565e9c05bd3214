/*
 * Lists replies for whatever source an IReplies describes, one page at a time. Each returned row
 * is enriched with user data through AppendUserUtil and UserBaseService.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonThemeRepliesDao;
import com.weltato.discuss.interfaces.IReplies;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 总的回贴服务
 */
@Service
public class CommonThemeRepliesService {

    @Autowired
    private IIdGen idGen;
    @Autowired
    private CommonThemeRepliesDao commonThemeRepliesDao;
    @Autowired
    private RepliesBaseService repliesBaseService;
    @Autowired
    private UserBaseService userBaseService;

    public List<Map<String, Object>> list(IReplies iReplies, Page page) {
        ExceptionUtil.checkEmpty(iReplies, "参数不能为空");
        // The DAO returns raw row maps for the requested page. AppendUserUtil then adds user
        // fields to those rows before the list is handed back.
        return AppendUserUtil.append(commonThemeRepliesDao.list(iReplies, page), userBaseService);
    }

}
