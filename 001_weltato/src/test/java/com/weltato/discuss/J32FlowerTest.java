package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

public class J32FlowerTest extends TopicTestBase {

    private String flower(long userId, long sourceId, int count) throws Exception {
        return text(userId, get("/common/flower/add").param("sourceId", "" + sourceId).param("sourceType", "1")
                .param("count", "" + count).param("content", "送你"));
    }

    @Test
    public void flowersAreGivenOnceCountedAndListed() throws Exception {
        topic();
        long replyId = reply(student2, "回帖");
        reply(student, "我的回帖");
        assertEquals("", text(student, get("/common/flower/get").param("sourceId", "" + replyId)));
        assertEquals("送花成功", flower(student, replyId, 3));
        assertEquals("送花成功", flower(teacher, replyId, 2));
        assertEquals("已经送过鲜花", JSON.parseObject(flower(student, replyId, 1)).getString("message"));
        assertEquals("已经送过鲜花", call(teacher, get("/common/flower/get").param("sourceId", "" + replyId)).getString("message"));

        assertEquals(5, column("bd_replies", "flower_count", replyId));
        assertEquals(2, messages(student2));
        assertEquals(Integer.valueOf(5), jdbcTemplate.queryForObject("SELECT get_flower FROM bd_count_list WHERE release_id = ?"
                + " AND student_id = ?", Integer.class, releaseId, student2));
        assertEquals(Integer.valueOf(3), jdbcTemplate.queryForObject("SELECT send_flower FROM bd_count_list WHERE release_id = ?"
                + " AND student_id = ?", Integer.class, releaseId, student));

        JSONObject page = JSON.parseObject(text(0, get("/common/flower/list").param("sourceId", "" + replyId)));
        assertEquals(2, page.getJSONObject("page").getIntValue("total"));
        assertEquals("用户" + teacher, page.getJSONArray("list").getJSONObject(0).getString("userName"));
        assertEquals(2, page.getJSONArray("list").getJSONObject(0).getIntValue("count"));

        JSONArray users = JSON.parseArray(text(teacher, get("/discussion/listuserbysourceid").param("sourceId", "" + releaseId)
                .param("sourceType", "1")));
        assertEquals(2, users.size());
        assertEquals("用户" + student2, users.getJSONObject(0).getString("userName"));
    }
}
