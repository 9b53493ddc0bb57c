package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import java.util.List;
import java.util.Map;

/**
 * The relations of the projects to their certificates (bdc_xmzs_rel).
 */
public interface BdcXmZsRelService {

    /** the relations of a project (proid) or certificate (zsid) */
    List<BdcXmzsRel> queryBdcXmZsRelList(Map map);

    /** the project of a certificate, "" when none */
    String getProidByZsid(String zsid);
}
