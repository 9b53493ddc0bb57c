package cn.syvatec.estateplat.currency.core.model.dzzz;

/**
 * A request to the e-certificate system: its data.
 */
public class DzzzRequestModel<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
