package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.List;

/**
 * 权利人: the holders (bdc_qlr) of a registration project.
 */
public interface BdcQlrService {

    /**
     * Deletes the project's holders of one kind (qlrlx: qlr, ywr, ...), or all of them when qlrlx is blank.
     */
    void delBdcQlrByProid(String proid, String qlrlx);

    /**
     * The project's holders (权利人, qlrlx qlr) in their order (sxh); none for a blank proid.
     */
    List<BdcQlr> queryBdcQlrByProid(String proid);

    /**
     * The project's obligors (义务人, qlrlx ywr) in their order (sxh); none for a blank proid.
     */
    List<BdcQlr> queryBdcYwrByProid(String proid);

    /**
     * The holders' names joined by 、, each holder once.
     */
    String combinationQlr(List<BdcQlr> bdcQlrList);
}
