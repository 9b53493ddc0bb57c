/*
 * Carries one dictionary entry: an id, code, name, dictionary type, delete flag, description,
 * order value, and a second type-and-code pair in fZdType and fDm. It implements Serializable and
 * only stores what the setters receive. toString prints every field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto;

import java.io.Serializable;

public class GxYyZdTypeDTO implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class;
     * altering it makes earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4474839326103867246L;

    private String id;
    /**
     * 字典代码
     */
    private String dm;
    /**
     * 名称
     */
    private String mc;
    /**
     * 字典类型
     */
    private String zdType;
    /**
     * 是否删除(0否，1是)
     */
    private Integer isDelete;

    private String describe;

    /**
     * Held as a String, so comparing values as text orders "10" before "2".
     */
    private String sxh;

    /**
     * fZdType and fDm form a type-and-code pair alongside zdType and dm, and the class sets each
     * field independently without checking them against each other.
     */
    private String fZdType;

    private String fDm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getZdType() {
        return zdType;
    }

    public void setZdType(String zdType) {
        this.zdType = zdType;
    }

    /**
     * Integer rather than int, so it is null when unset, which differs from 0, and unboxing a null
     * into an int throws NullPointerException.
     */
    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    /**
     * Uses a lowercase f after get, so JavaBeans introspection reports the property as fZdType.
     */
    public String getfZdType() {
        return fZdType;
    }

    public void setfZdType(String fZdType) {
        this.fZdType = fZdType;
    }

    public String getfDm() {
        return fDm;
    }

    public void setfDm(String fDm) {
        this.fDm = fDm;
    }

    @Override
    public String toString() {
        // isDelete is printed without quotes because it is an Integer, while every other field is
        // quoted.
        return "GxYyZdTypeDTO{" +
                "id='" + id + '\'' +
                ", dm='" + dm + '\'' +
                ", mc='" + mc + '\'' +
                ", zdType='" + zdType + '\'' +
                ", isDelete=" + isDelete +
                ", describe='" + describe + '\'' +
                ", sxh='" + sxh + '\'' +
                ", fZdType='" + fZdType + '\'' +
                ", fDm='" + fDm + '\'' +
                '}';
    }
}
