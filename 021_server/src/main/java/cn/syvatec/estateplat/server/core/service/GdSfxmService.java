package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdSfxm;

import java.util.List;

/**
 * 收费项目 service
 *
 */
public interface GdSfxmService {

    /**
     *  获取过渡收费项目
     * @param sfxxid
     * @return
     */
    List<GdSfxm> getSfxmBySfxxid(String sfxxid);
}
