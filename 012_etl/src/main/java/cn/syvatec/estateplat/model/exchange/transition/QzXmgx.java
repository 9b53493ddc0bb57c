/*
 * Serializable bean for one qz_xmgx row that records which project or business, yxmbh, precedes
 * the project xmbh. bz holds a note.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 权证交换: 项目关系, a project (xmbh) and the business or project before it (yxmbh)
 */
@Table(name = "qz_xmgx")
public class QzXmgx implements Serializable {
    @Id
    private String gxbh;
    private String xmbh;
    private String yxmbh;
    private String bz;

    public String getGxbh() {
        return gxbh;
    }

    public void setGxbh(String gxbh) {
        this.gxbh = gxbh;
    }

    public String getXmbh() {
        return xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public String getYxmbh() {
        return yxmbh;
    }

    public void setYxmbh(String yxmbh) {
        this.yxmbh = yxmbh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
