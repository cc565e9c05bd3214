package com.weltato.discuss;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** Helpers of the vote and group tests (J49-J57): vote discussions, votes, groupings and group releases. */
public abstract class Area9TestBase extends WebTestBase {

    protected String json(ResultActions result) throws Exception {
        return result.andReturn().getResponse().getContentAsString();
    }

    /** The values at the JSON path of the reply, e.g. "$[*].name". */
    protected Object read(ResultActions result, String path) throws Exception {
        return JsonPath.read(json(result), path);
    }

    protected ResultActions call(long userId, MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(as(userId, request));
    }

    /** The teacher adds a plain vote (type 4) with the given options, in order; returns its id. */
    protected long newVote(long teacherId, String... options) throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < options.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"content\":\"").append(options[i]).append("\",\"sort\":").append(i + 1).append('}');
        }
        String reply = json(mvc.perform(as(teacherId, post("/teacher/discussion/add")).contentType(MediaType.APPLICATION_JSON)
                .content("{\"title\":\"投票\",\"subjectId\":1,\"type\":4,\"voteOptions\":[" + list + "]}"))
                .andExpect(status().isOk()));
        return JSON.parseObject(reply).getLongValue("id");
    }

    protected List<Long> optionIds(long discussionId) {
        return jdbcTemplate.queryForList("SELECT id FROM bd_vote_option WHERE discussion_id = ? ORDER BY sort", Long.class, discussionId);
    }

    /** The student votes in the release for the options, as /studentvote/submit does. */
    protected ResultActions vote(long studentId, long releaseId, long discussionId, Long... options) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (Long option : options) {
            ids.append(ids.length() == 0 ? "" : ",").append(option);
        }
        return call(studentId, post("/studentvote/submit").param("releaseId", "" + releaseId).param("discussionId", "" + discussionId)
                .param("voteOptionIds", ids.toString()).param("reason", "理由" + studentId).param("type", "4"));
    }
}
