package com.weltato.discuss;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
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

    /** A request signed in as the user, as a client does after /gettoken. */
    protected MockHttpServletRequestBuilder as(long userId, MockHttpServletRequestBuilder request) throws Exception {
        String token = mvc.perform(get("/gettoken").param("userId", String.valueOf(userId)))
                .andReturn().getResponse().getContentAsString();
        return request.param("token", token).header("zhl-user-id", userId).header("zhl-app-id", 1);
    }
}
