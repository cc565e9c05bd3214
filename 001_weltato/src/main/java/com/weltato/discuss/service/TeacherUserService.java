/*
 * Looks up the students for teacher screens by one class, by a list of classes or by a group,
 * validating each id before handing the query to UserBaseService.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dto.TeacherUserListStudentDTO;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TeacherUserService {

    @Autowired
    private UserBaseService userBaseService;


    /**
     * 根据班级id查询学生列表
     * @param classId
     * @return
     */
    public List<UserEntity> listStudentByClassId(long classId) {
        ExceptionUtil.checkId(classId, "班级");
        return userBaseService.listStudent(classId);
    }


    /**
     * 根据班级Id集合查询
     *
     * @param classIds 班级Ids
     * @return
     */
    public List<TeacherUserListStudentDTO> listStudentByClassId(List<Long> classIds) {
        // An empty id list is rejected here instead of producing an empty result.
        ExceptionUtil.checkEmpty(classIds, "班级Id集合不可为空");

        List<TeacherUserListStudentDTO> teacherUserListStudentDTOList = CollectionUtil.list();
        // Each input id yields one DTO, in input order, from its own single-class query, so every
        // id is validated separately and a repeated id repeats the same students.
        for (Long classId : classIds) {
            teacherUserListStudentDTOList.add(new TeacherUserListStudentDTO(classId, listStudentByClassId(classId)));
        }

        return teacherUserListStudentDTOList;
    }


    /**
     * 根据小组id查询组员
     * @param panelId
     */
    public List<UserEntity> listStudentByGroupId(long panelId) {
        ExceptionUtil.checkId(panelId, "小组");
        return userBaseService.listStudentByGroupId(panelId);
    }

}
