/*
 * Tests the message endpoints as a logged-in user, through as: unread count, paged list, the
 * newest two, marking one or all as read, adding a flower message, and checks on bad input. A
 * release to a class gives each of its students an unread message. A message added for a work goes
 * to the work's writer, and its description is the draft title with media tags replaced by
 * placeholders.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J71MessageTest extends WebTestBase {

    /**
     * Posts to unreadcount as userId and expects the count as the plain body.
     */
    private void unread(long userId, int count) throws Exception {
        mvc.perform(as(userId, post("/message/unreadcount"))).andExpect(content().string("" + count));
    }

    /** 学生的作品（写作模块的数据），草稿标题为 title */
    private long opus(long studentId, long releaseId, long discussionId, String title) {
        // The draft and the work point at each other, the draft through opus_id and the work
        // through history_draft_id, so both ids are drawn before either insert.
        long opus = newId(), draft = newId();
        jdbcTemplate.update("INSERT INTO bd_history_draft (id, opus_id, title, content, creater_id) VALUES (?, ?, ?, '正文', ?)",
                draft, opus, title, studentId);
        jdbcTemplate.update("INSERT INTO bd_opus (id, discussion_id, release_id, student_id, history_draft_id, creater_id)"
                + " VALUES (?, ?, ?, ?, ?, ?)", opus, discussionId, releaseId, studentId, draft, studentId);
        return opus;
    }

    @Test
    public void releaseMessagesAreListedCountedAndRead() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001);
        long grade = newClass(1001, teacher, s1, s2);
        long first = newDiscussion(teacher, 1), second = newDiscussion(teacher, 1);
        long r1 = release(teacher, first, 1, grade), r2 = release(teacher, second, 1, grade);
        // Two releases to s1's class give s1 two unread messages.
        unread(s1, 2);
        // With pageSize 1 the list holds one message while total still counts 2, and that one
        // message is the newest, from r2.
        String page = mvc.perform(as(s1, get("/message/list")).param("pageNo", "1").param("pageSize", "1"))
                .andExpect(jsonPath("$.page.total").value(2)).andExpect(jsonPath("$.list.length()").value(1))
                .andReturn().getResponse().getContentAsString();
        JSONObject newest = JSON.parseObject(page).getJSONArray("list").getJSONObject(0);
        assertEquals(r2, newest.getLongValue("sourceId"));
        assertEquals(teacher, newest.getLongValue("sendId"));
        // Release messages have messageType "8".
        assertEquals("8", newest.getString("messageType"));
        assertEquals("讨论", newest.getString("describe"));
        // twodata returns the newest two, so index 1 is the older release r1.
        mvc.perform(as(s1, get("/message/twodata"))).andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[1].sourceId").value(r1));

        // The parameter name meaasegId is spelled as the endpoint expects it, and the endpoint
        // answers with the id it marked.
        mvc.perform(as(s1, post("/message/updatestate")).param("meaasegId", newest.getString("id")))
                .andExpect(content().string(newest.getString("id")));
        unread(s1, 1);
        mvc.perform(as(s1, get("/message/twodata"))).andExpect(jsonPath("$[0].read").value(true))
                .andExpect(jsonPath("$[1].read").value(false));
        // updateall marks only s1's messages; s2 still has 2 unread.
        mvc.perform(as(s1, post("/message/updateall"))).andExpect(content().string("更新成功"));
        unread(s1, 0);
        unread(s2, 2);
    }

    @Test
    public void flowerMessageGoesToTheOpusWriter() throws Exception {
        long teacher = newUser("2", 1001), writer = newUser("1", 1001), sender = newUser("1", 1001);
        long grade = newClass(1001, teacher, writer, sender);
        long discussion = newDiscussion(teacher, 2);
        long opus = opus(writer, release(teacher, discussion, 2, grade), discussion, "我的家乡");
        // The writer's one unread message comes from the release.
        unread(writer, 1);
        // The message goes to the writer of the work, not to sender, whose count stays at 1 from
        // the release.
        mvc.perform(as(sender, get("/message/add")).param("sourceId", "" + opus).param("sendId", "" + sender))
                .andExpect(content().string("添加成功"));
        unread(writer, 2);
        unread(sender, 1);
        // Flower messages have messageType "16", and describe is the draft title.
        mvc.perform(as(writer, get("/message/list"))).andExpect(jsonPath("$.list[0].messageType").value("16"))
                .andExpect(jsonPath("$.list[0].sourceId").value(opus)).andExpect(jsonPath("$.list[0].sendId").value(sender))
                .andExpect(jsonPath("$.list[0].describe").value("我的家乡"))
                .andExpect(jsonPath("$.list[0].senderName").value("用户" + sender))
                .andExpect(jsonPath("$.list[0].template").value("给你的习作送了0朵花"));
    }

    @Test
    public void everyMediaTagOfTheDescriptionBecomesItsPlaceholder() throws Exception {
        long teacher = newUser("2", 1001), writer = newUser("1", 1001), sender = newUser("1", 1001);
        long grade = newClass(1001, teacher, writer, sender);
        long discussion = newDiscussion(teacher, 2);
        // The title holds two img tags and one audio tag; each tag becomes its placeholder in
        // place, and the text around them is kept.
        long opus = opus(writer, release(teacher, discussion, 2, grade), discussion,
                "看<img type=\"uploadImg\"/>和<img type=\"uploadImg\"/>听<audio type=\"music\"/>完");
        mvc.perform(as(sender, get("/message/add")).param("sourceId", "" + opus).param("sendId", "" + sender));
        mvc.perform(as(writer, get("/message/list"))).andExpect(jsonPath("$.list[0].describe").value("看[图片]和[图片]听[音频]完"));
    }

    @Test
    public void badInputGetsTheCodesMessages() throws Exception {
        long student = newUser("1", 1001);
        // A message id of 0 is refused with status 400.
        mvc.perform(as(student, post("/message/updatestate")).param("meaasegId", "0"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("消息"));
        // A sourceId that names no work gives the not-found message.
        mvc.perform(as(student, get("/message/add")).param("sourceId", "" + newId()).param("sendId", "" + student))
                .andExpect(jsonPath("$.message").value("对象不存在"));
        // A sendId of 0 gets its own message.
        mvc.perform(as(student, get("/message/add")).param("sourceId", "" + newId()).param("sendId", "0"))
                .andExpect(jsonPath("$.message").value("发送"));
        // A user with no messages gets an empty list with total 0.
        mvc.perform(as(student, get("/message/list"))).andExpect(jsonPath("$.list.length()").value(0))
                .andExpect(jsonPath("$.page.total").value(0));
    }
}
