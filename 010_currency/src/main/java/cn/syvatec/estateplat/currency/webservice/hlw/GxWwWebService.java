/*
 * Declares ten web-service operations, each taking a single string and returning a string. Each
 * operation is also given a JAX-RS path that matches its method name.
 */
package cn.syvatec.estateplat.currency.webservice.hlw;

import javax.jws.WebService;
import javax.ws.rs.Path;

@WebService
public interface GxWwWebService {
    @Path("/getZrzLb")
    String getZrzLb(String paramStr);

    @Path("/getLjzLb")
    String getLjzLb(String paramStr);

    @Path("/getMphListByLjzid")
    String getMphListByLjzid(String paramStr);

    @Path("/getBuildingList")
    String getBuildingList(String paramStr);

    @Path("/getFwxxList")
    String getFwxxList(String paramStr);

    @Path("/getFwInfo")
    String getFwInfo(String paramStr);

    @Path("/getProjectLandInfo")
    String getProjectLandInfo(String paramStr);

    @Path("/getFwmj")
    String getFwmj(String paramStr);

    @Path("/getYwjyIsTg")
    String getYwjyIsTg(String paramStr);

    @Path("/receiveWwsq")
    String receiveWwsq(String paramStr);
}
