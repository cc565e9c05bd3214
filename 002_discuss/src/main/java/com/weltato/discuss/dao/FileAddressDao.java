/*
 * CRUD mapper for file address records, kept per school with a separate default-domain record that
 * can be read, updated or inserted.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.FileAddressEntity;
import com.we.core.db.dao.CrudDao;

import org.nutz.mvc.annotation.Param;

public interface FileAddressDao  extends CrudDao<FileAddressEntity>{

    /**
     * Looks up the address record for one school.
     */
    FileAddressEntity getBySchoolId(@Param("schoolId") long schoolId);

    /**
     * Takes no argument and returns the default-domain record.
     */
    FileAddressEntity getByDefaultDomain();

    /**
     * Takes the whole entity, so the school is identified by one of its fields.
     */
    void updateBySchoolId(FileAddressEntity f);

    /**
     * Updates the default-domain record from the entity's fields.
     */
    void updateDefaultDomain(FileAddressEntity f);

    /**
     * Inserts a domain record built from the entity.
     */
    void insertDomain(FileAddressEntity f);
}
