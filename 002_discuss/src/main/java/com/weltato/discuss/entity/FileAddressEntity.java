/*
 * Lombok data holder, with no JPA mapping, linking a school to its local and remote addresses and
 * server IPs.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;

/**
 * Without callSuper, the generated equals and hashCode ignore fields inherited from BaseEntity.
 */
@Data
public class FileAddressEntity extends BaseEntity {


    // 就近对应ip
    private String localWebIp;
    // 学校Id
    private long schoolId;
    // 学校名字
    private String name;
    // 远端地址
    private String remoteAddress;
    //本地地址
    private String localAddress;
    //注释
    private String note;
    //真实服务器地址
    private String webIp;
    //是否是本地
    private boolean local=false;
}
