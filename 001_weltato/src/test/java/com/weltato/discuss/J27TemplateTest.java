/*
 * Exercises the template endpoints an editor uses: add, update, detail, release, the manage list
 * and delete. Each step checks the JSON reply and, where the reply is not enough, the bd_template
 * row through jdbcTemplate. addTemplate is static so other test classes can create templates
 * through any Area6Support instance. Every title ends in a fresh id, so title filters only match
 * templates made in this run.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class J27TemplateTest extends Area6Support {
    /**
     * A base64 PNG placed inline in the first template's intro as a data URI. The test then
     * expects the stored intro to hold an http link in place of the inline bytes.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * Builds the body by string concatenation with no escaping, so title and intro must not
     * contain quotes or backslashes. type and gradeType are fixed at 1, and the new id is read
     * from the response's id field.
     */
    static long addTemplate(Area6Support test, long editor, String title, int subjectId, String intro) throws Exception {
        return JSON.parseObject(test.postJson(editor, 200, "/template/add", "{\"title\":\"" + title + "\",\"subjectId\":" + subjectId
                + ",\"type\":1,\"gradeType\":1,\"intro\":\"" + intro + "\"}")).getLongValue("id");
    }

    /**
     * Expects a 200 reply whose JSON has a list array. Returns each row's title in reply order, so
     * callers can assert ordering.
     */
    List<Object> titles(long user, String url, Object... params) throws Exception {
        JSONArray rows = JSON.parseObject(call(user, 200, url, params)).getJSONArray("list");
        return rows.stream().map(r -> ((JSONObject) r).get("title")).collect(Collectors.toList());
    }

    @Test
    public void editorMaintainsTheTemplateLibrary() throws Exception {
        long editor = newUser("2", 1001);
        // The fresh id after the prefix keeps the later title filter on word from matching
        // templates made by other tests.
        String word = "模" + newId();
        JSONObject added = JSON.parseObject(postJson(editor, 200, "/template/add", "{\"title\":\"" + word + "一\",\"subjectId\":1,"
                + "\"type\":1,\"intro\":\"<p><img src='data:image/png;base64," + PNG + "'/></p>\"}"));
        long one = added.getLongValue("id");
        assertEquals(editor, added.getLongValue("userId"));
        // The stored intro is read straight from the table so the rewritten image source can be
        // checked.
        String intro = jdbcTemplate.queryForObject("SELECT intro FROM bd_template WHERE id = ?", String.class, one);
        assertFalse(intro.contains("base64"));
        assertTrue(intro.contains("http://127.0.0.1:"));
        long two = addTemplate(this, editor, word + "二", 3, "简介");

        JSONObject updated = JSON.parseObject(postJson(editor, 200, "/template/update", "{\"id\":" + two + ",\"title\":\"" + word
                + "三\",\"intro\":\"新简介\"}"));
        assertEquals(word + "三", updated.getString("title"));
        JSONObject detail = (JSONObject) getJson(editor, "/template/detail", "templateId", two);
        assertEquals(Arrays.asList(word + "三", "新简介", 3, "用户" + editor), Arrays.asList(detail.getString("title"),
                detail.getString("intro"), detail.getIntValue("subjectId"), detail.getString("userName")));

        assertEquals("1", call(editor, 200, "/template/release", "templateId", one, "release", true));
        assertEquals(1, count("SELECT is_release FROM bd_template WHERE id = ?", one));
        // Only the first template is released, yet both are listed, with the later one first. So
        // managelist includes unreleased templates.
        assertEquals(Arrays.asList(word + "三", word + "一"), titles(editor, "/template/managelist", "title", word));
        // Adding subjectId 1 drops the second template, which was created with subject 3.
        assertEquals(Arrays.asList(word + "一"), titles(editor, "/template/managelist", "title", word, "subjectId", 1));

        assertEquals("true", call(editor, 200, "/template/delete", "templateId", two));
        // A second delete of the same id reports false, and a detail request for it then returns
        // an empty body.
        assertEquals("false", call(editor, 200, "/template/delete", "templateId", two));
        assertEquals("", call(editor, 200, "/template/detail", "templateId", two));
        // Two requests share this message: release with id 0, and update with no id at all. The
        // update is rejected with HTTP 400.
        assertEquals("模板Id为空", error(editor, "/template/release", "templateId", 0, "release", true));
        assertEquals("模板Id为空", JSON.parseObject(postJson(editor, 400, "/template/update", "{\"title\":\"x\"}")).getString("message"));
    }
}
