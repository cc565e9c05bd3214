/* Stand-in for the user centre's class row (table uc_class) with its number of students. */
package com.weltato.user.entity;

import lombok.Data;

@Data
public class GradeEntity {
    private Long id;
    private String className;
    private String classImage;
    private long schoolId;
    private int stuNum;
}
