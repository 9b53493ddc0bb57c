/*
 * Runnable wrapper that hands a list of BdcZs and a timeout to PlZsQfService.plZsqf, so the batch
 * can run on an executor thread.
 */
package cn.syvatec.estateplat.currency.thread;

import cn.syvatec.estateplat.currency.service.dzzz.PlZsQfService;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;

public class ClzsQfThread implements Runnable {
    private List<BdcZs> bdcZsList;
    private PlZsQfService plZsQfService;
    private int timeout;

    public ClzsQfThread(List<BdcZs> bdcZsList, PlZsQfService plZsQfService, int timeout) {
        this.bdcZsList = bdcZsList;
        this.plZsQfService = plZsQfService;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        // Any exception thrown by plZsqf ends run and is not caught here.
        plZsQfService.plZsqf(bdcZsList, timeout);
    }
}
