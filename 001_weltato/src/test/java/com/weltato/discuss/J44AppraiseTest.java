/*
 * Checks teacher appraisals on writing works and one appraisal on a topic reply. The appraise
 * helper posts a type 2 appraisal and returns its id, which drives get, update and delete. The
 * tests check the messages sent to the student, that a seal or content must be given, that a
 * teacher may appraise a work only once, and that he may appraise it again after deleting his
 * appraisal.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J44AppraiseTest extends WritingTestBase {

    /**
     * Sends type 2 with objectId, sealId and content, requires 200, and reads the new appraisal's
     * id from the reply.
     */
    private long appraise(long teacher, long work, String sealId, String content) throws Exception {
        String reply = mvc.perform(as(teacher, post("/teacher/appraise/add")).param("objectId", String.valueOf(work))
                        .param("sealId", sealId).param("content", content).param("type", "2"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(reply).getLongValue("id");
    }

    @Test
    public void teacherAppraisesWorks() throws Exception {
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student, other);
        long work = submit(student, r[1], "甲", "1").getLongValue("id");
        long otherWork = submit(other, r[1], "乙", "1").getLongValue("id");
        // One appraisal has a seal and empty content, the other content and no seal; both are
        // accepted.
        long id = appraise(r[0], work, "3", "");
        appraise(r[0], otherWork, "", "很好");
        // Only the appraisal of student's own work reaches him, so one message of type '19'.
        assertEquals(1, count("SELECT COUNT(*) FROM uc_message_send WHERE receive_id = ? AND message_type = '19'", student));
        mvc.perform(as(r[0], get("/teacher/appraise/get")).param("appraiseId", String.valueOf(id)))
                .andExpect(jsonPath("$.sealId").value("3")).andExpect(jsonPath("$.teacherId").value(r[0]))
                .andExpect(jsonPath("$.objectId").value(work));
        // The update sends only content, and the read after it shows sealId still "3".
        mvc.perform(as(r[0], post("/teacher/appraise/update")).param("id", String.valueOf(id)).param("content", "改评语"))
                .andExpect(jsonPath("$").value("更新成功"));
        mvc.perform(as(r[0], get("/teacher/appraise/get")).param("appraiseId", String.valueOf(id)))
                .andExpect(jsonPath("$.content").value("改评语")).andExpect(jsonPath("$.sealId").value("3"));
        mvc.perform(as(r[0], get("/teacher/appraise/delete")).param("appraiseId", String.valueOf(id))).andExpect(jsonPath("$").value("删除成功"));
        // Once the first appraisal is deleted, the same teacher may appraise the work again,
        // unlike the repeat refused in appraisalRules.
        appraise(r[0], work, "", "删后再评");
        // reply[1] is the reply used as objectId with type 1, and the appraisal is made as the
        // user in reply[0]; student then gets one message of type '15'.
        long[] reply = topicReply(student, "回复");
        mvc.perform(as(reply[0], post("/teacher/appraise/add")).param("objectId", String.valueOf(reply[1])).param("sealId", "2")
                .param("type", "1")).andExpect(status().isOk());
        assertEquals(1, count("SELECT COUNT(*) FROM uc_message_send WHERE receive_id = ? AND message_type = '15'", student));
    }

    @Test
    public void appraisalRules() throws Exception {
        long student = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student);
        long work = submit(student, r[1], "甲", "1").getLongValue("id");
        appraise(r[0], work, "1", "");
        // A second appraisal of the same work by the same teacher is refused with 400, even with
        // another seal.
        mvc.perform(as(r[0], post("/teacher/appraise/add")).param("objectId", String.valueOf(work)).param("sealId", "2").param("type", "2"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("对不起你已经提交过评论"));
        // With neither sealId nor content, the add is refused with the invalid-parameters message.
        mvc.perform(as(r[0], post("/teacher/appraise/add")).param("objectId", String.valueOf(work)).param("type", "2"))
                .andExpect(jsonPath("$.message").value("请上传有效参数"));
        // An update with an empty sealId and no content is refused the same way.
        mvc.perform(as(r[0], post("/teacher/appraise/update")).param("id", "1").param("sealId", ""))
                .andExpect(jsonPath("$.message").value("请上传有效参数"));
    }
}
