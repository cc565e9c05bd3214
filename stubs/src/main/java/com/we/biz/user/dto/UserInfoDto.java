/* Stand-in for the user-centre business service's user profile: name, avatar, stage and school. */
package com.we.biz.user.dto;

import lombok.Data;

@Data
public class UserInfoDto {
    private long userId;
    private String fullName;
    private String avatar;
    /** 学段（所在第一个班级的 term_id） */
    private long termId;
    private SchoolInfoDto schoolInfo;
}
