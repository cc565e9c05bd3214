/*
 * Drives the like, recommend and join toggles through their endpoints and reads the outcome back
 * from detail, recommend-list, join-list and userstatus. A like may come from a user named in the
 * zhl-user-id header or come without one, while recommend and join run through as(...) on behalf
 * of a teacher. Each toggle answers the string true. The tests show that repeated likes from one
 * user do not stack, that likes sent without a user each count, and that state 0 clears a
 * recommend, an entry or a like, even one never set.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J15ActivityLikeRecommendJoinTest extends ActivityTestSupport {

    /**
     * Requested with no user header; it returns one integer field of the detail.
     */
    private int detail(long repliesId, String field) throws Exception {
        return object(at("/activity/detail", "repliesId", repliesId)).getIntValue(field);
    }

    @Test
    public void likeRecommendAndEnterWorks() throws Exception {
        Fixture f = new Fixture();
        long w1 = f.reply(f.s1, f.c1, "作品一");
        long w2 = f.reply(f.s2, f.c1, "作品二");
        long fan = newUser("1", 1001);

        assertEquals("true", ok(at("/activity/like", "repliesId", w1, "isLike", 1).header("zhl-user-id", fan)));
        assertEquals("true", ok(at("/activity/like", "repliesId", w1, "isLike", 1).header("zhl-user-id", fan)));
        assertEquals("true", ok(at("/activity/like", "repliesId", w1, "isLike", 1)));
        assertEquals("true", ok(at("/activity/like", "repliesId", w1, "isLike", 1)));
        // 3 = one like from the fan, whose repeat is not added, plus two likes sent without a user
        // header.
        assertEquals(3, detail(w1, "likeCount"));
        assertEquals(0, detail(w2, "likeCount"));

        assertEquals("true", ok(as(f.t1, at("/activity/recommend", "repliesId", w1, "isRecommend", 1))));
        assertEquals(1, detail(w1, "isRecommend"));
        assertEquals("true", ok(as(f.t1, at("/activity/recommend", "repliesId", w1, "isRecommend", 0))));
        assertEquals(0, detail(w1, "isRecommend"));
        assertEquals("true", ok(as(f.t1, at("/activity/recommend", "repliesId", w1, "isRecommend", 1))));
        // Recommending, withdrawing and recommending again leaves one row in recommend-list, not
        // two.
        assertEquals(1, object(at("/activity/recommend-list", "activityCategoryId", f.category)).getJSONArray("list").size());

        assertEquals("true", ok(as(f.t1, at("/activity/join", "repliesId", w1, "isJoin", 1))));
        assertEquals("true", ok(as(f.t1, at("/activity/join", "repliesId", w2, "isJoin", 1))));
        // Joining w2 and then withdrawing leaves w2 at isJoin 0, while w1 stays entered.
        assertEquals("true", ok(as(f.t1, at("/activity/join", "repliesId", w2, "isJoin", 0))));
        assertEquals(1, detail(w1, "isJoin"));
        assertEquals(0, detail(w2, "isJoin"));
        // t1's joinCount is 1 because the entry on w2 was withdrawn.
        assertEquals(1, object(as(f.t1, at("/activity/userstatus"))).getIntValue("joinCount"));
        // The name here carries the prefix user rather than the 用户 prefix seen in list rows.
        assertEquals("user" + f.t2, object(as(f.t2, at("/activity/userstatus"))).getString("name"));
    }

    @Test
    public void aFirstWithdrawnRecommendOrEntryStaysWithdrawn() throws Exception {
        Fixture f = new Fixture();
        long w1 = f.reply(f.s1, f.c1, "作品一");
        // Withdrawing before anything was set answers true, and the flags stay at 0.
        assertEquals("true", ok(as(f.t1, at("/activity/recommend", "repliesId", w1, "isRecommend", 0))));
        assertEquals("true", ok(as(f.t1, at("/activity/join", "repliesId", w1, "isJoin", 0))));
        assertEquals(0, detail(w1, "isRecommend"));
        assertEquals(0, detail(w1, "isJoin"));
        assertEquals(0, object(at("/activity/join-list", "activityCategoryId", f.category)).getJSONArray("list").size());
    }

    @Test
    public void aLikeCanBeWithdrawn() throws Exception {
        Fixture f = new Fixture();
        long w1 = f.reply(f.s1, f.c1, "作品一");
        long fan = newUser("1", 1001);
        assertEquals("true", ok(at("/activity/like", "repliesId", w1, "isLike", 1).header("zhl-user-id", fan)));
        assertEquals("true", ok(at("/activity/like", "repliesId", w1, "isLike", 0).header("zhl-user-id", fan)));
        assertEquals(0, detail(w1, "likeCount"));
    }

    @Test
    public void workAndStateAreRequiredAndRecommendingNeedsSignIn() throws Exception {
        // repliesId 0 is rejected with the work-id message on both like and join.
        mvc.perform(at("/activity/like", "repliesId", 0, "isLike", 1)).andExpect(jsonPath("$.message").value("作品Id为空"));
        long teacher = newUser("2", 1001);
        mvc.perform(as(teacher, at("/activity/join", "repliesId", 0, "isJoin", 1))).andExpect(jsonPath("$.message").value("作品Id为空"));
        // Without a signed-in user, recommend answers 401 even with a nonzero work id.
        mvc.perform(at("/activity/recommend", "repliesId", 1, "isRecommend", 1)).andExpect(status().isUnauthorized());
    }
}
