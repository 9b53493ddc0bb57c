/*
 * Two views of one sqid's house row; GxYySqxxFwxxServiceImpl fills either type from the first
 * matching row, or returns null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwFwxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;

/**
 * 申请信息的房屋信息 (gx_yy_sqxx_fwxx), by application.
 */
public interface GxYySqxxFwxxService {

    GxYySqxxFwxx queryFwxxBySqid(String sqid);

    HlwFwxxModel queryHlwFwxxBySqid(String sqid);
}
