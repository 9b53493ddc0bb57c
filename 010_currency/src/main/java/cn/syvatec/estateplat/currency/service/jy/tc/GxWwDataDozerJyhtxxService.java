/*
 * Builds the online-application records from JSON data and a BdcXm: one GxWwSqxm item, a list of
 * GxWwSqxx, and then the GxWwSqxxQlr rows tied to them.
 */
package cn.syvatec.estateplat.currency.service.jy.tc;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * @Description: 工信网上申请时获取请求体Facade服务接口
 */
public interface GxWwDataDozerJyhtxxService extends InterfaceCode {
    GxWwSqxm getGxWwSqxm(JSONObject data, BdcXm bdcXm);

    List<GxWwSqxx> getGxWwSqxx(JSONObject jyzdYddj, BdcXm bdcXm);

    /**
     * Needs the GxWwSqxx list that getGxWwSqxx returns, so call that method first.
     */
    List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jyzdYddj, List<GxWwSqxx> gxWwSqxxList);

}
