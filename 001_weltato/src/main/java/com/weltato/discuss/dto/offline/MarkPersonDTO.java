/*
 * Links a user, by id and name, to a release and a class.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MarkPersonDTO extends BaseDTO {
    private long releaseId;
    private long userId;
    private String trueName;
    private long classId;
}
