/*
 * Base for the tests that drive the web layer through MockMvc. call and postJson build GET or JSON
 * POST requests, and the private reply sends them, signed in only when the user id is positive,
 * and fails the test when the status differs from the expected one. getJson and error parse the
 * reply body, count runs a single-value SQL query, and logged checks the query strings the
 * injected StandInServer recorded for the insertLog path.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.weltato.fileserver.standin.StandInServer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** Request helpers of the tests J18-J29 (discussions, releases, specials, templates, tasks). */
public abstract class Area6Support extends WebTestBase {
    static final String INSERT_LOG = "/teaching/teachingApi/userLog/v1.0/insertLog";

    @Autowired
    protected StandInServer standIn;

    /** GET as the user (0: nobody signed in) with name/value parameters; the reply body as text. */
    protected String call(long userId, int status, String url, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = get(url);
        // params must hold name, value pairs in turn, so ("id", 5) adds id=5.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i].toString(), String.valueOf(params[i + 1]));
        }
        return reply(userId, status, request);
    }

    protected Object getJson(long userId, String url, Object... params) throws Exception {
        return JSON.parse(call(userId, 200, url, params));
    }

    /** The message of the error reply (400) the request gets. */
    protected String error(long userId, String url, Object... params) throws Exception {
        return JSON.parseObject(call(userId, 400, url, params)).getString("message");
    }

    protected String postJson(long userId, int status, String url, String body) throws Exception {
        return reply(userId, status, post(url).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private String reply(long userId, int status, MockHttpServletRequestBuilder request) throws Exception {
        org.springframework.mock.web.MockHttpServletResponse response =
                mvc.perform(userId > 0 ? as(userId, request) : request).andReturn().getResponse();
        // UTF-8 is set before the body is read, so Chinese messages decode correctly.
        response.setCharacterEncoding("UTF-8");
        String body = response.getContentAsString();
        // The status and body go into the AssertionError so a failing test shows what the server
        // replied.
        if (response.getStatus() != status) {
            throw new AssertionError("status " + response.getStatus() + " for " + request + ": " + body);
        }
        return body;
    }

    protected long count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Long.class, args);
    }

    /** Whether the cloud log stand-in received a log of the operation for the discussion. */
    protected boolean logged(long discussionId, int operType) {
        // Each recorded query is split on "&" and must contain both contId=<id> and
        // operType=<type> among its parts, in any order; "a=1&contId=7&operType=3" matches (7, 3).
        return standIn.received(INSERT_LOG).stream().anyMatch(q -> java.util.Arrays.asList(q.split("&"))
                .containsAll(java.util.Arrays.asList("contId=" + discussionId, "operType=" + operType)));
    }
}
