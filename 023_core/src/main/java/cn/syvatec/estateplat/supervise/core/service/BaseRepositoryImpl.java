/*
 * Adds column-restricted queries on top of MyBatis-Plus ServiceImpl. Each find method merges the
 * subclass's getSelectColumns list with the caller's columns through getColumns, applies the
 * result to the caller's QueryWrapper when it is non-empty, and then delegates to the matching
 * baseMapper select. Subclasses must implement getSelectColumns, and the wrapper passed in is
 * modified by the select call.
 */
package cn.syvatec.estateplat.supervise.core.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;

public abstract class BaseRepositoryImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements IService<T> {

    /**
     * Injected from query.database-version; the empty default lets the bean start when the
     * property is absent.
     */
    @Value("${query.database-version:}")
    protected String poVersion;

    public T findOne(QueryWrapper<T> queryWrapper, String... columns) {
        String[] columnList = getColumns(columns);
        // If neither the subclass nor the caller names any column, select is not called and the
        // wrapper's existing selection stands.
        if (columnList.length > 0) {
            queryWrapper.select(columnList);
        }
        return baseMapper.selectOne(queryWrapper);
    }

    public List<T> findList(QueryWrapper<T> queryWrapper, String... columns) {
        String[] columnList = getColumns(columns);
        if (columnList.length > 0) {
            queryWrapper.select(columnList);
        }
        return baseMapper.selectList(queryWrapper);
    }

    public List<Map<String, Object>> findMaps(QueryWrapper<T> queryWrapper, String... columns) {
        String[] columnList = getColumns(columns);
        if (columnList.length > 0) {
            queryWrapper.select(columnList);
        }
        return baseMapper.selectMaps(queryWrapper);
    }

    public Page<T> findPage(Page<T> page, QueryWrapper<T> queryWrapper, String... columns) {
        String[] columnList = getColumns(columns);
        if (columnList.length > 0) {
            queryWrapper.select(columnList);
        }
        return baseMapper.selectPage(page, queryWrapper);
    }

    public Page<Map<String, Object>> findMapsPage(Page<Map<String, Object>> page, QueryWrapper<T> queryWrapper, String... columns) {
        String[] columnList = getColumns(columns);
        if (columnList.length > 0) {
            queryWrapper.select(columnList);
        }
        return baseMapper.selectMapsPage(page, queryWrapper);
    }

    /**
     * 公共查询字段与传入字段合并
     */
    public String[] getColumns(String... columns) {
        // Public columns come first and caller columns follow, with duplicates kept, e.g.
        // ["id","name"] plus "age" gives ["id","name","age"]. Copying into a new list leaves the
        // subclass's list untouched.
        List<String> publicColumns = getSelectColumns();
        if (columns.length > 0) {
            List<String> columnsList = new ArrayList<>(publicColumns);
            Collections.addAll(columnsList, columns);
            return columnsList.toArray(new String[0]);
        } else {
            return publicColumns.toArray(new String[0]);
        }
    }

    /**
     * Must not return null, since getColumns copies or converts it directly; an empty list means
     * only the caller's columns are selected.
     */
    protected abstract List<String> getSelectColumns();
}
