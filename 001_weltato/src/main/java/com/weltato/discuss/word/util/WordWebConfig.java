package com.weltato.discuss.word.util;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * word导出的配置
 */
@Component
@Data
public class WordWebConfig {

    /**生成的word文件的存放路径*/
    @Value("#{configProperties['wordFileServerUrl']}")
    public String wordFileServerUrl;
}
