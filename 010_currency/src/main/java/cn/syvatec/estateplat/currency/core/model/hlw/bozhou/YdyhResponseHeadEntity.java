package cn.syvatec.estateplat.currency.core.model.hlw.bozhou;

import java.io.Serializable;

/**
 * The head of the Bozhou queries' answers: the message of a failure (none when the query ran).
 */
public class YdyhResponseHeadEntity implements Serializable {
    private String msg;

    public YdyhResponseHeadEntity() {
    }

    public YdyhResponseHeadEntity(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
