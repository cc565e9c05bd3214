/* Stand-in for the in-house framework's redis access contract (string values, expiry in seconds). */
package com.we.core.redis;

public interface IRedisDao {
    String get(String key);

    void setex(String key, int seconds, String value);

    void expire(String key, int seconds);

    void del(String key);

    /** Seconds left; negative when the key is missing or has no expiry. */
    long ttl(String key);
}
