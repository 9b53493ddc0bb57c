/*
 * Contract with one web-service operation, endTask, which returns its outcome as a string.
 */
package cn.syvatec.estateplat.currency.webservice.xqw;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public interface XqwsjgxWebService {

    @WebMethod
    String endTask(String proid, String sfzt, String userName, String xqwYwh);
}
