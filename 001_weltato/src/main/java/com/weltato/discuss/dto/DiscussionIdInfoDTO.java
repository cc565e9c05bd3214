/*
 * Pairs an old ID with its new ID as a Lombok data holder.
 */
package com.weltato.discuss.dto;

import lombok.Data;

@Data
public class DiscussionIdInfoDTO {
    /***************老ID***************/
    private long oldId;
    /***************新ID***************/
    private long newId;
}
