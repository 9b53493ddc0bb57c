/*
 * Declares a getter for a code string; the check and module service interfaces extend it.
 */
package cn.syvatec.estateplat.register.core.common.service;

/**
 * 业务标识接口
 */
public interface InterfaceCode {
    String getIntetfacaCode();
}
