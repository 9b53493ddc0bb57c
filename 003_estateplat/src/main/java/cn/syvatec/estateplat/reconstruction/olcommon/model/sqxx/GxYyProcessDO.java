/*
 * Holds one row of the gx_yy_process table as a mutable bean: @Table names the table and @Id marks
 * processId as the key column, while the other fifteen fields carry step, link, ordering, client
 * and icon settings. Values enter only through the setters and leave only through the getters, and
 * nothing here validates or defaults them or links rows to one another. equals, hashCode and
 * toString are written out by hand, and all three read every field through its getter. As a
 * result, two instances are equal only when all sixteen values match, not just processId.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 预约流程配置表
 */
@Table(name = "gx_yy_process")
public class GxYyProcessDO {

    /**
     * 流程ID
     */
    @Id
    private String processId;

    /**
     * 流程名称
     */
    private String processName;

    /**
     * 角色
     */
    private String role;

    /**
     * 类型
     */
    private String type;

    /**
     * 模块
     */
    private String sqlx;

    /**
     * 步骤ID
     */
    private String stepId;

    /**
     * 步骤名称
     */
    private String stepName;

    /**
     * 链接
     */
    private String href;

    /**
     * 父步骤ID
     */
    private String parentStepId;

    /**
     * 排序序号
     */
    private Integer orderNumber;

    /**
     * 客户端类型
     */
    private String clientType;

    /**
     * 描述
     */
    private String describes;

    /**
     * 图标(进行中)
     */
    private String icon1;

    /**
     * 图标(未进行)
     */
    private String icon2;

    /**
     * 子列ID
     */
    private String resourceId;

    /**
     * 是否解析并上报
     */
    private String sfjxbjbz;


    /**
     * Each getter returns its field as stored, with no copy or default, so any value, processId
     * included, comes back null when it was never set or was loaded as null.
     */
    public String getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public String getSqlx() {
        return sqlx;
    }

    public String getStepId() {
        return stepId;
    }

    public String getStepName() {
        return stepName;
    }

    public String getHref() {
        return href;
    }

    public String getParentStepId() {
        return parentStepId;
    }

