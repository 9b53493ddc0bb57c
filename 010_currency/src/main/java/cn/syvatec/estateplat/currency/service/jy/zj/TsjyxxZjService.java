package cn.syvatec.estateplat.currency.service.jy.zj;

import cn.syvatec.estateplat.currency.core.model.jy.zj.shzt.Shzt;
import cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy.Tsjy;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * Trade review service: checks whether a contract can be traded, returns review status and
 * attachments, and cancels a review.
 */
public interface TsjyxxZjService {

    /**
     * @param htbh
     * @param zjzl
     * @return cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy.Tsjy
     * @description 向江阴天使系统查询该合同号下是否可以进行交易
     */
    Tsjy tsjyxx(String htbh, String zjzl);

    /**
     * @param shzt
     * @description 查询三部委审核状态
     */
    Object tsshzt(Shzt shzt);

    /**
     * @param htbh
     * @param response
     * @description 查看附件
     */
    void ckfj(String htbh, HttpServletResponse response) throws IOException;

    /**
     * @param proid
     * @param htbh
     * @description 撤销交易审核
     */
    void cxjysh(String proid, String htbh);
}
