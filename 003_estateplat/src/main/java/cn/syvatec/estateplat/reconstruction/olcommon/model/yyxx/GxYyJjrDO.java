/*
 * Maps gx_yy_jjr rows, each keyed by a string id and tagged with a djzxdm, with plain accessors
 * and a toString over all seven fields. Every field is a String, so any date or number in them
 * must be parsed by the caller.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gx_yy_jjr")
public class GxYyJjrDO implements Serializable {
	private static final long serialVersionUID = 833490010947468353L;
	/**
	 * The key is a separate id rather than djzxdm, so one djzxdm can appear on many rows.
	 */
	@Id
    private String id;
    private String jjr;
    private String nf;
    private String rq;
    private String xq;
    private String sfgzr;
    /**
     * No annotation ties this field to GxYyDjzxDO, so any link to that table exists only through
     * matching values.
     */
    private String djzxdm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJjr() {
        return jjr;
    }

    public void setJjr(String jjr) {
        this.jjr = jjr;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getSfgzr() {
        return sfgzr;
    }

    public void setSfgzr(String sfgzr) {
        this.sfgzr = sfgzr;
    }

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

    @Override
    public String toString() {
        // Each field is single-quoted, so a null field prints as 'null'.
        return "GxYyJjrDO{" +
                "id='" + id + '\'' +
                ", jjr='" + jjr + '\'' +
                ", nf='" + nf + '\'' +
                ", rq='" + rq + '\'' +
                ", xq='" + xq + '\'' +
                ", sfgzr='" + sfgzr + '\'' +
                ", djzxdm='" + djzxdm + '\'' +
                '}';
    }
}
