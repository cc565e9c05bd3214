/*
 * Exposes the fileServerUrl setting from the configProperties bean as a Spring component, with
 * Lombok accessors and a reflection-based toString.
 */
package com.weltato.discuss.config;

import lombok.Data;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description: 项目统一的数据加载到此
 */
@Component("commonWebConfig")
@Data
public class CommonWebConfig {

    @Value("#{configProperties['fileServerUrl']}")
    public String fileServerUrl;


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
