package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;
import java.util.Map;

/**
 * The certificates (bdc_zs) that 010's exchanges read.
 */
public interface BdcZsService {

    /**
     * The certificates of the conditions proid, wiid (the projects of a workflow), zsid, bdcqzh.
     */
    List<BdcZs> queryBdcZsList(Map map);

    /** the numbers of the project's certificates, joined by commas */
    String queryZsByProid(String proid);

    /** as queryZsByProid */
    String queryBdcqzhByProid(String proid);

    /** the old certificate numbers (房产证号, 土地证号) of the house or land of the old right qlid, joined by commas */
    String queryGdZsByQlid(String qlid);

    /** the units of the certificate (cqzh, or the proof cqzmh) that the holder (qlr) holds */
    List<String> getBdcdyhListByZhAndQlr(Map map);

    /** the land certificates in force on the parcel of the unit */
    List<Map> getGltdzxx(String bdcdyh);

    /** the old land certificates of the unit (bdcdyh) or of the house of a house certificate (fczh) */
    List<Map> getGlGdtdzxx(Map map);

    /** the certificates of a unit, address, certificate number (or its short form) or house (fwbm) */
    List<String> getZsid(Map map);

    List<BdcZs> queryBdcZsByProid(String proid);

    BdcZs queryBdcZsByZsid(String zsid);

    /** the certificates of the terms given (number cqzh, holder qlrmc and ID qlrzjh, project proid, ...); none without a term */
    List<BdcZs> queryXsqlBdcZsList(Map map);

    /** the certificate numbers (bdcqzh) of a project (proid) or of the project of an online application's number (wwslbh) */
    List<Map> getBdcdjzmh(Map map);

    /** the certificates (BDCQZH, ...) of a holder (qlrid) */
    List<Map> queryBdcZsByQlrid(String qlrid);

    /**
     * The certificates not yet signed by the e-certificate system (no zzbs) and not yet tried, the most count: those
     * issued before overtime (yyyy-MM-dd, blank: any), of projects of an application type not in noqfsqlx (comma-separated);
     * with map, those of its terms (zsidList, bdcqzh, szrqks/szrqjs, zt, qfrqks/qfrqjs, errormsg), tried or not.
     */
    List<BdcZs> queryClzs(String overtime, String noqfsqlx, int count, Map map);

    /** The signing records whose e-certificate's PDF is not fetched yet, the most count; with map, of its terms. */
    List<BdcDzzzqf> queryBdcDzzzqf(int count, Map map);

    void saveBdcZs(BdcZs bdcZs);

    /** Keeps a certificate's signing record (one a certificate). */
    void saveBdcDzzzqf(BdcDzzzqf bdcDzzzqf);

    /** The number of the project proid's certificates of the kind zstype (不动产权, 不动产证明), of the unit bdcdyh where given. */
    Integer getZsNum(Map map);
}
