/*
 * Looks up one HlwTdxxModel by the sqid passed in as id.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwTdxxModel;

public interface GxYySqxxTdxxService {

    HlwTdxxModel queryHlwTdxxBySqid(String id);
}
