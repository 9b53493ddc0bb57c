/*
 * Queries of the second registration system, answering maps, lists or an entity. In the shown
 * implementation every call posts its params to an interface address; methods taking a JkglModel
 * let the caller supply that address, while the others always resolve it from the params' region.
 */
package cn.syvatec.estateplat.olcommon.service.query;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.List;
import java.util.Map;

/**
 * 登记2.0 (the second registration system): its queries (its methods as its callers call them).
 */
public interface DjTwoQueryThirdSystemService {

    Map getWwsqcfCqzxxFy(Map params, JkglModel jkglModel);

    Map getWwsqcfCqzxxFyNotYg(Map params);

    Map getWwsqcfCqzxxFyCz(Map params);

    ResponseBdcdyxxFyEntity getWwsqcfCqzxxFyFilter(Map params, JkglModel jkglModel);

    Map getWwsqBdcdyxxFy(Map params, JkglModel jkglModel);

    /**
     * Uses the same interface key as getWwsqBdcdyxxFy in the shown implementation, so both give
     * the same result for the same input.
     */
    Map getBdcdyxxFy(Map params, JkglModel jkglModel);

    List<Map> querycfxx(Map params, JkglModel jkglModel);

    Map getZsxx(Map params);

    Map getZjdxx(Map params);

    Map getWwsqztByBdcdyh(Map params);

    Map getSlzt(Map params);

    Map ggxxcx(Map params);

    Map getDqxxList(Map params, JkglModel jkglModel);

    Map getDhxxList(Map params, JkglModel jkglModel);

    Map getFsssByBdcdyh(Map params);

    Map getBaHtxxByXmid(Map params);
}
