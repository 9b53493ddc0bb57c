/*
 * Defines the accessors that implementing beans must expose. It extends BdcProid and redeclares
 * getProid and setProid, which @Override shows BdcProid already declares.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

/**
 * 权利类型
 */
public interface Qllx extends BdcProid {

    @Override
    String getProid();

    @Override
    void setProid(String proid);

    String getQlid();

    void setQlid(String qlid);

    void setYwh(String ywh);

    void setBdcdyid(String bdcdyid);

    /**
     * This is a boxed Integer, so implementations may return null here.
     */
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

    String getQllx();

    void setQllx(String qllx);
}
