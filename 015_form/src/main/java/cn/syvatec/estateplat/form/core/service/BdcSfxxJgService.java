/*
 * Declares, with no state of its own, methods that take slbh values, a userName and an fph and act
 * on BdcXm lists and on BdcSfxxJg and BdcSfxmJg records. A caller needs a BdcSfxxJg, such as the
 * one saveBdcSfxxJg returns, before it can call saveBdcXmsfRel or dealFph with it.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import java.util.List;

public interface BdcSfxxJgService {

    String creatFpxx(String slbh, String userName, String fph);

    String creatFpxxMul(String slbhs, String userName, String fph);

    Boolean isHbForSf(String proid);

    void creatFpxxSingelXm(String slbh,List<BdcXm> bdcXmList, String userName, String fph);

    /**
     * fghbWorkflow is a boxed Boolean here and in the next two methods, so the type allows null.
     */
    void creatFpxxHbAndMulXm(String slbhs, List<BdcXm> bdcXmList, String userName, String fph, Boolean fghbWorkflow);

    void creatFpxxBySfbz(List<String> slbhList, List<String> sfBzList, List<BdcXm> bdcXmList, String userName, String fph, Boolean fghbWorkflow);

    void creatFpxxBySfbl(List<String> slbhList, String sfBz, List<Double> sfBlList, List<BdcXm> bdcXmList, String userName, String fph, Boolean fghbWorkflow);

    void creatFpxxByQlr(List<String> slbhList, String sfBz, Double sfBl, List<BdcXm> bdcXmList, String userName, String fph);

    List<BdcXm> getSameQlrDyaqXm(String qlrMc,List<BdcXm> bdcXmList);

    void dealBdcSfxxJgZje(BdcSfxxJg bdcSfxxJg, BdcSfxmJg bdcSfxmJg);

    void saveBdcSfxxJgAndBdcSfxmJg(String fkr,Double je,Integer sl,String sfBz,String userName,String fph,List<BdcXm> bdcXmList);

    BdcSfxxJg saveBdcSfxxJg(String fkr,String userName,String fph,List<BdcXm> bdcXmList);

    String dealFpbh(List<BdcXm> bdcXmList);

    void saveBdcXmsfRel(List<BdcXm> bdcXmList,BdcSfxxJg bdcSfxxJg);

    void dealFph(String fph, String userName,BdcSfxxJg bdcSfxxJg);

    /**
     * dealFphWithNoInput returns a String while dealFphWithInput returns nothing.
     */
    String dealFphWithNoInput(String fph,String userName);

    void dealFphWithInput(String fph, String userName);

    Boolean needCreatDyaqFpxx(List<BdcXm> bdcXmList);

    String noRepeatFkr(String jkr);
}
