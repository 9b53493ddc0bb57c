package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwPzTyym.HlwPzTyymModel;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymcxtj;

import java.util.List;
import java.util.Map;

/**
 * @description 查询配置统一业务码
 */
public interface HlwPzTyymService {

    /**
     * 查询配置统一业务码
     *
     * @param mxParams
     * @return 其中统一业务码
     */
    List<HlwPzTyymModel> queryHlwPzTyym(Map mxParams);

    /**
     * 查询配置统一业务码统计规则
     *
     * @param sqlxid
     * @return
     */
    List<HlwPzTyymcxtj> getTyymcxtjBySqlxid(String sqlxid);
}
