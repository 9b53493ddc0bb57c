package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * @Description 统一信息查询接口
 */
public interface TyxxcxService {

    /**
     * @Description 根据不动产单元号获取相关查询信息
     */
    Map<String,Object> getTyxxcx(String bdcdyh);

    /**
     * @Description 获取不动产单元号相关联的逻辑幢Id
     */
    String getLjzIdByBdcdyh(String bdcdyh);

}
