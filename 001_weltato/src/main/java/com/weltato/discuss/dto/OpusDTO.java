package com.weltato.discuss.dto;

import com.weltato.discuss.entity.DictionaryEntity;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 作品详情DTO
 */
@Data
public class OpusDTO {

    /*****************作品详情*******************/
    private Map<String, Object> map;

    /*****************体裁列表*******************/
    private List<DictionaryEntity> list;
}
