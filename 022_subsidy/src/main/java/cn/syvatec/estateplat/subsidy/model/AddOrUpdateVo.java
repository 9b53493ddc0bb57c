/*
 * Carries the TbGfhtbt, TbFwqlr and TbFwxx entities that one add-or-update request saves together.
 * ExistingHomeServiceImpl.addOrUpdate reads and dereferences all three, so none of them may be
 * null.
 */
package cn.syvatec.estateplat.subsidy.model;

import cn.syvatec.estateplat.ret.common.model.subsidy.TbFwqlr;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbFwxx;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbGfhtbt;

public class AddOrUpdateVo {
    /**
     * The bean property is named tbGfhtbtb, with the extra trailing b, so the request JSON must
     * use that key for this object to be bound.
     */
    private TbGfhtbt tbGfhtbtb;
    private TbFwqlr tbFwqlr;
    private TbFwxx tbFwxx;

    public AddOrUpdateVo() {
    }

    public AddOrUpdateVo(TbGfhtbt tbGfhtbtb, TbFwqlr tbFwqlr, TbFwxx tbFwxx) {
        this.tbGfhtbtb = tbGfhtbtb;
        this.tbFwqlr = tbFwqlr;
        this.tbFwxx = tbFwxx;
    }

    public TbGfhtbt getTbGfhtbtb() {
        return tbGfhtbtb;
    }

    public void setTbGfhtbtb(TbGfhtbt tbGfhtbtb) {
        this.tbGfhtbtb = tbGfhtbtb;
    }

    public TbFwqlr getTbFwqlr() {
        return tbFwqlr;
    }

    public void setTbFwqlr(TbFwqlr tbFwqlr) {
        this.tbFwqlr = tbFwqlr;
    }

    public TbFwxx getTbFwxx() {
        return tbFwxx;
    }

    public void setTbFwxx(TbFwxx tbFwxx) {
        this.tbFwxx = tbFwxx;
    }
}
