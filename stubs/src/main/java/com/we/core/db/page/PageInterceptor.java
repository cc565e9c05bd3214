/* Stand-in for the in-house framework's paging plug-in: a query given a Page gets its total counted and a LIMIT. */
package com.we.core.db.page;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;
import org.apache.ibatis.session.Configuration;

@Intercepts(@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class}))
public class PageInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        StatementHandler handler = (StatementHandler) invocation.getTarget();
        BoundSql boundSql = handler.getBoundSql();
        Page page = findPage(boundSql.getParameterObject());
        if (page != null) {
            MetaObject meta = SystemMetaObject.forObject(handler);
            MappedStatement ms = (MappedStatement) meta.getValue("delegate.mappedStatement");
            if (ms.getSqlCommandType() == SqlCommandType.SELECT) {
                page.setTotal(count((Connection) invocation.getArgs()[0], ms.getConfiguration(), ms, boundSql));
                int size = Math.max(page.getPageSize(), 1);
                int offset = (Math.max(page.getPageNo(), 1) - 1) * size;
                meta.setValue("delegate.boundSql.sql", boundSql.getSql() + " LIMIT " + offset + ", " + size);
            }
        }
        return invocation.proceed();
    }

    private long count(Connection connection, Configuration configuration, MappedStatement ms, BoundSql boundSql) throws Exception {
        BoundSql countSql = new BoundSql(configuration, "SELECT COUNT(*) FROM (" + boundSql.getSql() + ") page_count",
                boundSql.getParameterMappings(), boundSql.getParameterObject());
        boundSql.getAdditionalParameters().forEach(countSql::setAdditionalParameter);
        try (PreparedStatement ps = connection.prepareStatement(countSql.getSql())) {
            new DefaultParameterHandler(ms, boundSql.getParameterObject(), countSql).setParameters(ps);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getLong(1) : 0;
            }
        }
    }

    private static Page findPage(Object parameter) {
        if (parameter instanceof Page) {
            return (Page) parameter;
        }
        if (parameter instanceof Map) {
            for (Object value : ((Map<?, ?>) parameter).values()) {
                if (value instanceof Page) {
                    return (Page) value;
                }
            }
        }
        return null;
    }
}
