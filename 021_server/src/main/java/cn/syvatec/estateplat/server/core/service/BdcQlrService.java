package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
     * The holders (qlrlx qlr) by the name map.qlr and the ID number map.qlrzjh, each when given; none when neither is.
     */
    List<BdcQlr> getQlrByQlrAndZjh(HashMap map);

    /**
     * The holders' names joined by 、, each holder once.
     */
    String combinationQlr(List<BdcQlr> bdcQlrList);

    /**
     * The code of the ID type named sfzjzlMc (bdc_zd_zjlx); "" for a blank or unknown name.
     */
    String changQlrsfzjzlToDm(String sfzjzlMc);

    /**
     * The holders of kind qlrlx of the projects of the workflow wiid, in the projects' and the holders' order; none for a
     * blank wiid.
     */
    List<BdcQlr> getBdcQlrListByWiid(String wiid, String qlrlx);

    /**
     * The names of the project's holders (qlrlx qlr) in their order; none for a blank proid.
     */
    List<String> getQlrmcByProid(String proid);

    /**
     * The holders of kind map.qlrlx (all kinds without it) of the projects map.proids (an array), else of the workflow
     * map.wiid, in the projects' and the holders' order; none without either.
     */
    List<BdcQlr> queryBdcQlrList(Map map);

    /**
     * Deletes the holder qlrid, only while it is of the kind qlrlx (qlr, ywr) when one is given.
     */
    void delBdcQlrByQlrid(String qlrid, String qlrlx);

    /**
     * The holder bdcQlr copied as a holder (qlr) of the project proid; it keeps the id of the project's former holder
     * of the same name and document number among bdcQlrList, else gets a new one.
     */
    BdcQlr qlrTurnProjectQlr(BdcQlr bdcQlr, List<BdcQlr> bdcQlrList, String proid);

    /**
     * The holder bdcQlr copied as an obligor (ywr) of the project proid, like qlrTurnProjectQlr.
     */
    BdcQlr qlrTurnProjectYwr(BdcQlr bdcQlr, List<BdcQlr> bdcYwrList, String proid);

    /**
     * The holder bdcQlr copied, of its own kind (qlrlx), to the project proid, like qlrTurnProjectQlr.
     */
    BdcQlr bdcQlrTurnProjectBdcQlr(BdcQlr bdcQlr, List<BdcQlr> bdcQlrList, String proid);

    /**
     * Deletes all the holders of the project proid, of every kind.
     */
    void delBdcQlrByProid(String proid);
}
