/*
 * Data access facade keyed by mapped statement ids. It offers single and list selects, paged
 * selects that take a 1-based page, a Pageable, or a Pageable plus sort text, a select that
 * returns a keyed map, and insert, update and delete calls that each return an int.
 */
package cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;

public interface Repo {
    <T> T selectOne(String statement, Object parameter);

    <E> List<E> selectList(String statement, Object parameter);

    <T> Page<T> selectPaging(String statement, Object parameter, int page, int pageSize);

    <T> Page<T> selectPaging(String statement, Object parameter, Pageable pageable);

    <T> Page<T> selectPaging(String statement, Object parameter, Pageable pageable, String sort);

    <K, V> Map<K, V> selectMap(String statement, Object parameter, String mapKey);

    int insert(String statement, Object parameter);

    int update(String statement, Object parameter);

    int delete(String statement, Object parameter);
}
