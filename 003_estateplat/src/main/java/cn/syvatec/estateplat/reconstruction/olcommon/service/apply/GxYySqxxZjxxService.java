/*
 * A single lookup by sqid that returns one GxYySqxxZjxx rather than a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxZjxx;

/**
 * 申请信息的证件信息.
 */
public interface GxYySqxxZjxxService {

    GxYySqxxZjxx querySqxxZjxxBySqid(String sqid);
}
