/*
 * Holds settings for external file and platform connections as a Spring component. Each public
 * field is filled by @Value from the same-named key in the configProperties bean. Lombok generates
 * the accessors, and toString prints every field by reflection.
 */
package com.weltato.discuss.config;

import lombok.Data;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("cloudAbutmentConfig")
@Data
public class CloudAbutmentConfig {

    /**
     * Each expression is SpEL indexing into the configProperties bean, so a key that is missing
     * there leaves its field null.
     */
    @Value("#{configProperties['resourcesFileServerUrl']}")
    public String resourcesFileServerUrl;

    @Value("#{configProperties['httpConnect']}")
    public String httpConnect;

    @Value("#{configProperties['appkey']}")
    public String appkey;

    @Value("#{configProperties['resourcesFilePlayServerUrl']}")
    public String resourcesFilePlayServerUrl;

    @Value("#{configProperties['centralPlatformFileAddress']}")
    public String centralPlatformFileAddress;

    @Value("#{configProperties['homeSchoolThrough']}")
    public String homeSchoolThrough;

    @Value("#{configProperties['homeSchoolAppKey']}")
    public String homeSchoolAppKey;

    @Override
    public String toString() {
        // This override replaces Lombok's generated toString.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
