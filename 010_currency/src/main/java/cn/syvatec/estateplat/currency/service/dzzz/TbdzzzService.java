/*
 * Exposes a single operation that takes no arguments and returns nothing.
 */
package cn.syvatec.estateplat.currency.service.dzzz;

public interface TbdzzzService {
    /**
     * 电子证照同步并进入队列
     */
    void tbdzzz();
}
