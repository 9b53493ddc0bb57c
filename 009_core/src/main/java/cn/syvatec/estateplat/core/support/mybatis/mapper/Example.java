package cn.syvatec.estateplat.core.support.mybatis.mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 实体查询条件: the conditions and the order that {@link EntityMapper} applies to the table of
 * the entity class. Conditions name the entity's properties (field names); each createCriteria
 * call adds a group, and every condition of every group must hold. The order clause is SQL as
 * written (columns).
 */
public class Example {

    protected final Class<?> entityClass;

    protected String orderByClause;

    protected final List<Criteria> oredCriteria = new ArrayList<Criteria>();

    public Example(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    public Criteria createCriteria() {
        Criteria criteria = new Criteria();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * 清空条件和排序
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
    }

    /**
     * A group of conditions on properties; a null value in andEqualTo/andNotEqualTo asks for
     * "is null"/"is not null".
     */
    public static class Criteria {

        private final List<Criterion> criteria = new ArrayList<Criterion>();

        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        private Criteria add(String property, String operator, Object value, Object secondValue, boolean nvl) {
            criteria.add(new Criterion(property, operator, value, secondValue, nvl));
            return this;
        }

        public Criteria andIsNull(String property) {
            return add(property, "is null", null, null, false);
        }

        public Criteria andIsNotNull(String property) {
            return add(property, "is not null", null, null, false);
        }

        public Criteria andEqualTo(String property, Object value) {
            return value == null ? andIsNull(property) : add(property, "=", value, null, false);
        }

        public Criteria andNotEqualTo(String property, Object value) {
            return value == null ? andIsNotNull(property) : add(property, "<>", value, null, false);
        }

        public Criteria andGreaterThanOrEqualTo(String property, Object value) {
            return add(property, ">=", value, null, false);
        }

        public Criteria andLessThanOrEqualTo(String property, Object value) {
            return add(property, "<=", value, null, false);
        }

        /**
         * The value is the pattern as given (the caller adds any %).
         */
        public Criteria andLike(String property, String value) {
            return add(property, "like", value, null, false);
        }

        /**
         * An empty or null collection matches no row.
         */
        public Criteria andIn(String property, Collection<?> values) {
            return add(property, "in", values, null, false);
        }

        public Criteria andBetween(String property, Object value1, Object value2) {
            return add(property, "between", value1, value2, false);
        }

        /**
         * nvl(property, nvlValue) = value: a null column counts as nvlValue.
         */
        public Criteria andEqualNvlTo(String property, Object nvlValue, Object value) {
            return add(property, "=", value, nvlValue, true);
        }

        /**
         * nvl(property, nvlValue) &lt;&gt; value: a null column counts as nvlValue.
         */
        public Criteria andNotEqualNvlTo(String property, Object nvlValue, Object value) {
            return add(property, "<>", value, nvlValue, true);
        }
    }

    /**
     * One condition: property, operator and its values (secondValue is the upper bound of
     * between, or the nvl default when nvl is set).
     */
    public static class Criterion {
        private final String property;
        private final String operator;
        private final Object value;
        private final Object secondValue;
        private final boolean nvl;

        Criterion(String property, String operator, Object value, Object secondValue, boolean nvl) {
            this.property = property;
            this.operator = operator;
            this.value = value;
            this.secondValue = secondValue;
            this.nvl = nvl;
        }

        public String getProperty() {
            return property;
        }

        public String getOperator() {
            return operator;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        public boolean isNvl() {
            return nvl;
        }
    }
}
