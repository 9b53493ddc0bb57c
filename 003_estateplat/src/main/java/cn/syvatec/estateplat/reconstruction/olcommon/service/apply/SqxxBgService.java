package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBg;

/**
 * 申请信息的变更信息 (its method as its callers call it).
 */
public interface SqxxBgService {
    GxYySqxxBg querySqxxBgBySqid(String sqid);
}
