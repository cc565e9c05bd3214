/*
 * Checks the quote flow for discussions: one teacher's shared discussions are listed to other
 * teachers by keyword, according to each discussion's shared range and where the viewer's school
 * lies, and quoting copies them into the viewer's own records. The helpers add and titles wrap the
 * add and list4quote endpoints. Each test builds its users, school and discussions first, then
 * asserts on the responses and on bd_discussion rows read through jdbcTemplate. A keyword holding
 * a fresh id keeps other tests' discussions out of the lists.
 */
package com.weltato.discuss;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class J20QuoteDiscussionTest extends Area6Support {

    /**
     * Builds the JSON body by string concatenation, so items must be a ready JSON fragment such as
     * a contents or voteOptions array; returns the new discussion's id from the response.
     */
    long add(long teacher, String title, int type, int sharedRange, String items) throws Exception {
        return JSON.parseObject(postJson(teacher, 200, "/teacher/discussion/add", "{\"title\":\"" + title + "\",\"subjectId\":1,\"type\":"
                + type + ",\"sharedRange\":" + sharedRange + "," + items + "}")).getLongValue("id");
    }

    /**
     * Returns only the titles of the list4quote page, in the order the endpoint gives them, so the
     * assertions also check the sort.
     */
    List<Object> titles(long teacher, String word) throws Exception {
        return JSON.parseObject(call(teacher, 200, "/teacher/discussion/list4quote", "keyword", word)).getJSONArray("list")
                .stream().map(d -> ((JSONObject) d).get("title")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void teachersSeeSharedDiscussionsAndCopyThem() throws Exception {
        long author = newUser("2", 1001), colleague = newUser("2", 1001);
        long school = newId();
        jdbcTemplate.update("INSERT INTO uc_school (id, name, area_code, district_id) VALUES (?, '二小', '110101', 110101)", school);
        long neighbour = newUser("2", school), farAway = newUser("2", school);
        // Moving farAway to another district leaves it in neighbour's school but outside the
        // district, which separates range 4 from range 5 below.
        jdbcTemplate.update("UPDATE uc_user SET district_id = 120101 WHERE id = ?", farAway);
        String word = "享" + newId();
        long station = add(author, word + "站", 1, 5, "\"contents\":[\"站内容\"]");
        add(author, word + "校", 1, 3, "\"contents\":[\"c\"]");
        add(author, word + "区", 1, 4, "\"contents\":[\"c\"]");
        add(author, word + "不", 1, 1, "\"contents\":[\"c\"]");
        long vote = add(author, word + "票", 4, 5, "\"voteOptions\":[{\"content\":\"甲\",\"sort\":1},{\"content\":\"乙\",\"sort\":2}]");

        // The expected lists show the ranges: colleague, in the author's school, sees 5, 4 and 3;
        // neighbour, in another school of the same district, sees 5 and 4; farAway sees only 5;
        // range 1 reaches nobody; entries come in reverse order of creation.
        assertEquals(Arrays.asList(word + "票", word + "区", word + "校", word + "站"), titles(colleague, word));
        assertEquals(Arrays.asList(word + "票", word + "区", word + "站"), titles(neighbour, word));
        assertEquals(Arrays.asList(word + "票", word + "站"), titles(farAway, word));
        // The author's own discussions never appear in the author's quote list.
        assertEquals(0, titles(author, word).size());
        // Each quote list entry also carries the author's name and school name.
        JSONObject first = JSON.parseObject(call(colleague, 200, "/teacher/discussion/list4quote", "keyword", word))
                .getJSONArray("list").getJSONObject(0);
        assertEquals("用户" + author, first.getString("trueName"));
        assertEquals("实验小学", first.getString("schoolName"));

        // The response pairs each oldId with the newId of its copy; the order of the pairs is not
        // relied on below.
        JSONArray ids = (JSONArray) getJson(colleague, "/teacher/discussion/quote-discussion", "userId", colleague, "ids", station + "," + vote);
        assertEquals(2, ids.size());
        for (Object o : ids) {
            JSONObject pair = (JSONObject) o;
            Map<String, Object> copy = jdbcTemplate.queryForMap("SELECT * FROM bd_discussion WHERE id = ?", pair.getLongValue("newId"));
            assertEquals(colleague, ((Number) copy.get("user_id")).longValue());
            assertEquals(0, ((Number) copy.get("quote_count")).intValue());
            // count returns the query's single value, so this reads the original's quote_count,
            // which quoting raised to 1.
            assertEquals(1, count("SELECT quote_count FROM bd_discussion WHERE id = ?", pair.getLongValue("oldId")));
        }
        // Finds the copy of station by its oldId; voteCopy is then the other newId, since the sum
        // less one id leaves the other, e.g. newIds 501 and 502 with topicCopy 501 give 1003 - 501
        // = 502.
        long topicCopy = ids.getJSONObject(0).getLongValue("oldId") == station ? ids.getJSONObject(0).getLongValue("newId")
                : ids.getJSONObject(1).getLongValue("newId");
        long voteCopy = ids.getJSONObject(0).getLongValue("newId") + ids.getJSONObject(1).getLongValue("newId") - topicCopy;
        assertEquals(Arrays.asList("站内容"), J18TeacherDiscussionTest.contents((JSONObject) getJson(colleague,
                "/teacher/discussion/get", "discussionId", topicCopy)));
        assertEquals(Arrays.asList("甲", "乙"), J18TeacherDiscussionTest.contents((JSONObject) getJson(colleague,
                "/teacher/discussion/get", "discussionId", voteCopy)));
    }

    @Test
    public void quotingNeedsAUserAndDiscussions() throws Exception {
        long teacher = newUser("2", 1001);
        // Without ids the call fails on the discussions check, and without userId on the user
        // check, each with its own message.
        assertEquals("引用的讨论为空", error(teacher, "/teacher/discussion/quote-discussion", "userId", teacher));
        assertEquals("用户为空", error(teacher, "/teacher/discussion/quote-discussion", "ids", 1));
    }
}
