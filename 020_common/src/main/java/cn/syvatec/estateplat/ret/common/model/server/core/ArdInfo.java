/*
 * Lets callers read and set two string values, sqid and ywh, through one type.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

public interface ArdInfo {
    String getSqid();
    void setSqid(String sqid);
    String getYwh();
    void setYwh(String ywh);
}
