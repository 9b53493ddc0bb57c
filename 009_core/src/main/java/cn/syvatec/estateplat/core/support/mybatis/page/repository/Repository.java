/*
 * Each Repo call is passed straight to the SqlSessionTemplate given to the constructor, and the
 * object keeps no other state between calls. The paging methods differ only in how they build
 * their PageBounds. The int overload computes the offset from a zero-based page number, while the
 * Pageable one takes offset and size from the Pageable and may carry a sort. Both then run the
 * same statement a second time through count and hand the rows and the total to PageImpl.
 */
package cn.syvatec.estateplat.core.support.mybatis.page.repository;

import cn.syvatec.estateplat.core.support.mybatis.page.PageInterceptor.PageBounds;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.data.domain.Pageable;

/**
 * 按语句ID访问数据: runs the statements of the mapper XML through the program's SqlSessionTemplate
 * (inside the caller's transaction). selectPaging reads one page of rows and the count of all rows
 * of the statement, both in SQL (see PageInterceptor).
 */
public class Repository implements Repo {

    /**
     * Final and set once in the constructor; every method goes through it.
     */
    private final SqlSessionTemplate sqlSessionTemplate;

    public Repository(SqlSessionTemplate sqlSessionTemplate) {
        this.sqlSessionTemplate = sqlSessionTemplate;
    }

    @Override
    public <T> T selectOne(String statement, Object parameter) {
        return sqlSessionTemplate.selectOne(statement, parameter);
    }

    @Override
    public <E> List<E> selectList(String statement, Object parameter) {
        return sqlSessionTemplate.selectList(statement, parameter);
    }

    /**
     * @param page     第几页, from 0
     * @param pageSize 页面大小
     */
    @Override
    public <T> Page<T> selectPaging(String statement, Object parameter, int page, int pageSize) {
        // The offset is page times pageSize, so page 2 of size 10 gives offset 20, the 21st to
        // 30th rows; PageImpl is then given page + 1, here 3.
        List<T> rows = sqlSessionTemplate.selectList(statement, parameter, new PageBounds(page * pageSize, pageSize, null));
        return new PageImpl<T>(rows, page + 1, count(statement, parameter), pageSize);
    }

    @Override
    public <T> Page<T> selectPaging(String statement, Object parameter, Pageable pageable) {
        // Passes null as the sort, the same value the int overload gives its PageBounds.
        return selectPaging(statement, parameter, pageable, null);
    }

    /**
     * @param sort order by clause (SQL) applied to the statement's rows before paging
     */
    @Override
    public <T> Page<T> selectPaging(String statement, Object parameter, Pageable pageable, String sort) {
        List<T> rows = sqlSessionTemplate.selectList(statement, parameter,
                new PageBounds((int) pageable.getOffset(), pageable.getPageSize(), sort));
        return new PageImpl<T>(rows, count(statement, parameter), pageable);
    }

    @Override
    public <K, V> Map<K, V> selectMap(String statement, Object parameter, String mapKey) {
        return sqlSessionTemplate.selectMap(statement, parameter, mapKey);
    }

    @Override
    public int insert(String statement, Object parameter) {
        return sqlSessionTemplate.insert(statement, parameter);
    }

    @Override
    public int update(String statement, Object parameter) {
        return sqlSessionTemplate.update(statement, parameter);
    }

    @Override
    public int delete(String statement, Object parameter) {
        return sqlSessionTemplate.delete(statement, parameter);
    }

    private int count(String statement, Object parameter) {
        List<Number> count = sqlSessionTemplate.selectList(statement, parameter, PageBounds.COUNT);
        // An empty result or a null first value counts as 0; otherwise the first row's Number,
        // such as a Long or BigDecimal of 42, becomes the int 42.
        return count.isEmpty() || count.get(0) == null ? 0 : count.get(0).intValue();
    }
}
