/*
 * Holds a resource-center reply as a raw list of maps plus typed file entries.
 */
package com.weltato.discuss.dto.offline;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 资源中心返回的附件信息
 */
@Data
public class ResourcesDTO {

    private List<Map<String, Object>> result;

    private List<ResourcesFileDTO> data;
}
