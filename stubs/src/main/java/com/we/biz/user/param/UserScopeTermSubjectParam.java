/* Stand-in for the user-centre business service's scope parameter: stage, subject and area code. */
package com.we.biz.user.param;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UserScopeTermSubjectParam {
    private long termId;
    private long subjectId;
    private String areaCode;
}
