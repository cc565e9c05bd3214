/*
 * Checks the switch endpoints a teacher uses on a release: marking replies for teaching, marking
 * opus entries for voting, and closing or reopening the release. Replies and an opus are inserted
 * straight into the tables, and each call's effect is read back from bd_replies, bd_opus and
 * bd_release.
 */
package com.weltato.discuss;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class J23SwitchTest extends Area6Support {

    @Test
    public void teacherFlagsItemsAndEndsTheRelease() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2);
        long releaseId = release(teacher, newDiscussion(teacher, 1), 1, classId);
        long reply1 = newId(), reply2 = newId(), opus = newId();
        jdbcTemplate.update("INSERT INTO bd_replies (id, release_id, student_id, content) VALUES (?, ?, ?, 'a'), (?, ?, ?, 'b')",
                reply1, releaseId, s1, reply2, releaseId, s2);
        jdbcTemplate.update("INSERT INTO bd_opus (id, release_id, student_id) VALUES (?, ?, ?)", opus, releaseId, s1);

        // Each reply marked for teaching adds one to the release's teach_count.
        for (long reply : new long[]{reply1, reply2}) {
            assertEquals("添加成功", call(teacher, 200, "/common/switch/jointeach", "releaseId", releaseId, "sourceId", reply, "sourceType", 1));
        }
        assertEquals(2, count("SELECT teach_count FROM bd_release WHERE id = ?", releaseId));
        // Unmarking reply2 lowers teach_count from 2 to 1; the expected order of the flags assumes
        // reply1's id sorts before reply2's.
        assertEquals("取消成功", call(teacher, 200, "/common/switch/outteach", "releaseId", releaseId, "sourceId", reply2, "sourceType", 1));
        assertEquals(Arrays.asList(true, false), jdbcTemplate.queryForList("SELECT is_teach FROM bd_replies WHERE id IN (?, ?) ORDER BY id",
                Boolean.class, reply1, reply2));
        assertEquals(1, count("SELECT teach_count FROM bd_release WHERE id = ?", releaseId));

        // sourceType 1 is passed for replies and 2 for the opus.
        assertEquals("添加成功", call(teacher, 200, "/common/switch/joinvote", "releaseId", releaseId, "sourceId", opus, "sourceType", 2));
        assertEquals(1, count("SELECT is_vote FROM bd_opus WHERE id = ?", opus));
        assertEquals("取消成功", call(teacher, 200, "/common/switch/outvote", "releaseId", releaseId, "sourceId", opus, "sourceType", 2));
        assertEquals(0, count("SELECT is_vote FROM bd_opus WHERE id = ?", opus));

        // Closing and reopening toggle is_close on the release row.
        assertEquals("结束发布成功", call(teacher, 200, "/common/switch/closerelease", "releaseId", releaseId));
        assertEquals(1, count("SELECT is_close FROM bd_release WHERE id = ?", releaseId));
        assertEquals("打开发布成功", call(teacher, 200, "/common/switch/openrelease", "releaseId", releaseId));
        assertEquals(0, count("SELECT is_close FROM bd_release WHERE id = ?", releaseId));
    }

    @Test
    public void itemsAndReleasesNeedIds() throws Exception {
        long teacher = newUser("2", 1001);
        // A releaseId of 0, a missing sourceId and a missing sourceType each fail with their own
        // message.
        assertEquals("发布", error(teacher, "/common/switch/closerelease", "releaseId", 0));
        assertEquals("来源", error(teacher, "/common/switch/jointeach", "releaseId", 1, "sourceType", 1));
        assertEquals("来源类型", error(teacher, "/common/switch/joinvote", "releaseId", 1, "sourceId", 1));
    }
}
