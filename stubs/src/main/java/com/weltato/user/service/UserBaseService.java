/* Stand-in for the user centre's user service: users, class students and group members (uc_user, uc_class_user, bd_panel_member_rel). */
package com.weltato.user.service;

import com.we.core.db.page.Page;
import com.weltato.user.entity.UserEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@Service
public class UserBaseService {
    private static final RowMapper<UserEntity> USER = BeanPropertyRowMapper.newInstance(UserEntity.class);
    /** 班级里的学生 */
    private static final String STUDENT_JOIN = " FROM uc_user u JOIN uc_class_user cu ON cu.user_id = u.id"
            + " WHERE cu.class_id = :classId AND u.user_type = '1'";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public UserEntity get(long id) {
        return first(jdbcTemplate.query("SELECT * FROM uc_user WHERE id = ?", USER, id));
    }

    public List<UserEntity> list(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return named().query("SELECT * FROM uc_user WHERE id IN (:ids) ORDER BY id", new MapSqlParameterSource("ids", ids), USER);
    }

    public List<Long> listStudentByClassId(long classId) {
        return listStudent(classId).stream().map(UserEntity::getId).collect(Collectors.toList());
    }

    public String getClassNameByClassId(long classId) {
        return first(jdbcTemplate.queryForList("SELECT class_name FROM uc_class WHERE id = ?", String.class, classId));
    }

    public List<UserEntity> listStudent(long classId) {
        return queryNoTakedUser(null, classId, 0);
    }

    /** 班级里不在 exceptIds 中的学生，limit 为 0 时不限条数 */
    public List<UserEntity> queryNoTakedUser(List<Long> exceptIds, long classId, int limit) {
        String sql = "SELECT u.*" + STUDENT_JOIN + (exceptIds == null || exceptIds.isEmpty() ? "" : " AND u.id NOT IN (:ids)")
                + " ORDER BY u.id" + (limit > 0 ? " LIMIT " + limit : "");
        return named().query(sql, new MapSqlParameterSource("classId", classId).addValue("ids", exceptIds), USER);
    }

    public List<UserEntity> list4NoTakeByClassId(List<Long> takenIds, long classId) {
        return queryNoTakedUser(takenIds, classId, 0);
    }

    public List<UserEntity> listStudent4Limit(long classId, int limit) {
        return queryNoTakedUser(null, classId, limit);
    }

    /** 小组成员 */
    public List<UserEntity> listStudentByGroupId(long panelId) {
        return jdbcTemplate.query("SELECT u.*, m.is_leader AS leader FROM uc_user u JOIN bd_panel_member_rel m ON m.user_id = u.id"
                + " WHERE m.panel_id = ? AND m.delete_mark = 0 ORDER BY u.id", USER, panelId);
    }

    public List<Map<String, Object>> listUser(long classId) {
        return listUser4Page(classId, null);
    }

    public List<Map<String, Object>> listUser4Page(long classId, Page page) {
        String sql = "SELECT u.id AS userId, u.true_name AS name, u.user_image AS userImage" + STUDENT_JOIN + " ORDER BY u.id";
        MapSqlParameterSource params = new MapSqlParameterSource("classId", classId);
        if (page != null) {
            page.setTotal(named().queryForObject("SELECT COUNT(*) FROM (" + sql + ") t", params, Long.class));
            sql += " LIMIT " + page.getPageSize() + " OFFSET " + (long) Math.max(page.getPageNo() - 1, 0) * page.getPageSize();
        }
        return named().queryForList(sql, params);
    }

    public Map<String, Object> getMap(long userId) {
        return first(jdbcTemplate.queryForList("SELECT id AS userId, true_name AS name, user_image AS userImage FROM uc_user WHERE id = ?", userId));
    }

    public Map<String, String> getClassAndSchoolInforByClassId(long classId) {
        Map<String, Object> row = first(jdbcTemplate.queryForList("SELECT c.id AS classId, c.class_name AS className,"
                + " s.id AS schoolId, s.name AS schoolName FROM uc_class c LEFT JOIN uc_school s ON s.id = c.school_id WHERE c.id = ?", classId));
        if (row == null) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        row.forEach((k, v) -> map.put(k, v == null ? null : String.valueOf(v)));
        return map;
    }

    public boolean isClassMember(long classId, long userId) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM uc_class_user WHERE class_id = ? AND user_id = ?", Long.class, classId, userId) > 0;
    }

    /** 用户的可见范围：classId（仅当用户属于该班级）、schoolId、districtId */
    public Map<String, Object> listVisibleRangeByUserId(Long userId, Long classId) {
        return first(jdbcTemplate.queryForList("SELECT cu.class_id AS classId, u.school_id AS schoolId, u.district_id AS districtId"
                + " FROM uc_user u LEFT JOIN uc_class_user cu ON cu.user_id = u.id AND cu.class_id = ? WHERE u.id = ?", classId, userId));
    }

    /** 头像为相对路径时补上文件服务器的访问地址 */
    public UserEntity preUserImage(UserEntity user, String fileServerUrl) {
        String image = user.getUserImage();
        if (image != null && !image.isEmpty() && !image.startsWith("http")) {
            user.setUserImage(fileServerUrl + "nor/" + image.replaceFirst("^/", ""));
        }
        return user;
    }

    public Long getStudentIdByName(String name) {
        return first(jdbcTemplate.queryForList("SELECT id FROM uc_user WHERE name = ? AND user_type = '1'", Long.class, name));
    }

    private NamedParameterJdbcTemplate named() {
        return new NamedParameterJdbcTemplate(jdbcTemplate);
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
