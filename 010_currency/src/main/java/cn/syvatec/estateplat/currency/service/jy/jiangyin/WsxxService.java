package cn.syvatec.estateplat.currency.service.jy.jiangyin;

import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.gh.GhxxData;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws.WsxxResponseModel;

import java.util.Map;

/**
 * Online signing and transfer lookups; saving signing data returns a map rather than throwing, so
 * callers read success or failure from that map.
 */
public interface WsxxService {

    /**
     * @return
     * @description 更新网签信息到不动产
     */
    Map saveWsxxToBdc(String proid, String qlrmc);

    /**
     * @param qlrmc
     * @return cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws.WsxxResponseModel
     * @description 根据权利人名称获取过户信息
     */
    WsxxResponseModel getWsxxByHtbh(String qlrmc);


    /**
     * @param htbh
     * @return cn.syvatec.estateplat.currency.core.model.jy.jiangyin.gh.GhxxData
     * @description 根据合同编号获取过户信息
     */
    GhxxData getGhxxByHtbh(String htbh);
}
