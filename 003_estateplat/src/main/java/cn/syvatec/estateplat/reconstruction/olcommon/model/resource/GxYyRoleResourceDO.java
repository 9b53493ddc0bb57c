/*
 * Maps one row of gx_yy_role_resource to a mutable bean pairing a roleId with a resource and
 * resourceId, plus the dataSelectScope, dataUpdateScope, dataAuthority and zygz strings. Setters
 * fill the fields and getters read them. equals, hashCode and toString each walk all eight fields
 * in declaration order through those getters. Nothing in the class checks or links values, so any
 * field may be null or empty.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.resource;

import javax.persistence.Table;

/**
 * The table name comes from the JPA Table annotation. No field carries a Column annotation, so
 * every column name is left to the persistence layer.
 */
@Table(name = "gx_yy_role_resource")
public class GxYyRoleResourceDO {
    /**
     * id takes part in equality like every other field, so two rows with the same id but different
     * scopes are not equal.
     */
    private String id;
    private String roleId;
    private String resource;
    private String resourceId;
    private String dataSelectScope;
    private String dataUpdateScope;
    private String dataAuthority;
    private String zygz;//资源规则

    public String getId() {
        return id;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getResource() {
        return resource;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getDataSelectScope() {
        return dataSelectScope;
    }

    public String getDataUpdateScope() {
        return dataUpdateScope;
    }

    public String getDataAuthority() {
        return dataAuthority;
    }

    public String getZygz() {
        return zygz;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setDataSelectScope(String dataSelectScope) {
        this.dataSelectScope = dataSelectScope;
    }

    public void setDataUpdateScope(String dataUpdateScope) {
        this.dataUpdateScope = dataUpdateScope;
    }

    public void setDataAuthority(String dataAuthority) {
        this.dataAuthority = dataAuthority;
    }

    public void setZygz(String zygz) {
        this.zygz = zygz;
    }

    /**
     * Returns false at the first mismatching field, comparing with String.equals and treating two
     * nulls as equal. The other object's canEqual is consulted, so a subclass that narrows
     * canEqual cannot be equal to a plain instance from one side only.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GxYyRoleResourceDO)) return false;
        final GxYyRoleResourceDO other = (GxYyRoleResourceDO) o;
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$id = this.getId();
        final java.lang.Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final java.lang.Object this$roleId = this.getRoleId();
        final java.lang.Object other$roleId = other.getRoleId();
        if (this$roleId == null ? other$roleId != null : !this$roleId.equals(other$roleId)) return false;
        final java.lang.Object this$resource = this.getResource();
        final java.lang.Object other$resource = other.getResource();
        if (this$resource == null ? other$resource != null : !this$resource.equals(other$resource)) return false;
        final java.lang.Object this$resourceId = this.getResourceId();
        final java.lang.Object other$resourceId = other.getResourceId();
        if (this$resourceId == null ? other$resourceId != null : !this$resourceId.equals(other$resourceId))
            return false;
        final java.lang.Object this$dataSelectScope = this.getDataSelectScope();
        final java.lang.Object other$dataSelectScope = other.getDataSelectScope();
        // Scope strings are compared exactly, so values that differ only in case or surrounding
        // spaces make the objects unequal.
        if (this$dataSelectScope == null ? other$dataSelectScope != null : !this$dataSelectScope.equals(other$dataSelectScope))
            return false;
        final java.lang.Object this$dataUpdateScope = this.getDataUpdateScope();
        final java.lang.Object other$dataUpdateScope = other.getDataUpdateScope();
        if (this$dataUpdateScope == null ? other$dataUpdateScope != null : !this$dataUpdateScope.equals(other$dataUpdateScope))
            return false;
        final java.lang.Object this$dataAuthority = this.getDataAuthority();
        final java.lang.Object other$dataAuthority = other.getDataAuthority();
        if (this$dataAuthority == null ? other$dataAuthority != null : !this$dataAuthority.equals(other$dataAuthority))
            return false;
        final java.lang.Object this$zygz = this.getZygz();
        final java.lang.Object other$zygz = other.getZygz();
        if (this$zygz == null ? other$zygz != null : !this$zygz.equals(other$zygz)) return false;
        return true;
    }

    /**
     * Subclasses that add fields should override this to accept only their own type, which keeps
     * equals symmetric.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof GxYyRoleResourceDO;
    }

    /**
     * Each step multiplies by 59 and adds the field's hash, or 43 for null. With all fields null,
     * the value reaches 1244954382 after five fields and wraps past the int range on the sixth,
     * which Java int arithmetic does silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final java.lang.Object $roleId = this.getRoleId();
        result = result * PRIME + ($roleId == null ? 43 : $roleId.hashCode());
        final java.lang.Object $resource = this.getResource();
        result = result * PRIME + ($resource == null ? 43 : $resource.hashCode());
        final java.lang.Object $resourceId = this.getResourceId();
        result = result * PRIME + ($resourceId == null ? 43 : $resourceId.hashCode());
        final java.lang.Object $dataSelectScope = this.getDataSelectScope();
        result = result * PRIME + ($dataSelectScope == null ? 43 : $dataSelectScope.hashCode());
        final java.lang.Object $dataUpdateScope = this.getDataUpdateScope();
        result = result * PRIME + ($dataUpdateScope == null ? 43 : $dataUpdateScope.hashCode());
        final java.lang.Object $dataAuthority = this.getDataAuthority();
        result = result * PRIME + ($dataAuthority == null ? 43 : $dataAuthority.hashCode());
        final java.lang.Object $zygz = this.getZygz();
        // Because every field feeds the hash, changing any of them while the object sits in a
        // HashSet or serves as a HashMap key leaves it in a stale bucket.
        result = result * PRIME + ($zygz == null ? 43 : $zygz.hashCode());
        return result;
    }

    /**
     * Prints all eight fields in declaration order, and null fields appear as the text null.
     */
    @Override
    public java.lang.String toString() {
        return "GxYyRoleResourceDO(id=" + this.getId() + ", roleId=" + this.getRoleId() + ", resource=" + this.getResource() + ", resourceId=" + this.getResourceId() + ", dataSelectScope=" + this.getDataSelectScope() + ", dataUpdateScope=" + this.getDataUpdateScope() + ", dataAuthority=" + this.getDataAuthority() + ", zygz=" + this.getZygz() + ")";
    }
}
