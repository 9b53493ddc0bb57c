/*
 * Bank business-service contract: bank configuration lookups, paged statistics and mortgage-proof
 * queries, a commodity-housing fee call, and property and advance-notice detail queries by area.
 * It also covers acceptance status changes and a pre-application check keyed on bdcqzhm.
 */
package cn.syvatec.estateplat.bank.service.business;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.data.domain.Pageable;

/**
 * 银行service
 */
public interface BankActionService {

    //获取银行的单点工积金银行
    BdcZdYhdz getDlgjjBank(String userName);
    //获取页面统计信息
    Page<HashMap> queryTjxx(Pageable pageable, String receiveStartDate, String receiveEndDate, String deskierVal, String ywlx,String ywzt,String doPersonName);
    //抵押证明查询
    JSONObject queryDyzmxx(JSONObject params, Pageable pageable, HttpServletRequest request);
    //走职能服务的商品房计费接口
    Map<String,Object> zzsfjf(final Map param);

    /**
     * Detail lookup keyed by xmid, certificate number and proof number and narrowed by area. It
     * returns string-valued row maps.
     */
    List<Map<String, String>> queryCqzCxAllDetail(String xmid, String cqzhh, String zmh,String area);

    /**
     * Returns advance-notice rows found by unit number or certificate number within an area.
     */
    List<Map<String, String>> queryYgxx(String bdcdyh, String bdcqzh, String area);
    //获取配置表银行list
    List<BdcZdYhdz> getBdcZdYhdzList(String banktype);
    //验收更改数据状态
    HashMap<String, Object> changeBjjd(String yhywid);
    /**
     * 根据bdcqzhm检查是否查档、首封，
     * 1.有查档，禁止申请
     * 2.有首封未处理，禁止申请
     */
    Map<String,Object> checkBdcxxByCurrency(JSONObject jsonObject);
}
