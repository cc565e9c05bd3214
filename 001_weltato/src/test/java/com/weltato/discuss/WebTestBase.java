package com.weltato.discuss;

import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The program's own Spring XML (root and MVC context) against the MariaDB and Redis of bin/services.sh.
 * Each test makes its own users, with ids no sample row uses.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({@ContextConfiguration("classpath:spring/applicationContext.xml"),
        @ContextConfiguration("classpath:spring/spring-mvc.xml")})
public abstract class WebTestBase {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L * 1000);

    @Autowired
    protected WebApplicationContext context;
    @Autowired
    protected JdbcTemplate jdbcTemplate;
    protected MockMvc mvc;

    @Before
    public void setUpMvc() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    protected long newId() {
        return NEXT_ID.incrementAndGet();
    }

    /** A user of the user centre stand-in: userType "1" student, "2" teacher; the password is "123456". */
    protected long newUser(String userType, long schoolId) {
        long id = newId();
        jdbcTemplate.update("INSERT INTO uc_user (id, name, password, true_name, user_type, school_id, district_id)"
                        + " VALUES (?, ?, SHA2('123456', 256), ?, ?, ?, 110101)",
                id, "user" + id, "用户" + id, userType, schoolId);
        return id;
    }

    /** A class of the user centre stand-in in the school, holding the given users (students and teachers). */
    protected long newClass(long schoolId, long... userIds) {
        long id = newId();
        jdbcTemplate.update("INSERT INTO uc_class (id, class_name, school_id, term_id) VALUES (?, ?, ?, 1)", id, "班级" + id, schoolId);
        for (long userId : userIds) {
            jdbcTemplate.update("INSERT INTO uc_class_user (class_id, user_id) VALUES (?, ?)", id, userId);
        }
        return id;
    }

    /** The teacher adds a discussion of the type (DiscussionTypeEnum key) with two contents; returns its id. */
    protected long newDiscussion(long teacherId, int type) throws Exception {
        String reply = mvc.perform(as(teacherId, post("/teacher/discussion/add")).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"title\":\"讨论\",\"subjectId\":1,\"type\":" + type + ",\"contents\":[\"内容一\",\"内容二\"]}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(reply).getLongValue("id");
    }

    /** The teacher releases the discussion to the class, as /teacher/discussion/release/add does; returns the release id. */
    protected long release(long teacherId, long discussionId, int type, long classId) throws Exception {
        mvc.perform(as(teacherId, post("/teacher/discussion/release/add")).contentType(MediaType.APPLICATION_JSON)
                .content("{\"discussionId\":" + discussionId + ",\"classIds\":[" + classId + "],\"type\":" + type
                        + ",\"visibleRange\":1}")).andExpect(status().isOk());
        return jdbcTemplate.queryForObject("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?",
                Long.class, discussionId, classId);
    }

    /** A request signed in as the user, as a client does after /gettoken. */
    protected MockHttpServletRequestBuilder as(long userId, MockHttpServletRequestBuilder request) throws Exception {
        String token = mvc.perform(get("/gettoken").param("userId", String.valueOf(userId)))
                .andReturn().getResponse().getContentAsString();
        return request.param("token", token).header("zhl-user-id", userId).header("zhl-app-id", 1);
    }
}
