/*
 * Service for viewpoints on CrudService over ViewpointDao, adding a per-release listing and a
 * batch update over a list of ids.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ViewpointDao;
import com.weltato.discuss.entity.ViewpointEntity;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ViewpointBaseService extends CrudService<ViewpointDao, ViewpointEntity> {

    @Autowired
    private ViewpointDao viewpointDao;

    public List<ViewpointEntity> list4Viewpoint(long releaseId) {
        return viewpointDao.list4Viewpoint(releaseId);
    }

    /**
     * The whole id list goes to the DAO in one call, and no emptiness check is made here.
     */
    public void batchUpdateRedundancyNumber(List<Long> list) {
        viewpointDao.batchUpdateRedundancyNumber(list);
    }
}
