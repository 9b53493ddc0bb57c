package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * 地籍信息: the households of the cadastre (djsj_fwhs); statements in mapper/server/DjxxMapper.xml.
 */
public interface DjxxMapper {

    /**
     * The households of the unit map.bdcdyh, with their FW_HS_INDEX and their building's FW_DCB_INDEX.
     */
    List<Map> getFwhsxx(Map map);

    /**
     * The ancillary households (isfsss 1): that of the unit map.fsbdcdyh, else those of the building map.fwdcbindex
     * or of the search text map.dcxc, the main unit map.bdcdyh left out.
     */
    List<Map> getDjsjFwfsssByPage(Map map);

    /**
     * The unit number (BDCDYH) of the parcel map.id (djsj_zdjbxx.djh) for map.bdclx TD, else of the household map.id
     * (djsj_fwhs.fw_hs_index).
     */
    List<Map> getDjBdcdyListByPage(Map map);
}
