/*
 * Declares fourteen operations on GxYyFwXx records, located by sqid, slbh, a raw Map or the record
 * itself, with batch forms that take a list.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;

import java.util.List;
import java.util.Map;

/**
 * 房屋信息
 */
public interface GxYyFwXxService {

    void insertGxYyFwXx(GxYyFwXx gxYyFwXx);

    void saveFwxxBatch(List<GxYyFwXx> fwxxList);

    GxYyFwXx selectFwXxBYSqid(String sqid);

    /**
     * selectFwXxBySlbh and selectGxYyFwXxBySlbh share one signature, as do updateGxYyFwXx and
     * updatetGxYyFwXx, so a caller tells each pair apart by name alone.
     */
    GxYyFwXx selectFwXxBySlbh(String slbh);

    GxYyFwXx selectGxYyFwXxBySlbh(String slbh);

    GxYyFwXx selectFwXxByParam(Map map);

    List<GxYyFwXx> selectFwxxList(Map map);

    void updateGxYyFwXx(GxYyFwXx gxYyFwXx);

    void updatetGxYyFwXx(GxYyFwXx gxYyFwXx);

    void updatetGxYyFwXxList(List<GxYyFwXx> fwxxList);

    void updateFwXxBySlbh(GxYyFwXx gxYyFwXx);

    void updateGxYyFwXxBySlbh(GxYyFwXx gxYyFwXx);

    void deleteFwxxBySlbh(String slbh);

    void deleteFwxxBySqid(String sqid);
}
