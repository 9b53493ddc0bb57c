/*
 * Declares the lookups of utility transfers (水电气过户): a project by xmid, project rows and transfer
 * records by a query map, a certificate by id, the applications made of a transfer id, and the
 * marking of projects as handed on.
 */
package cn.syvatec.estateplat.olcommon.service.sdqgh;

import cn.syvatec.estateplat.register.common.entity.GxYyBdcQzxx;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcXm;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.List;
import java.util.Map;

/**
 * 水电气过户：登记项目、过户信息、权证信息 (its methods as its callers call them).
 */
public interface GxYyBdcXmService {

    GxYyBdcXm queryGxYyBdcXmByXmid(String xmid);

    List<Map> queryGxYySdqBdcXm(Map map);

    List<GxYyBdcSdqgh> getSdqghxx(Map map);

    GxYyBdcQzxx getQzxxById(String id);

    Sqxx querySqxx(String sdqghid);

    List<Sqxx> querySqxxList(String sdqghid);

    void updateSfpj(List<String> xmidList);
}
