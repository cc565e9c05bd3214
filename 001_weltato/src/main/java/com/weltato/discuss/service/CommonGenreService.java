/*
 * Lists the dictionary entries of one type after checking that the type is a valid id, passing
 * null as the base service's second argument.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.DictionaryEntity;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonGenreService {

    @Autowired
    private DictionaryBaseService dictionaryBaseService;
    public List<DictionaryEntity> list(int type) {
        //非空
        ExceptionUtil.checkId(type, "类型");
        return dictionaryBaseService.list(type, null);
    }

}
