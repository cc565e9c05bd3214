/*
 * Covers the teacher discussion endpoints from creation to deletion, using Area6Support helpers
 * that take the acting user's id as their first argument. vote(...) creates a type-4 discussion
 * whose two options come back as its contents, and newDiscussion yields one with contents 内容一 and
 * 内容二. The other tests check the type list, the writing-entry flag that depends on a teacher's
 * subjects, the validation messages, and that a released vote keeps its options when edited.
 */
package com.weltato.discuss;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class J18TeacherDiscussionTest extends Area6Support {

    /**
     * Flattens contentDTOs into their content strings, keeping their order.
     */
    static List<String> contents(JSONObject detail) {
        return detail.getJSONArray("contentDTOs").stream().map(c -> ((JSONObject) c).getString("content"))
                .collect(Collectors.toList());
    }

    long vote(long teacher) throws Exception {
        return JSON.parseObject(postJson(teacher, 200, "/teacher/discussion/add", "{\"title\":\"投票\",\"subjectId\":1,\"type\":4,"
                + "\"voteOptions\":[{\"content\":\"甲\",\"sort\":1},{\"content\":\"乙\",\"sort\":2}]}")).getLongValue("id");
    }

    @Test
    public void teacherCreatesReadsEditsAndDeletesDiscussions() throws Exception {
        long teacher = newUser("2", 1001);
        long topic = newDiscussion(teacher, 1);
        long vote = vote(teacher);

        // isQuote true raises quote_count, which the next check reads as 1.
        JSONObject got = (JSONObject) getJson(teacher, "/teacher/discussion/get", "discussionId", topic, "isQuote", true);
        assertEquals("讨论", got.getString("title"));
        assertEquals(Arrays.asList("内容一", "内容二"), contents(got));
        assertEquals(1, count("SELECT quote_count FROM bd_discussion WHERE id = ?", topic));
        // The vote's options are returned as contentDTOs, in sort order.
        assertEquals(Arrays.asList("甲", "乙"), contents((JSONObject) getJson(teacher, "/teacher/discussion/detailunpublished", "discussionId", vote)));
        assertEquals("语文", ((JSONObject) getJson(teacher, "/teacher/discussion/get4phone", "discussionId", topic)).getString("subjectName"));
        assertEquals("内容一", ((JSONObject) getJson(teacher, "/teacher/discussion/detailunpublished4phone", "discussionId", topic)).getString("intro"));

        long first = got.getJSONArray("contentDTOs").getJSONObject(0).getLongValue("id");
        // The entry with an id is edited in place and the entry without one is added, while 内容二 is
        // left out and is gone afterwards; intro then follows the first content.
        assertEquals("编辑成功", postJson(teacher, 200, "/teacher/discussion/update", "{\"id\":" + topic + ",\"title\":\"新标题\",\"type\":1,"
                + "\"contentUpdateForms\":[{\"id\":" + first + ",\"content\":\"改一\"},{\"content\":\"内容三\"}]}"));
        got = (JSONObject) getJson(teacher, "/teacher/discussion/get", "discussionId", topic);
        assertEquals("新标题", got.getString("title"));
        assertEquals("改一", got.getString("intro"));
        assertEquals(Arrays.asList("改一", "内容三"), contents(got));
        assertEquals(first, got.getJSONArray("contentDTOs").getJSONObject(0).getLongValue("id"));
        // logged checks for a log row for the discussion with the given code: 2 after this edit
        // and 3 after the deletion below.
        assertTrue(logged(topic, 2));

        assertEquals("删除成功", call(teacher, 200, "/teacher/discussion/delete", "discussionId", vote));
        // After deletion, get answers with the not-found message instead of data.
        assertEquals("讨论信息不存在", error(teacher, "/teacher/discussion/get", "discussionId", vote));
        assertTrue(logged(vote, 3));
    }

    @Test
    public void typesAndTheWritingEntryDependOnTheSubjects() throws Exception {
        // User 3001 is not created in this test, and the type list still has six entries.
        JSONArray types = (JSONArray) getJson(3001, "/teacher/discussion/discussiontype");
        assertEquals(6, types.size());
        assertEquals("主题讨论", types.getJSONObject(0).getString("typeName"));
        assertEquals("true", call(3001, 200, "/teacher/discussion/isshowwrite"));
        long mathTeacher = newUser("2", 1001);
        // With only subject-2 rows, this teacher gets false from isshowwrite, while 3001 gets
        // true.
        jdbcTemplate.update("INSERT INTO uc_teacher_subject (user_id, class_id, subject_id) VALUES (?, 2001, 2)", mathTeacher);
        assertEquals("false", call(mathTeacher, 200, "/teacher/discussion/isshowwrite"));
    }

    @Test
    public void wrongInputGetsTheCodesMessages() throws Exception {
        long teacher = newUser("2", 1001);
        // A type-1 discussion with no contents and a type-4 discussion with no options are each
        // rejected with 400 and their own message.
        assertEquals("内容不可为空", JSON.parseObject(postJson(teacher, 400, "/teacher/discussion/add",
                "{\"title\":\"T\",\"type\":1}")).getString("message"));
        assertEquals("选项不可为空", JSON.parseObject(postJson(teacher, 400, "/teacher/discussion/add",
                "{\"title\":\"T\",\"type\":4}")).getString("message"));
        assertEquals("讨论", error(teacher, "/teacher/discussion/delete", "discussionId", 0));
        assertEquals("讨论信息不存在", error(teacher, "/teacher/discussion/detailunpublished", "discussionId", newId()));
    }

    @Test
    public void aReleasedVoteKeepsItsOptionsOnEdit() throws Exception {
        long teacher = newUser("2", 1001);
        long vote = vote(teacher);
        // The vote is released to a new class before the edit.
        release(teacher, vote, 4, newClass(1001, teacher, newUser("1", 1001)));
        postJson(teacher, 200, "/teacher/discussion/update", "{\"id\":" + vote + ",\"title\":\"改\",\"type\":4,"
                + "\"voteOptions\":[{\"content\":\"丙\",\"sort\":1}]}");
        JSONObject got = (JSONObject) getJson(teacher, "/teacher/discussion/get", "discussionId", vote);
        assertEquals("改", got.getString("title"));
        // The title changes, but the released vote keeps 甲 and 乙 and ignores the new option 丙.
        assertEquals(Arrays.asList("甲", "乙"), contents(got));
    }
}
