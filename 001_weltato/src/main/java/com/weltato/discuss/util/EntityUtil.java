/*
 * Stamps BaseEntity instances with the current time, and in one case an id, returning the same
 * entity so calls can be chained.
 */
package com.weltato.discuss.util;

import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.Util;
import com.we.core.db.entity.BaseEntity;

import java.sql.Timestamp;

public class EntityUtil {
    public static <T extends BaseEntity> T setTimeAndId(T entity, long id) {
        // A null or empty entity is returned unchanged, and no timestamp is taken.
        if(Util.isEmpty(entity)) {
            return entity;
        }

        // One timestamp is used for both fields, so the entity's create and update times are
        // equal.
        Timestamp timestamp = DateTimeUtil.nowDateTime();
        entity.setUpdateTime(timestamp);
        entity.setCreateTime(timestamp);
        entity.setId(id);

        return entity;
    }

    public static <T extends BaseEntity> T setUpdateTime(T entity) {
        if(Util.isEmpty(entity)) {
            return entity;
        }

        Timestamp timestamp = DateTimeUtil.nowDateTime();
        entity.setUpdateTime(timestamp);

        return entity;
    }
}
