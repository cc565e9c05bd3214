/*
 * Checks the export of works and replies to Word documents, both through the HTTP endpoints and by
 * calling the export services directly. The download helper checks the msword content type and an
 * XML body with a wordDocument element, then returns the text. Each test searches that text for
 * titles, bodies, author names, comments, headers and embedded images. The tests cover a release's
 * works, a student's works filtered by class and semester or by special, and the replies export.
 * They also cover messages for empty or unknown input, and that back-to-back exports write
 * separate files.
 */
package com.weltato.discuss;

import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.discuss.word.form.ExportListForm;
import com.weltato.discuss.word.service.ExportWordOpusService;
import com.weltato.discuss.word.service.ExportWordSpecialOpusService;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J48ExportWordTest extends WritingTestBase {

    /**
     * Shared by the HTTP tests; it fails the test unless the response looks like a Word XML
     * document and returns its text for content checks.
     */
    private String download(MockHttpServletResponse response) throws Exception {
        assertEquals("application/msword;charset=utf-8", response.getContentType());
        // The body is decoded as UTF-8 explicitly, matching the charset in the content type, so
        // the Chinese text can be searched.
        String doc = response.getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
        // Passing the document as the assertion message prints it in full when the check fails.
        assertTrue(doc, doc.startsWith("<?xml") && doc.contains("<w:wordDocument"));
        return doc;
    }

    @Test
    public void worksOfAReleaseAndOfAStudentGoToWord() throws Exception {
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student, other);
        // The first work's id is kept so a teacher comment can be attached to it through
        // bd_comment with source_type 2.
        long work = submit(student, r[1], "春天", "1").getLongValue("id");
        submit(other, r[1], "夏天", "1");
        jdbcTemplate.update("INSERT INTO bd_comment (id, creater_id, source_id, source_type, content, create_time)"
                + " VALUES (?, ?, ?, 2, '<p>老师的评论</p>', NOW())", newId(), r[0], work);
        // wordType 0 is used for the works export here, while the replies test below uses 1.
        String doc = download(mvc.perform(as(r[0], get("/word/export").param("releaseId", String.valueOf(r[1])).param("wordType", "0")))
                .andReturn().getResponse());
        // The document must carry both works with their authors, the discussion text, the body of
        // the first work, the teacher comment and the teacher's name.
        assertTrue(doc, doc.contains("讨论") && doc.contains("内容一") && doc.contains("春天") && doc.contains("作文春天")
                && doc.contains("用户" + student) && doc.contains("夏天") && doc.contains("用户" + other)
                && doc.contains("老师的评论") && doc.contains("用户" + r[0]));

        // The semester spans the current date so the student's works fall inside it.
        long semester = newId();
        jdbcTemplate.update("INSERT INTO bd_semester (id, name, begin_date, end_date) VALUES (?, '秋季学期',"
                + " NOW() - INTERVAL 1 MONTH, NOW() + INTERVAL 1 MONTH)", semester);
        // A second release gives the same student another work, 秋天, outside the first class.
        long[] second = writingRelease(false, 1, student);
        submit(student, second[1], "秋天", "1");
        // The per-student export is filtered by the first release's class and the new semester.
        doc = download(mvc.perform(as(r[0], get("/word/export4opus").param("userId", String.valueOf(student))
                .param("classId", String.valueOf(r[2])).param("semesterId", String.valueOf(semester)).param("wordType", "0")))
                .andReturn().getResponse());
        // The semester and class names appear in the file; the student's own work is present and
        // the other student's 夏天 is not.
        assertTrue(doc, doc.contains("秋季学期") && doc.contains("班级" + r[2]) && doc.contains("作文春天") && !doc.contains("夏天"));
    }

    @Test
    public void repliesAndEmptyExports() throws Exception {
        long student = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student);
        // Before any work exists, the per-student export answers with a no-data message instead of
        // a file.
        mvc.perform(as(r[0], get("/word/export4opus").param("userId", String.valueOf(student)).param("wordType", "0")))
                .andExpect(jsonPath("$.message").value("暂无可导出的数据"));
        // A random release id yields the not-found message rather than a document.
        mvc.perform(as(r[0], get("/word/export").param("releaseId", String.valueOf(newId())).param("wordType", "0")))
                .andExpect(jsonPath("$.message").value("发布实体不存在!"));
        // The reply is inserted directly with HTML markup so the replies export has something to
        // render.
        jdbcTemplate.update("INSERT INTO bd_replies (id, student_id, release_id, content, creater_id, create_time)"
                + " VALUES (?, ?, ?, '<p>我的回复</p>', ?, NOW())", newId(), student, r[1], student);
        // Sent without a user, both exports return 401.
        mvc.perform(get("/word/export").param("releaseId", String.valueOf(r[1])).param("wordType", "1")).andExpect(status().isUnauthorized());
        mvc.perform(get("/word/export4opus").param("userId", String.valueOf(student)).param("wordType", "0"))
                .andExpect(status().isUnauthorized());
        String doc = download(mvc.perform(as(r[0], get("/word/export").param("releaseId", String.valueOf(r[1])).param("wordType", "1")))
                .andReturn().getResponse());
        // The replies document carries the discussion text, the reply text and the replying
        // student's name.
        assertTrue(doc, doc.contains("内容一") && doc.contains("我的回复") && doc.contains("用户" + student));
    }

    @Test
    public void worksOfASpecialGoToWordWithTheirImages() throws Exception {
        long student = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student);
        long special = newId();
        // The special gets a name so it can be found in the exported document.
        jdbcTemplate.update("INSERT INTO bd_special (id, name) VALUES (?, '古诗专题')", special);
        jdbcTemplate.update("UPDATE bd_discussion SET special_id = ? WHERE id = ?", special, r[3]);
        // A 3 by 2 PNG named after the special's id is written so the work's img src can point to
        // it; the final check expects embedded binary data and a 3px width matching that image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
                new java.io.File("target/standin", special + ".png"));
        mvc.perform(as(student, post("/opus/add")).param("releaseId", String.valueOf(r[1])).param("title", "咏鹅")
                .param("content", "<p>鹅鹅鹅<img src=\"nor/" + special + ".png\"/></p>").param("genreId", "1")).andExpect(status().isOk());
        // Here the student exports their own works by special instead of by class and semester.
        String doc = download(mvc.perform(as(student, get("/word/export4opus").param("userId", String.valueOf(student))
                .param("specialId", String.valueOf(special)).param("wordType", "0"))).andReturn().getResponse());
        assertTrue(doc, doc.contains("古诗专题") && doc.contains("鹅鹅鹅") && doc.contains("<w:binData") && doc.contains("width:3px"));
    }

    @Test
    public void exportsOneAfterAnotherKeepTheirOwnFiles() throws Exception {
        long student = newUser("1", 1001);
        // Two releases for one student give two distinct exports to compare.
        long[] a = writingRelease(false, 1, student), b = writingRelease(false, 1, student);
        submit(student, a[1], "春天", "1");
        submit(student, b[1], "秋天", "1");
        ExportListForm release = new ExportListForm();
        release.setReleaseId(a[1]);
        // createWord returns the path of the file it wrote; that path is read only after the
        // second export, so the check fails if the second call overwrote it.
        String first = context.getBean(ExportWordOpusService.class).createWord(release);
        release.setReleaseId(b[1]);
        context.getBean(ExportWordOpusService.class).createWord(release);
        // The first file must still hold the first release's work after the second export.
        assertTrue(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(first)), "UTF-8").contains("作文春天"));

        long semester = newId();
        jdbcTemplate.update("INSERT INTO bd_semester (id, name, begin_date, end_date) VALUES (?, '学期', NOW() - INTERVAL 1 DAY,"
                + " NOW() + INTERVAL 1 DAY)", semester);
        OpusStatisticListForm works = new OpusStatisticListForm();
        works.setUserId(student);
        works.setSemesterId(semester);
        works.setClassId(a[2]);
        // The same check for the per-student export: the first file, filtered by the first class,
        // must still contain 春天 after exporting the second class.
        first = context.getBean(ExportWordSpecialOpusService.class).exportWordOpus(works, 0);
        works.setClassId(b[2]);
        context.getBean(ExportWordSpecialOpusService.class).exportWordOpus(works, 0);
        assertTrue(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(first)), "UTF-8").contains("作文春天"));
    }
}
