package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.acceptance.YcslHsQlr;
import cn.syvatec.estateplat.model.acceptance.YcslHsYwr;
import cn.syvatec.estateplat.model.acceptance.YcslQsxx;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Tax and fee service; most lookups take both proid and qlid, while updateJkzt takes only qlid and
 * changeJssfsszt takes a JSON payload.
 */
public interface YcslSfxxService {
    /**
     * 查询接收方取票信息
     *
     * @param bdcdyh
     * @param bdczh
     * @param proid
     * @param slbh
     * @return
     */
    List<Map> querySfxxByBh(String bdcdyh, String bdczh, String proid, String slbh);

    /**
     * 改变接收方缴税已收费状态
     *
     * @param jsfInfo
     */
    void changeJssfsszt(JSONObject jsfInfo);

    /**
     * 更新接收方登簿接口转接接口缴款方式
     *
     * @param qlid
     */
    void updateJkzt(String qlid);

    /**
     * 根据项目ID获取证明信息权利人集合
     *
     * @param proid
     * @param qlid
     * @return
     */

    List<YcslHsQlr> queryYcslHsQlr(String proid, String qlid);

    /**
     * 根据项目ID获取证明信息义务人集合
     *
     * @param proid
     * @param qlid
     * @return
     */
    List<YcslHsYwr> queryYcslHsYwr(String proid, String qlid);

    /**
     * 根据项目ID获取缮证信息
     *
     * @param proid
     * @param qlid
     * @return
     */
    List<YcslQsxx> queryYcslQsxxByProid(String proid, String qlid);

    /**
     * 推送电子审批信息
     *
     * @param proid
     * @param qlid
     * @param bh
     * @param spbm
     */
    void scddxx(String proid, String qlid, String bh, String spbm);
}
