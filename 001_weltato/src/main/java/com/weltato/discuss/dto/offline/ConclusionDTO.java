/*
 * Holds a conclusion's text, its publish flag and its comment, flower and star counts.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;

@Data
public class ConclusionDTO extends BaseDTO {
    /**
     * These ids are boxed Longs, so unlike the counters they can be null.
     */
    private Long discussionId;
    private Long releaseId;
    private Long panelId;
    private String content;
    private String conclusion;
    private boolean publish;
    private int commentCount;
    private int flowerCount;
    private int starCount;
    private boolean editPhone;
}
