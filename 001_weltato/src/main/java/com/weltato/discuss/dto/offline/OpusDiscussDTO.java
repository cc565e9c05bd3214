/*
 * Groups one list per related record kind, such as discussions, releases, comments, votes, drafts
 * and browse records, so they move as one object; Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.weltato.discuss.dto.offline;

import java.util.List;

import lombok.Data;

@Data
public class OpusDiscussDTO {

    private List<DiscussDTO> discussList;

    private List<ReleaseDTO> releaseList;
    
    private List<MarkingDTO> markingList;

    private List<MarkPersonDTO> markPersonList;
    
    private List<CommentDTO> commentList;

    private List<FlowerDTO> flowerList;

    private List<SealDTO> sealList;

    private List<AppraiseDTO> appraiseList;

    private List<LaunchVoteDTO> launchVoteList;

    private List<OpusDTO> opusList;

    private List<HistoryDraftDTO> historyDraftList;

    /**
     * Genres are carried as dictionary entries, not as a dedicated type.
     */
    private List<DictionaryDTO> genreList;

    private List<BrowseDTO> browseList;
    
    //作品资源引用
    private List<ResourcesFileDTO> resourcesFileList;
}
