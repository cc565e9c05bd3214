/*
 * Groups a class ID with the user entities listed for it.
 */
package com.weltato.discuss.dto;

import com.weltato.user.entity.UserEntity;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

/**
 * Construct with (classId, userList), because no no-arg constructor exists.
 */
@AllArgsConstructor
@Data
public class TeacherUserListStudentDTO {
    /**********班级ID****************/
    private long classId;
    /**********学生列表*****************/
    private List<UserEntity> userList;
}
