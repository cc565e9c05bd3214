/*
 * Identifies one marker by user ID and real name, with Lombok-generated accessors.
 */
package com.weltato.discuss.dto;

import lombok.Data;

@Data
public class MarkPersonDTO {
    /*****************阅卷人ID*******************/
    private long userId;

    /*****************阅卷人姓名********************/
    private String trueName;
}
