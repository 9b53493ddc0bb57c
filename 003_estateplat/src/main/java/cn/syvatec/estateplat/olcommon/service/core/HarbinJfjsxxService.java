package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.ykq.Harbin.HarbinJfjsxx;

import java.util.List;

/**
 * 哈尔滨缴费结算信息: the service its caller uses (apply/ApplyOtherController); no implementation stands yet.
 */
public interface HarbinJfjsxxService {

    /** 推送缴费结算信息: the applications' fees and settlements received; answers the code. */
    String tsjfjsxx(List<HarbinJfjsxx> jfjsxxList);
}
