/*
 * Holds four string codes for a booking-slot query and inherits the further fields of
 * JkglParamsBO, so one object carries both sets. Values pass through plain setters and getters
 * unchanged.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;

public class YysdQueryParamsBO extends JkglParamsBO {
    private String qxdm;
    private String djzxdm;
    private String djlxdm;
    private String yyrq;

    public String getQxdm() {
        return qxdm;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

    public String getDjlxdm() {
        return djlxdm;
    }

    public void setDjlxdm(String djlxdm) {
        this.djlxdm = djlxdm;
    }

    public String getYyrq() {
        return yyrq;
    }

    public void setYyrq(String yyrq) {
        this.yyrq = yyrq;
    }

    @Override
    public String toString() {
        // The parent's toString is appended after "} ", so inherited fields print after this
        // class's own four, as YysdQueryParamsBO{...} followed by the parent's text.
        return "YysdQueryParamsBO{" +
                "qxdm='" + qxdm + '\'' +
                ", djzxdm='" + djzxdm + '\'' +
                ", djlxdm='" + djlxdm + '\'' +
                ", yyrq='" + yyrq + '\'' +
                "} " + super.toString();
    }
}
