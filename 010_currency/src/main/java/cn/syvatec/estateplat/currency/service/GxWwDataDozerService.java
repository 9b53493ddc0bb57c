/*
 * Declares conversions from an incoming request to the exchange's application records. For a
 * JSONObject request, there is one method each for a GxWwSqxm and for lists of GxWwSqxx,
 * GxWwSqxxQlr, GxWwSqxxWlxx, GxWwSqxxClxx and GxWwSqxxFjxx. getGxWwSwxx builds a GxWwSw from the
 * same kind of request. As an InterfaceCode too, every implementation must also provide that
 * interface's members.
 */
package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSw;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwSqxm;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import com.alibaba.fastjson.JSONObject;
import java.util.List;

/**
 * 010's service, with the members that GxWwDataDozerHlwServiceImpl, GxWwDataDozerXmbServiceImpl, GxWwDataDozerHlwV2ServiceImpl, GxWwDataDozerSbjLsServiceImpl implement.
 */
public interface GxWwDataDozerService extends InterfaceCode {

    GxWwSqxm getGxWwSqxm(JSONObject jsonObject);

    List<GxWwSqxx> getGxWwSqxx(JSONObject jsonObject);

    List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jsonObject);

    List<GxWwSqxxWlxx> getGxWwSqxxWlxx(JSONObject jsonObject);

    List<GxWwSqxxClxx> getGxWwSqxxClxx(JSONObject jsonObject);

    List<GxWwSqxxFjxx> getGxWwSqxxFjxx(JSONObject jsonObject);

    /**
     * These methods take the already parsed YhWwSqxm and YhZxWwSqxm request objects rather than
     * JSON, and they cover only the project, its data rows and its parties.
     */
    GxWwSqxm getYhGxWwSqxm(YhWwSqxm yhWwSqxm);

    List<GxWwSqxx> getYhGxWwSqxx(YhWwSqxm yhWwSqxm);

    List<GxWwSqxxQlr> getYhGxWwSqxxQlr(YhWwSqxm yhWwSqxm);

    GxWwSqxm getYhGxZxWwSqxm(YhZxWwSqxm yhZxWwSqxm);

    List<GxWwSqxx> getYhGxZxWwSqxx(YhZxWwSqxm yhZxWwSqxm);

    List<GxWwSqxxQlr> getYhGxZxWwSqxxQlr(YhZxWwSqxm yhZxWwSqxm);

    GxWwSw getGxWwSwxx(JSONObject jsonObject);
}
