/*
 * Stand-in for the in-house framework's generic SQL: a MyBatis Configuration that builds the statements of
 * BaseMapper and CrudDao for a DAO whose mapper XML does not define them. The table is the entity's @Table name,
 * else "bd_" + the snake_case entity name without "Entity"; columns are the snake_case field names (@Column fields
 * only on @Table entities, boolean x -> is_x, deleteMark -> delete_mark). CrudDao rows are soft-deleted; batchSave
 * replaces a row whose id is already there (the offline import saves the ids it keeps again).
 */
package com.we.core.db.base;

import com.we.core.db.dao.CrudDao;
import com.we.core.db.entity.BaseEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Table;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.wrapper.BeanWrapper;
import org.apache.ibatis.reflection.wrapper.ObjectWrapper;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;
import org.apache.ibatis.scripting.xmltags.XMLLanguageDriver;
import org.apache.ibatis.session.Configuration;

public class CrudConfiguration extends Configuration {

    /** Rows selected with a plain column list reach beans too: a column is_x fills the boolean property x. */
    public CrudConfiguration() {
        setObjectWrapperFactory(new ObjectWrapperFactory() {
            @Override
            public boolean hasWrapperFor(Object object) {
                return !(object instanceof Map || object instanceof Collection);
            }

            @Override
            public ObjectWrapper getWrapperFor(MetaObject metaObject, Object object) {
                return new BeanWrapper(metaObject, object) {
                    @Override
                    public String findProperty(String name, boolean useCamelCaseMapping) {
                        String property = super.findProperty(name, useCamelCaseMapping);
                        return property == null && name.toLowerCase().startsWith("is_")
                                ? super.findProperty(name.substring(3), useCamelCaseMapping) : property;
                    }
                };
            }
        });
    }

    @Override
    public boolean hasStatement(String id, boolean validateIncompleteStatements) {
        if (validateIncompleteStatements) {
            build(id);
        }
        return super.hasStatement(id, validateIncompleteStatements);
    }

    @Override
    public MappedStatement getMappedStatement(String id, boolean validateIncompleteStatements) {
        if (validateIncompleteStatements) {
            build(id);
        }
        return super.getMappedStatement(id, validateIncompleteStatements);
    }

