package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdSfxx;

import java.util.List;

/**
 * 收费信息 service
 *
 */
public interface GdSfxxService {


    /**
     * 获取过渡收费信息
     * @param proid
     * @return
     */
    public List<GdSfxx> getSfxxByProid(String proid);

}
