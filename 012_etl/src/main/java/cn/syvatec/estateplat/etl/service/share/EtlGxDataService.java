/*
 * Returns an untyped data list fetched from a link URL and parameters.
 */
package cn.syvatec.estateplat.etl.service.share;

import java.util.List;

/**
 * @description 固定共享接口返回数据service
 */
public interface EtlGxDataService {

    List getEtlData(String linkUrl, final String params);
}
