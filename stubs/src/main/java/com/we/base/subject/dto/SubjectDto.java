/* Stand-in for the subject service's record (uc_subject). */
package com.we.base.subject.dto;

import lombok.Data;

@Data
public class SubjectDto {
    private long id;
    private String name;
}
