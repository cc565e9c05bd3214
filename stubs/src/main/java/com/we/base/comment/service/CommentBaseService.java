/* Stand-in for the base comment module's service: comments in bd_comment (delete sets delete_mark). */
package com.we.base.comment.service;

import com.we.base.comment.entity.CommentEntity;
import com.we.core.db.idgen.IIdGen;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Service
public class CommentBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private IIdGen idGen;

    public CommentEntity add(CommentEntity entity) {
        if (entity.getId() == 0) {
            entity.setId(idGen.getId());
        }
        entity.preInsert();
        jdbcTemplate.update("INSERT INTO bd_comment (id, creater_id, source_id, source_type, content, flower_count, create_time, update_time,"
                        + " delete_mark, app_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", entity.getId(), entity.getCreaterId(), entity.getSourceId(),
                entity.getSourceType(), entity.getContent(), entity.getFlowerCount(), entity.getCreateTime(), entity.getUpdateTime(),
                entity.isDeleteMark(), entity.getAppId());
        return entity;
    }

    public CommentEntity get(long id) {
        List<CommentEntity> list = jdbcTemplate.query("SELECT * FROM bd_comment WHERE id = ? AND delete_mark = 0",
                BeanPropertyRowMapper.newInstance(CommentEntity.class), id);
        return list.isEmpty() ? null : list.get(0);
    }

    public int delete(long id) {
        return jdbcTemplate.update("UPDATE bd_comment SET delete_mark = 1, update_time = NOW() WHERE id = ? AND delete_mark = 0", id);
    }

    /** 每个来源对象的评论数（没有评论的为 0） */
    public Map<Long, Integer> count(Long[] sourceIds, int sourceType) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        if (sourceIds == null || sourceIds.length == 0) {
            return counts;
        }
        Arrays.stream(sourceIds).forEach(id -> counts.put(id, 0));
        new NamedParameterJdbcTemplate(jdbcTemplate).query("SELECT source_id, COUNT(*) AS n FROM bd_comment WHERE source_id IN (:ids)"
                        + " AND source_type = :type AND delete_mark = 0 GROUP BY source_id",
                new MapSqlParameterSource("ids", Arrays.asList(sourceIds)).addValue("type", sourceType),
                rs -> {
                    counts.put(rs.getLong("source_id"), rs.getInt("n"));
                });
        return counts;
    }
}
