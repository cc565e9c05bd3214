package com.weltato.discuss;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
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

    /** A reply of the student in the topic release, stored as the reply service stores it; vote = chosen as a vote candidate. */
    protected long reply(long releaseId, long studentId, boolean vote) {
        long id = newId();
        jdbcTemplate.update("INSERT INTO bd_replies (id, student_id, discussion_id, release_id, class_id, content, is_vote, creater_id, create_time)"
                + " SELECT ?, ?, discussion_id, id, class_id, ?, ?, ?, NOW() FROM bd_release WHERE id = ?",
                id, studentId, "回复" + id, vote, studentId, releaseId);
        return id;
    }

    /** A work of the student in the writing release with its current draft; vote = chosen as a vote candidate. */
    protected long opus(long releaseId, long studentId, boolean vote) {
        long id = newId();
        long draft = newId();
        jdbcTemplate.update("INSERT INTO bd_history_draft (id, opus_id, title, content, creater_id, create_time) VALUES (?, ?, ?, '正文', ?, NOW())",
                draft, id, "作文" + id, studentId);
        jdbcTemplate.update("INSERT INTO bd_opus (id, student_id, discussion_id, release_id, class_id, history_draft_id, is_vote, creater_id, create_time)"
                + " SELECT ?, ?, discussion_id, id, class_id, ?, ?, ?, NOW() FROM bd_release WHERE id = ?",
                id, studentId, draft, vote, studentId, releaseId);
        return id;
    }

    /** The teacher launches a vote on the candidates of the release (type 1 replies, 2 works); returns the new release id. */
    protected long launch(long teacherId, long releaseId, int type) throws Exception {
        call(teacherId, post("/launchvote/add").param("oldReleaseId", "" + releaseId).param("type", "" + type)
                .param("title", "最佳").param("radio", "true").param("voteCount", "1")).andExpect(content().string("添加成功"));
        return jdbcTemplate.queryForObject("SELECT r.id FROM bd_release r JOIN bd_discussion d ON d.id = r.discussion_id"
                + " WHERE d.discussion_id = (SELECT discussion_id FROM bd_release WHERE id = ?) AND d.type = 5", Long.class, releaseId);
    }

    /** The body of /teacher/group/add: one panel per array, its first user the leader, all of them members. */
    protected String groupForm(long classId, String name, long[]... panels) {
        StringBuilder body = new StringBuilder("{\"classId\":" + classId + ",\"name\":\"" + name + "\",\"commonPanelForms\":[");
        for (int p = 0; p < panels.length; p++) {
            body.append(p == 0 ? "" : ",").append("{\"name\":\"小组").append(p + 1).append("\",\"commonPanelMemberRelForms\":[");
            for (int u = 0; u < panels[p].length; u++) {
                body.append(u == 0 ? "" : ",").append("{\"userId\":").append(panels[p][u]).append('}');
            }
            body.append("],\"leaderForms\":[{\"userId\":").append(panels[p][0]).append("}]}");
        }
        return body.append("]}").toString();
    }

    protected ResultActions addGroup(long teacherId, String form) throws Exception {
        return call(teacherId, post("/teacher/group/add").contentType(MediaType.APPLICATION_JSON).content(form));
    }

    /** The teacher's grouping of the class; returns its id. */
    protected long newGroup(long teacherId, long classId, long[]... panels) throws Exception {
        return JSON.parseObject(json(addGroup(teacherId, groupForm(classId, "分组", panels)).andExpect(status().isOk()))).getLongValue("id");
    }

    protected List<Long> panelIds(long groupId) {
        return jdbcTemplate.queryForList("SELECT id FROM bd_panel WHERE group_id = ? AND delete_mark = 0 ORDER BY create_time, id", Long.class, groupId);
    }

    /** The teacher releases the group discussion (type 3) to the class by the grouping, as /teacher/discussion/release/group does. */
    protected long releaseToGroup(long teacherId, long discussionId, long classId, long groupId) throws Exception {
        StringBuilder rels = new StringBuilder();
        for (Long panel : panelIds(groupId)) {
            rels.append(rels.length() == 0 ? "" : ",").append("{\"panelId\":").append(panel).append('}');
        }
        call(teacherId, post("/teacher/discussion/release/group").contentType(MediaType.APPLICATION_JSON)
                .content("{\"discussionId\":" + discussionId + ",\"type\":3,\"visibleRange\":1,\"panelContentRelList\":[" + rels
                        + "],\"classGroups\":[{\"classId\":" + classId + ",\"groupId\":" + groupId + "}]}")).andExpect(status().isOk());
        return jdbcTemplate.queryForObject("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?", Long.class, discussionId, classId);
    }

    /** A group discussion released by a grouping of two panels: panel 1 = users[0] (leader), users[1]; panel 2 = users[2] (leader), users[3]. */
    protected long[] groupRelease(long teacherId, long[] users) throws Exception {
        long classId = newClass(1001, teacherId, users[0], users[1], users[2], users[3]);
        long group = newGroup(teacherId, classId, new long[]{users[0], users[1]}, new long[]{users[2], users[3]});
        long release = releaseToGroup(teacherId, newDiscussion(teacherId, 3), classId, group);
        List<Long> panels = panelIds(group);
        return new long[]{release, panels.get(0), panels.get(1), classId};
    }

    protected long[] students(int count) {
        long[] users = new long[count];
        for (int i = 0; i < count; i++) {
            users[i] = newUser("1", 1001);
        }
        return users;
    }
}
