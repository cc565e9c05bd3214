/*
 * Groups a topic, group topic, works and vote payload; any may be null.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;

@Data
public class RootDTO {
    private UploadDiscussionDTO theme; //话题
    private UploadGroupDiscussionDTO groupTheme; //小组话题
    private OpusDiscussDTO works;
    private VoteDTO vote;
}
