package cn.syvatec.estateplat.server.core.service;

/**
 * 权利: the rights that the registration's projects register.
 */
public interface QllxService {

    /**
     * Sets the state (qszt: 0 临时, 1 现势, 2 历史) of the right that the project registers.
     */
    void changeQllxZt(String proid, Integer qszt);
}
