package cn.syvatec.estateplat.currency.core.model.htba;

/**
 * The head of a contract query sent to the contract systems (the number of records asked for).
 */
public class RequestJyxxHead {
    private Integer size;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
