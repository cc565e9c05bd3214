/*
 * Checks that each edit of a work becomes a history draft. One submit and two edits, one through
 * each update path, leave three drafts, listed newest first. The oldest draft shows marking false,
 * since no one marked it, and opusId 0 is refused with the message "作品".
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J42HistoryTest extends WritingTestBase {

    @Test
    public void everyEditIsADraft() throws Exception {
        long student = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student);
        String opusId = submit(student, r[1], "一稿", "1").getString("id");
        for (String title : new String[]{"二稿", "三稿"}) {
            // The first edit uses /opus/update and the second the student path, so both paths are
            // shown to add a draft.
            mvc.perform(as(student, post(title.equals("二稿") ? "/opus/update" : "/student/write/opus/update")).param("opusId", opusId).param("title", title)
                    .param("content", "<p>" + title + "</p>").param("genreId", "1")).andExpect(status().isOk());
        }
        mvc.perform(as(r[0], get("/teacher/history/list")).param("opusId", opusId))
                .andExpect(jsonPath("$.length()").value(3)).andExpect(jsonPath("$[0].title").value("三稿"))
                .andExpect(jsonPath("$[2].title").value("一稿")).andExpect(jsonPath("$[2].marking").value(false));
        mvc.perform(as(r[0], get("/teacher/history/list")).param("opusId", "0")).andExpect(jsonPath("$.message").value("作品"));
    }
}
