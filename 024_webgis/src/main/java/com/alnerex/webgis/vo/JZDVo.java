/*
 * Holds one point record for a project, keyed by its own ID and the project ID, with a point
 * number, X and Y coordinates, a type, ring and polygon numbers and a remark; each field is read
 * and written only through its plain getter and setter pair, with no checks. It implements
 * Serializable, and every field is a String or a primitive double.
 */
package com.alnerex.webgis.vo;

import java.io.Serializable;

public class JZDVo implements Serializable {
    /**
     * 界址点ID
     */
    private String jzd_id;
    /**
     * 项目ID
     */
    private String proid;
    /**
     * 界址点索引序号
     */
    private double jzd_index;
    /**
     * 界址点编号
     */
    private String jzd_no;
    /**
     * 界址点X坐标
     */
    private double jzd_x;
    /**
     * 界址点Y坐标
     */
    private double jzd_y;
    /**
     * 界址点类型
     */
    private String jzd_type;
    /**
     * 图斑环号
     */
    private double jzd_ringno;
    /**
     * 图斑多边形号
     */
    private double jzd_polygonno;
    /**
     * 备注
     */
    private String remark;

    public String getJzd_id() {
        return jzd_id;
    }

    public void setJzd_id(String jzd_id) {
        this.jzd_id = jzd_id;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    /**
     * The index is a double rather than an integer, so code that uses it as a position in a list
     * has to convert it first.
     */
    public double getJzd_index() {
        return jzd_index;
    }

    public void setJzd_index(double jzd_index) {
        this.jzd_index = jzd_index;
    }

    public String getJzd_no() {
        return jzd_no;
    }

    public void setJzd_no(String jzd_no) {
        this.jzd_no = jzd_no;
    }

    /**
     * X and Y are bare doubles; the record stores no coordinate system alongside them.
     */
    public double getJzd_x() {
        return jzd_x;
    }

    public void setJzd_x(double jzd_x) {
        this.jzd_x = jzd_x;
    }

    public double getJzd_y() {
        return jzd_y;
    }

    public void setJzd_y(double jzd_y) {
        this.jzd_y = jzd_y;
    }

    public String getJzd_type() {
        return jzd_type;
    }

    public void setJzd_type(String jzd_type) {
        this.jzd_type = jzd_type;
    }

    public double getJzd_polygonno() {
        return jzd_polygonno;
    }

    public void setJzd_polygonno(double jzd_polygonno) {
        this.jzd_polygonno = jzd_polygonno;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getJzd_ringno() {
        return jzd_ringno;
    }

    public void setJzd_ringno(double jzd_ringno) {
        this.jzd_ringno = jzd_ringno;
    }
}
