/* Stand-in for the user centre's user row (table uc_user); userType "1" student, "2" teacher. */
package com.weltato.user.entity;

import lombok.Data;

@Data
public class UserEntity {
    private Long id;
    /** 登录名 */
    private String name;
    private String trueName;
    private String nickName;
    private String userImage;
    private String userType;
    private long schoolId;
    private long districtId;
    /** 小组组长（小组成员列表用） */
    private boolean leader;

    public boolean isTeacher() {
        return "2".equals(userType);
    }
}
