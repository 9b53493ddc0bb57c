/*
 * Declares a single getter returning an Integer, which can be null because it is boxed.
 */
package cn.syvatec.estateplat.register.core.common.service;

/**
 * 顺序号接口
 */
public interface InterfacerSx {
    Integer getSxh();
}
