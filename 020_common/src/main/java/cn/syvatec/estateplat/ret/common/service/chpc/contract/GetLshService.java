/*
 * Nine no-argument methods, seven returning Long and two returning String, alongside getLsh, which
 * takes lshType, pre and suf strings.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

public interface GetLshService {

    String getLsh(String lshType, String pre, String suf);

    Long getMmhtBh();

    Long getMmhtSbbh();

    Long getXmbh();

    Long getXmSbbh();

    Long getXkbh();

    Long getXkSbbh();

    Long getBgbh();

    String getZshtBh();

    String getCqhtBh();
}
