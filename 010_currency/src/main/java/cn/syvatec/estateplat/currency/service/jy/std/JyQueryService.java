package cn.syvatec.estateplat.currency.service.jy.std;

import cn.syvatec.estateplat.currency.core.model.jy.std.yz.YzData;

/**
 * 交易信息查询Service
 */
public interface JyQueryService {

    /**
     * 根据fwbm，qlrmc获取不动产权证数据，由接口提供方向外部提供
     *
     * @param params
     * @param ddxlh
     * @return
     */
    Object getZscxData(String params, String zjhm, String ddxlh);


    /**
     * 根据合同编号、房屋编码查询是否被预警
     *
     * @param htbh
     * @param fwbm
     * @return 是否被预警
     */
    YzData getYzData(String htbh, String fwbm);

}
