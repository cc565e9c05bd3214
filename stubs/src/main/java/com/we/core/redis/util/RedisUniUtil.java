/* Stand-in for the in-house framework's redis key helper: key = StringUtil.format(prefix, id), i.e. "prefix:id". */
package com.we.core.redis.util;

import com.we.core.common.util.StringUtil;
import com.we.core.redis.IRedisDao;

public class RedisUniUtil {
    public static String get(IRedisDao dao, String prefix, String id) {
        return dao.get(StringUtil.format(prefix, id));
    }

    public static void setWithExpire(IRedisDao dao, String prefix, String id, String value, int seconds) {
        dao.setex(StringUtil.format(prefix, id), seconds, value);
    }

    public static void expire(IRedisDao dao, String prefix, String id, int seconds) {
        dao.expire(StringUtil.format(prefix, id), seconds);
    }

    public static void del(IRedisDao dao, String prefix, String id) {
        dao.del(StringUtil.format(prefix, id));
    }
}
