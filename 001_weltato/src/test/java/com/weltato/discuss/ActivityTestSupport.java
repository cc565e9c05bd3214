package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** Helpers of the activity tests (J06-J17): types, categories and activities made through their endpoints. */
public abstract class ActivityTestSupport extends WebTestBase {

    /** The body of an answered request that must succeed. */
    protected String ok(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    protected MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
        return request.contentType(MediaType.APPLICATION_JSON).content(body);
    }

    protected long newType(String name, long termId, long subjectId) throws Exception {
        return JSON.parseObject(ok(json(post("/activity/type/add"),
                "{\"name\":\"" + name + "\",\"termId\":" + termId + ",\"subjectId\":" + subjectId + "}"))).getLongValue("id");
    }

    protected long newCategory(String name, long... typeIds) throws Exception {
        return JSON.parseObject(ok(json(post("/activity/category/add"),
                "{\"name\":\"" + name + "\",\"activityTypeIds\":" + JSON.toJSONString(typeIds) + "}"))).getLongValue("id");
    }

    /** The user creates an activity of term 1 and subject 1; returns its id. */
    protected long newActivity(long userId, String title, long typeId, long categoryId) throws Exception {
        ok(as(userId, json(post("/activity/create-activity"), "{\"title\":\"" + title + "\",\"intro\":\"<p>" + title
                + "</p>\",\"termId\":1,\"subjectId\":1,\"activityTypeId\":" + typeId + ",\"activityCategoryId\":" + categoryId + "}")));
        return jdbcTemplate.queryForObject("SELECT id FROM bd_activity WHERE title = ? AND activity_category_id = ?",
                Long.class, title, categoryId);
    }

    protected JSONArray array(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseArray(ok(request));
    }

    protected JSONObject object(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(ok(request));
    }

    protected static MockHttpServletRequestBuilder at(String path, Object... params) {
        MockHttpServletRequestBuilder request = get(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.param(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        return request;
    }
}
