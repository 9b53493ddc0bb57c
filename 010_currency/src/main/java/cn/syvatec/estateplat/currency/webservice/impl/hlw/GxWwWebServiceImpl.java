/*
 * Spring-managed implementation of GxWwWebService that holds no logic or state of its own. Each
 * operation forwards its raw string argument to a service and returns that service's string
 * unchanged. Nine operations go to LpbQueryService under the same method names. receiveWwsq alone
 * goes to CqWwsqService, whose method has a different name.
 */
package cn.syvatec.estateplat.currency.webservice.impl.hlw;

import cn.syvatec.estateplat.currency.service.hlw.CqWwsqService;
import cn.syvatec.estateplat.currency.service.hlw.LpbQueryService;
import cn.syvatec.estateplat.currency.webservice.hlw.GxWwWebService;

import javax.jws.WebMethod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwWebServiceImpl implements GxWwWebService {
    @Autowired
    private LpbQueryService lpbQueryService;
    @Autowired
    private CqWwsqService cqWwsqService;

    @Override
    @WebMethod
    public String getZrzLb(String paramStr) {
        // Parsing and checking of paramStr, and any error text, come from the service; nothing is
        // checked here.
        return lpbQueryService.getZrzLb(paramStr);
    }

    @Override
    @WebMethod
    public String getLjzLb(String paramStr) {
        return lpbQueryService.getLjzLb(paramStr);
    }

    @Override
    @WebMethod
    public String getMphListByLjzid(String paramStr) {
        return lpbQueryService.getMphListByLjzid(paramStr);
    }

    @Override
    @WebMethod
    public String getBuildingList(String paramStr) {
        return lpbQueryService.getBuildingList(paramStr);
    }

    @Override
    @WebMethod
    public String getFwxxList(String paramStr) {
        return lpbQueryService.getFwxxList(paramStr);
    }

    @Override
    @WebMethod
    public String getFwInfo(String paramStr) {
        return lpbQueryService.getFwInfo(paramStr);
    }


    @Override
    @WebMethod
    public String getProjectLandInfo(String paramStr) {
        return lpbQueryService.getProjectLandInfo(paramStr);
    }

    @Override
    @WebMethod
    public String getFwmj(String paramStr) {
        return lpbQueryService.getFwmj(paramStr);
    }

    @Override
    @WebMethod
    public String getYwjyIsTg(String paramStr) {
        return lpbQueryService.getYwjyIsTg(paramStr);
    }

    @Override
    @WebMethod
    public String receiveWwsq(String paramStr) {
        // Incoming requests are handled by importWwsq rather than by a method named after the
        // operation, so search for that name when tracing this path.
        return cqWwsqService.importWwsq(paramStr);
    }

}
