/*
 * Declares three lookups against an external transaction system: one for a contract's filing
 * status, and two more, for contract details and for attached-material listings, that take an
 * extra code the implementation uses to relax its checks on the reply.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.htclf;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestClfBahtztBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestKsClfHtfjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestKsClfHtxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseClfBahtztBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseKsClfHtfjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseKsClfHtxxBO;

/**
 * 存量房合同信息查询-外部调用
 */
public interface HtclfEventManager {
    ResponseClfBahtztBO getBahtzt(RequestClfBahtztBO requestClfBahtztBO);

    ResponseKsClfHtxxBO getKsClfhtxx(RequestKsClfHtxxBO requestKsClfHtxxBO, String code);

    ResponseKsClfHtfjxxBO getKsClfhtfjxx(RequestKsClfHtfjxxBO requestKsClfHtfjxxBO,String code);
}
