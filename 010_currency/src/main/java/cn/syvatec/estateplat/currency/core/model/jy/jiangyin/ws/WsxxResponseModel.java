package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws;

import java.util.List;

/**
 * Jiangyin's tax system's answer of the tax paid on a contract (完税信息): its records
 */
public class WsxxResponseModel {
    private List<WsxxData> data;

    public List<WsxxData> getData() {
        return data;
    }

    public void setData(List<WsxxData> data) {
        this.data = data;
    }
}
