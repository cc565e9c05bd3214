/*
 * Checks the counts and lists a teacher uses to track explained work in a writing release. Two
 * students submit works, and the teacher adds both to explanation through the join endpoint with
 * sourceType 2. The teacher then posts three marking entries on the first work. The test reads
 * back the count per release and per discussion and class, and the lists of explained works,
 * markings and replies. A reply row flagged with is_teach is inserted directly over JDBC to feed
 * the replies list.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J46TeachTest extends WritingTestBase {

    @Test
    public void explainedWorksAndMarksAreCounted() throws Exception {
        long first = newUser("1", 1001);
        long second = newUser("1", 1001);
        // The release is set up for both students, and the first element is used as the teacher in
        // every request below.
        long[] r = writingRelease(false, 1, first, second);
        JSONObject firstWork = submit(first, r[1], "甲", "1");
        JSONObject secondWork = submit(second, r[1], "乙", "1");
        // Each submitted work is joined to explanation by its own id, so both works count as
        // explained.
        for (JSONObject work : new JSONObject[]{firstWork, secondWork}) {
            mvc.perform(as(r[0], get("/common/switch/jointeach")).param("releaseId", String.valueOf(r[1]))
                    .param("sourceId", work.getString("id")).param("sourceType", "2")).andExpect(status().isOk());
        }
        // Three separate marking posts on the same draft, each with distinct content, give the
        // first work a teachCount of 3.
        for (int i = 0; i < 3; i++) {
            mvc.perform(as(r[0], post("/teacher/marking/addandteach")).param("opusId", firstWork.getString("id"))
                    .param("historyDraftId", firstWork.getString("historyDraftId")).param("content", "讲" + i)).andExpect(status().isOk());
        }
        // The expected count of 5 matches the two joins plus the three marking posts made above.
        mvc.perform(as(r[0], get("/teacher/teach/teachcount")).param("releaseId", String.valueOf(r[1])).param("type", "2"))
                .andExpect(content().string("5"));
        mvc.perform(as(r[0], get("/teacher/teach/teachcount-with-discussion")).param("discussionId", String.valueOf(r[3]))
                .param("classId", String.valueOf(r[2]))).andExpect(content().string("5"));
        // A freshly generated class id matches no release, so the same discussion counts zero for
        // it.
        mvc.perform(as(r[0], get("/teacher/teach/teachcount-with-discussion")).param("discussionId", String.valueOf(r[3]))
                .param("classId", String.valueOf(newId()))).andExpect(content().string("0"));
        // Both joined works are listed, the first student's ahead of the second's.
        mvc.perform(as(r[0], get("/teacher/teach/list4teachopus")).param("releaseId", String.valueOf(r[1])))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].studentId").value(first))
                .andExpect(jsonPath("$[1].studentTrueName").value("用户" + second));
        // Only the first work received marking posts, so this list has a single entry with one
        // count per loop pass.
        mvc.perform(as(r[0], get("/teacher/teach/list4teachmarking")).param("releaseId", String.valueOf(r[1])))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].teachCount").value(3))
                .andExpect(jsonPath("$[0].studentTrueName").value("用户" + first));
        // The reply is written straight to bd_replies with is_teach set to 1, so it appears in the
        // replies list without a join call.
        jdbcTemplate.update("INSERT INTO bd_replies (id, student_id, discussion_id, release_id, content, is_teach, create_time)"
                + " VALUES (?, ?, ?, ?, '回复', 1, NOW())", newId(), second, r[3], r[1]);
        mvc.perform(as(r[0], get("/teacher/teach/list4teachrelies")).param("releaseId", String.valueOf(r[1])))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].studentId").value(second));
        // With teach=false no works are expected, since both submitted works were joined above.
        mvc.perform(as(r[0], get("/teacher/teach/list4teachopus")).param("releaseId", String.valueOf(r[1])).param("teach", "false"))
                .andExpect(jsonPath("$.length()").value(0));
    }
}
