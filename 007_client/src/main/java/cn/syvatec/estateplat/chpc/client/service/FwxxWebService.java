/*
 * Contract for saving house records and share records, both passed as JSON text.
 */
package cn.syvatec.estateplat.chpc.client.service;

public interface FwxxWebService {

    /**
     * 保存房屋信息和分摊
     */
    String saveFwxxAndFwfsxx(String fwxx,String fwfsss);

}
