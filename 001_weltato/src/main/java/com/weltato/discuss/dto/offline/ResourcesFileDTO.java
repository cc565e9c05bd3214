/*
 * Holds one resource file's paths, URLs, id, title and MD5 code, all as nullable strings.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;

@Data
public class ResourcesFileDTO {

    private String isdwj;
    private String imgUrl;
    private String path;
    private String downUrl;
    private String convertUrl;
    private String imgPath;
    private String convertPath;
    private String id;
    private String title;
    private String md5Code;
    private String isnet;
    private String fromflag;
}
