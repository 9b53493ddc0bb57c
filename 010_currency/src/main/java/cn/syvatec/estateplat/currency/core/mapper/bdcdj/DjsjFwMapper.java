package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.model.hlw.ww.FwInfoResponseParam;

import java.util.List;
import java.util.Map;

/**
 * The building table of the cadastre as the internet side queries it: the natural buildings and logical
 * buildings (djsj_fw_ljz) of an address, the houses (djsj_fwhs) of a logical building, a house's areas.
 */
public interface DjsjFwMapper {

    List<Map> getZrzLb(Map map);

    List<Map> getLjzLb(Map map);

    List<Map> getMphListByLjzid(Map map);

    Map getFwmj(String fwid);

    List<FwInfoResponseParam> queryDjsjFwhsxxByFwHsIndex(Map map);
}
