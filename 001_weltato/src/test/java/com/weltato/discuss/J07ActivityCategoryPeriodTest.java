/*
 * Covers the periods inside an activity category: adding, listing per category, updating and
 * deleting, plus field checks and the 401 for unsigned writes. addPeriod always posts orderNo 9
 * with the same timePeriod, but the expected numbers run 9, 10, 11 inside one category, while
 * another category starts again at 9. So numbering is kept per category and does not just echo the
 * orderNo sent.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J07ActivityCategoryPeriodTest extends ActivityTestSupport {

    /**
     * Posts a signed add and returns the new period's id from the response. orderNo is sent as 9
     * on every call.
     */
    private long addPeriod(long categoryId, String name) throws Exception {
        return object(signed(json(post("/activity/category/period/add"), "{\"activityCategoryId\":" + categoryId + ",\"name\":\""
                + name + "\",\"timePeriod\":\"7.1-7.7\",\"orderNo\":9}"))).getLongValue("id");
    }

    @Test
    public void periodsAreNumberedInTheirCategoryEditedAndDeleted() throws Exception {
        long category = newCategory("暑期阅读");
        long other = newCategory("寒假阅读");
        long first = addPeriod(category, "第一周");
        addPeriod(category, "第二周");
        addPeriod(other, "第一周");
        // A period added to the other category between the second and third does not shift this
        // category's sequence: the third still ends at 11.
        addPeriod(category, "第三周");

        JSONArray periods = array(at("/activity/category/period/list", "activityCategoryId", category));
        assertEquals(3, periods.size());
        // The list comes back in orderNo order, so index 0 is the first period and index 2 is
        // "第三周".
        assertEquals(9, periods.getJSONObject(0).getIntValue("orderNo"));
        assertEquals("第三周", periods.getJSONObject(2).getString("name"));
        assertEquals(11, periods.getJSONObject(2).getIntValue("orderNo"));
        assertEquals(9, array(at("/activity/category/period/list", "activityCategoryId", other)).getJSONObject(0).getIntValue("orderNo"));

        // The update carries only id, name and timePeriod. activityCategoryId must keep its old
        // value rather than being cleared.
        ok(signed(json(post("/activity/category/period/update"), "{\"id\":" + first + ",\"name\":\"开学周\",\"timePeriod\":\"9.1-9.7\"}")));
        periods = array(at("/activity/category/period/list", "activityCategoryId", category));
        assertEquals("开学周", periods.getJSONObject(0).getString("name"));
        assertEquals("9.1-9.7", periods.getJSONObject(0).getString("timePeriod"));
        assertEquals(category, periods.getJSONObject(0).getLongValue("activityCategoryId"));

        // Delete answers "1", and the category drops from three periods to two.
        assertEquals("1", ok(signed(at("/activity/category/period/delete", "id", first))));
        assertEquals(2, array(at("/activity/category/period/list", "activityCategoryId", category)).size());
    }

    @Test
    public void nameTimeCategoryAndIdAreRequired() throws Exception {
        // Each call leaves out a single field and expects the message naming it: timePeriod on add
        // when name and category are given, activityCategoryId when it is missing, and id on
        // update.
        mvc.perform(signed(json(post("/activity/category/period/add"), "{\"activityCategoryId\":1,\"name\":\"周\"}")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("timePeriod为空"));
        mvc.perform(signed(json(post("/activity/category/period/add"), "{\"name\":\"周\",\"timePeriod\":\"7.1\"}")))
                .andExpect(jsonPath("$.message").value("activityCategoryId为空"));
        mvc.perform(signed(json(post("/activity/category/period/update"), "{\"name\":\"周\"}")))
                .andExpect(jsonPath("$.message").value("id为空"));
    }

    @Test
    public void onlyTheListIsOpenWithoutSigningIn() throws Exception {
        long category = newCategory("暑期阅读");
        long first = addPeriod(category, "第一周");
        // Unsigned add, update and delete all get 401. The list still holds exactly one period
        // under its first name.
        mvc.perform(json(post("/activity/category/period/add"), "{\"activityCategoryId\":" + category
                + ",\"name\":\"周\",\"timePeriod\":\"7.1\"}")).andExpect(status().isUnauthorized());
        mvc.perform(json(post("/activity/category/period/update"), "{\"id\":" + first + ",\"name\":\"x\"}"))
                .andExpect(status().isUnauthorized());
        mvc.perform(at("/activity/category/period/delete", "id", first)).andExpect(status().isUnauthorized());
        JSONArray periods = array(at("/activity/category/period/list", "activityCategoryId", category));
        assertEquals(1, periods.size());
        assertEquals("第一周", periods.getJSONObject(0).getString("name"));
    }
}
