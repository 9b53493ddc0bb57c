/*
 * GxYyQlrQueryServiceImpl answers each lookup with an empty list, not a query, whenever a key it
 * needs is blank.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.QlrDetail;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlr;
import cn.syvatec.estateplat.register.common.entity.Qlr;

import java.util.List;

/**
 * The holders (权利人) of the applications, read for the documents.
 */
public interface GxYyQlrQueryService {

    List<HlwQlr> queryHlwQlrBySqid(String sqid);

    List<QlrDetail> queryQlrBySqid(String sqid);

    List<Qlr> queryQlrBySlbhAndOrgId(String slbh, String orgId);

    /**
     * Covers only the subordinate organizations of orgId, with one lookup each, and not orgId
     * itself.
     */
    List<Qlr> queryQlrXsBmBySlbhAndLandersOrgId(String slbh, String orgId);

    List<Qlr> queryQlrBySlbhAndQlrzjh(String slbh, String qlrzjh);

    List<Qlr> queryQlrBySlbhAndFddbrhfzrzjh(String slbh, String fddbrhfzrzjh);
}
