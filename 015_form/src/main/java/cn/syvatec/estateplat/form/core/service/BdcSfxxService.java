/*
 * Declares, with no state of its own, the operations on BdcSfxx and BdcSfxm records and on their
 * BdcSfxxJg and BdcSfxmJg counterparts. They read lookup lists for an sqlx and qlrlx, create and
 * calculate records for a wiid and proid, and build, check and delete records keyed by slbh, slbhs
 * or sfxxid. Most create and save methods return void, so their outcome shows only in what they
 * store. Several members repeat signatures found in BdcSfxxJgService: isHbForSf, creatFpxx,
 * creatFpxxMul, saveBdcSfxxJg, saveBdcXmsfRel, dealFpbh, dealFph, getSameQlrDyaqXm,
 * dealFphWithNoInput and dealFphWithInput.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import java.util.HashMap;
import java.util.List;
import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;
import java.util.Map;

public interface BdcSfxxService {

    /**
     * These three lookups share the (sqlx, qlrlx) key and return raw HashMap rows whose keys the
     * interface does not fix.
     */
    List<HashMap> getxtsfbzBySqlx(String sqlx, String qlrlx);

    List<HashMap> getxtsfdwBySqlx(String sqlx, String qlrlx);

    List<HashMap> getxtsfxmmcBySqlx(String sqlx, String qlrlx);

    List<BdcSfxx> getSfxxByProid(String proid);

    void saveOrUpdateFbczSfxm(String wiid, String proid, String sfxxId);

    void creatSfxxAndSfxm(String wiid, String proid);

    void calculateSfxm(String wiid, String proid);

    List<HashMap> getxtsfbzList(HashMap map);

    /**
     * Has the same parameters and return type as creatFpxxMul.
     */
    String creatFpxxMulOld(String slbhs, String userName, String fph);

    void creatBdcSfxxJgAndBdcSfxmJg(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList, String fkrqc, String userName, String fph, Boolean isGbf);

    BdcSfxxJg detailForBdcSfxxJg(BdcXm bdcXm, BdcSfxxJg bdcSfxxJg, String userName,String fph);

    /**
     * Returns a BdcSfxmJg which, with the BdcSfxxJg passed in, matches the pair that
     * BdcSfxxJgService.dealBdcSfxxJgZje takes.
     */
    BdcSfxmJg creatSfxmJgXx(List<BdcXm> bdcXmList,BdcSfxxJg bdcSfxxJg, Boolean isGbf,List<BdcSfxm> bdcSfxmList);

    void creatHbBdcSfxxJgAndBdcSfxmJg(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList ,String fkrqc, String userName,String fph,Boolean isGbf);

    void creatMulDyaqFpxx(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList, String userName, String fph);

    void creatMulDyaqBdcSfxxJg(String fkrqc,List<String> proidList, String userName, String fph,List<BdcXm> bdcXmList);

    /**
     * sl is a primitive int, so unlike the boxed flags it cannot be null.
     */
    void creatMulDyaqSfxmJgXx(List<BdcXm> bdcXmList,BdcSfxxJg bdcSfxxJg,List<String> proidList,int sl,Boolean isTd);

     /**
      * Takes both slbh and slbhs, as do wcsf, checkFpxxExist, deleteFpxxBySlbh and checkWszt.
      */
     String addFpxx (String slbh,String slbhs,String userName, String fph);

    List<String> getSfxxidBySlbh(String slbh);

    List<String> getSfxxidBySlbhs(String slbhs);

    String getqlrMcNoRepeat(List<BdcXm> otherBdcXmList);

    String wcsf(String slbh,String slbhs);

    String checkFpxxExist(String slbh,String slbhs);

    Boolean getDyzt(String sfxxid);

    /**
     * Returns one slbh for an sfxxid, where getMulSlbh returns a list for the same key.
     */
    String getSlbh(String sfxxid);

    List<String> getMulSlbh(String sfxxid);

    List<HashMap> getskfsZd();

    List<HashMap> getfpztZd();

    Boolean delFpxx(String sfxxid);

    List<BdcXtSfxm> getBdcXtSfxm();

    HashMap getSfxmBmAndDw(String sfxmmc, String sfbz);

    Boolean deleteFpxxBySlbh(String slbh, String slbhs);

    String checkWszt(String slbh, String slbhs);

    /**
     * Takes the key sfxxid separately from the record it saves.
     */
    void saveBdcSfxxJgByPrimaryKey(BdcSfxxJg bdcSfxxJg, String sfxxid);

    List<BdcSfxxJg> getFwxxByFph(String fph);

    void creatBdcSfxxAndBdcSfxmByQlr(String wiid, String proid);

    /**
     * Only the Hb variant takes the fgXm flag; Multi and Singel take the same list, sqlxdm and
     * BdcSpxx without it.
     */
    void creatBdcSfxxAndBdcSfxmByQlrHb(List<BdcXm> bdcXmList, String sqlxdm, BdcSpxx bdcSpxx, Boolean fgXm);

    void creatBdcSfxxAndBdcSfxmByQlrMulti(List<BdcXm> bdcXmList, String sqlxdm, BdcSpxx bdcSpxx);

    void creatBdcSfxxAndBdcSfxmByQlrSingel(List<BdcXm> bdcXmList, String sqlxdm, BdcSpxx bdcSpxx);

    HashMap detailSfxx(List<BdcXm> bdcXmList,String sqlxdm,BdcSpxx bdcSpxx);

    BdcSfxx initSfxx(List<BdcXm> bdcXmList);

    Boolean isHbForSf(String proid);

    void calculateSfxmByQlr(String wiid, String proid);

    String creatFpxx(String slbh, String userName, String fph);

    String creatFpxxMul(String slbhs, String userName, String fph);

    /**
     * Takes a List<BdcSfxx> where the method of the same name in BdcSfxxJgService takes an slbh.
     */
    void creatFpxxSingelXm(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph);

    void creatFpxxHbAndMulXm(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph,Boolean fghbWorkflow);

    /**
     * Carries two boxed flags, dyaFp and fghbWorkflow.
     */
    void saveMulBdcSfxxJgAndBdcSfxmJg(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph, Boolean dyaFp,Boolean fghbWorkflow);

    /**
     * Takes a BdcSfxm list where the method of this name in BdcSfxxJgService takes je, sl and
     * sfBz.
     */
    void saveBdcSfxxJgAndBdcSfxmJg(String fkr, List<BdcSfxm> bdcSfxmList, String userName, String fph, List<BdcXm> bdcXmList);

    BdcSfxxJg saveBdcSfxxJg(String fkr, String userName, String fph, List<BdcXm> bdcXmList);

    void saveBdcXmsfRel(List<BdcXm> bdcXmList, BdcSfxxJg bdcSfxxJg);

    String dealFpbh(List<BdcXm> bdcXmList);

    void dealFph(String fph, String userName, BdcSfxxJg bdcSfxxJg);

    /**
     * Adds a List<BdcSfxx> to the single jkr that BdcSfxxJgService.noRepeatFkr takes.
     */
    String noRepeatFkr(List<BdcSfxx> bdcSfxxList, String jkr);

    void saveDetailMulBdcSfxxJgAndBdcSfxmJg(List<BdcSfxm> bdcSfxmList, String userName, String fph, List<BdcXm> bdcXmList, Boolean fghbWorkflow);

    String getFkrBymulBdcSfxm(List<BdcSfxm> bdcSfxmList);

    void saveMulDyaqBdcSfxxJgAndBdcSfxmJg(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph);

    void saveMulDyaqFpxx(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph);

    List<BdcSfxx> getBdcSfxxListByField(String field, String value);

    List<BdcXm> getSameQlrDyaqXm(String qlrMc, List<BdcXm> bdcXmList);

    void saveGruopJeMulFpxx(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph);

    List<BdcXm> filterDifferentSfblXm(List<BdcXm> bdcXmList, Double sfbl);

    String getSfztBySfxxidAndWiid(String sfxxid, String wiid);

    List<Map<String, Object>> getSfxxMapAndCreatSfxx(String wiid, String proid);

    void creatDyaqSfxx(List<BdcXm> dyaqXmList, String sqlxdm, BdcSpxx bdcSpxx);

    void creatCqSfxx(List<BdcXm> otherXmList, String sqlxdm, BdcSpxx bdcSpxx);

    String dealFphWithNoInput(String fph,String userName);

    void dealFphWithInput(String fph,String userName);

    /**
     * Reduces a whole BdcSfxxJg list to one String.
     */
    String getSlbhByBdcSfxxJg(List<BdcSfxxJg> bdcSfxxJgList);
}
