/*
 * Declares a repository interface that reads paged rows as untyped maps and inserts one row given
 * as a map.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxJfDdxxMapper {

    /**
     * 根据条件（分页）获取数据
     */
     List<Map> getDdxxByPage(Map pageParams);

    void insertGxJfDdxx(Map param);
}
