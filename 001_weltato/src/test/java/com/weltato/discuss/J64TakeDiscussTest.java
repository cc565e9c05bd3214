/*
 * Checks the lists of students who did and did not take part in a release. Two students submit
 * works through the opus endpoint, and a third replies twice to a topic. For works, taking part
 * means having an opus; for topics it means having a reply. Each pair of lists splits the class's
 * three students between them, and the teacher, though a class member, never appears. A second
 * test covers release ids that are zero or unknown.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J64TakeDiscussTest extends StatisticsTestBase {

    @Test
    public void listsWhoTookPartAndWhoDidNot() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3);
        long writing = release(teacher, newDiscussion(teacher, 2), 2, classId);
        long topic = release(teacher, newDiscussion(teacher, 1), 1, classId);
        // Works go through POST /opus/add, so the opus rows are created by the application itself
        // rather than inserted directly.
        for (long student : new long[]{s1, s2}) {
            mvc.perform(as(student, post("/opus/add")).param("releaseId", String.valueOf(writing)).param("title", "作文")
                    .param("content", "<p>作文</p>").param("genreId", "1")).andExpect(status().isOk());
        }
        reply(topic, s3, classId, 10, 0);
        reply(topic, s3, classId, 10, 0);

        mvc.perform(as(s1, get("/student/takediscuss/opustake")).param("releaseId", String.valueOf(writing)))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].id").value(s1))
                .andExpect(jsonPath("$[1].trueName").value("用户" + s2));
        mvc.perform(as(s1, get("/student/takediscuss/opusnotake")).param("releaseId", String.valueOf(writing)))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].id").value(s3));
        // Two replies from s3 still yield one entry, because each student is listed once.
        mvc.perform(as(s1, get("/student/takediscuss/repliestake")).param("releaseId", String.valueOf(topic)))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].id").value(s3));
        // s1 and s2 remain, with s2 second.
        mvc.perform(as(s1, get("/student/takediscuss/repliesnotake")).param("releaseId", String.valueOf(topic)))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[1].id").value(s2));
        // nobody has submitted a work to the topic: nobody took part, the whole class did not
        mvc.perform(as(s1, get("/student/takediscuss/opustake")).param("releaseId", String.valueOf(topic)))
                .andExpect(jsonPath("$.length()").value(0));
        // Three entries: the students only, not the teacher who also belongs to the class.
        mvc.perform(as(s1, get("/student/takediscuss/opusnotake")).param("releaseId", String.valueOf(topic)))
                .andExpect(jsonPath("$.length()").value(3));
    }

    @Test
    public void missingOrUnknownReleaseIsRefused() throws Exception {
        long student = newUser("1", 1001);
        // Id 0 gives 400 with one message. An unknown id gets a different message, and repliestake
        // answers id 0 with a third.
        mvc.perform(as(student, get("/student/takediscuss/opusnotake")).param("releaseId", "0"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("发布Id不存在"));
        mvc.perform(as(student, get("/student/takediscuss/repliesnotake")).param("releaseId", String.valueOf(newId())))
                .andExpect(jsonPath("$.message").value("发布实体不存在"));
        mvc.perform(as(student, get("/student/takediscuss/repliestake")).param("releaseId", "0"))
                .andExpect(jsonPath("$.message").value("发布"));
    }
}
