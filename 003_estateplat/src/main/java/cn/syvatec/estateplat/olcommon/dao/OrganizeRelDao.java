/*
 * Maps a bmmc to its related organization row, returned as an untyped column map.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.Map;

public interface OrganizeRelDao {

    /**
     * 根据不动产机构名称查询对应的社会机构
     *
     * @param bmmc
     * @return
     */
    Map selectOrganizeRelByBmmc(String bmmc);
}
