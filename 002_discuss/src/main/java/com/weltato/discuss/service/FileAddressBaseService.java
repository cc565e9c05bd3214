/*
 * Spring service for file upload address records, kept per school alongside a separate
 * default-domain record. Reads and writes go straight to FileAddressDao, and no method here
 * validates its arguments.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.FileAddressDao;
import com.weltato.discuss.entity.FileAddressEntity;
import com.we.core.db.service.CrudService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文件上传地址持久化接口类
 */
@Service
public class FileAddressBaseService extends CrudService<FileAddressDao, FileAddressEntity> {
    @Autowired
    private FileAddressDao fileAddressDao;

    /**
     * Looks up the address for one school; getByDefaultDomain below serves the shared default.
     */
    public FileAddressEntity getBySchoolId(long schoolId) {
        return fileAddressDao.getBySchoolId(schoolId);
    }

    public FileAddressEntity getByDefaultDomain() {
        return fileAddressDao.getByDefaultDomain();
    }

    public void updateBySchoolId(FileAddressEntity entity) {
        fileAddressDao.updateBySchoolId(entity);
    }

    public void updateDefaultDomain(FileAddressEntity entity) {
        fileAddressDao.updateDefaultDomain(entity);
    }

    public void insertDomain(FileAddressEntity entity) {
        fileAddressDao.insertDomain(entity);

    }
}
