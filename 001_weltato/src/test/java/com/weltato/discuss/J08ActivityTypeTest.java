/*
 * Exercises the activity-type endpoints: listing filtered by term, subject and category, editing,
 * deleting, the required fields and the 401 for unsigned writes. Types are made with newType(name,
 * term, subject) under a fresh subject id, so list counts see only this test's rows.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J08ActivityTypeTest extends ActivityTestSupport {

    @Test
    public void typesAreListedByTermSubjectAndCategoryEditedAndDeleted() throws Exception {
        long subject = newId();
        long notes = newType("读书笔记", 1, subject);
        long report = newType("读后感", 1, subject);
        // A term-2 type in the same subject is left out when termId 1 is given, but counted when
        // the list is filtered by subject alone.
        newType("演讲", 2, subject);
        long category = newCategory("暑期阅读", report);

        // termId 1 with this subject matches notes and report, with notes expected first.
        JSONArray types = array(at("/activity/type/list", "termId", 1, "subjectId", subject));
        assertEquals(2, types.size());
        assertEquals("读书笔记", types.getJSONObject(0).getString("name"));
        // The second list path filters by subject only, so all three types come back.
        assertEquals(3, array(at("/activity/activity-type", "subjectId", subject)).size());
        // With activityCategoryId, only the types linked to that category are returned, which here
        // is report alone.
        types = array(at("/activity/type/list", "subjectId", subject, "activityCategoryId", category));
        assertEquals(1, types.size());
        assertEquals(report, types.getJSONObject(0).getLongValue("id"));

        // Moving notes to term 2 gives term 2 two types, notes (renamed) and the speech type, with
        // the renamed one expected at index 0.
        ok(signed(json(post("/activity/type/update"), "{\"id\":" + notes + ",\"name\":\"摘抄\",\"termId\":2}")));
        types = array(at("/activity/type/list", "termId", 2, "subjectId", subject));
        assertEquals(2, types.size());
        assertEquals("摘抄", types.getJSONObject(0).getString("name"));

        // Delete answers "1", after which the subject lists two of its three types.
        assertEquals("1", ok(signed(at("/activity/type/delete", "id", notes))));
        assertEquals(2, array(at("/activity/type/list", "subjectId", subject)).size());
    }

    @Test
    public void termSubjectNameAndIdAreRequired() throws Exception {
        // Missing termId, subjectId and name are each checked with the other two fields present,
        // and each gives its own message.
        mvc.perform(signed(json(post("/activity/type/add"), "{\"name\":\"x\",\"subjectId\":1}")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("termid为空"));
        mvc.perform(signed(json(post("/activity/type/add"), "{\"name\":\"x\",\"termId\":1}")))
                .andExpect(jsonPath("$.message").value("subjectid为空"));
        mvc.perform(signed(json(post("/activity/type/add"), "{\"termId\":1,\"subjectId\":1}")))
                .andExpect(jsonPath("$.message").value("name为空"));
        mvc.perform(signed(json(post("/activity/type/update"), "{\"name\":\"x\"}")))
                .andExpect(jsonPath("$.message").value("id为空"));
    }

    @Test
    public void onlyTheListIsOpenWithoutSigningIn() throws Exception {
        long subject = newId();
        long notes = newType("读书笔记", 1, subject);
        // Unsigned add, update and delete get 401, and the subject still lists one type under its
        // first name.
        mvc.perform(json(post("/activity/type/add"), "{\"name\":\"x\",\"termId\":1,\"subjectId\":" + subject + "}"))
                .andExpect(status().isUnauthorized());
        mvc.perform(json(post("/activity/type/update"), "{\"id\":" + notes + ",\"name\":\"x\"}")).andExpect(status().isUnauthorized());
        mvc.perform(at("/activity/type/delete", "id", notes)).andExpect(status().isUnauthorized());
        JSONArray types = array(at("/activity/type/list", "subjectId", subject));
        assertEquals(1, types.size());
        assertEquals("读书笔记", types.getJSONObject(0).getString("name"));
    }
}
