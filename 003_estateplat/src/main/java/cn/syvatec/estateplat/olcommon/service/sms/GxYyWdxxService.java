package cn.syvatec.estateplat.olcommon.service.sms;

import cn.syvatec.estateplat.register.common.entity.GxYyWdxx;

import java.util.List;

/**
 * The users' inbox messages (我的消息): the service its callers use (its methods as they call them).
 */
public interface GxYyWdxxService {

    void insertWdxx(GxYyWdxx gxYyWdxx);

    void insertWdxx(String xxlx, String cjr, String cjrZjh, String jsr, List<String> jsrZjhList, String ywh, String bt,
                    String nr, String ywlx);
}
