package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证书 (bdc_zs); statements in mapper/server/BdcZsMapper.xml.
 */
public interface BdcZsMapper {

    /**
     * The certificates of the numbers map.bdcqzhs (a list) or map.bdcqzh.
     */
    List<BdcZs> queryBdcZs(HashMap map);

    /**
     * The certificates (ZSID, BDCQZH) of the projects that map.proid comes from (bdc_xm_rel), whose right is of the
     * state map.qszt (BdcZsSdServiceImpl).
     */
    List<Map<String, String>> getYBdcZsXxByProid(Map<String, Object> map);

    /**
     * The print values of the certificate map.zsid, its holders and obligors those of the project map.proid
     * (PrintServiceImpl, several certificates printed at once).
     */
    List<HashMap> queryBdcZsList(HashMap map);

    /**
     * The print values of the certificate map.zsid of the project map.proid (bdc_xmzs_rel), with the project's holders
     * and obligors (PrintServiceImpl).
     */
    List<HashMap> getZsDataListByProidAndZsid(HashMap map);
}
