/*
 * Right-holder contract keyed two ways: deletion by qlid, and retrieval of a GxYhQlr list by
 * business id.
 */
package cn.syvatec.estateplat.bank.service.bank;

import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;

import java.util.List;

public interface GxYhQlrService {


    /**
     * 根据qlid删除
     *
     * @param qlid
     */
    void deleteByQlid(String qlid);
    //根据业务id获取权利人
    List<GxYhQlr> getListByYwid(String ywid);
}
