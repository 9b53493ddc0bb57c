package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlr;

import java.util.List;

/**
 * The holders (权利人) of the applications, read for the documents: the service its callers use (its methods as the
 * code in the build calls them).
 */
public interface GxYyQlrQueryService {

    List<HlwQlr> queryHlwQlrBySqid(String sqid);
}
