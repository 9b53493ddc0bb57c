package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws;

import java.util.List;

/**
 * A record of tax paid on a contract: the contract's number, the total (jehjnum), the tax items, the receipt as Base64 (a PDF)
 */
public class WsxxData {
    private String htbh;
    private String jehjnum;
    private List<PrintListGrid> printListGrid;
    private String base64;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getJehjnum() {
        return jehjnum;
    }

    public void setJehjnum(String jehjnum) {
        this.jehjnum = jehjnum;
    }

    public List<PrintListGrid> getPrintListGrid() {
        return printListGrid;
    }

    public void setPrintListGrid(List<PrintListGrid> printListGrid) {
        this.printListGrid = printListGrid;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
