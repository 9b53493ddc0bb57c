package cn.syvatec.estateplat.server.core.model;

import java.io.Serializable;

/**
 * The head of a request to the contract system (querymmhtxxurl, queryqbhtxxurl): how many contracts to answer at
 * most (10 when a unit is searched).
 */
public class RequestHeadEntity implements Serializable {
    private Integer size;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
