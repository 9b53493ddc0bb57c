package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;

import java.util.List;
import java.util.Map;

/**
 * The fee items of an application (wct_jy_djxx): the service its callers use (its methods as they call them).
 */
public interface JyDjxxService {

    List<WctJyDjxx> getWctJyDjxxByMap(Map map);

    List<WctJyDjxx> getWctJyDjxxBySlbh(String slbh);

    List<WctJyDjxx> getWctJyDjxxByYwxtSlbh(String ywxtslbh);

    List<WctJySfssxx> querySfssxxByMap(Map map);

    void saveNewDjxx(WctJyDjxx wctJyDjxx);

    void saveDjxxBatch(List<WctJyDjxx> wctJyDjxxList);

    void updateWctJyDjxx(WctJyDjxx wctJyDjxx);

    void updateWctJyDjxxBySlbh(WctJyDjxx wctJyDjxx);

    void updateWctJyDjxxJfzt(WctJyDjxx wctJyDjxx);

    void updateWctJyDjxxJfztBySfssxxid(Map map);

    void deleteDjxx(Map map);
}
