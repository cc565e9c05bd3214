/*
 * Supplies ids for the IIdGen interface by handing each request to a Spring-injected
 * SnowflakeIdGen, while also carrying a settable Redis DAO.
 */
package com.weltato.ext.idgen;

import com.we.core.db.idgen.IIdGen;
import com.we.core.idgen.service.SnowflakeIdGen;
import com.we.core.redis.IRedisDao;

import org.springframework.beans.factory.annotation.Autowired;

public class RedisIdGen implements IIdGen {
    private static final String UNIQU_ID_KEY = "uniqu_id_key_discuss";

    private IRedisDao redisDao;
    @Autowired
    private SnowflakeIdGen idGen;

    @Override
    public long getId() {
        // Requires idGen to be injected before the first call.
        return idGen.getId();
    }

    public IRedisDao getRedisDao() {
        return redisDao;
    }

    public void setRedisDao(IRedisDao redisDao) {
        this.redisDao = redisDao;
    }
}
