package cn.syvatec.estateplat.server.core.service;

/**
 * A project's reports exported as PDF by the report server (report.url).
 */
public interface FineReportService {
    void exportWorkBookToPDF(String proid);

    void exportBdcqzToPDF(String proid, String zsFont, int bdcdyCount, String bdcqzh);
}
