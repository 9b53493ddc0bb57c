package cn.syvatec.estateplat.bank.service.server;

import cn.syvatec.estateplat.model.server.core.DjsjZdxx;

import java.util.List;

/**
 * @Decription ZdService
 */
public interface ZdService {
    /**
     * 根据代码获取字典名称
     * @param dm
     * @param zdlx
     * @return
     */
    public String getMcByDm(String dm, String zdlx);

    /**
     * 根据名称获取字典代码
     *
     * @param mc
     * @param zdlx
     * @return
     */
    public String getDmByMc(String mc, String zdlx);

    /**
     * 根据代码获取内网字典代码
     *
     * @return
     */
    public String getNxByDm(String dm, String zdlx);

    /**
     * 根据宗地代码获取地籍信息
     * @param zdh
     * @return
     */
    public List<DjsjZdxx>  getDjsjZdxxForDjh(String zdh);
}
