package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证书: the certificates of a project.
 */
public interface BdcZsService {

    /**
     * The certificates of the project proid (bdc_xmzs_rel).
     */
    List<BdcZs> getPlZsByProid(String proid);

    /**
     * The certificates of the project proid, those of the kind zstype (证书, 证明) when it names one.
     */
    List<BdcZs> queryBdcZsByProid(String proid, String zstype);

    /**
     * The certificates of the work item's projects, each once.
     */
    List<BdcZs> getBdcZsByWiid(String wiid);

    Integer getZsCountByWiid(String wiid);

    /**
     * The issue records (分证记录) of the project's certificates, one a certificate, its holders (QLR, QLRZJH) joined
     * by "、": ZSID, BDCQZH, BH, ZSTYPE, SZR, FZR, CZR, CZRQ, LZRQ, the collector LZR and LZRZJH of the project.
     */
    List<HashMap> getFzjlByFbcz(String proid);

    /**
     * The issue records when each holder holds a certificate of its own (分别持证): one a certificate and holder.
     */
    List<HashMap> getFzjlByIsFbcz(String proid);

    /**
     * The issue records of shares held in parts (按份共有), one a certificate.
     */
    List<HashMap> getFzjlList(String proid);

    /**
     * Saves the issue fields (fzr, fzrq, szr, szrq, lzrq, czr, bdcqzh, bh) that the certificate sends.
     */
    void saveFzjl(BdcZs bdcZs);

    /**
     * The rows of the certificates' list (证明单) of the project "proid" or of the work item "wiid" (those whose
     * location holds "zl" when the map names one): PROID, BDCQZH, ZL, the area of the fixture DJZWMJ and of the land
     * right TDQLMJ (decimals). None when the map names neither proid nor wiid.
     */
    List<HashMap> getZmdDataListByPage(Map map);

    /**
     * The certificate numbers (bdcqzh) of the project's certificates.
     */
    List<String> getBdczqhByProid(String proid);
}
