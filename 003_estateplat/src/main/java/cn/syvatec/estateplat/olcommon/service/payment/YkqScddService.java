/*
 * Declares one lookup that returns RequestScddSfmxEntity rows for a given slbh and dwdm.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxEntity;

import java.util.List;

public interface YkqScddService {

    List<RequestScddSfmxEntity> getYkqscddsfmx(String slbh, String dwdm);
}
