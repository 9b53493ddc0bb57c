/*
 * Declares, on top of InsertVo, the accessor contract that QllxParent implements. Callers can set
 * keys, dates and text fields without knowing the concrete class. For qllx, ywh and gyqk this
 * interface itself declares only the setters.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

public interface QllxVo  extends InsertVo {
    public String getProid();
    public void setProid(String proid);

    public String getQlid();

    public void setQlid(String qlid);

    void setYwh(String ywh);

    public String getBdcdyid();

    public void setBdcdyid(String bdcdyid);

    public void setQllx(String qllx);

    public Integer getQszt();

    public void setQszt(Integer qszt);

    public void setDbr(String dbr);

    public String getDbr() ;

    public Date getDjsj();

    public void setDjsj(Date djsj);

    public String getFj();

    public void setFj(String fj);

    public void setQlqssj(Date qlqssj);
    public Date getQlqssj() ;

    public void setQljssj(Date qljssj);
    public Date getQljssj();


    void setGyqk(String gyqk);

    void setQlqtzk(String qlqtzk);
    String getQlqtzk();

    public Integer getCxzt();
    public void setCxzt(Integer cxzt);
}