    private synchronized void build(String id) {
        int dot = id.lastIndexOf('.');
        if (dot < 0 || super.hasStatement(id, false)) {
            return;
        }
        Class<?> dao;
        try {
            dao = Class.forName(id.substring(0, dot), false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        boolean crud = CrudDao.class.isAssignableFrom(dao);
        if (!crud && !BaseMapper.class.isAssignableFrom(dao)) {
            return;
        }
        Class<?> entity = entityType(dao, crud ? CrudDao.class : BaseMapper.class);
        if (entity == null) {
            return;
        }
        String table = table(entity);
        List<String[]> cols = columns(entity);
        String live = crud ? " AND delete_mark = 0" : "";
        String select = "SELECT " + cols.stream().map(c -> c[0] + " AS `" + c[1] + "`").collect(Collectors.joining(", "))
                + " FROM " + table;
        String method = id.substring(dot + 1);
        switch (method) {
            case "add":
            case "insert":
                add(id, SqlCommandType.INSERT, insert(table, cols, "VALUES (" + values(cols, "") + ")"), entity, null);
                break;
            case "batchSave":
                add(id, SqlCommandType.INSERT, insert(table, cols, "VALUES <foreach collection=\"list\" item=\"x\" separator=\",\">("
                        + values(cols, "x.") + ")</foreach> ON DUPLICATE KEY UPDATE " + cols.stream().filter(c -> !"id".equals(c[1]))
                        .map(c -> c[0] + " = VALUES(" + c[0] + ")").collect(Collectors.joining(", "))), Object.class, null);
                break;
            case "get":
            case "selectByPrimaryKey":
                add(id, SqlCommandType.SELECT, select + " WHERE id = #{id}" + live, Object.class, entity);
                break;
            case "update":
            case "updateByPrimaryKeySelective":
                add(id, SqlCommandType.UPDATE, "UPDATE " + table + " <set>" + cols.stream().filter(c -> !"id".equals(c[1]))
                        .map(c -> "<if test=\"" + set(c, "") + "\">" + c[0] + " = #{" + c[1] + "},</if>").collect(Collectors.joining())
                        + "</set> WHERE id = #{id}", entity, null);
                break;
            case "updateByPrimaryKey":
                add(id, SqlCommandType.UPDATE, "UPDATE " + table + " SET " + cols.stream().filter(c -> !"id".equals(c[1]))
                        .map(c -> c[0] + " = #{" + c[1] + "}").collect(Collectors.joining(", ")) + " WHERE id = #{id}", entity, null);
                break;
            case "delete":
                add(id, SqlCommandType.UPDATE, "UPDATE " + table + " SET delete_mark = 1 WHERE id = #{id}", Object.class, null);
                break;
            case "deleteByPrimaryKey":
                add(id, SqlCommandType.DELETE, "DELETE FROM " + table + " WHERE id = #{id}", Object.class, null);
                break;
            case "selectCount":
                add(id, SqlCommandType.SELECT, "SELECT COUNT(*) FROM " + table + where(cols, "", ""), entity, Integer.class);
                break;
            case "list":
            case "select":
                add(id, SqlCommandType.SELECT, select + where(cols, "e.", live) + " ORDER BY create_time DESC", Object.class, entity);
                break;
            default:
        }
    }

    private void add(String id, SqlCommandType type, String sql, Class<?> parameterType, Class<?> resultType) {
        SqlSource source = new XMLLanguageDriver().createSqlSource(this, "<script>" + sql + "</script>", parameterType);
        List<ResultMap> maps = resultType == null ? Collections.emptyList()
                : Collections.singletonList(new ResultMap.Builder(this, id + "-Inline", resultType, new ArrayList<>()).build());
        addMappedStatement(new MappedStatement.Builder(this, id, source, type).resultMaps(maps).build());
    }

    private static String insert(String table, List<String[]> cols, String values) {
        return "INSERT INTO " + table + " (" + cols.stream().map(c -> c[0]).collect(Collectors.joining(", ")) + ") " + values;
    }

    private static String values(List<String[]> cols, String prefix) {
        return cols.stream().map(c -> "#{" + prefix + c[1] + "}").collect(Collectors.joining(", "));
    }

    /** Conditions from the example's set fields: not null, not zero, not false; never the id. */
    private static String where(List<String[]> cols, String prefix, String tail) {
        String conds = cols.stream().filter(c -> !"id".equals(c[1]))
                .map(c -> "<if test=\"" + (prefix.isEmpty() ? "" : "e != null and ") + set(c, prefix) + "\"> AND " + c[0]
                        + " = #{" + prefix + c[1] + "}</if>").collect(Collectors.joining());
        return " <where>1 = 1" + conds + tail + "</where>";
    }

    private static String set(String[] c, String prefix) {
        String f = prefix + c[1];
        switch (c[2]) {
            case "n":
                return f + " != null and " + f + " != 0";
            case "b":
                return f + " != null and " + f;
            default:
                return f + " != null";
        }
    }

    private static Class<?> entityType(Class<?> dao, Class<?> base) {
        for (Type t : dao.getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == base) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<?>) arg : null;
            }
            if (t instanceof Class && base.isAssignableFrom((Class<?>) t)) {
                return entityType((Class<?>) t, base);
            }
        }
        return null;
    }

    static String table(Class<?> entity) {
        Table t = entity.getAnnotation(Table.class);
        return t != null ? t.name() : "bd_" + snake(entity.getSimpleName().replaceAll("Entity$", ""));
    }

    /** [column, property, kind] with kind n = number, b = boolean, o = other. */
    static List<String[]> columns(Class<?> entity) {
        boolean annotated = entity.isAnnotationPresent(Table.class);
        List<String[]> cols = new ArrayList<>();
        for (Class<?> c = entity; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                boolean number = t.isPrimitive() && t != boolean.class || Number.class.isAssignableFrom(t);
                boolean bool = t == boolean.class || t == Boolean.class;
                boolean simple = number || bool || t == String.class || Date.class.isAssignableFrom(t) || t == BigDecimal.class;
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || !simple
                        || annotated && c != BaseEntity.class && !f.isAnnotationPresent(Column.class)
                        || cols.stream().anyMatch(x -> x[1].equals(f.getName()))) {
                    continue;
                }
                Column col = f.getAnnotation(Column.class);
                String name = col != null && !col.name().isEmpty() ? col.name()
                        : (bool && !"deleteMark".equals(f.getName()) ? "is_" : "") + snake(f.getName());
                cols.add(new String[]{"`" + name + "`", f.getName(), number ? "n" : bool ? "b" : "o"});
            }
        }
        return cols;
    }

    static String snake(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
