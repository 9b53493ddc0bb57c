/*
 * Bundles a result code and an err_msg string with three lists of parties: Obligee, Obligor and
 * Mandatary entries, each of which can carry a nested AgentMessage. Setters keep the list
 * reference they are given and getters return that same list, so edits made through a getter's
 * result change this object. A list that was never set stays null rather than empty.
 */
package cn.syvatec.estateplat.server.core.model.rlsb;

import java.util.List;

public class CompareModel {
    /**
     * //返回结果代码
     */
    private String code;
    /**
     * //-收件人信息
     */
    private List<Obligee> obligee;
    /**
     * //-转让方信息
     */
    private List<Obligor>obligor;
    /**
     * //-受托人信息
     */
    private List<Mandatary>mandatary;
    /**
     * //-返回结果信息
     */
    private String err_msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Obligee> getObligee() {
        return obligee;
    }

    public void setObligee(List<Obligee> obligee) {
        this.obligee = obligee;
    }

    public List<Obligor> getObligor() {
        return obligor;
    }

    public void setObligor(List<Obligor> obligor) {
        this.obligor = obligor;
    }

    public List<Mandatary> getMandatary() {
        return mandatary;
    }

    public void setMandatary(List<Mandatary> mandatary) {
        this.mandatary = mandatary;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
