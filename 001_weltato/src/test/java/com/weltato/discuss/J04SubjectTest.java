/*
 * Seeds teachers, a student and two classes with JDBC, then checks three subject-list endpoints
 * over MockMvc. They are the signed-in teacher's own subjects across classes, the subjects taught
 * in one class, and a student's subjects looked up by userId.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J04SubjectTest extends WebTestBase {

    @Test
    public void listsSubjectsOfTeacherClassAndStudent() throws Exception {
        long teacher = newUser("2", 1001), other = newUser("2", 1001), student = newUser("1", 1001);
        long a = newClass(1001, teacher, other, student), b = newClass(1001, teacher);
        // The teacher teaches subject 1 in class a and subject 3 in class b, and other teaches
        // subject 2 in class a. So the teacher's list holds two entries, class a's list holds
        // subjects 1 and 2, and the student, who is placed only in class a, gets ids 1 then 2.
        jdbcTemplate.update("INSERT INTO uc_teacher_subject (user_id, class_id, subject_id) VALUES (?, ?, 1), (?, ?, 3), (?, ?, 2)",
                teacher, a, teacher, b, other, a);
        mvc.perform(as(teacher, get("/teacher/subject/list"))).andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[0].name").value("语文")).andExpect(jsonPath("$[1].name").value("英语"));
        mvc.perform(as(teacher, get("/teacher/subject/list4class").param("classId", "" + a)))
                .andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[0].name").value("语文")).andExpect(jsonPath("$[1].name").value("数学"));
        // The student endpoint is called without as(), so it takes the user only from the userId
        // parameter.
        mvc.perform(get("/student/subject/list").param("userId", "" + student)).andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[0].id").value(1)).andExpect(jsonPath("$[1].id").value(2));
    }
}
