package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZs;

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
     * The certificates of the project proid (bdc_xmzs_rel); none for a blank proid.
     */
    List<BdcZs> getPlZsByProid(String proid);
}
