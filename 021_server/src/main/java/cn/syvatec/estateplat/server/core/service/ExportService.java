/*
 * One void method, ExportPdf, called with an xmid string; any output comes only as a side effect.
 */
package cn.syvatec.estateplat.server.core.service;

public interface ExportService {
    void ExportPdf(String xmid);
}
