package cn.syvatec.estateplat.reconstruction.olcommon.service.property;

import java.util.Map;

/**
 * @Description 网上申请构筑物查询----查询居民已办理的构筑物所有权和网上申请信息查询
 */
public interface GzwxxQueryService {

    /**
     * @description 构筑物信息查询
     */
    Map gzwxxcx(Map data);

    /**
     * @description 查询居民已办理的构筑物所有权和网上申请信息查询
     */
    Map gzwsyqcx(Map data);
}
