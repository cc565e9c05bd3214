/*
 * Holds a stored file's uuid together with its saved file name and path.
 */
package com.weltato.discuss.entity;

import lombok.Data;

@Data
public class FileServerEntity {
    private String uuid;
    private String save_file;
    private String save_path;
}
