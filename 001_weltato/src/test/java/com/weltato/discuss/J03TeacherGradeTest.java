/*
 * Tests the teachers' class endpoints, and the student's class list, against releases of a single
 * discussion. Classes come from newClass, the discussion from newDiscussion and releases from
 * release, so each expected count follows from what the test itself creates. Bad ids are expected
 * to get 400 with the message shown.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.hamcrest.CoreMatchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J03TeacherGradeTest extends WebTestBase {

    @Test
    public void listsClassesOfTeacherStudentAndReleases() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long a = newClass(1001, teacher, student), b = newClass(1001, teacher, student), c = newClass(1001, teacher);
        long discussion = newDiscussion(teacher, 1);
        // Before any release, all three classes count as unpublished.
        mvc.perform(as(teacher, get("/teacher/grade/list4unpublished").param("discussionId", "" + discussion)))
                .andExpect(jsonPath("$.length()").value(3));
        // After releasing to a and b, only c is left unpublished, and both releases appear in
        // listgrade4release.
        long ra = release(teacher, discussion, 1, a), rb = release(teacher, discussion, 1, b);

        mvc.perform(as(teacher, get("/teacher/grade/list"))).andExpect(jsonPath("$[*].id").value(hasItems(a, b, c)))
                .andExpect(jsonPath("$.length()").value(3)).andExpect(jsonPath("$[0].stuNum").value(1));
        mvc.perform(as(teacher, get("/teacher/grade/list4unpublished").param("discussionId", "" + discussion)))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].id").value(c));
        mvc.perform(as(teacher, get("/teacher/grade/listgrade4release").param("discussionId", "" + discussion)))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[*].releaseId").value(hasItems(ra, rb)))
                .andExpect(jsonPath("$[*].grade.id").value(hasItems(a, b)));
        // Asking by rb still returns both releases, ra and rb, of the same discussion.
        mvc.perform(as(teacher, get("/teacher/grade/listgradebyreleaseid").param("releaseId", "" + rb)))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[*].releaseId").value(hasItems(ra, rb)));
        // The student belongs to a and b only, which are listed a then b.
        mvc.perform(as(student, get("/student/task/listgrade"))).andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[0].id").value(a)).andExpect(jsonPath("$[1].id").value(b));
    }

    @Test
    public void badIdsGetTheCodesMessages() throws Exception {
        long teacher = newUser("2", 1001);
        // Id 0 gets a 400 naming the missing item, "讨论" for a discussion and "发布" for a release;
        // an unused id from newId gets "没有发布信息".
        mvc.perform(as(teacher, get("/teacher/grade/listgrade4release").param("discussionId", "0")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("讨论"));
        mvc.perform(as(teacher, get("/teacher/grade/listgradebyreleaseid").param("releaseId", "0")))
                .andExpect(jsonPath("$.message").value("发布"));
        mvc.perform(as(teacher, get("/teacher/grade/listgradebyreleaseid").param("releaseId", "" + newId())))
                .andExpect(jsonPath("$.message").value("没有发布信息"));
    }

    @Test
    public void unreleasedOrZeroDiscussionGivesAllClasses() throws Exception {
        long teacher = newUser("2", 1001);
        long a = newClass(1001, teacher), b = newClass(1001, teacher);
        // discussionId 0 is handled like an unreleased discussion and lists every class of the
        // teacher.
        mvc.perform(as(teacher, get("/teacher/grade/list4unpublished").param("discussionId", "0")))
                .andExpect(jsonPath("$[*].id").value(hasItems(a, b))).andExpect(jsonPath("$.length()").value(2));
        // A discussion with no release has no released classes, so the list is empty.
        mvc.perform(as(teacher, get("/teacher/grade/listgrade4release").param("discussionId", "" + newDiscussion(teacher, 1))))
                .andExpect(jsonPath("$.length()").value(0));
    }
}
