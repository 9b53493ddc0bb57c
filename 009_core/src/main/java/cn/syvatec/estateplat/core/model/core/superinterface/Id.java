package cn.syvatec.estateplat.core.model.core.superinterface;

/**
 * Entities expose a String identifier through this interface.
 */
public interface Id {

    /**
     * 获取实体ID标记
     *
     * @return ID
     */
    String getId();
}
