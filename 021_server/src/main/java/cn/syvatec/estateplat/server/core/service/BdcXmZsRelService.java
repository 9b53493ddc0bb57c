package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;

/**
 * 项目与证书关系 (bdc_xmzs_rel): which certificates a project issues.
 */
public interface BdcXmZsRelService {

    /**
     * Relates each certificate of bdcZsList to the project proid, and saves the relations.
     */
    void creatBdcXmZsRel(List<BdcZs> bdcZsList, String proid);
}
