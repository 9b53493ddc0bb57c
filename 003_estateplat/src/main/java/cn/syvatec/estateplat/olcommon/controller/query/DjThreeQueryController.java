/*
 * Serves four POST endpoints for registration 3.0 queries: house data by unit number, fee and tax
 * data by acceptance number, payment and case status by certificate number, and creating a fee
 * document. Each handler turns the request's data into a raw HashMap and picks a region code. The
 * region comes from the header first, then the data's "xzqydm", then Constants.register_dwdm.
 * Three handlers then look up a JkglModel for that region and a fixed key, and pass it with the
 * map to a service. The fee and tax handler passes the acceptance number and region straight to
 * applyQueryService.
 */
package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.query.DjThreeQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "登记3.0查询模块")
public class DjThreeQueryController {

    /**
     * Gives the JkglModel for a region code and key pair; getFwxxByBdcdyh, getWwsqJfztByBdczmh and
     * hlwCreatebill depend on it.
     */
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    DjThreeQueryThirdSystemService djThreeQueryThirdSystemService;

    @Autowired
    ApplyQueryService applyQueryService;

    /**
     * @return
     * @description 根据BDCDYH查询房屋信息
     */
    @RequestMapping(value = "/v2/queryModel/djThree/getFwxxByBdcdyh")
    @ResponseBody
    @CheckAccessToken
    @Rzgl(czlx = "600008",czlxmc = "扫码查图")
    @ApiOperation(value = "根据BDCDYH查询房屋信息", notes = "5.7.14 根据BDCDYH查询房屋信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwxxByBdcdyh(@RequestBody RequestMainEntity requestMainEntity) {
        // The code is fixed, so the envelope reports 0000 whatever the service returns; only an
        // exception changes the outcome.
        String code = "0000";
        // Every later parameter, including the fallback region and the fields the services read,
        // comes from this untyped map.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // Region fallback, for example: a blank header with data {"xzqydm":"X"} gives X, and if
        // both are blank the configured default Constants.register_dwdm is used. A non-String
        // "xzqydm" value makes the cast throw ClassCastException.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = (String) hashMap.get("xzqydm");
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // With the region, this key selects which configured interface entry the service uses to
        // fetch house data.
        String jkgjz = "wwsq.query.fwxxbybdcdyh.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        ResponseFwxxTzDataDetailEntity fwxxList = djThreeQueryThirdSystemService.getFwxxByBdcdyh(hashMap,jkglModel);
        return new ResponseMainEntity(code,fwxxList);
    }
    /**
     * @description 外网根据受理编号查询收费收税信息
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/djThree/getWwsqSfssxx")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "外网根据受理编号查询收费收税信息", notes = "5.7.21外网根据受理编号查询收费收税信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getWwsqSfssxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = (String) hashMap.get("xzqydm");
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // Left null when "slbh" is absent; the service receives it unchecked.
        String slbh = (String) hashMap.get("slbh");
        // This handler has no JkglModel lookup; the service gets only the acceptance number and
        // the region.
        HashMap msg = applyQueryService.getSfssxxJfzt(slbh,xzqydm);
        return new ResponseMainEntity(code,msg);
    }

    /**
     * @description 外网根据不动产证明号查询缴费状态和案件状态信息
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/djThree/getWwsqJfztByBdczmh")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "外网根据不动产证明号查询缴费状态和案件状态信息", notes = "外网根据不动产证明号查询缴费状态和案件状态信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getWwsqJfztByBdczmh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = (String) hashMap.get("xzqydm");
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // Key for the interface that returns payment and case status by certificate number; the
        // whole request map is forwarded with the model.
        String jkgjz = "wwsq.query.jfztbybdczmh.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        HashMap msg = applyQueryService.getJfztByBdczmh(hashMap,jkglModel);
        return new ResponseMainEntity(code,msg);
    }

    /**
     * @description 外网根据收费信息id和受理编号创建收费文书信息接口
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/djThree/hlwCreatebill")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "外网根据收费信息id和受理编号创建收费文书信息接口", notes = "外网根据收费信息id和受理编号创建收费文书信息接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity hlwCreatebill(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = (String) hashMap.get("xzqydm");
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // Key for the interface that creates the fee document; the service receives the fee id and
        // acceptance number inside the forwarded map.
        String jkgjz = "wwsq.query.hlwcreatebill.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        HashMap msg = applyQueryService.getHlwcreatebill(hashMap,jkglModel);
        return new ResponseMainEntity(code,msg);
    }


}
