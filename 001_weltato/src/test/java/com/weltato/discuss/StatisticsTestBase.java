/*
 * Inserts rows straight into the discussion tables with JdbcTemplate, each id from newId() and
 * each create_time from NOW(). This lets tests fix word counts, stars, genres, comments, flowers
 * and votes exactly. reply() and opus() return their ids so comment() and flower() can point at
 * them by source id and type.
 */
package com.weltato.discuss;

/**
 * Rows of replies, works, comments, flowers and votes for the statistics tests (area 10), written as schema.sql lays
 * them out, where the endpoints that write them belong to other areas.
 */
public abstract class StatisticsTestBase extends WebTestBase {

    /**
     * The student is also written as creater_id, and the returned id is what comment() and
     * flower() take with source type 1.
     */
    protected long reply(long releaseId, long studentId, long classId, int words, int stars) {
        long id = newId();
        jdbcTemplate.update("INSERT INTO bd_replies (id, release_id, student_id, class_id, word_count, star_count, creater_id,"
                + " create_time) VALUES (?, ?, ?, ?, ?, ?, ?, NOW())", id, releaseId, studentId, classId, words, stars, studentId);
        return id;
    }

    /**
     * genreIds is stored as given, so a test passes one id from genre() or several joined by
     * commas.
     */
    protected long opus(long releaseId, long studentId, long classId, int words, int stars, String genreIds) {
        long id = newId();
        jdbcTemplate.update("INSERT INTO bd_opus (id, release_id, student_id, class_id, word_count, star_count, genre_id,"
                + " creater_id, create_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, NOW())", id, releaseId, studentId, classId, words,
                stars, genreIds, studentId);
        return id;
    }

    /** A comment of the user on a reply (source type 1) or work (2). */
    protected void comment(long sourceId, int sourceType, long userId) {
        // Every comment gets the same fixed content, and no id is returned since the statistics
        // only count rows.
        jdbcTemplate.update("INSERT INTO bd_comment (id, creater_id, source_id, source_type, content, create_time)"
                + " VALUES (?, ?, ?, ?, '评论', NOW())", newId(), userId, sourceId, sourceType);
    }

    /**
     * count is the number of flowers in this single row, so one call with 3 adds three flowers but
     * one record, with the giver also as creator.
     */
    protected void flower(long sourceId, int sourceType, long userId, int count) {
        jdbcTemplate.update("INSERT INTO bd_flower (id, source_id, source_type, count, user_id, creater_id, create_time)"
                + " VALUES (?, ?, ?, ?, ?, ?, NOW())", newId(), sourceId, sourceType, count, userId, userId);
    }

    /**
     * Each call adds one row, so a repeated call for the same user and release records a second
     * vote.
     */
    protected void vote(long releaseId, long userId) {
        jdbcTemplate.update("INSERT INTO bd_vote_result (id, release_id, user_id, creater_id, create_time) VALUES (?, ?, ?, ?, NOW())",
                newId(), releaseId, userId, userId);
    }

    protected long genre(String name) {
        long id = newId();
        // Dictionary rows of type 2 serve as the genres whose ids opus() stores.
        jdbcTemplate.update("INSERT INTO bd_dictionary (id, name, type, create_time) VALUES (?, ?, 2, NOW())", id, name);
        return id;
    }
}
