package cn.syvatec.estateplat.core.model.core.superinterface;

/*
 * @description  可用性标记
 */

public interface Enable {

    /**
     * 获取实体是否可用标记
     *
     * @return 可用性标识
     */
    int getEnabled();
}
