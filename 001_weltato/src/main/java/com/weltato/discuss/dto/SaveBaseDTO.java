package com.weltato.discuss.dto;

import lombok.Data;

/**
 * 保存后返回的DTO
 */
@Data
public class SaveBaseDTO {

    /***************ID*******************/
    private long id;
}
