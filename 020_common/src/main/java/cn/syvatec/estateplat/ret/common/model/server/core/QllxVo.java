/*
 * Defines a contract like Qllx, but it stands on InsertVo rather than BdcProid. It adds getBdcdyid
 * and the qlqtzk pair and drops getQllx, so qllx can be set through this type but not read back.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

/**
 * 权利类型vo
 */
public interface QllxVo extends InsertVo{

    String getProid();

    void setProid(String proid);

    String getQlid();

    void setQlid(String qlid);

    void setYwh(String ywh);

    String getBdcdyid();

    void setBdcdyid(String bdcdyid);

    void setQllx(String qllx);
    
    Integer getQszt();

    void setQszt(Integer qszt);

    void setDbr(String dbr);

    Date getDjsj();

    void setDjsj(Date djsj);

    String getFj();

    void setFj(String fj);

    void setQlqssj(Date djsj);

    void setQljssj(Date djsj);

    void setGyqk(String gyqk);

    void setQlqtzk(String qlqtzk);

    String getQlqtzk();
}
