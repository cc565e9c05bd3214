/*
 * Manages a teacher's seals: listing them for the current teacher or for a set of discussion ids,
 * reading one, and adding, updating or deleting. New seals take the current user as their teacher.
 * Update and delete first load the stored seal through hasDeletePermission, and go ahead only if
 * its teacherId equals the current user id.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TeacherSealDao;
import com.weltato.discuss.entity.SealEntity;
import com.weltato.discuss.form.seal.SealAddForm;
import com.weltato.discuss.form.seal.SealUpdateForm;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <b>功能：</b>SealService<br/>
 */
@Service
public class TeacherSealService {

    @Autowired
    private TeacherSealDao teacherSealDao;
    @Autowired
    private SealBaseService sealBaseService;
    @Autowired
    private IFetchUser fetchUser;

    /**
     * 查询该老师下的印章列表
     * @return
     */
    public List<SealEntity> list(){
        return sealBaseService.list(fetchUser.getCurrentUserId());
    }

    /**
     * 查询印章详情
     * @param id
     * @return
     */
    public SealEntity get(long id) {
        ExceptionUtil.checkId(id,"印章");
        return sealBaseService.get(id);
    }

    /**
     * 添加印章
     * @param sealAddForm
     */
    public void add(SealAddForm sealAddForm) {
        SealEntity sealEntity = sealAddForm.toEntity();
        sealEntity.setTeacherId(fetchUser.getCurrentUserId());
        sealBaseService.save(sealEntity);
    }

    /**
     * 修改印章
     * @param sealUpdateForm
     */
    public void update(SealUpdateForm sealUpdateForm) {
        ExceptionUtil.checkId(sealUpdateForm.getId(),"印章");
        // A missing seal throws inside hasDeletePermission, before the ownership comparison is
        // made.
        if(!hasDeletePermission(sealUpdateForm.getId(),fetchUser.getCurrentUserId())){
            throw ExceptionUtil.bEx("仅限当前印章创建者才可修改!");
        }
        sealBaseService.save(sealUpdateForm.toEntity());
    }

    /**
     * 删除印章
     * @param id
     */
    public void delete(long id) {
        ExceptionUtil.checkId(id,"印章");
        if(!hasDeletePermission(id,fetchUser.getCurrentUserId())){
            throw ExceptionUtil.bEx("仅限当前印章创建者才可删除!");
        }
        sealBaseService.delete(id);
    }

    /**
     * 是否拥有删除或修改的权限
     * @param id
     * @param currentUserId
     */
    private boolean hasDeletePermission(long id, long currentUserId) {
        // Shared by update and delete: it throws when the seal is missing and otherwise returns
        // the result of the owner comparison.
        SealEntity sealEntity = sealBaseService.get(id);
        ExceptionUtil.checkEmpty(sealEntity,"印章实体为空");
        return isCurrentTeacher(sealEntity.getTeacherId(),currentUserId);
    }

    private boolean isCurrentTeacher(long teacherId,long currentUserId){
        return teacherId==currentUserId;
    }

    /**
     * Overload taking discussion ids; an empty list is rejected before the DAO is queried.
     */
    public List<SealEntity> list(List<Long> discussId) {
        ExceptionUtil.checkEmpty(discussId,"讨论Id不存在");
        return teacherSealDao.list(discussId);
    }
}
