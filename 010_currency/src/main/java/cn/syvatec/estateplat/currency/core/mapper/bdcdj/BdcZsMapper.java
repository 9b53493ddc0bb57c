package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The certificates (bdc_zs, bdc_xmzs_rel), statements in mapper/currency/BdcZsMapper.xml.
 */
@Repository
public interface BdcZsMapper {

    List<BdcZs> queryBdcZsList(Map map);

    /** the numbers of a project's certificates */
    List<String> queryBdcqzhByProid(String proid);

    /** the old certificates (房产证号, 土地证号) of an old right's house or land */
    List<String> queryGdZhByQlid(String qlid);

    /** the units of the certificate (cqzh or cqzmh) whose project's holder is qlr */
    List<String> getBdcdyhListByZhAndQlr(Map map);

    List<BdcZs> queryXsqlBdcZsList(Map map);

    List<Map> getBdcdjzmh(Map map);

    List<Map> queryBdcZsByQlrid(String qlrid);

    /**
     * The certificates of a project (proid, or onezsproid: the project of a certificate of several units) as the
     * certificate view shows them: BDCDYH, ZL, QLLX, QLXZ, YT, ZSMJ, FJ and the land's term SYKSQX, SYJSQX (yyyy-mm-dd).
     */
    List<HashMap> getViewBdcqzList(Map map);

    /** The number of the project's certificates of a kind (proid, zstype; bdcdyh where given). */
    Integer getZsNum(Map map);

    /** the certificates of a unit (bdcdyh), of a holder (qlrmc) when given, with their project and house */
    List<Map> queryBdcZsxxByBdcdyh(Map map);
}
