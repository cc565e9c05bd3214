/* Stand-in for the relation service: the user -> role relation, the role id being uc_user.user_type. */
package com.we.base.relation.service;

import com.we.base.relation.dto.RelationDto;
import com.we.base.relation.param.unilateral.ObjectIdListExtendParam;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

@Service
public class RelationUnilateralBaseServiceImpl implements IRelationUnilateralBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<RelationDto> listIdsExtend(ObjectIdListExtendParam param) {
        if (param.getIds() == null || param.getIds().isEmpty()) {
            return new ArrayList<>();
        }
        return new NamedParameterJdbcTemplate(jdbcTemplate).query("SELECT id, user_type FROM uc_user WHERE id IN (:ids) ORDER BY id",
                new MapSqlParameterSource("ids", param.getIds()), (rs, i) -> new RelationDto(rs.getLong("id"), Long.parseLong(rs.getString("user_type"))));
    }
}
