/*
 * Covers a teacher who finds released templates, quotes one into his own discussion, releases that
 * discussion to classes and reads each class's use of the template. A uc_teacher_subject row links
 * the teacher to subject 1 only, and that row decides which templates he may quote. Templates are
 * made with J27TemplateTest.addTemplate, and the quoted contents are read with
 * J18TeacherDiscussionTest.contents. quote_count is set by SQL, so both the list order and the
 * later increase can be checked against known numbers.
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

public class J28QuoteTemplateTest extends Area6Support {

    /**
     * Like J27's titles helper, but fixed to /template/list, the list teachers read.
     */
    List<Object> titles(long user, Object... params) throws Exception {
        JSONArray rows = JSON.parseObject(call(user, 200, "/template/list", params)).getJSONArray("list");
        return rows.stream().map(r -> ((JSONObject) r).get("title")).collect(Collectors.toList());
    }

    @Test
    public void teacherQuotesATemplateOfHisSubjectAndSeesItsUse() throws Exception {
        long editor = newUser("2", 1001), teacher = newUser("2", 1001);
        long classA = newClass(1001, teacher, newUser("1", 1001)), classB = newClass(1001, teacher, newUser("1", 1001));
        jdbcTemplate.update("INSERT INTO uc_teacher_subject (user_id, class_id, subject_id) VALUES (?, ?, 1)", teacher, classA);
        String word = "引" + newId();
        long chinese = J27TemplateTest.addTemplate(this, editor, word + "语文", 1, "模板简介");
        long english = J27TemplateTest.addTemplate(this, editor, word + "英语", 3, "x");
        // Left unreleased. It is expected to be absent from the teacher's list and to have no use
        // rows in detaillist.
        long hidden = J27TemplateTest.addTemplate(this, editor, word + "未发布", 1, "x");
        call(editor, 200, "/template/release", "templateId", chinese, "release", true);
        call(editor, 200, "/template/release", "templateId", english, "release", true);
        // A starting count of 5 makes the Chinese template rank first once isCount is set, and
        // gives a known base for the increase after release.
        jdbcTemplate.update("UPDATE bd_template SET quote_count = 5 WHERE id = ?", chinese);

        // Without isCount the English template comes first. With isCount=1 the order flips to the
        // template whose quote_count is 5. The unreleased template never appears.
        assertEquals(Arrays.asList(word + "英语", word + "语文"), titles(teacher, "title", word));
        assertEquals(Arrays.asList(word + "语文", word + "英语"), titles(teacher, "title", word, "isCount", 1));
        assertEquals(Arrays.asList(word + "语文"), titles(teacher, "title", word, "subjectId", 1));

        // The quote is a GET that creates and returns a new discussion owned by the caller.
        JSONObject discussion = (JSONObject) getJson(teacher, "/template/quote", "templateId", chinese);
        long discussionId = discussion.getLongValue("id");
        // The quoted discussion takes the template's title and belongs to the teacher. The server
        // returns it with sourceType 1 and sharedRange 4.
        assertEquals(Arrays.asList(word + "语文", 1, 4, teacher), Arrays.asList(discussion.getString("title"),
                discussion.getIntValue("sourceType"), discussion.getIntValue("sharedRange"), discussion.getLongValue("userId")));
        // The template intro becomes the discussion's single content entry.
        assertEquals(Arrays.asList("模板简介"), J18TeacherDiscussionTest.contents((JSONObject) getJson(teacher,
                "/teacher/discussion/get", "discussionId", discussionId)));
        // Quoting the subject-3 template is refused, since the teacher has a subject row only for
        // subject 1.
        assertEquals("您没有该模板的学科，不能引用！", error(teacher, "/template/quote", "templateId", english));

        postJson(teacher, 200, "/teacher/discussion/release/add", "{\"discussionId\":" + discussionId + ",\"classIds\":[" + classA
                + "," + classB + "],\"type\":1,\"visibleRange\":1}");
        // Releasing to two classes raises quote_count from 5 to 7, one per class.
        assertEquals(7, count("SELECT quote_count FROM bd_template WHERE id = ?", chinese));
        // count returns the one selected value, here the id of class A's release, which the reply
        // rows below point at.
        long releaseA = count("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?", discussionId, classA);
        // Two bare reply rows under class A's release should give that class a repliesCount of 2.
        jdbcTemplate.update("INSERT INTO bd_replies (id, release_id) VALUES (?, ?), (?, ?)", newId(), releaseA, newId(), releaseA);
        JSONArray rows = JSON.parseObject(call(teacher, 200, "/template/detaillist", "templateId", chinese, "type", 1)).getJSONArray("list");
        assertEquals(2, rows.size());
        // The order of detaillist rows is not asserted, so the class A row is picked by its
        // classId.
        JSONObject a = rows.getJSONObject(0).getLongValue("classId") == classA ? rows.getJSONObject(0) : rows.getJSONObject(1);
        assertEquals(Arrays.asList(2, "实验小学", "班级" + classA, "用户" + teacher), Arrays.asList(a.getIntValue("repliesCount"),
                a.getString("schoolName"), a.getString("className"), a.getString("userName")));
        // hidden was never quoted, so it has no use rows.
        assertEquals(0, JSON.parseObject(call(teacher, 200, "/template/detaillist", "templateId", hidden, "type", 1))
                .getJSONArray("list").size());
        // A type of 0 is rejected with an error message.
        assertEquals("讨论类型为空", error(teacher, "/template/detaillist", "templateId", chinese, "type", 0));
    }
}
