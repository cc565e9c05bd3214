/*
 * Calls IActivityBizService over Dubbo, the way a separate system would, and checks
 * activityListByCategoryId. It must return only the category's activities, each with its type
 * name, and an empty list for an unknown category. Types and activities are inserted directly with
 * JDBC, so nothing passes through the web layer.
 */
package com.weltato.discuss;

import com.weltato.discuss.service.IActivityBizService;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.dubbo.config.ReferenceConfig;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class J10ActivityBizServiceTest extends WebTestBase {
    /**
     * Holds one cached proxy per interface, shared by every test in the JVM, so each reference is
     * built only once.
     */
    private static final Map<Class<?>, Object> REFS = new ConcurrentHashMap<>();

    /** A Dubbo reference to the interface as another system holds it: straight to the configured loopback port. */
    @SuppressWarnings("unchecked")
    static <T> T dubbo(ApplicationContext context, Class<T> type) {
        // The port is read from the configProperties bean on every call, but only the first call
        // for a type uses it; later calls get the cached proxy.
        String port = context.getBean("configProperties", Properties.class).getProperty("dubbo.port");
        return (T) REFS.computeIfAbsent(type, t -> {
            ReferenceConfig<T> reference = new ReferenceConfig<>();
            reference.setInterface(type);
            reference.setUrl("dubbo://127.0.0.1:" + port);
            reference.setTimeout(60000);
            return reference.get();
        });
    }

    /**
     * Inserts one activity row with a fixed intro, term 1 and subject 1, stamped with the
     * database's NOW().
     */
    private void activity(long id, String title, long typeId, long categoryId, long createrId) {
        jdbcTemplate.update("INSERT INTO bd_activity (id, title, intro, term_id, subject_id, activity_type_id, activity_category_id,"
                + " creater_id, create_time) VALUES (?, ?, '<p>x</p>', 1, 1, ?, ?, ?, NOW())", id, title, typeId, categoryId, createrId);
    }

    @Test
    public void otherSystemsListTheActivitiesOfACategoryWithTypeNames() {
        long typeA = newId(), typeB = newId(), category = newId(), other = newId();
        // Two type rows give the names that the service must join onto its activities.
        jdbcTemplate.update("INSERT INTO bd_activity_type (id, name) VALUES (?, '朗读'), (?, '演讲')", typeA, typeB);
        long first = newId(), second = newId();
        activity(first, "活动一", typeA, category, newUser("2", 1001));
        activity(second, "活动二", typeB, category, newUser("2", 1001));
        activity(newId(), "别的活动", typeA, other, newUser("2", 1001));

        List<Map<String, Object>> list = dubbo(context, IActivityBizService.class).activityListByCategoryId(category);
        assertEquals(2, list.size());
        // The test does not rely on result order: it picks whichever of the two maps has id equal
        // to first.
        Map<String, Object> byId = list.get(0).get("id").equals(first) ? list.get(0) : list.get(1);
        assertEquals("活动一", byId.get("title"));
        assertEquals("朗读", byId.get("activityType"));
        // Exactly one entry carries the second type's name, so each activity gets its own type
        // rather than a shared one.
        assertEquals(1, list.stream().filter(a -> "演讲".equals(a.get("activityType"))).count());

        // A fresh category id with no activities yields an empty list, not null.
        assertTrue(dubbo(context, IActivityBizService.class).activityListByCategoryId(newId()).isEmpty());
    }
}
