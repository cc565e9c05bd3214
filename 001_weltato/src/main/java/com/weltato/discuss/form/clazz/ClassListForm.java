/*
 * Unvalidated Lombok data holder for class list filters; an unset districtId reads as 0.
 */
package com.weltato.discuss.form.clazz;

import java.util.List;

import lombok.Data;

@Data
public class ClassListForm {
    private long districtId;
    private String schoolName;
    private List<Long> schoolIds;
}
