package cn.syvatec.estateplat.bank.service.server;

import cn.syvatec.estateplat.model.server.core.DjsjBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;

/**
 * @Decription djsjFWServiceI
 */
public interface DjsjFwService {

    /**
     * 通过id查询fw
     * @param fwId
     * @return
     */
    public DjsjFwxx getDjsjFwxx(String fwId);

    /**
     * 通过djid获取房屋信息
     * @param djid
     * @return
     */
    public DjsjBdcdy getDjsjBdcdyByDjid(String djid);
}
