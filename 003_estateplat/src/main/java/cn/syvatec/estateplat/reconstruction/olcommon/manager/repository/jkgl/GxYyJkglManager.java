package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;

/**
 * Resolves interface call details per region code; the implementation returns null when
 * configuration is missing.
 */
public interface GxYyJkglManager {
    /**
     * 根据地址编号和接口功能，返回接口实体类
     * @param xzqydm 地址编号
     * @param jkgjz 接口功能
     * @return 接口实体类
     * */
    public JkglResultBO JkglResultBO(String xzqydm, String jkgjz);

    /**
     *
     * @param xzqydm 地址编号
     * @param xtdm 系统代码
     * @return token
     * */
    public String getToken(String xzqydm, String xtdm);
}
