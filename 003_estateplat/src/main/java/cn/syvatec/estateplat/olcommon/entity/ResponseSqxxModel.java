/*
 * Pairs one ResponseSqxx, held as data, with a list of ResponseQlr, held as qlrs. The plain
 * accessors return the same objects they were given, so a change made through a returned list also
 * shows in the model.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.util.List;
import java.io.Serializable;

public class ResponseSqxxModel implements Serializable {
    private ResponseSqxx data;
    private List<ResponseQlr> qlrs;

    public ResponseSqxx getData() {
        return data;
    }

    public void setData(ResponseSqxx data) {
        this.data = data;
    }

    public List<ResponseQlr> getQlrs() {
        return qlrs;
    }

    public void setQlrs(List<ResponseQlr> qlrs) {
        this.qlrs = qlrs;
    }
}
