package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

import java.util.List;
import java.util.Map;

/**
 * 权利: the rights that the registration's projects register.
 */
public interface QllxService {

    /**
     * Sets the state (qszt: 0 临时, 1 现势, 2 历史) of the right that the project registers.
     */
    void changeQllxZt(String proid, Integer qszt);

    /**
     * The right that the project registers, from whichever right table holds it; null for no project or none.
     */
    QllxVo queryQllxVo(BdcXm bdcXm);

    /**
     * The seizures in force (bdc_cf, qszt 1) on the units of the certificate bdcqzh.
     */
    List<Map> getBdcGDCfxxByBdcqzh(String bdcqzh);

    /**
     * The mortgages in force (bdc_dyaq, qszt 1) on the units of the certificate bdcqzh.
     */
    List<Map> getBdcGDDyaqByBdcqzh(String bdcqzh);

    /**
     * The seizures in force (bdc_cf, qszt 1) on the unit bdcdyid.
     */
    List<Map> getCfxxByBdcdyId(String bdcdyid);

    /**
     * The mortgages in force (bdc_dyaq, qszt 1) on the unit bdcdyid.
     */
    List<BdcDyaq> getDyxxByBdcdyId(String bdcdyid);

    /**
     * The project's right: the one saved for it, else a new one (not saved) in the table of its right type (qllx), with
     * a new id, the project's id, unit, business number and right type, temporary (qszt 0); null for a right type that
     * has no table of its own.
     */
    QllxVo makeSureQllx(BdcXm bdcXm);

    /**
     * The right of the same table as qllxVo that the project proid has; null when it has none.
     */
    QllxVo queryQllxVo(QllxVo qllxVo, String proid);

    /**
     * The right qllxVo with the project's id, unit, business number and right type set on it (BdcCfBzServiceImpl).
     */
    QllxVo getQllxParentFrom(QllxVo qllxVo, BdcXm bdcXm);

    /**
     * The kind of certificate (证书类型) that the right is issued: 不动产登记证明 for a mortgage, an advance notice, an
     * objection or a seizure, else 不动产权证书.
     */
    String makeSureBdcqzlx(QllxVo qllxVo);

    /**
     * The rights of the table of qllxVo's type whose columns equal each value that the map gives (bdcdyid, qszt,
     * ygdjzl, ...); none for an empty map.
     */
    List<QllxVo> andEqualQueryQllx(QllxVo qllxVo, Map map);

    /**
     * The right qllxVo of the project bdcXm: the values of the earlier project's right of the same table (the relation
     * bdcXmRel's yproid) where one stands, temporary (qszt 0), with the project's id, unit, business number and right
     * type, its own id kept; null for a null qllxVo.
     */
    QllxVo getQllxVoFromBdcXm(BdcXm bdcXm, BdcXmRel bdcXmRel, QllxVo qllxVo);
}
