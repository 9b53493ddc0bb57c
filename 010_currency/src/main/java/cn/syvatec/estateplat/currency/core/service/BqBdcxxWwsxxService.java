/*
 * Declares bq methods that each take a BdcXm and one part of a GxWw application (GxWwSqxm,
 * GxWwSqxx, or its GxWwSqxxWlxx and GxWwSqxxQlr lists) and return the matching registration model.
 * It also declares bqFj, taking a proid with GxWwSqxxClxx and GxWwSqxxFjxx items, plus saveYhFjxx
 * and getIntetfacaCode.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.yhcx.YhFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcJyht;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcWlxx;
import java.util.List;

/**
 * 010's service, with the members that BqBdcxxWwsxxHlwServiceImpl implements.
 */
public interface BqBdcxxWwsxxService {

    BdcXm bqBdcXm(BdcXm bdcXm, GxWwSqxm gxWwSqxm);

    /**
     * The two list methods pair a BdcXm with GxWwSqxxWlxx or GxWwSqxxQlr items and return a list
     * of BdcWlxx or BdcQlr in turn.
     */
    List<BdcWlxx> bqBdcWlxx(BdcXm bdcXm, List<GxWwSqxxWlxx> gxWwSqxxWlxxList);

    List<BdcQlr> bqBdcQlr(BdcXm bdcXm, List<GxWwSqxxQlr> gxWwSqxxQlrList);

    BdcFdcq bqBdcFdcq(BdcXm bdcXm, GxWwSqxx gxWwSqxx);

    BdcFdcqDz bqBdcFdcqDz(BdcXm bdcXm, GxWwSqxx gxWwSqxx);

    BdcJyht bqBdcJyht(BdcXm bdcXm, GxWwSqxx gxWwSqxx);

    BdcDyaq bqBdcDyaq(BdcXm bdcXm, GxWwSqxx gxWwSqxx);

    BdcYg bqBdcYg(BdcXm bdcXm, GxWwSqxx gxWwSqxx);

    BdcCf bqBdcCf(BdcXm bdcXm, GxWwSqxx gxWwSqxx);

    /**
     * Unlike the other methods that take a GxWwSqxx, this one is void, so nothing it builds is
     * handed back to the caller.
     */
    void bqBdcQl(BdcXm bdcXm, GxWwSqxx gxWwSqxx);

    void bqFj(String proid, GxWwSqxxClxx gxWwSqxxClxx, List<GxWwSqxxFjxx> gxWwSqxxFjxxList);

    String saveYhFjxx(YhFjxx yhFjxx);

    String getIntetfacaCode();
}
