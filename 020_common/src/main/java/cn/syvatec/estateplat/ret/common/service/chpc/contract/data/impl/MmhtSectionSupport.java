/*
 * Base for services that each store one contract section table, whose rows have a String @Id field
 * and an htid field linking them to the contract. The constructor finds both fields by reflection
 * once, and every read, save, delete and copy uses them through the shared EntityMapper.
 * Subclasses pass the entity class and may override singleRow and orderBy. singleRow decides
 * whether a save without an id reuses the contract's existing row. orderBy sorts listByHtid, which
 * getByHtid, save and copyByHtid all build on.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import com.alnerex.common.util.UUIDGenerator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Id;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 买卖合同各部分(节)的共用存取: rows of one contract section table, found by htid. A section saved without its
 * own id takes the id of the contract's row that is already there, else a new 18-character one.
 */
abstract class MmhtSectionSupport<T> {

    @Autowired
    protected EntityMapper entityMapper;

    private final Class<T> type;
    private final Field idField;
    private final Field htidField;

    protected MmhtSectionSupport(Class<T> type) {
        this.type = type;
        this.idField = field(type, null);
        this.htidField = field(type, "htid");
    }

    protected List<T> listByHtid(String htid) {
        // A blank htid gives an empty list without a query, so getByHtid then returns null and
        // copyByHtid copies nothing.
        if (StringUtils.isBlank(htid)) {
            return new ArrayList<T>();
        }
        Example example = new Example(type);
        example.createCriteria().andEqualTo("htid", htid);
        example.setOrderByClause(orderBy());
        return entityMapper.selectByExample(type, example);
    }

    protected T getByHtid(String htid) {
        List<T> list = listByHtid(htid);
        return list.isEmpty() ? null : list.get(0);
    }

    protected T getById(String id) {
        return StringUtils.isBlank(id) ? null : entityMapper.selectByPrimaryKey(type, id);
    }

    /**
     * 保存: inserts or updates the fields that are set.
     */
    protected void save(T record) {
        if (record == null) {
            return;
        }
        // The cast assumes the @Id field holds a String; a field of another type makes this throw
        // ClassCastException.
        String id = (String) get(idField, record);
        if (StringUtils.isBlank(id)) {
            // With singleRow true, a record without an id takes the id of the contract's first
            // row, so the lookup below finds that row and updates it instead of adding a second.
            // For example, saving contract H again without an id, when H already has a row with id
            // X, updates X.
            T old = singleRow() ? getByHtid((String) get(htidField, record)) : null;
            id = old != null ? (String) get(idField, old) : UUIDGenerator.generate18();
            set(idField, record, id);
        }
        // A caller-chosen id that is not stored yet still leads to an insert.
        if (entityMapper.selectByPrimaryKey(type, id) != null) {
            entityMapper.updateByPrimaryKeySelective(record);
        } else {
            entityMapper.insertSelective(record);
        }
    }

    /**
     * 保存空值: writes every field of a saved row, the empty ones as null.
     */
    protected void saveEditNull(T record) {
        // There is no existence check here: an id that matches no row simply updates nothing.
        if (record != null && StringUtils.isNotBlank((String) get(idField, record))) {
            entityMapper.updateByPrimaryKey(record);
        }
    }

    protected void deleteByHtid(String htid) {
        if (StringUtils.isNotBlank(htid)) {
            Example example = new Example(type);
            example.createCriteria().andEqualTo("htid", htid);
            entityMapper.deleteByExample(type, example);
        }
    }

    /**
     * 复制: each row of contract htid again under contract zid, with new ids.
     */
    protected void copyByHtid(String htid, String zid) {
        // A blank target returns before any copying, so no copy is ever written with an empty
        // htid.
        if (StringUtils.isBlank(zid)) {
            return;
        }
        for (T row : listByHtid(htid)) {
            T copy = BeanUtils.instantiateClass(type);
            // All properties are copied first, then the id and htid are replaced, so each copy
            // becomes a new row and the source contract's rows stay as they were.
            BeanUtils.copyProperties(row, copy);
            set(idField, copy, UUIDGenerator.generate18());
            set(htidField, copy, zid);
            entityMapper.insertSelective(copy);
        }
    }

    /**
     * True where the section holds one row a contract.
     */
    protected boolean singleRow() {
        // A subclass that returns false makes every save without an id insert a new row instead of
        // reusing the contract's row.
        return true;
    }

    /**
     * The order of a contract's rows; none by default.
     */
    protected String orderBy() {
        // Null means listByHtid sets no order, so with several rows getByHtid takes whichever row
        // the database returns first.
        return null;
    }

    protected static Object get(Field field, Object record) {
        try {
            return field.get(record);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void set(Field field, Object record, Object value) {
        try {
            field.set(record, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        // Walks up the class chain, so fields declared in a superclass count; the nearest class's
        // match wins.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (name == null ? field.isAnnotationPresent(Id.class) : field.getName().equals(name)) {
                    // Lets the get and set helpers read and write private fields.
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no " + (name == null ? "@Id" : name));
    }
}
