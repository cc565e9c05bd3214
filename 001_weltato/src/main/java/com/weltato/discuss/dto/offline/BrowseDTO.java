/*
 * Pairs a user id with a source id for a browse record, on top of the BaseDTO fields.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;

@Data
public class BrowseDTO extends BaseDTO {
    private long sourceId;
    private long userId;
}
