/*
 * Holds a release id, source id and source type, and validation rejects any of them below 1.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.interfaces.ISource;
import lombok.Data;

import javax.validation.constraints.Min;

@Data
public class SwitchForm implements ISource {

    @Min(1)
    private long releaseId;

    @Min(1)
    private long sourceId;

    @Min(1)
    private int sourceType;
}
