/*
 * Looks up the subjects linked to a user by passing the user id on to SubjectBaseService.
 */
package com.weltato.discuss.service;

import com.weltato.user.entity.SubjectEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.SubjectBaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 学生学科服务
 */
@Service
public class StudentSubjectService {

    @Autowired
    private SubjectBaseService subjectBaseService;

    @Autowired
    private IFetchUser fetchUser;

    //**********************************************  方法分割线   ********************************************





    public List<SubjectEntity> list(long userId){
        // The id is passed through unchecked, so any validation of userId is left to the base
        // service.
        return  subjectBaseService.listByUserId(userId);
    }


}
