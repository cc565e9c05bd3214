package com.weltato.discuss;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J48ExportWordTest extends WritingTestBase {

    private String download(MockHttpServletResponse response) throws Exception {
        assertEquals("application/msword;charset=utf-8", response.getContentType());
        String doc = response.getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(doc, doc.startsWith("<?xml") && doc.contains("<w:wordDocument"));
        return doc;
    }

    @Test
    public void worksOfAReleaseAndOfAStudentGoToWord() throws Exception {
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student, other);
        long work = submit(student, r[1], "春天", "1").getLongValue("id");
        submit(other, r[1], "夏天", "1");
        jdbcTemplate.update("INSERT INTO bd_comment (id, creater_id, source_id, source_type, content, create_time)"
                + " VALUES (?, ?, ?, 2, '<p>老师的评论</p>', NOW())", newId(), r[0], work);
        String doc = download(mvc.perform(as(r[0], get("/word/export").param("releaseId", String.valueOf(r[1])).param("wordType", "0")))
                .andReturn().getResponse());
        assertTrue(doc, doc.contains("讨论") && doc.contains("内容一") && doc.contains("春天") && doc.contains("作文春天")
                && doc.contains("用户" + student) && doc.contains("夏天") && doc.contains("用户" + other)
                && doc.contains("老师的评论") && doc.contains("用户" + r[0]));

        long semester = newId();
        jdbcTemplate.update("INSERT INTO bd_semester (id, name, begin_date, end_date) VALUES (?, '秋季学期',"
                + " NOW() - INTERVAL 1 MONTH, NOW() + INTERVAL 1 MONTH)", semester);
        long[] second = writingRelease(false, 1, student);
        submit(student, second[1], "秋天", "1");
        doc = download(mvc.perform(as(r[0], get("/word/export4opus").param("userId", String.valueOf(student))
                .param("classId", String.valueOf(r[2])).param("semesterId", String.valueOf(semester)).param("wordType", "0")))
                .andReturn().getResponse());
        assertTrue(doc, doc.contains("秋季学期") && doc.contains("班级" + r[2]) && doc.contains("作文春天") && !doc.contains("夏天"));
    }

    @Test
    public void repliesAndEmptyExports() throws Exception {
        long student = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student);
        mvc.perform(as(r[0], get("/word/export4opus").param("userId", String.valueOf(student)).param("wordType", "0")))
                .andExpect(jsonPath("$.message").value("暂无可导出的数据"));
        mvc.perform(as(r[0], get("/word/export").param("releaseId", String.valueOf(newId())).param("wordType", "0")))
                .andExpect(jsonPath("$.message").value("发布实体不存在!"));
        jdbcTemplate.update("INSERT INTO bd_replies (id, student_id, release_id, content, creater_id, create_time)"
                + " VALUES (?, ?, ?, '<p>我的回复</p>', ?, NOW())", newId(), student, r[1], student);
        mvc.perform(get("/word/export").param("releaseId", String.valueOf(r[1])).param("wordType", "1")).andExpect(status().isUnauthorized());
        mvc.perform(get("/word/export4opus").param("userId", String.valueOf(student)).param("wordType", "0"))
                .andExpect(status().isUnauthorized());
        String doc = download(mvc.perform(as(r[0], get("/word/export").param("releaseId", String.valueOf(r[1])).param("wordType", "1")))
                .andReturn().getResponse());
        assertTrue(doc, doc.contains("内容一") && doc.contains("我的回复") && doc.contains("用户" + student));
    }
}
