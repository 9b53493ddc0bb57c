package cn.syvatec.estateplat.olcommon.service.core;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The log-in of a company's legal person through a third party's account: the service its callers use (its methods as they call them).
 */
public interface ThirdPartyLegalLoginService {

    Map legalLogin(String onemapId, String qymc, String frxm, String frsjh, String frsfzhm, String xydm, HttpServletRequest request);
}
