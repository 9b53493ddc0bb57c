/*
 * Looks up by slbh rather than sqid and returns a list of GxYySqxxCfxx.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import java.util.List;

/**
 * 申请的查封信息.
 */
public interface SqxxCfxxService {
    List<GxYySqxxCfxx> querySqxxCfxxBySlbh(String slbh);
}
