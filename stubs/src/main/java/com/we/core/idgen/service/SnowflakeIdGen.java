/* Stand-in for the in-house framework's snowflake id generator: time-ordered, unique, positive long ids. */
package com.we.core.idgen.service;

public class SnowflakeIdGen {
    private static final long EPOCH = 1577836800000L; // 2020-01-01T00:00:00Z
    private static final int SEQUENCE_BITS = 22;
    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;

    private long lastMillis = -1;
    private long sequence;

    public synchronized long getId() {
        long now = Math.max(System.currentTimeMillis(), lastMillis);
        if (now == lastMillis) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                now = lastMillis + 1;
            }
        } else {
            sequence = 0;
        }
        lastMillis = now;
        return ((now - EPOCH) << SEQUENCE_BITS) | sequence;
    }
}
