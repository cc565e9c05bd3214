/*
 * Lombok data holder linking a release and an opus to genres; both constructors stamp createTime
 * with the current time.
 */
package com.weltato.discuss.entity;

import com.we.core.common.util.DateUtil;
import lombok.Data;

import java.sql.Timestamp;

@Data
public class WriteGenreEntity {
    private long id;
    private long releaseId;
    private long opusId;
    private String genreIds;
    private long genreId;
    private Timestamp createTime;

    /**
     * Stores the genres as the genreIds String; genreId and id stay zero.
     */
    public WriteGenreEntity( long releaseId, long opusId, String genreIds) {
        this.createTime = DateUtil.nowTimeStamp();
        this.releaseId = releaseId;
        this.opusId = opusId;
        this.genreIds = genreIds;
    }

    /**
     * Stores one genreId plus an explicit id; genreIds stays null.
     */
    public WriteGenreEntity( long releaseId, long opusId, long genreId,long id) {
        this.createTime = DateUtil.nowTimeStamp();
        this.id = id;
        this.releaseId = releaseId;
        this.opusId = opusId;
        this.genreId = genreId;
    }
}
