/*
 * Declares persistence for GxYyTdxx records: single and batch save and update, lookup by sqid (two
 * variants) or by slbh, and deletion by sqid.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;

import java.util.List;

/**
 * 土地信息
 */
public interface TdxxService {

    void saveTdxx(GxYyTdxx gxYyTdxx);

    void saveTdxxBatch(List<GxYyTdxx> tdxxList);

    GxYyTdxx queryTdxxBySqid(String sqid);

    GxYyTdxx selectTdxxBySqid(String sqid);

    List<GxYyTdxx> queryTdxxBySlbh(String slbh);

    void updateTdxx(GxYyTdxx gxYyTdxx);

    void updateTdxxList(List<GxYyTdxx> tdxxList);

    void deleteTdxxBySqid(String sqid);
}
