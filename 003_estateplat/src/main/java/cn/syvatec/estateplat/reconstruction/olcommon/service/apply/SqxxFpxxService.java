/*
 * Looks up by sqid and returns a list of GxYySqxxFpxx records.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFpxx;
import java.util.List;

/**
 * 申请的发票信息.
 */
public interface SqxxFpxxService {
    List<GxYySqxxFpxx> querySqxxFpxx(String sqid);
}
