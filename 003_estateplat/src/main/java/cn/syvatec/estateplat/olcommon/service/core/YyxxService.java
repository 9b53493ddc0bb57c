/*
 * Declares handling of GxyyYyxx records and the GxyyJjr, GxyyYysd, GxyyYysdRel, GxyyDjzx,
 * GxYySqlxDjzxRel and GxYyYyxxTxr records around them. It covers saves and updates, lookups by
 * yyh, slbh or phone, grouped queries returning lists of HashMap, and export to an xlsx sheet
 * through Apache POI.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYySqlxDjzxRel;
import cn.syvatec.estateplat.register.common.entity.GxYyYyxxTxr;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.GxyyYysdRel;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Yyxx.RequestYyxxDataEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.poi.xssf.usermodel.XSSFRow;

/**
 * The service that YyxxServiceImpl implements (its methods as the implementation has them).
 */
public interface YyxxService {

    String saveGxyyYyxx(GxyyYyxx gxyyYyxx);

    int getYyzrs(Map<String, Object> paramMap);

    GxyyYyxx getGxyyYyxxByYyh(String yyh);

    void updateGxyyYyxx(GxyyYyxx gxyyYyxx);

    List<GxyyYyxx> getGxyyYyxxByMap(HashMap hashMap);

    GxyyYyxx lastCancelGxyyYyxx(String yyrzjh);

    GxyyJjr getGxyyJjr(String jjr);

    List<HashMap> queryYyxxByPage(HashMap hashMap);

    RequestYyxxDataEntity getYyxxEntityByYyh(String yyh);

    List<HashMap> queryYyByDjzx(HashMap hashMap);

    List<HashMap> queryYyByDjlx(HashMap hashMap);

    List<HashMap> queryYyByYyzt(HashMap hashMap);

    List<HashMap> queryYyByYysd(HashMap hashMap);

    List<GxyyYysdRel> getApointPersonByMap(Map map);

    int getYyxxNumByMap(Map queryMap);

    GxyyDjzx getYyxxYyBmBySlbh(String slbh);

    GxyyYyxx getYyxxBySlbh(String slbh);

    /**
     * exportExcel takes the whole list of HashMap entries and returns nothing. setApointExcelRow
     * takes one POI XSSFRow, its index and one map entry, and because it is public it can be
     * called on its own.
     */
    void exportExcel(List<HashMap> yyxxList);

    void setApointExcelRow(int index, XSSFRow row, Map yyxx);

    String getWebAppPath();

    List<HashMap> queryYyByfDjlx(HashMap hashMap);

    List<GxYySqlxDjzxRel> getSqlxDjzxRelByMap (Map map);

    void updateGxyyYyxxBySlbh(GxyyYyxx gxyyYyxx);

    List<GxyyYyxx> getYyxxByLxdh(HashMap map);

    List<GxyyYyxx> getYyxxByLxdhAndYysj(HashMap map);

    String saveGxyyYyxxTxr(GxYyYyxxTxr yyxxTxr);

    List<GxYyYyxxTxr> getGxYyYyxxTxr(Map paramMap);

    GxyyYysd getGxyyYysdByYysddm(String yysddm);

    HashMap getyyxxpd(HashMap<String,String> map);

    List<Map> queryJhjxxCc();

    /**
     * Returns its result as a HashMap rather than a boolean, so the caller reads the outcome out
     * of the map's entries.
     */
    HashMap checkYyxxAnyOne(GxyyYyxx gxyyYyxx);

}
