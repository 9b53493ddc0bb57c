/*
 * Request holding only a data string; any structure the request has stays encoded in that text.
 */
package cn.syvatec.estateplat.bank.model.main;

import java.io.Serializable;

/**
 * 主接口请求
 */
public class RequestMainEntity implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
