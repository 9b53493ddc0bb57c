/*
 * Declares the GxWwSqxxFjxx operations that GxWwSqxxFjxxServiceImpl provides: read and delete by
 * clid, a batch save that returns an int, and a void call that takes Fjxx items with lclx, sqxxid
 * and xmid.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Fjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import java.util.List;

/**
 * 010's service, with the members that GxWwSqxxFjxxServiceImpl implements.
 */
public interface GxWwSqxxFjxxService {

    List<GxWwSqxxFjxx> getGxWwSqxxFjxx(String clid);

    int saveGxWwSqxxFjxx(List<GxWwSqxxFjxx> gxWwSqxxFjxxList);

    void delGxWwSqxxFjxx(String clid);

    void getGxWwSqxxClxx(List<Fjxx> fjxxList, String lclx, String sqxxid, String xmid);
}
