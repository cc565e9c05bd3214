/*
 * Lombok @Data carrier for one content item, with its floor, comment count and author name and
 * image.
 */
package com.weltato.discuss.dto;

import lombok.Data;

@Data
public class CommonGroupPointDTO {

    private long contentId;
    private long userId;
    private String content;
    private int floor;
    private int commentCount;
    private String userName;
    private String UserImage;
}
