/*
 * Declares the export entry point, and BdcSjclServerImpl reads its argument as a proid.
 */
package cn.syvatec.estateplat.server.core.service;

/**
 * 随办件自动导出组合提取附件
 */
public interface BdcSjclServer {

    void exportSjcl(String id);
}
