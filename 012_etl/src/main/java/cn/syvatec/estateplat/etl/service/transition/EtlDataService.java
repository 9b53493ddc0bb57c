/*
 * Lists data from a link URL and deletes data by proid.
 */
package cn.syvatec.estateplat.etl.service.transition;

import java.util.List;

/**
 * 获取TE-ETL接口返回数据service
 */
public interface EtlDataService {

    List getEltData(String linkUrl);

    void deleteEtlData(String proid);
}
