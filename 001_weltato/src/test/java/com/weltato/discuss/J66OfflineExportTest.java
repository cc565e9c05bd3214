/*
 * Checks the offline package that /offline/download builds from chosen discussions. It gathers
 * each discussion with its releases, replies, comments, flowers, appraisals and kind-specific rows
 * into one GBK XML file on the file server. It answers with that file's path and the attachment
 * paths to fetch. Static helpers seed a topic (topic) and a vote, writing and group discussion
 * (kinds), and uploaded reads a stored package back from disk. Tests cover several discussions at
 * once, unreleased group discussions, missing ids, a launched vote that needs a signed-in user,
 * the Dubbo service, resource-centre attachments, seals and the tag-rewriting helpers of
 * OffLineUtil.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.weltato.discuss.service.dto.DiscussionDto;
import com.weltato.discuss.service.offline.IBuildDiscussionFileService;
import com.weltato.discuss.util.OffLineUtil;
import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.service.FilePathService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J66OfflineExportTest extends WebTestBase {

    /** A released topic with two replies (one with an uploaded image), a comment, a flower and an appraisal; returns {discussion, release, reply1, reply2}. */
    static long[] topic(WebTestBase t, long teacher, long classId, long student, long other) throws Exception {
        JdbcTemplate jdbcTemplate = t.jdbcTemplate;
        long discussionId = t.newDiscussion(teacher, 1);
        long releaseId = t.release(teacher, discussionId, 1, classId);
        long reply1 = t.newId(), reply2 = t.newId();
        // Both replies get the same fixed create and update times, and each reply's creator is its
        // own student.
        String insert = "INSERT INTO bd_replies (id, release_id, discussion_id, class_id, student_id, content, floor, creater_id, create_time, update_time)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, '2026-01-02 03:04:05', '2026-01-02 03:04:05')";
        // reply1's image tag of type uploadImg is what puts upfile/a.png into the response's
        // fileList. reply2 carries no attachment.
        jdbcTemplate.update(insert, reply1, releaseId, discussionId, classId, student, "<p>回帖<img src=\"upfile/a.png\" type=\"uploadImg\"/></p>", 1, student);
        jdbcTemplate.update(insert, reply2, releaseId, discussionId, classId, other, "<p>第二个回帖</p>", 2, other);
        jdbcTemplate.update("INSERT INTO bd_comment (id, source_id, source_type, creater_id, content, create_time) VALUES (?, ?, 1, ?, '评论', '2026-01-02 03:04:06')",
                t.newId(), reply1, other);
        jdbcTemplate.update("INSERT INTO bd_flower (id, source_id, source_type, user_id, count, create_time) VALUES (?, ?, 1, ?, 2, '2026-01-02 03:04:07')",
                t.newId(), reply2, student);
        jdbcTemplate.update("INSERT INTO bd_appraise (id, teacher_id, object_id, content, type, create_time) VALUES (?, ?, ?, '很好', 1, '2026-01-02 03:04:08')",
                t.newId(), teacher, reply1);
        return new long[]{discussionId, releaseId, reply1, reply2};
    }

    /** The package the file server holds at the returned path (GBK XML). */
    static String uploaded(String filePath) throws Exception {
        // The bytes are decoded as GBK to match the package's XML declaration; reading them as
        // UTF-8 would garble the Chinese text.
        return new String(Files.readAllBytes(Paths.get("target/standin", filePath)), Charset.forName("GBK"));
    }

    @Test
    public void chosenDiscussionsArePackedIntoOneXmlOnTheFileServer() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long classId = newClass(1001, teacher, student, other);
        long[] first = topic(this, teacher, classId, student, other);
        long[] second = topic(this, teacher, classId, other, student);

        // Both ids are sent as repeated values of the one discussId parameter.
        String reply = mvc.perform(get("/offline/download").param("discussId", String.valueOf(first[0]), String.valueOf(second[0])))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        JSONObject map = JSON.parseObject(reply);
        // filePath has the form /upload/<digits>/<digits>/<digits>/<name>.xml, and xmlPath repeats
        // it exactly.
        assertTrue(map.getString("filePath").matches("/upload/\\d+/\\d+/\\d+/.+\\.xml"));
        assertEquals(map.getString("filePath"), map.getString("xmlPath"));
        // Each topic contributes its own reply image, so the same path appears twice; the list is
        // not deduplicated.
        assertEquals(JSON.parseArray("[\"upfile/a.png\",\"upfile/a.png\"]"), map.getJSONArray("fileList"));
        assertEquals(0, map.getJSONArray("errorFileList").size());

        String xml = uploaded(map.getString("filePath"));
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"GBK\"?><root><theme>"));
        // The package holds both discussion ids, the first release, both reply ids of the first
        // topic and the second topic's first reply.
        for (long id : new long[]{first[0], first[1], first[2], first[3], second[0], second[2]}) {
            assertTrue(xml.contains("<id>" + id + "</id>"));
        }
        // split with limit -1 keeps trailing empty strings, so length - 1 counts every occurrence
        // of a tag, even one at the very end. Two topics with two replies each give four replies
        // elements, and each topic adds one comment, one flower and one appraisal.
        assertEquals(2, xml.split("<discuss>", -1).length - 1);
        assertEquals(4, xml.split("<replies>", -1).length - 1);
        assertEquals(2, xml.split("<comment>", -1).length - 1);
        assertEquals(2, xml.split("<flower>", -1).length - 1);
        assertEquals(2, xml.split("<appraise>", -1).length - 1);
    }

    @Test
    public void unreleasedGroupDiscussionsAreLeftOutWithANoteAndNoIdsAreRefused() throws Exception {
        long teacher = newUser("2", 1001);
        long group = newDiscussion(teacher, 3);
        // A lone unreleased group discussion gives 200 with an empty JSON object and no package.
        mvc.perform(get("/offline/download").param("discussId", String.valueOf(group)))
                .andExpect(status().isOk()).andExpect(jsonPath("$").isEmpty());
        long student = newUser("1", 1001);
        long[] topic = topic(this, teacher, newClass(1001, teacher, student), student, student);
        // Mixed with a released topic, the group discussion is left out and noted in
        // errorFileList, while the topic is still packed.
        mvc.perform(get("/offline/download").param("discussId", String.valueOf(group), String.valueOf(topic[0])))
                .andExpect(jsonPath("$.errorFileList[0]").value("有小组讨论还没有发布，不能在互动课堂上使用哦"))
                .andExpect(jsonPath("$.filePath").exists());
        // A request with no discussId at all is a 400 with the message checked.
        mvc.perform(get("/offline/download")).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("请上传有效的讨论Id"));
    }

    @Test
    public void aLaunchedVoteOfAReleaseIsPackedForTheSignedInUserOnly() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long classId = newClass(1001, teacher, student);
        long[] topic = topic(this, teacher, classId, student, student);
        long vote = newId(), voteRelease = newId();
        // The vote is a type-5 discussion whose discussion_id points at the topic, and it has a
        // type-5 release to the class.
        jdbcTemplate.update("INSERT INTO bd_discussion (id, user_id, title, type, discussion_id, is_release, create_time) VALUES (?, ?, '发起的投票', 5, ?, 1, NOW())",
                vote, teacher, topic[0]);
        jdbcTemplate.update("INSERT INTO bd_release (id, discussion_id, class_id, type, create_time) VALUES (?, ?, ?, 5, NOW())", voteRelease, vote, classId);

        // Once the topic has such a vote, the download is refused with 401 when no user is signed
        // in, unlike the earlier anonymous downloads.
        mvc.perform(get("/offline/download").param("discussId", String.valueOf(topic[0])))
                .andExpect(status().isUnauthorized()).andExpect(jsonPath("$.message").value("请重新登录"));
        String reply = mvc.perform(as(teacher, get("/offline/download")).param("discussId", String.valueOf(topic[0])))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        String xml = uploaded(JSON.parseObject(reply).getString("filePath"));
        // The expected text fixes the order of releaseId, title and voted and the newline plus
        // six-space indent between them. voted is false because no vote result exists for the
        // teacher.
        assertTrue(xml.contains("<releaseId>" + voteRelease + "</releaseId>\n      <title>发起的投票</title>\n      <voted>false</voted>"));
    }

    @Test
    public void otherSystemsPackAndLookUpDiscussionsThroughDubbo() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long[] topic = topic(this, teacher, newClass(1001, teacher, student), student, student);
        IBuildDiscussionFileService service = J10ActivityBizServiceTest.dubbo(context, IBuildDiscussionFileService.class);
        // findDiscuss returns the discussion's owner and title for one id.
        DiscussionDto discussion = service.findDiscuss(topic[0]);
        assertEquals(teacher, discussion.getUserId());
        assertEquals("讨论", discussion.getTitle());
        // An unknown second id goes along with the topic, yet the package is still built. It holds
        // both of the topic's replies, and fileList lists the one image once.
        Map<String, Object> map = service.Assembly(new Long[]{topic[0], newId()}, false);
        String xml = uploaded((String) map.get("filePath"));
        assertTrue(xml.contains("<id>" + topic[2] + "</id>") && xml.contains("<id>" + topic[3] + "</id>"));
        assertEquals(List.of("upfile/a.png"), map.get("fileList"));
    }

    /**
     * Inserts one row with a fresh id first, the given columns next and create_time = NOW() last.
     * "?" + ", ?".repeat(n) yields n + 1 placeholders; for example, three values give "?, ?, ?,
     * ?", for the id plus the three. Table and column names are joined straight into the SQL text,
     * so they must be fixed strings. The new id is returned.
     */
    private static long insert(WebTestBase t, String table, String columns, Object... values) {
        long id = t.newId();
        Object[] all = new Object[values.length + 1];
        all[0] = id;
        System.arraycopy(values, 0, all, 1, values.length);
        t.jdbcTemplate.update("INSERT INTO " + table + " (id, " + columns + ", create_time) VALUES (?" + ", ?".repeat(values.length) + ", NOW())", all);
        return id;
    }

    /** A released vote, writing and group discussion of the teacher, each with its own kinds of rows; returns their ids. */
    static long[] kinds(WebTestBase t, long teacher, long student, long classId) {
        // Each kind gets a discussion of its own type (4 vote, 2 writing, 3 group) with is_release
        // true, plus a release of the same type to the class.
        String discussion = "user_id, title, type, is_release", release = "discussion_id, class_id, type";
        long vote = insert(t, "bd_discussion", discussion, teacher, "投票讨论", 4, true);
        long voteRelease = insert(t, "bd_release", release, vote, classId, 4);
        // The vote has one option, and one result in which the student picks that option for the
        // vote's release.
        long option = insert(t, "bd_vote_option", "discussion_id, content, sort", vote, "选项甲", 1);
        insert(t, "bd_vote_result", "discussion_id, release_id, user_id, vote_option_id", vote, voteRelease, student, option);

        long writing = insert(t, "bd_discussion", discussion, teacher, "写作讨论", 2, true);
        long writingRelease = insert(t, "bd_release", release, writing, classId, 2);
        // The writing's work carries a draft, a teacher's marking on that draft, a marker row for
        // the release, a browse row and a comment. The flower hangs off that comment rather than
        // off the work; unlike topic, these comment and flower rows set no source_type.
        long opus = insert(t, "bd_opus", "discussion_id, release_id, student_id, class_id, genre_id", writing, writingRelease, student, classId, "1");
        long draft = insert(t, "bd_history_draft", "opus_id, title, content", opus, "草稿", "<p>草稿内容</p>");
        insert(t, "bd_marking", "opus_id, history_draft_id, user_id, content", opus, draft, teacher, "批注");
        insert(t, "bd_mark_person", "release_id, user_id", writingRelease, teacher);
        insert(t, "bd_browse", "source_id, user_id", opus, teacher);
        long opusComment = insert(t, "bd_comment", "source_id, creater_id, content", opus, teacher, "作品评论");
        insert(t, "bd_flower", "source_id, user_id, count", opusComment, student, 1);

        long group = insert(t, "bd_discussion", discussion, teacher, "小组讨论", 3, true);
        long groupRelease = insert(t, "bd_release", release, group, classId, 3);
        // The group discussion gets a teacher's group with one panel holding the student. A
        // viewpoint and a conclusion follow, the first commented on and the second given a flower.
        long teacherGroup = insert(t, "bd_group", "teacher_id, class_id, name", teacher, classId, "分组");
        long panel = insert(t, "bd_panel", "group_id, name", teacherGroup, "第一组");
        insert(t, "bd_panel_member_rel", "panel_id, user_id", panel, student);
        long viewpoint = insert(t, "bd_viewpoint", "release_id, panel_id, user_id, content", groupRelease, panel, student, "观点");
        long conclusion = insert(t, "bd_conclusion", "discussion_id, release_id, panel_id, content", group, groupRelease, panel, "结论");
        insert(t, "bd_comment", "source_id, creater_id, content", viewpoint, teacher, "观点评论");
        insert(t, "bd_flower", "source_id, user_id, count", conclusion, teacher, 2);
        return new long[]{vote, writing, group};
    }

    @Test
    public void votesWritingsAndGroupDiscussionsArePackedWithTheirOwnRows() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long[] kinds = kinds(this, teacher, student, newClass(1001, teacher, student));
        long vote = kinds[0], writing = kinds[1], group = kinds[2];
        // All three ids go into one download. comment and flower total 2 each, because the writing
        // part and the group part each add one of both.
        String reply = mvc.perform(get("/offline/download").param("discussId", String.valueOf(vote), String.valueOf(writing), String.valueOf(group)))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        String xml = uploaded(JSON.parseObject(reply).getString("filePath"));
        // (?s) lets .* span newlines. The sections must come in the order vote, works, grouptheme,
        // with grouptheme closing right before </root>.
        assertTrue(xml.matches("(?s).*</vote><works>.*</works><grouptheme>.*</grouptheme></root>"));
        for (String element : new String[]{"voteoption", "voteresult", "opus", "historydraft", "marking", "markPerson", "browse",
                "group", "panel", "panelMemberRel", "viewpoint", "conclusion"}) {
            // Only opening tags followed by an id element are counted, and each row kind must
            // appear exactly once. The element name serves as the failure message.
            assertEquals(element, 1, xml.split("<" + element + ">\\s*<id>", -1).length - 1);
        }
        assertEquals(2, xml.split("<comment>", -1).length - 1);
        assertEquals(2, xml.split("<flower>", -1).length - 1);
    }

    @Test
    public void attachmentsOfTheResourceCentreAreListedForDownloadAndPacked() throws Exception {
        // The port of a local HTTP server comes from the configProperties bean. Posting to
        // /resources stores the two resource records that the download then resolves by id.
        String port = context.getBean("configProperties", java.util.Properties.class).getProperty("standin.port");
        long doc = newId(), video = newId();
        String resources = "[{\"id\":\"" + doc + "\",\"title\":\"a.docx\",\"imgPath\":\"res/a.png\",\"path\":\"res/a.docx\","
                + "\"convertPath\":\"res/a.pdf\",\"isdwj\":\"0\"},{\"id\":\"" + video + "\",\"imgPath\":\"res/b.png\",\"path\":\"res/b.mp4\",\"isdwj\":\"1\"}]";
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/resources"))
                .POST(HttpRequest.BodyPublishers.ofString(resources)).build(), HttpResponse.BodyHandlers.ofString());
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long[] topic = topic(this, teacher, newClass(1001, teacher, student), student, student);
        // reply2 now links both resources, through x_ anchors and quoted previewres arguments.
        jdbcTemplate.update("UPDATE bd_replies SET content = ? WHERE id = ?", "<p><a id=\"x_" + doc + "\" onclick=\"previewres('swfview','" + doc
                + "');\">a.docx</a><a id=\"x_" + video + "\" onclick=\"previewres('video','" + video + "');\">b.mp4</a></p>", topic[3]);

        String reply = mvc.perform(get("/offline/download").param("discussId", String.valueOf(topic[0])))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        JSONObject map = JSON.parseObject(reply);
        // The order is reply1's image first, then the first resource's imgPath, path and
        // convertPath. The second resource adds only its imgPath, not its path res/b.mp4.
        assertEquals(JSON.parseArray("[\"upfile/a.png\",\"res/a.png\",\"res/a.docx\",\"res/a.pdf\",\"res/b.png\"]"), map.getJSONArray("fileList"));
        String xml = uploaded(map.getString("filePath"));
        // The package holds one resourcesFile element per linked resource.
        assertEquals(2, xml.split("<resourcesFile>", -1).length - 1);
    }

    @Test
    public void sealsArePackedWithTheirTeacherAndName() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long[] topic = topic(this, teacher, newClass(1001, teacher, student), student, student);
        // The seal belongs to the teacher and is tied to the discussion by no column, yet it is
        // still packed.
        long seal = insert(this, "bd_seal", "teacher_id, name", teacher, "优秀印章");
        String reply = mvc.perform(get("/offline/download").param("discussId", String.valueOf(topic[0])))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        String xml = uploaded(JSON.parseObject(reply).getString("filePath"));
        // The tempered (?:(?!</seal>).)* cannot run past a closing seal tag, so id, teacherId and
        // name must sit inside the same seal element. Passing xml as the message prints the
        // package on failure.
        assertTrue(xml, xml.matches("(?s).*<seal>\\s*<id>" + seal + "</id>(?:(?!</seal>).)*<teacherId>" + teacher + "</teacherId>\\s*<name>优秀印章</name>.*"));
    }

    @Test
    public void anAttachmentPreviewedByAnUnquotedIdIsPacked() throws Exception {
        String port = context.getBean("configProperties", java.util.Properties.class).getProperty("standin.port");
        long doc = newId();
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/resources"))
                .POST(HttpRequest.BodyPublishers.ofString("[{\"id\":\"" + doc + "\",\"path\":\"res/c.docx\",\"isdwj\":\"0\"}]")).build(),
                HttpResponse.BodyHandlers.ofString());
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long[] topic = topic(this, teacher, newClass(1001, teacher, student), student, student);
        // Here the id in previewres is unquoted, yet it is still resolved. Only the resource's
        // path is added, since its record has no imgPath or convertPath.
        jdbcTemplate.update("UPDATE bd_replies SET content = ? WHERE id = ?",
                "<a id=\"x_" + doc + "\" onclick=\"previewres('swfview'," + doc + ");\" title=\"c.docx\">c.docx</a>", topic[3]);
        String reply = mvc.perform(get("/offline/download").param("discussId", String.valueOf(topic[0])))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        assertEquals(JSON.parseArray("[\"upfile/a.png\",\"res/c.docx\"]"), JSON.parseObject(reply).getJSONArray("fileList"));
    }

    @Test
    public void uploadTagsAreRewrittenInPlace() {
        String content = "<p>前<video src=\"upfile/v.mov\" poster=\"upfile/p.png\" type=\"video\"></video>中<img src=\"upfile/a.png\" type=\"uploadImg\"/>后</p>";
        // urlSrc prefixes upload paths with a slash and turns the video's .mov into .mp4. It
        // leaves the poster attribute and the surrounding text as they were.
        assertEquals("<p>前<video src=\"/upfile/v.mp4\" poster=\"upfile/p.png\" type=\"video\"></video>中<img src=\"/upfile/a.png\" type=\"uploadImg\"/>后</p>",
                OffLineUtil.urlSrc(content, context.getBean(FilePathService.class), context.getBean(Config.class).fileServerUrl));
        // replaceHtmlTag wraps the old src value in the given prefix and suffix. The $1 in the
        // other attribute stays literal, so it is not read as a regex group reference.
        assertEquals("<img src=\"/s/a.png\" onclick=\"show('$1')\">",
                OffLineUtil.replaceHtmlTag("<img src=\"a.png\" onclick=\"show('$1')\">", "img", "src", "src=\"/s/", "\""));
    }
}
