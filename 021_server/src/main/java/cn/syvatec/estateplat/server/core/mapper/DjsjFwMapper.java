package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;

import java.util.List;

/**
 * 地籍房屋 (djsj_fwhs and its building djsj_fw_ljz), read for DjsjFwService.
 */
public interface DjsjFwMapper {

    /**
     * The house of the household fw_hs_index id, with its building's number (dh).
     */
    List<DjsjFwxx> getDjsjFwxx(String id);
}
