/*
 * BdcQlr service of the form: reads a project's holder records in several roles, folds lists into
 * single strings, saves and deletes records, and runs yes/no checks; all eight BdcQlrMapper
 * methods reappear here with identical signatures.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.NydQlr;
import java.util.List;
import java.util.Map;

public interface BdcQlrService {

    List<BdcQlr> queryBdcQlrByProid(String proid);

    List<BdcQlr> queryBdcQlrYwrByProid(String proid);

    List<BdcQlr> queryBdcYwrByProid(String proid);

    BdcQlr queryBdcQlrDlrByProid(String proid);

    BdcQlr queryBdcYwrDlrByProid(String proid);

    BdcQlr queryWtrByProid(String proid);

    /**
     * Each of this and combinationYwr folds a whole list into one String.
     */
    String combinationQlr(List<BdcQlr> bdcQlrList);

    String combinationYwr(List<BdcQlr> bdcYwrList);

    void saveBdcQlr(BdcQlr bdcQlr);

    void saveBdcQlrForAll(List<BdcQlr> bdcQlrList, BdcXm bdcXm);

    void delBdcQlrByQlrid(String qlrid);

    /**
     * zjlx sits between qlrmc and zjh here, while getBdcQlrByMcZjhQlrlxProid puts zjh second; all
     * are Strings, so a swapped argument still compiles.
     */
    List<BdcQlr> getBdcQlrByQlrmcZjh(String qlrmc, String zjlx, String zjh);

    BdcQlr getBdcQlrByQlrid(String qlrid);

    List<NydQlr> getNydQlrByDjh(String djh);

    List<String> getGyfsByProid(String proid);

    List<BdcQlr> queryBdcQlrList(Map map);

    void delBdcQlrByProid(String proid, String qlrlx);

    Boolean isNewQlr(String proid, BdcQlr bdcQlr);

    List<BdcQlr> getBdcQlrByMcZjhQlrlxProid(String qlrmc, String zjh, String qlrlx, String proid);

    String getGyqk(String proid);

    List<BdcQlr> setQlrxzByZjlx(String proid);

    List<BdcQlr> findQlrByZsInfo(Map map);

    List<Map> getTdsyqrByBdcdyh(String bdcdyh);

    Boolean isAfgyContainGtgy(List<BdcQlr> bdcQlrList);

    Integer getCzrCountByProid(String proid);

    void hbSaveQlrToDyaqYwr(List<BdcXm> bdcXmList, Boolean isDel);

    List<BdcQlr> queryBdcJkrByProid(String proid);

    List<BdcQlr> initYwrtoJkr(List<BdcQlr> bdcYwrList,String proid);

    List<String> getQlrmcByDjh(String djh);

    void delRepeatYwr(String proid);

    List<BdcQlr> getCzQlrListByProid(String proid);

    /**
     * Takes only a proid despite its name, the same input as getGyqk.
     */
    String getGyqkByQlrList(String proid);
}
