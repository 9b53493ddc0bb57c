/*
 * A single lookup by sqid; GxYySqxxBgQlrServiceImpl returns copies of the v3 dao's rows.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBgQlr;
import java.util.List;

/**
 * 申请信息变更的权利人.
 */
public interface GxYySqxxBgQlrService {
    List<GxYySqxxBgQlr> querySqxxBgQlrBySqid(String sqid);
}
