/*
 * Each entity class is read once by reflection into an EntityTable, which holds its table name,
 * its columns and its key, and is cached for the whole program. Each public method asks table()
 * for that metadata, builds one SQL string with named placeholders and runs it on the shared
 * NamedParameterJdbcTemplate. Rows read back come through EntityTable.mapRow as new instances of
 * the entity class. Parameter names take a prefix (w, s, c or p) plus a number: for w, s and c the
 * number is the count of values already in the source, so one statement can hold set, where and
 * example values without a name clash.
 */
package cn.syvatec.estateplat.core.support.mybatis.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 通用实体数据访问: one bean for every entity class. The table is the entity's @Table name (else
 * the class name in lower case with underscores), each non-static, non-transient field is a
 * column named by its @Column name (else the field name), and the @Id field is the key. The SQL is built here
 * with every value as a parameter and runs on the program's data source, inside the caller's
 * transaction. "Selective" writes leave out the fields that are null.
 */
public class EntityMapper {

    /**
     * Keyed by entity class and shared by every EntityMapper; computeIfAbsent in table() builds
     * each class's EntityTable at most once, even when several threads ask for it.
     */
    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<Class<?>, EntityTable>();

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public EntityMapper(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * 按实体中不为空的字段等值查询; with no such field every row is returned.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> select(T record) {
        // The rows are built by this table's mapRow as instances of the record's class, which is
        // why the unchecked cast below holds.
        EntityTable table = table(record.getClass());
        MapSqlParameterSource params = new MapSqlParameterSource();
        // One equality per non-null field: a record with name="a" and age=null gives " where name
        // = :w0" with w0="a".
        String where = table.whereOfValues(record, params);
        return (List<T>) query(table, table.selectSql() + where, params);
    }

    public <T> T selectByPrimaryKey(Class<T> entityClass, Object key) {
        EntityTable table = table(entityClass);
        MapSqlParameterSource params = new MapSqlParameterSource("key", key);
        // Only the first row counts; id() throws IllegalStateException when the class has neither
        // an @Id field nor a field named id.
        List<?> rows = query(table, table.selectSql() + " where " + table.id().column + " = :key", params);
        return rows.isEmpty() ? null : entityClass.cast(rows.get(0));
    }

    public <T> List<T> selectByExample(Example example) {
        return selectByExample(null, example);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> selectByExample(Class<T> entityClass, Example example) {
        // An explicit class takes precedence over the example's own class; if both are null, the
        // ConcurrentHashMap lookup in table() throws NullPointerException.
        EntityTable table = table(entityClass != null ? entityClass : example.getEntityClass());
        MapSqlParameterSource params = new MapSqlParameterSource();
        String sql = table.selectSql() + table.whereOfExample(example, params);
        // The order clause is appended after the where clause exactly as written, with no check
        // against the entity's columns.
        if (StringUtils.isNotBlank(example.getOrderByClause())) {
            sql += " order by " + example.getOrderByClause();
        }
        return (List<T>) query(table, sql, params);
    }

    /**
     * As selectByExample, but an example without any condition selects nothing (empty list).
     */
    public <T> List<T> selectByExampleNotNull(Example example) {
        return selectByExampleNotNull(null, example);
    }

    public <T> List<T> selectByExampleNotNull(Class<T> entityClass, Example example) {
        // False when the example has no group, or when every group is empty.
        if (!hasCondition(example)) {
            return new ArrayList<T>();
        }
        return selectByExample(entityClass, example);
    }

    /**
     * 插入所有字段, null ones as NULL.
     */
    public int insert(Object record) {
        return insert(record, false);
    }

    public int insertSelective(Object record) {
        return insert(record, true);
    }

    /**
     * Each record is inserted on its own, leaving out its null fields.
     */
    public int insertBatchSelective(List<?> records) {
        // The result is the sum of the single-row update counts; null entries are skipped and not
        // counted.
        int count = 0;
        if (records != null) {
            for (Object record : records) {
                if (record != null) {
                    count += insertSelective(record);
                }
            }
        }
        return count;
    }

    /**
     * One multi-row insert (MySQL/MariaDB syntax) over the columns that are set in at least one
     * record; a null or empty list inserts nothing.
     */
    public int insertBatchSelectiveForMysql(List<?> records) {
        List<Object> rows = new ArrayList<Object>();
        if (records != null) {
            for (Object record : records) {
                if (record != null) {
                    rows.add(record);
                }
            }
        }
        if (rows.isEmpty()) {
            return 0;
        }
        // The table and column list come from the first non-null record's class.
        EntityTable table = table(rows.get(0).getClass());
        List<EntityColumn> columns = new ArrayList<EntityColumn>();
        // A column is included when at least one row has a value for it, and rows without one send
        // NULL. With A{id=1,name=null} and B{id=2,name="x"} the column list is (id, name), the
        // values are (:p0_0, :p0_1), (:p1_0, :p1_1), and p0_1 is null.
        for (EntityColumn column : table.columns) {
            for (Object row : rows) {
                if (column.get(row) != null) {
                    columns.add(column);
                    break;
                }
            }
        }
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            values.append(i == 0 ? "(" : ", (");
            for (int j = 0; j < columns.size(); j++) {
                String name = "p" + i + "_" + j;
                params.addValue(name, columns.get(j).get(rows.get(i)));
                values.append(j == 0 ? ":" : ", :").append(name);
            }
            values.append(")");
        }
        return jdbcTemplate.update("insert into " + table.name + " (" + table.columnList(columns) + ") values "
                + values, params);
    }

    /**
     * 批量保存: each record whose key is already in the table is updated with its non-null
     * fields, the others are inserted with their non-null fields.
     */
    public int batchSaveSelective(List<?> records) {
        int count = 0;
        if (records != null) {
            for (Object record : records) {
                if (record == null) {
                    continue;
                }
                // The key is read from the record's own key field; a null key goes straight to
                // insert, with no lookup.
                Object key = table(record.getClass()).id().get(record);
                // Each record with a key runs a count query before its write, so it costs two
                // statements.
                if (key != null && exists(record.getClass(), key)) {
                    count += updateByPrimaryKeySelective(record);
                } else {
                    count += insertSelective(record);
                }
            }
        }
        return count;
    }

    /**
     * 保存或更新: when a row has the key, every column of it but the key is overwritten with the
     * record's fields (nulls too); else the record is inserted.
     */
    public int saveOrUpdate(Object record, Object key) {
        // The given key, not the record's key field, drives both the existence check and the where
        // clause of the update.
        if (key != null && exists(record.getClass(), key)) {
            return update(record, key, false);
        }
        return insert(record);
    }

    /**
     * Sets every column but the key to the record's fields, nulls included.
     */
    public int updateByPrimaryKey(Object record) {
        return update(record, table(record.getClass()).id().get(record), false);
    }

    /**
     * Sets every column but the key to the record's fields, nulls included.
     */
    public int updateByPrimaryKeyNull(Object record) {
        return updateByPrimaryKey(record);
    }

    public int updateByPrimaryKeySelective(Object record) {
        return update(record, table(record.getClass()).id().get(record), true);
    }

    /**
     * Sets every column but the key, nulls included, on the rows the example selects.
     */
    public int updateByExample(Object record, Example example) {
        return updateWhere(record, example, false);
    }

    public int updateByExampleSelective(Object record, Example example) {
        return updateWhere(record, example, true);
    }

    /**
     * 按实体中不为空的字段等值删除; with no such field every row is deleted.
     */
    public int delete(Object record) {
        EntityTable table = table(record.getClass());
        MapSqlParameterSource params = new MapSqlParameterSource();
        // A record whose fields are all null gives no where clause at all.
        return jdbcTemplate.update("delete from " + table.name + table.whereOfValues(record, params), params);
    }

    public int deleteByPrimaryKey(Class<?> entityClass, Object key) {
        EntityTable table = table(entityClass);
        return jdbcTemplate.update("delete from " + table.name + " where " + table.id().column + " = :key",
                new MapSqlParameterSource("key", key));
    }

    /**
     * An example without any condition deletes every row of the table.
     */
    public int deleteByExample(Example example) {
        return deleteByExample(null, example);
    }

    public int deleteByExample(Class<?> entityClass, Example example) {
        EntityTable table = table(entityClass != null ? entityClass : example.getEntityClass());
        MapSqlParameterSource params = new MapSqlParameterSource();
        return jdbcTemplate.update("delete from " + table.name + table.whereOfExample(example, params), params);
    }

    /**
     * As deleteByExample, but an example without any condition deletes nothing.
     */
    public int deleteByExampleNotNull(Example example) {
        return hasCondition(example) ? deleteByExample(example) : 0;
    }

    private static boolean hasCondition(Example example) {
        // Only the example's groups are checked, not its order clause, so an example that only
        // sorts has no condition.
        for (Example.Criteria criteria : example.getOredCriteria()) {
            if (!criteria.getAllCriteria().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean exists(Class<?> entityClass, Object key) {
        EntityTable table = table(entityClass);
        // count(1) on the key column; a null result is taken as no row.
        Integer count = jdbcTemplate.queryForObject("select count(1) from " + table.name + " where "
                + table.id().column + " = :key", new MapSqlParameterSource("key", key), Integer.class);
        return count != null && count > 0;
    }

    /**
     * Non-selective inserts every column; selective skips null fields. With id=1 and name=null,
     * selective gives "insert into t (id) values (:id)", and the other mode gives "(id, name)
     * values (:id, :name)" with name bound to NULL.
     */
    private int insert(Object record, boolean selective) {
        EntityTable table = table(record.getClass());
        List<EntityColumn> columns = new ArrayList<EntityColumn>();
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder values = new StringBuilder();
        for (EntityColumn column : table.columns) {
            Object value = column.get(record);
            if (value == null && selective) {
                continue;
            }
            // Here the placeholders are the field names themselves, so each appears once; column
            // order follows table.columns.
            values.append(columns.isEmpty() ? ":" : ", :").append(column.field.getName());
            params.addValue(column.field.getName(), value);
            columns.add(column);
        }
        return jdbcTemplate.update("insert into " + table.name + " (" + table.columnList(columns) + ") values ("
                + values + ")", params);
    }

    private int update(Object record, Object key, boolean selective) {
        EntityTable table = table(record.getClass());
        MapSqlParameterSource params = new MapSqlParameterSource();
        String set = table.setOfValues(record, selective, params);
        // With nothing to set (for example a selective update where only the key is filled), no
        // statement runs and the result is 0, which avoids sending a "set" clause with no columns.
        if (set.isEmpty()) {
            return 0;
        }
        // The name "key" cannot clash with the s-prefixed set parameters.
        params.addValue("key", key);
        return jdbcTemplate.update("update " + table.name + " set " + set + " where " + table.id().column
                + " = :key", params);
    }

    private int updateWhere(Object record, Example example, boolean selective) {
        EntityTable table = table(record.getClass());
        MapSqlParameterSource params = new MapSqlParameterSource();
        // The set values take s0, s1, …; the example's values then continue the same count, for
        // example c2, because param() numbers from the size of the parameter source.
        String set = table.setOfValues(record, selective, params);
        if (set.isEmpty()) {
            return 0;
        }
        return jdbcTemplate.update("update " + table.name + " set " + set + table.whereOfExample(example, params),
                params);
    }

    private List<?> query(EntityTable table, String sql, MapSqlParameterSource params) {
        return jdbcTemplate.query(sql, params, table);
    }

    private static EntityTable table(Class<?> entityClass) {
        // Any class works here, entity or not; the metadata is read on first use and kept for
        // good.
        return TABLES.computeIfAbsent(entityClass, EntityTable::new);
    }

    /**
     * An entity field and its column.
     */
    private static final class EntityColumn {
        final Field field;
        final String column;
        final boolean id;
        final boolean updatable;

        EntityColumn(Field field) {
            Column annotation = field.getAnnotation(Column.class);
            this.field = field;
            // A blank @Column name counts as no name, so the field name is used.
            this.column = annotation != null && StringUtils.isNotBlank(annotation.name()) ? annotation.name()
                    : field.getName();
            this.id = field.isAnnotationPresent(Id.class);
            this.updatable = annotation == null || annotation.updatable();
            // This lets get and set reach private fields of the entity.
            field.setAccessible(true);
        }

        Object get(Object record) {
            try {
                return field.get(record);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The JDBC getter is chosen by field type. Primitive getters return 0 or false for SQL
         * NULL, so wasNull() below turns those back into null.
         */
        void set(Object record, ResultSet rs, int index) throws SQLException {
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = rs.getString(index);
            } else if (type == java.util.Date.class) {
                // The Date keeps the timestamp's milliseconds as a java.util.Date, not a Timestamp
                // subclass.
                java.sql.Timestamp timestamp = rs.getTimestamp(index);
                value = timestamp == null ? null : new java.util.Date(timestamp.getTime());
            } else if (type == Integer.class || type == int.class) {
                value = rs.getInt(index);
            } else if (type == Long.class || type == long.class) {
                value = rs.getLong(index);
            } else if (type == Double.class || type == double.class) {
                value = rs.getDouble(index);
            } else if (type == Short.class || type == short.class) {
                value = rs.getShort(index);
            } else if (type == Float.class || type == float.class) {
                value = rs.getFloat(index);
            } else if (type == Boolean.class || type == boolean.class) {
                value = rs.getBoolean(index);
            } else if (type == BigDecimal.class) {
                value = rs.getBigDecimal(index);
            } else {
                // For any other type, the driver's getObject(index, type) converts the value.
                value = rs.getObject(index, type);
            }
            if (rs.wasNull()) {
                value = null;
            }
            // A null is never written into a primitive field, which keeps its default value.
            if (value != null || !type.isPrimitive()) {
                try {
                    field.set(record, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The table of an entity class; it also maps the rows read back into new instances.
     */
    private static final class EntityTable implements RowMapper<Object> {
        final Class<?> type;
        final String name;
        final List<EntityColumn> columns = new ArrayList<EntityColumn>();
        /**
         * Maps exact field names to columns, for property lookups that give the name as is.
         */
        final Map<String, EntityColumn> byProperty = new HashMap<String, EntityColumn>();
        /**
         * Maps lower-cased field names and column names to columns, for case-insensitive matches
         * from conditions and result labels.
         */
        final Map<String, EntityColumn> byLowerName = new HashMap<String, EntityColumn>();

        EntityTable(Class<?> type) {
            this.type = type;
            Table annotation = type.getAnnotation(Table.class);
            // Without a @Table name, an underscore goes before each capital that follows a
            // lower-case letter or digit, then all is lower-cased: OrderItem becomes order_item,
            // while URLData becomes urldata.
            this.name = annotation != null && StringUtils.isNotBlank(annotation.name()) ? annotation.name()
                    : type.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
            Set<String> seen = new LinkedHashSet<String>();
            // Walks from the class up to its superclasses, so a subclass field comes first and
            // hides a superclass field of the same name through the seen set.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // a field marked @Transient (an entity's list of others) is no column either
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                            || field.isAnnotationPresent(javax.persistence.Transient.class)
                            || field.isSynthetic() || !seen.add(field.getName())) {
                        continue;
                    }
                    EntityColumn column = new EntityColumn(field);
                    columns.add(column);
                    byProperty.put(field.getName(), column);
                }
            }
            for (EntityColumn column : columns) {
                // putIfAbsent keeps the first column that claims a lower-cased name, so on a clash
                // an earlier column wins.
                byLowerName.putIfAbsent(column.field.getName().toLowerCase(Locale.ROOT), column);
                byLowerName.putIfAbsent(column.column.toLowerCase(Locale.ROOT), column);
            }
        }

        /**
         * The key is searched again on each call, with no cache.
         */
        EntityColumn id() {
            for (EntityColumn column : columns) {
                if (column.id) {
                    return column;
                }
            }
            // an entity without annotations (GxYySqxxSqBdcdyh, saved by its id) is keyed by its field id
            if (byProperty.containsKey("id")) {
                return byProperty.get("id");
            }
            throw new IllegalStateException(type.getName() + " has no @Id field");
        }

        /**
         * The column of a property; a column name or a property in another case is taken too.
         */
        String column(String property) {
            EntityColumn column = byProperty.get(property);
            if (column == null && property != null) {
                // The fallback trims the name and ignores case, against both field names and
                // column names; "Name" and the column's own name both find the column.
                column = byLowerName.get(property.trim().toLowerCase(Locale.ROOT));
            }
            if (column == null) {
                // An unknown property makes the whole statement fail before it is sent.
                throw new IllegalArgumentException(type.getName() + " has no property " + property);
            }
            return column.column;
        }

        String columnList(List<EntityColumn> list) {
            StringBuilder sql = new StringBuilder();
            for (EntityColumn column : list) {
                sql.append(sql.length() == 0 ? "" : ", ").append(column.column);
            }
            return sql.toString();
        }

        String selectSql() {
            return "select " + columnList(columns) + " from " + name;
        }

        String whereOfValues(Object record, MapSqlParameterSource params) {
            StringBuilder sql = new StringBuilder();
            for (EntityColumn column : columns) {
                Object value = column.get(record);
                if (value != null) {
                    // Numbered from the current parameter count; the callers start with an empty
                    // source, so this gives w0, w1, ….
                    String param = "w" + params.getValues().size();
                    params.addValue(param, value);
                    sql.append(sql.length() == 0 ? " where " : " and ").append(column.column).append(" = :")
                            .append(param);
                }
            }
            return sql.toString();
        }

        String setOfValues(Object record, boolean selective, MapSqlParameterSource params) {
            StringBuilder sql = new StringBuilder();
            for (EntityColumn column : columns) {
                Object value = column.get(record);
                // The key, any non-updatable column, and (in selective mode) any null field are
                // never set.
                if (column.id || !column.updatable || (selective && value == null)) {
                    continue;
                }
                String param = "s" + params.getValues().size();
                params.addValue(param, value);
                sql.append(sql.length() == 0 ? "" : ", ").append(column.column).append(" = :").append(param);
            }
            return sql.toString();
        }

        String whereOfExample(Example example, MapSqlParameterSource params) {
            List<String> groups = new ArrayList<String>();
            // Groups with no condition are dropped, and the rest are joined with "and", each in
            // parentheses; with none left the result is empty, so the statement covers the whole
            // table.
            for (Example.Criteria criteria : example.getOredCriteria()) {
                List<String> conditions = new ArrayList<String>();
                for (Example.Criterion criterion : criteria.getAllCriteria()) {
                    conditions.add(condition(criterion, params));
                }
                if (!conditions.isEmpty()) {
                    groups.add("(" + String.join(" and ", conditions) + ")");
                }
            }
            return groups.isEmpty() ? "" : " where " + String.join(" and ", groups);
        }

        private String condition(Example.Criterion criterion, MapSqlParameterSource params) {
            String column = column(criterion.getProperty());
            String operator = criterion.getOperator();
            // The operators "is null" and "is not null" carry no value, so no parameter is bound.
            if (operator.startsWith("is ")) {
                return column + " " + operator;
            }
            if ("in".equals(operator)) {
                Collection<?> values = (Collection<?>) criterion.getValue();
                if (values == null || values.isEmpty()) {
                    // An empty or null collection becomes a condition no row meets, since "in ()"
                    // is not valid SQL.
                    return "1 = 0";
                }
                // The values are copied into a list, which NamedParameterJdbcTemplate expands to
                // one placeholder per element.
                return column + " in (:" + param(params, new ArrayList<Object>(values)) + ")";
            }
            if ("between".equals(operator)) {
                return column + " between :" + param(params, criterion.getValue()) + " and :"
                        + param(params, criterion.getSecondValue());
            }
            // nvl is sent to the database as written; the second value is bound as the default for
            // a null column.
            if (criterion.isNvl()) {
                column = "nvl(" + column + ", :" + param(params, criterion.getSecondValue()) + ")";
            }
            return column + " " + operator + " :" + param(params, criterion.getValue());
        }

        private static String param(MapSqlParameterSource params, Object value) {
            String name = "c" + params.getValues().size();
            params.addValue(name, value);
            return name;
        }

        @Override
        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            Object record;
            try {
                // The entity needs a no-argument constructor; a failure is rethrown as
                // IllegalStateException.
                record = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            ResultSetMetaData meta = rs.getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                // Each result label is matched, ignoring case, against both field and column
                // names; labels that match nothing are skipped.
                EntityColumn column = byLowerName.get(meta.getColumnLabel(i).toLowerCase(Locale.ROOT));
                if (column != null) {
                    column.set(record, rs, i);
                }
            }
            return record;
        }
    }
}
