package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;

/**
 * 证书与权利人关系 (bdc_zs_qlr_rel): which holders a certificate names.
 */
public interface BdcZsQlrRelService {

    /**
     * Relates each certificate of bdcZsList to each holder (qlrlx qlr) of bdcQlrList, and saves the relations.
     */
    void creatBdcZsQlrRel(BdcXm bdcXm, List<BdcZs> bdcZsList, List<BdcQlr> bdcQlrList);
}
