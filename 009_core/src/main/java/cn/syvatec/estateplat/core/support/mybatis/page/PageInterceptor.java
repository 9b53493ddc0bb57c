package cn.syvatec.estateplat.core.support.mybatis.page;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.dialect.Dialect;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * 分页拦截器: a query run with {@link PageBounds} gets the dialect's SQL around the statement's
 * own (with its parameters): one page of rows, or the count of all rows. Other queries pass.
 */
@Intercepts(@Signature(type = Executor.class, method = "query",
        args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}))
public class PageInterceptor implements Interceptor {

    private static final Pattern OWN_PAGE = Pattern.compile("(?i)\\s+limit\\s+\\?\\s+offset\\s+\\?$");

    private final Dialect dialect;

    public PageInterceptor(Dialect dialect) {
        this.dialect = dialect;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object[] args = invocation.getArgs();
        if (!(args[2] instanceof PageBounds)) {
            return invocation.proceed();
        }
        MappedStatement ms = (MappedStatement) args[0];
        Object parameter = args[1];
        PageBounds bounds = (PageBounds) args[2];
        Executor executor = (Executor) invocation.getTarget();
        BoundSql boundSql = ms.getBoundSql(parameter);
        String sql = boundSql.getSql().trim();
        List<ParameterMapping> mappings = boundSql.getParameterMappings();
        // a statement that pages itself when its mapper is called directly (LIMIT ? OFFSET ? from the map's page and
        // size) gets this page instead of its own
        Matcher ownPage = OWN_PAGE.matcher(sql);
        if (ownPage.find() && mappings.size() >= 2) {
            sql = sql.substring(0, ownPage.start());
            mappings = mappings.subList(0, mappings.size() - 2);
        }
        if (bounds.count) {
            ResultMap countMap = new ResultMap.Builder(ms.getConfiguration(), ms.getId() + "_COUNT", Integer.class,
                    Collections.emptyList()).build();
            return run(executor, ms, "_COUNT", dialect.getCountString(sql), boundSql, mappings, Collections.singletonList(countMap),
                    args, RowBounds.DEFAULT);
        }
        if (StringUtils.isNotBlank(bounds.sort)) {
            sql = "select * from (" + sql + ") tmp_sort order by " + bounds.sort;
        }
        return run(executor, ms, "_PAGE", dialect.getLimitString(sql, bounds.getOffset(), bounds.getLimit()), boundSql,
                mappings, ms.getResultMaps(), args, RowBounds.DEFAULT);
    }

    /**
     * Runs the new SQL as a statement of its own, with the original's parameter mappings (less its own page) and the
     * values its dynamic SQL bound (foreach items and the like).
     */
    private Object run(Executor executor, MappedStatement ms, String suffix, String sql, BoundSql boundSql,
                       List<ParameterMapping> mappings, List<ResultMap> resultMaps, Object[] args, RowBounds rowBounds) throws Exception {
        BoundSql newBoundSql = new BoundSql(ms.getConfiguration(), sql, mappings, args[1]);
        for (Map.Entry<String, Object> entry : boundSql.getAdditionalParameters().entrySet()) {
            newBoundSql.setAdditionalParameter(entry.getKey(), entry.getValue());
        }
        MappedStatement newMs = new MappedStatement.Builder(ms.getConfiguration(), ms.getId() + suffix,
                parameterObject -> newBoundSql, ms.getSqlCommandType())
                .resource(ms.getResource())
                .statementType(ms.getStatementType())
                .parameterMap(ms.getParameterMap())
                .resultMaps(resultMaps)
                .resultSetType(ms.getResultSetType())
                .fetchSize(ms.getFetchSize())
                .timeout(ms.getTimeout())
                .databaseId(ms.getDatabaseId())
                .build();
        CacheKey cacheKey = executor.createCacheKey(newMs, args[1], rowBounds, newBoundSql);
        return executor.query(newMs, args[1], rowBounds, (ResultHandler<?>) args[3], cacheKey, newBoundSql);
    }

    /**
     * Marks a query for paging: a page of limit rows from offset (sorted by sort when given), or
     * the count of all rows.
     */
    public static class PageBounds extends RowBounds {
        public static final PageBounds COUNT = new PageBounds(0, Integer.MAX_VALUE, null, true);

        private final String sort;
        private final boolean count;

        public PageBounds(int offset, int limit, String sort) {
            this(offset, limit, sort, false);
        }

        private PageBounds(int offset, int limit, String sort, boolean count) {
            super(offset, limit);
            this.sort = sort;
            this.count = count;
        }
    }
}
