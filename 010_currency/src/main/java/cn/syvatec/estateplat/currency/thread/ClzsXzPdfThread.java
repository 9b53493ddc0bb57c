/*
 * Runnable wrapper that passes a list of BdcDzzzqf records and a timeout to PlZsQfService.plxzPdf
 * when it runs on a worker thread.
 */
package cn.syvatec.estateplat.currency.thread;

import cn.syvatec.estateplat.currency.service.dzzz.PlZsQfService;
import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;

import java.util.List;

public class ClzsXzPdfThread implements Runnable {
    private List<BdcDzzzqf> bdcDzzzqfList;
    private PlZsQfService plZsQfService;
    private int timeout;

    public ClzsXzPdfThread(List<BdcDzzzqf> bdcDzzzqfList, PlZsQfService plZsQfService, int timeout) {
        this.bdcDzzzqfList = bdcDzzzqfList;
        this.plZsQfService = plZsQfService;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        // Exceptions from plxzPdf pass out of run uncaught.
        plZsQfService.plxzPdf(bdcDzzzqfList, timeout);
    }
}
