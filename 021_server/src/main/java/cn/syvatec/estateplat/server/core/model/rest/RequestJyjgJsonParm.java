package cn.syvatec.estateplat.server.core.model.rest;

/**
 * The body of a fund supervision (资金监管) request: its data, the certificate number asked about.
 */
public class RequestJyjgJsonParm {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
