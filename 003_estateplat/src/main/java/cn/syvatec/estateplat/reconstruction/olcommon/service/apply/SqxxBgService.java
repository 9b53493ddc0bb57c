/*
 * A single lookup by sqid that returns one GxYySqxxBg, not a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBg;

/**
 * 申请信息的变更信息.
 */
public interface SqxxBgService {
    GxYySqxxBg querySqxxBgBySqid(String sqid);
}
