/*
 * Runnable that calls WjzxcxService.createNode with the parentId and xhcs given at construction.
 */
package cn.syvatec.estateplat.currency.thread;

import cn.syvatec.estateplat.currency.service.WjzxcxService;

public class WjzxThread implements Runnable {
    private WjzxcxService wjzxcxService;
    private Integer parentId;
    private Integer xhcs;

    public WjzxThread(WjzxcxService wjzxcxService, Integer parentId, Integer xhcs) {
        this.parentId = parentId;
        this.wjzxcxService = wjzxcxService;
        this.xhcs = xhcs;
    }

    @Override
    public void run() {
        // A null parentId or xhcs is passed through unchanged, and nothing here checks them.
        wjzxcxService.createNode(parentId, xhcs);
    }
}
