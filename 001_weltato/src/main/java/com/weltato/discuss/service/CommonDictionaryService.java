/*
 * Returns the dictionary rows of one numeric type straight from the DAO, with no checks or changes
 * of its own.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonDictionaryDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonDictionaryService {

    @Autowired  
    private CommonDictionaryDao commonDictionaryDao;
    
    public List<Map<String, Object>> list(int type) {
        return commonDictionaryDao.list(type);
    }
}
