/*
 * Declares saving and updating GxYyHtxx one at a time or as lists, reading by sqid (one record) or
 * by slbh (a list), and a query across many slbh at once.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;

import java.util.List;
import java.util.Map;

/**
 * 合同信息
 */
public interface HtxxService {

    void saveHtxx(GxYyHtxx gxYyHtxx);

    void saveHtxxBatch(List<GxYyHtxx> htxxList);

    GxYyHtxx queryHtxxBySqid(String sqid);

    List<GxYyHtxx> queryHtxxBySlbh(String slbh);

    List<Map> queryBaztBySlbhList(List<String> slbhList);

    void updateHtxx(GxYyHtxx gxYyHtxx);

    void updateHtxxList(List<GxYyHtxx> htxxList);
}
