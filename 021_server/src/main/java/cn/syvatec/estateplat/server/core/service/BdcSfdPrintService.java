package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;

/**
 * 收费明细信息 service
 *
 */
public interface BdcSfdPrintService {

    /**
     *  计算完以后生产收费收费单报表
     * @param bdcSfxx
     * @param pageNum
     * @return
     */
    String getPageXML(BdcSfxx bdcSfxx,int pageNum);


}
