package com.weltato.discuss;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J67OfflineImportTest extends WebTestBase {

    /** The rows of a topic (discussion, release, replies, their comments, flowers and appraisals), as content columns. */
    private String rows(long discussionId) {
        String replies = "SELECT id FROM bd_replies WHERE discussion_id = " + discussionId;
        List<Object> all = new ArrayList<>();
        all.add(jdbcTemplate.queryForList("SELECT id, user_id, title, intro, type, is_release, school_id, create_time FROM bd_discussion WHERE id = ?", discussionId));
        all.add(jdbcTemplate.queryForList("SELECT id, class_id, type, visible_range, release_time, creater_id, delete_mark FROM bd_release WHERE discussion_id = ?", discussionId));
        all.add(jdbcTemplate.queryForList("SELECT id, release_id, class_id, student_id, content, floor, create_time FROM bd_replies WHERE discussion_id = ? ORDER BY id", discussionId));
        all.add(jdbcTemplate.queryForList("SELECT id, source_id, source_type, creater_id, content, create_time FROM bd_comment WHERE source_id IN (" + replies + ") ORDER BY id"));
        all.add(jdbcTemplate.queryForList("SELECT id, source_id, user_id, count, create_time FROM bd_flower WHERE source_id IN (" + replies + ") ORDER BY id"));
        all.add(jdbcTemplate.queryForList("SELECT id, teacher_id, object_id, content, type, create_time FROM bd_appraise WHERE object_id IN (" + replies + ") ORDER BY id"));
        return JSON.toJSONString(all);
    }

    private String export(long discussionId) throws Exception {
        String reply = mvc.perform(get("/offline/download").param("discussId", String.valueOf(discussionId)))
                .andReturn().getResponse().getContentAsString();
        return J66OfflineExportTest.uploaded(JSON.parseObject(reply).getString("filePath"));
    }

    private void upload(String xml) throws Exception {
        mvc.perform(post("/offline/upload").param("discussXml", xml)).andExpect(status().isOk()).andExpect(content().string("上传成功"));
    }

    @Test
    public void anExportedPackageImportedAgainGivesBackTheSameContent() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long classId = newClass(1001, teacher, student, other);
        long[] topic = J66OfflineExportTest.topic(this, teacher, classId, student, other);
        String before = rows(topic[0]);
        String xml = export(topic[0]);

        jdbcTemplate.update("DELETE FROM bd_comment WHERE source_id IN (?, ?)", topic[2], topic[3]);
        jdbcTemplate.update("DELETE FROM bd_flower WHERE source_id IN (?, ?)", topic[2], topic[3]);
        jdbcTemplate.update("DELETE FROM bd_appraise WHERE object_id IN (?, ?)", topic[2], topic[3]);
        jdbcTemplate.update("DELETE FROM bd_replies WHERE discussion_id = ?", topic[0]);
        jdbcTemplate.update("DELETE FROM bd_release WHERE discussion_id = ?", topic[0]);
        jdbcTemplate.update("DELETE FROM bd_discussion WHERE id = ?", topic[0]);
        upload(xml);
        assertEquals(before, rows(topic[0]));

        // the counters are worked out again from the imported rows, and both students' tasks are done
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT comment_count FROM bd_replies WHERE id = ?", Integer.class, topic[2]));
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT flower_count FROM bd_replies WHERE id = ?", Integer.class, topic[3]));
        assertEquals("{take_count=2, not_take_count=0, comment_count=2}", jdbcTemplate.queryForMap(
                "SELECT take_count, not_take_count, comment_count FROM bd_release WHERE id = ?", topic[1]).toString());
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_task WHERE release_id = ? AND is_complete = 1", Integer.class, topic[1]));

        upload(xml);
        assertEquals(before, rows(topic[0]));
    }
}
