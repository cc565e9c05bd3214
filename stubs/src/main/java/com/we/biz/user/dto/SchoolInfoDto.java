/* Stand-in for the user-centre business service's school record (uc_school; areaCode is numeric text). */
package com.we.biz.user.dto;

import lombok.Data;

@Data
public class SchoolInfoDto {
    private long id;
    private String name;
    private String areaCode;
}
