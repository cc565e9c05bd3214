package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

public class J34BrowseTest extends TopicTestBase {

    @Test
    public void viewsAreCountedAndViewersListed() throws Exception {
        topic();
        int before = column("bd_release", "view_count", releaseId);
        assertEquals(student, call(student, get("/common/browse/add").param("sourceId", "" + releaseId).param("sourceType", "5"))
                .getLongValue("userId"));
        call(student2, get("/common/browse/add").param("sourceId", "" + releaseId).param("sourceType", "5"));
        assertEquals(before + 2, column("bd_release", "view_count", releaseId));
        JSONArray viewers = JSON.parseArray(text(teacher, get("/common/browse/list").param("sourceId", "" + releaseId)));
        assertEquals(2, viewers.size());
        assertEquals(student + student2, viewers.getJSONObject(0).getLongValue("id") + viewers.getJSONObject(1).getLongValue("id"));
    }
}