    /**
     * orderNumber is a boxed Integer, so an unset value comes back as null rather than 0, and
     * unboxing it to an int (for example while sorting steps) throws NullPointerException.
     */
    public Integer getOrderNumber() {
        return orderNumber;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDescribes() {
        return describes;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getSfjxbjbz() {
        return sfjxbjbz;
    }

    /**
     * Setters assign without checks, so null, empty or duplicate values are accepted. Changing any
     * field after the object is placed in a HashSet or used as a HashMap key changes its hashCode,
     * and the collection can then fail to find it.
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setParentStepId(String parentStepId) {
        this.parentStepId = parentStepId;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSfjxbjbz(String sfjxbjbz) {
        this.sfjxbjbz = sfjxbjbz;
    }

    /**
     * Value equality over all sixteen fields that returns false at the first field that differs,
     * so an instance with the same processId but a different stepName is not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GxYyProcessDO)) return false;
        final GxYyProcessDO other = (GxYyProcessDO) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
        // canEqual to accept only its own type; between two plain instances it returns true here.
        if (!other.canEqual(this)) return false;
        final Object this$processId = this.getProcessId();
        final Object other$processId = other.getProcessId();
        // The same null-safe test is used for every field: two nulls match, a null against a value
        // does not, and two values are compared with their own equals, so Strings match by
        // content.
        if (this$processId == null ? other$processId != null : !this$processId.equals(other$processId))
            return false;
        final Object this$processName = this.getProcessName();
        final Object other$processName = other.getProcessName();
        if (this$processName == null ? other$processName != null : !this$processName.equals(other$processName))
            return false;
        final Object this$role = this.getRole();
        final Object other$role = other.getRole();
        if (this$role == null ? other$role != null : !this$role.equals(other$role)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$sqlx = this.getSqlx();
        final Object other$sqlx = other.getSqlx();
        if (this$sqlx == null ? other$sqlx != null : !this$sqlx.equals(other$sqlx)) return false;
        final Object this$stepId = this.getStepId();
        final Object other$stepId = other.getStepId();
        if (this$stepId == null ? other$stepId != null : !this$stepId.equals(other$stepId)) return false;
        final Object this$stepName = this.getStepName();
        final Object other$stepName = other.getStepName();
        if (this$stepName == null ? other$stepName != null : !this$stepName.equals(other$stepName)) return false;
        final Object this$href = this.getHref();
        final Object other$href = other.getHref();
        if (this$href == null ? other$href != null : !this$href.equals(other$href)) return false;
        final Object this$parentStepId = this.getParentStepId();
        final Object other$parentStepId = other.getParentStepId();
        if (this$parentStepId == null ? other$parentStepId != null : !this$parentStepId.equals(other$parentStepId))
            return false;
        // Integer.equals compares values, so an orderNumber of 7 on both sides matches even when
        // the two Integer objects are distinct instances.
        final Object this$orderNumber = this.getOrderNumber();
        final Object other$orderNumber = other.getOrderNumber();
        if (this$orderNumber == null ? other$orderNumber != null : !this$orderNumber.equals(other$orderNumber))
            return false;
        final Object this$clientType = this.getClientType();
        final Object other$clientType = other.getClientType();
        if (this$clientType == null ? other$clientType != null : !this$clientType.equals(other$clientType))
            return false;
        final Object this$describes = this.getDescribes();
        final Object other$describes = other.getDescribes();
        if (this$describes == null ? other$describes != null : !this$describes.equals(other$describes)) return false;
        final Object this$icon1 = this.getIcon1();
        final Object other$icon1 = other.getIcon1();
        if (this$icon1 == null ? other$icon1 != null : !this$icon1.equals(other$icon1)) return false;
        final Object this$icon2 = this.getIcon2();
        final Object other$icon2 = other.getIcon2();
        if (this$icon2 == null ? other$icon2 != null : !this$icon2.equals(other$icon2)) return false;
        final Object this$resourceId = this.getResourceId();
        final Object other$resourceId = other.getResourceId();
        if (this$resourceId == null ? other$resourceId != null : !this$resourceId.equals(other$resourceId))
            return false;
        final Object this$sfjxbjbz = this.getSfjxbjbz();
        final Object other$sfjxbjbz = other.getSfjxbjbz();
        if (this$sfjxbjbz == null ? other$sfjxbjbz != null : !this$sfjxbjbz.equals(other$sfjxbjbz)) return false;
        // Reached only when all sixteen comparisons have passed.
        return true;
    }

    /**
     * A subclass can override this to refuse equality with plain GxYyProcessDO instances; equals
     * calls it on the other object, not on this one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GxYyProcessDO;
    }

    @Override
    public int hashCode() {
        // Combines the same sixteen fields that equals compares, in the same order, so equal
        // objects always produce equal hashes. Each step multiplies the running value by 59 and
        // adds the field's hash, or 43 for null.
        final int PRIME = 59;
        int result = 1;
        final Object $processId = this.getProcessId();
        // With every field null, the first step gives 1 * 59 + 43 = 102 and the second gives 102 *
        // 59 + 43 = 6061. Later steps exceed the int range and wrap around silently, which does
        // not affect hash correctness.
        result = result * PRIME + ($processId == null ? 43 : $processId.hashCode());
        final Object $processName = this.getProcessName();
        result = result * PRIME + ($processName == null ? 43 : $processName.hashCode());
        final Object $role = this.getRole();
        result = result * PRIME + ($role == null ? 43 : $role.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $sqlx = this.getSqlx();
        result = result * PRIME + ($sqlx == null ? 43 : $sqlx.hashCode());
        final Object $stepId = this.getStepId();
        result = result * PRIME + ($stepId == null ? 43 : $stepId.hashCode());
        final Object $stepName = this.getStepName();
        result = result * PRIME + ($stepName == null ? 43 : $stepName.hashCode());
        final Object $href = this.getHref();
        result = result * PRIME + ($href == null ? 43 : $href.hashCode());
        final Object $parentStepId = this.getParentStepId();
        result = result * PRIME + ($parentStepId == null ? 43 : $parentStepId.hashCode());
        final Object $orderNumber = this.getOrderNumber();
        // Integer.hashCode is the number itself, so an orderNumber of 3 adds exactly 3 at this
        // step.
        result = result * PRIME + ($orderNumber == null ? 43 : $orderNumber.hashCode());
        final Object $clientType = this.getClientType();
        result = result * PRIME + ($clientType == null ? 43 : $clientType.hashCode());
        final Object $describes = this.getDescribes();
        result = result * PRIME + ($describes == null ? 43 : $describes.hashCode());
        final Object $icon1 = this.getIcon1();
        result = result * PRIME + ($icon1 == null ? 43 : $icon1.hashCode());
        final Object $icon2 = this.getIcon2();
        result = result * PRIME + ($icon2 == null ? 43 : $icon2.hashCode());
        final Object $resourceId = this.getResourceId();
        result = result * PRIME + ($resourceId == null ? 43 : $resourceId.hashCode());
        final Object $sfjxbjbz = this.getSfjxbjbz();
        result = result * PRIME + ($sfjxbjbz == null ? 43 : $sfjxbjbz.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order and prints null for unset values. Values
        // are not escaped, so a stepName holding a comma or parenthesis makes the output ambiguous
        // to parse.
        return "GxYyProcessDO(processId=" + this.getProcessId() + ", processName=" + this.getProcessName() + ", role=" + this.getRole() + ", type=" + this.getType() + ", sqlx=" + this.getSqlx() + ", stepId=" + this.getStepId() + ", stepName=" + this.getStepName() + ", href=" + this.getHref() + ", parentStepId=" + this.getParentStepId() + ", orderNumber=" + this.getOrderNumber() + ", clientType=" + this.getClientType() + ", describes=" + this.getDescribes() + ", icon1=" + this.getIcon1() + ", icon2=" + this.getIcon2() + ", resourceId=" + this.getResourceId() + ", sfjxbjbz=" + this.getSfjxbjbz() + ")";
    }
}
