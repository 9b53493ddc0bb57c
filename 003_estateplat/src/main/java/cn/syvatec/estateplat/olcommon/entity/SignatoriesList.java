/*
 * Holds a page Integer, x and y Floats and a sealId string; YzdzqzEntity keeps a list of these.
 * The numbers are boxed types, so each one stays null until set, and unboxing a null into int or
 * float throws NullPointerException.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class SignatoriesList implements Serializable {
    private Integer page;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
    private Float x;

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }
    private Float y;

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }
    private String sealId;

    public String getSealId() {
        return sealId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }
}
