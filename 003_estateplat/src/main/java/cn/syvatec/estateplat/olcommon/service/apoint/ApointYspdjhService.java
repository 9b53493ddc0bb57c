package cn.syvatec.estateplat.olcommon.service.apoint;

import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;

import java.util.Map;

/**
 * An appointment handed on to the queueing system (预约转排队叫号, ApointController): by its number (a cancelled one)
 * or as made.
 */
public interface ApointYspdjhService {

    Map transQxYyxxToYspdjh(String yyh);

    Map transYyxxToYspdjh(String yyh, GxyyYyxx gxyyYyxx);
}
