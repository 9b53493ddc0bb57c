/*
 * Declares token fetching, a string POST call, and building a parameter map for an API code.
 */
package cn.syvatec.estateplat.currency.service.st;

import java.util.Map;

public interface StxxService {
    String getStToken(Map<String, String> param);

    String postMethod(String url, String params);

    Map<String, String> initStParam(String apiCode );
}
