package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行查询结果: the answer of a bank's query of a certificate (its units, mortgagees and advance notices), or of a
 * business's progress (its step, blzj), with a code (1 found, 0 not) and a message; of a bank's materials received
 * (tsYhFjxx: status 1 taken, 0 refused with its msg).
 */
public class YhReturn {
    private String returnCode;
    private String returnData;
    private String blzj;
    private List<YhCxYgxx> yhCxYgxxList;
    private String bdcdjzmh;
    private List<YhCxBdcxx> yhCxBdcxxList;
    private List<YhDyqrxx> yhDyqrxxList;
    private String status;
    private String msg;

    public String getBdcdjzmh() {
        return bdcdjzmh;
    }

    public void setBdcdjzmh(String bdcdjzmh) {
        this.bdcdjzmh = bdcdjzmh;
    }

    public List<YhCxBdcxx> getYhCxBdcxxList() {
        return yhCxBdcxxList;
    }

    public void setYhCxBdcxxList(List<YhCxBdcxx> yhCxBdcxxList) {
        this.yhCxBdcxxList = yhCxBdcxxList;
    }

    public List<YhDyqrxx> getYhDyqrxxList() {
        return yhDyqrxxList;
    }

    public void setYhDyqrxxList(List<YhDyqrxx> yhDyqrxxList) {
        this.yhDyqrxxList = yhDyqrxxList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public String getBlzj() {
        return blzj;
    }

    public void setBlzj(String blzj) {
        this.blzj = blzj;
    }

    public List<YhCxYgxx> getYhCxYgxxList() {
        return yhCxYgxxList;
    }

    public void setYhCxYgxxList(List<YhCxYgxx> yhCxYgxxList) {
        this.yhCxYgxxList = yhCxYgxxList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
