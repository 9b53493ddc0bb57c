package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 不动产权证书 (bdc_zs): the certificates and proofs that the registration issues.
 */
public interface BdcZsService {

    /**
     * The projects in process (xmzt 0) that register on the certificate bdcqzh: by their earlier certificate number
     * (ybdcqzh), or related (bdc_xm_rel) to a project of the certificate.
     */
    List<Map> getXmztByBdcqzh(String bdcqzh);

    /**
     * Makes and saves the project's certificate (not yet numbered) of the kind its right is issued
     * (QllxService.makeSureBdcqzlx): the ownership certificate (证书) of its unit, or the registration proof (证明); none
     * for no project or no holder (qlrlx qlr) among bdcQlrList.
     */
    List<BdcZs> creatBdcqz(BdcXm bdcXm, List<BdcQlr> bdcQlrList);

    /**
     * Makes and saves the mortgage's registration proof (证明, not yet numbered) of the project; none for no project or
     * no holder (qlrlx qlr) among bdcQlrList.
     */
    List<BdcZs> creatDyBdcqz(BdcXm bdcXm, List<BdcQlr> bdcQlrList);

    /**
     * The certificates of the project proid (by bdc_xmzs_rel); none for a blank proid.
     */
    List<BdcZs> queryBdcZsByProid(String proid);

    /**
     * The certificates of the project proid, as queryBdcZsByProid (ExportServiceImpl's name).
     */
    default List<BdcZs> getPlZsByProid(String proid) {
        return queryBdcZsByProid(proid);
    }

    /**
     * The register's entry of the project map.proid's right (whichever right table holds it): its registration time
     * DJSJ; empty for no project or no right (PrintServiceImpl).
     */
    HashMap getBdcqzlistByProid(Map map);
}
