/*
 * Two token getters, three builders that turn a search term plus pageNum and pageSize into a query
 * string, and handleResultJson, which maps one string to another.
 */
package cn.syvatec.estateplat.server.core.service;

public interface SuperviseExchangeService {
    /**
     * 根据应用获取Accesstoken
     * @return
     */
    String getLocalToken();

    String getServerToken();

    String initHyQueryParam(String hymc,int pageNum,int pageSize);

    String handleResultJson(String data);

    String initShzzQueryParam(String shzzmp,int pageNum,int pageSize);

    String initQyxxQueryParam(String gyqy, String querytype, int pageNum, int pageSize);
}
