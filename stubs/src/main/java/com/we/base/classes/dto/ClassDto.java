/* Stand-in for the class service's class record (uc_class). */
package com.we.base.classes.dto;

import lombok.Data;

@Data
public class ClassDto {
    private long id;
    private String name;
    private long termId;
}
