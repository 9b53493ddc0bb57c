/*
 * A single void method that takes no arguments and returns nothing.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

public interface YxsxkLjkpService {
    void yxsxkLjkp();
}
