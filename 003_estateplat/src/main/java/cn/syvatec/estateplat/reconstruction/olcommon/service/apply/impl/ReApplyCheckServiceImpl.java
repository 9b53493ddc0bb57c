/*
 * Checks the marriage-status and house-count claims made on an application. ntCheckHyztFwtc
 * validates each entry and gathers the ID numbers of each owner, spouse and family member. In its
 * general path it returns "1009" when an ID sits under both qlrlx "1" and "2" entries or when
 * PublicUtil.checkRepeatElement returns false; otherwise it runs checkNtHyzt and, on "0000",
 * checkNtFwtc. checkNtHyzt compares declared spouses with data from a regional interface or from
 * OtherSystemApplyQueryService, and checkNtFwtc compares the declared house count with
 * getCqxxFromDj3. Codes are returned as strings, while mismatches in the two checks are thrown as
 * WwException.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.OtherSystemApplyQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ReApplyCheckService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.resident.impl.JssBdcdjXxgxMzxxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.superviseExchange.response.CxywResponseDataDetailEntity;
import cn.syvatec.estateplat.register.common.model.HyztFwtcCheck;
import cn.syvatec.estateplat.register.common.model.JtcyModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReApplyCheckServiceImpl implements ReApplyCheckService {
    public static final Logger LOGGER = LoggerFactory.getLogger(ReApplyCheckServiceImpl.class);

    /**
     * Source of marriage data when an entry has no region code, and of house counts for every
     * entry.
     */
    @Autowired
    OtherSystemApplyQueryService otherSystemApplyQueryService;

    /**
     * Fetches spouse data from the regional interface chosen through jkglModelService.
     */
    @Autowired
    JssBdcdjXxgxMzxxServiceImpl jssBdcdjXxgxMzxxService;

    /**
     * Resolves the interface configuration for a region code and a configuration key.
     */
    @Autowired
    JkglModelService jkglModelService;


    @Override
    public String ntCheckHyztFwtc(List<HyztFwtcCheck> hyztFwtcCheckList) {
        String code = "0000";
        //验证权利人 义务人的身份证号在权利人及义务人里是否存在，存在的话直接返回“1009”，代表不成功
        List<String> idcardList = new ArrayList<>();
        List<String> idcardQlrList = new ArrayList<>();
        List<String> idcardYwrList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(hyztFwtcCheckList)){
            // i numbers the entries from 1 and prefixes each ID collected into idcardList. Owner 1
            // with ID A and spouse A gives "1_A" twice, while the same A in entry 2 becomes "2_A"
            // and does not match entry 1.
            int i = 1;
            LOGGER.info("ntCheckHyztFwtc,hyztFwtcCheckList:{}", PublicUtil.getBeanListByJsonArray(hyztFwtcCheckList,Object.class));
            for(HyztFwtcCheck hyztFwtcCheck : hyztFwtcCheckList){
                // An incomplete entry fails the whole list with "0001".
                if(!StringUtils.isNoneBlank(hyztFwtcCheck.getFwtc(),hyztFwtcCheck.getQlrmc(),hyztFwtcCheck.getQlrzjh())){
                    code = "0001";
                    return code;
                }
                // Collects this entry's owner, spouse and family IDs without a prefix, so the
                // cross-check below compares raw IDs across entries.
                List<String> idcardQlrYwrList = new ArrayList<>();
                idcardQlrYwrList.add(hyztFwtcCheck.getQlrzjh());

                idcardList.add(i+"_"+hyztFwtcCheck.getQlrzjh());
                //配偶关系
                if(StringUtils.isNoneBlank(hyztFwtcCheck.getSpousemc(),hyztFwtcCheck.getSpousezjh())){
                    idcardList.add(i+"_"+hyztFwtcCheck.getSpousezjh());
                    idcardQlrYwrList.add(hyztFwtcCheck.getSpousezjh());
                }
                //家庭成员关系
                if(CollectionUtils.isNotEmpty(hyztFwtcCheck.getJtcy())){
                    for (JtcyModel jtcyModel:hyztFwtcCheck.getJtcy()){
                        if(jtcyModel!=null&&StringUtils.isNotBlank(jtcyModel.getJtcyzjh())) {
                            idcardList.add(i+"_"+jtcyModel.getJtcyzjh());
                            idcardQlrYwrList.add(jtcyModel.getJtcyzjh());
                        }
                    }
                }
                // Entries whose qlrlx is neither "1" nor "2" join no side and are left out of the
                // cross-check.
                if(StringUtils.equals(hyztFwtcCheck.getQlrlx(),"1")){
                    idcardQlrList.addAll(idcardQlrYwrList);
                }else if(StringUtils.equals(hyztFwtcCheck.getQlrlx(),"2")){
                    idcardYwrList.addAll(idcardQlrYwrList);
                }
                i++;
            }
            // The path depends only on the global register_dwdm and the first entry's xzqydm. When
            // either is "320623", the duplicate checks are skipped and checkType decides which
            // checks run.
            if(!"320623".equals(Constants.register_dwdm) && !StringUtils.equals("320623", hyztFwtcCheckList.get(0).getXzqydm())){
                // Any ID, including a spouse's or family member's, found on both sides ends the
                // check with "1009" before any remote lookup is made.
                if (CollectionUtils.isNotEmpty(idcardQlrList) && CollectionUtils.isNotEmpty(idcardYwrList)) {
                    //存在权利人同时是义务人的情况
                    for (String idcardQlr : idcardQlrList) {
                        for (String idcardYwr : idcardYwrList) {
                            if (StringUtils.equals(idcardQlr, idcardYwr)) {
                                return "1009";
                            }
                        }
                    }
                }
                // A false result from checkRepeatElement rejects the whole list with "1009"
                // without running either remote check.
                boolean flag = PublicUtil.checkRepeatElement(idcardList);
                if (flag) {
                    // checkNtFwtc runs only when checkNtHyzt returned "0000"; its own failures
                    // come back as WwException, not as a code.
                    code = checkNtHyzt(hyztFwtcCheckList);
                    if (StringUtils.equals("0000", code)) {
                        code = checkNtFwtc(hyztFwtcCheckList);
                    }
                } else {
                    code = "1009";
                }
                return code;
            }
            // checkType is read from the first entry only. "hyzt" runs just the marriage check,
            // "fwtc" just the house count, and any other value runs both in that order.
            if(StringUtils.equals("hyzt", hyztFwtcCheckList.get(0).getCheckType())){
                code = checkNtHyzt(hyztFwtcCheckList);
                return code;
            }else if(StringUtils.equals("fwtc", hyztFwtcCheckList.get(0).getCheckType())){
                code = checkNtFwtc(hyztFwtcCheckList);
                return code;
            }else {
                code = checkNtHyzt(hyztFwtcCheckList);
                if (StringUtils.equals("0000", code)) {
                    code = checkNtFwtc(hyztFwtcCheckList);
                }
            }
            return code;
        }else{
            code = "0001";
            return code;
        }
    }

    /**
     * 拟态检测婚姻状况
     * @param hyztFwtcCheckList
     * @return
     */
    private String checkNtHyzt(List<HyztFwtcCheck> hyztFwtcCheckList){
        // The returned code is the first non-"0000" lookup code, else "0000". Every mismatch throws WwException
        // "10037".
        String code="0000";
        if(CollectionUtils.isNotEmpty(hyztFwtcCheckList)) {
            for (HyztFwtcCheck hyztFwtcCheck : hyztFwtcCheckList) {
                if (hyztFwtcCheck != null) {
                    List<String> qlrzjhs = new ArrayList<>();
                    qlrzjhs.add(hyztFwtcCheck.getQlrzjh());
                    Map result = new HashMap();
                    //获取行政区域代码
                    String xzqydm = hyztFwtcCheck.getXzqydm();
                    // With a region code, the spouse lookup goes to the interface configured under
                    // "wwsq.query.poxx.url" for that region. Its rows are mapped into the same
                    // shape the exchange service returns, so one comparison below serves both
                    // sources.
                    if(StringUtils.isNotBlank(xzqydm)){
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.poxx.url");
                        Map<String,String> poxxRequest = new HashMap<>();
                        poxxRequest.put("qlrzjh",hyztFwtcCheck.getQlrzjh());
                        List<ResponseJtcyPoxxDataEntity> responseJtcyPoxxDataEntityList = jssBdcdjXxgxMzxxService.getMzxx(poxxRequest,jkglModel);
                        // An empty answer leaves result without a code, so the check fails
                        // at this entry.
                        if(CollectionUtils.isNotEmpty(responseJtcyPoxxDataEntityList)){
                            List<CxywResponseDataDetailEntity> data = new ArrayList<>();
                            for (ResponseJtcyPoxxDataEntity jtcyPoxxDataEntity : responseJtcyPoxxDataEntityList){
                                CxywResponseDataDetailEntity tzJtcyPoxx = new CxywResponseDataDetailEntity();
                                tzJtcyPoxx.setSPOUSE_NAME(jtcyPoxxDataEntity.getPeioumc());
                                tzJtcyPoxx.setSPOUSE_CERT_NUM(jtcyPoxxDataEntity.getPeiouzjh());
                                data.add(tzJtcyPoxx);
                            }
                            result.put("data",data);
                            result.put("code","0000");
                        }

                    }else {
                        // Without a region code, the owner's ID is sent alone in a one-element
                        // list.
                        result = otherSystemApplyQueryService.getHyztFromRealestateSuperviseExchange(qlrzjhs);
                    }
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                    // A non-"0000" code stops the loop at this entry, and later entries are not
                    // checked.
                    if (!StringUtils.equals("0000", code)) {
                        return code;
                    }
                    if (StringUtils.equals("0000", code)) {
                        // Only the first returned row is compared; any further rows are ignored.
                        List<CxywResponseDataDetailEntity> data = (List<CxywResponseDataDetailEntity>) result.get("data");
                        //对比查询返回的已婚人口信息与婚姻状况的信息是否一致
                        if (StringUtils.isNoneBlank(hyztFwtcCheck.getSpousemc(), hyztFwtcCheck.getSpousezjh())) {
                            if (CollectionUtils.isNotEmpty(data)) {
                                String spousemc = data.get(0).getSPOUSE_NAME();
                                String spousezjh = data.get(0).getSPOUSE_CERT_NUM();
                                if (StringUtils.equals(spousemc, hyztFwtcCheck.getSpousemc()) && StringUtils.equals(spousezjh, hyztFwtcCheck.getSpousezjh())) {

                                } else {
                                    throw new WwException("10037", hyztFwtcCheck.getQlrmc() + "有配偶信息，但是页面信息展示不正确");
                                }
                                //如果有配偶信息，判断是否有家庭关系中的配偶信息
                                if(CollectionUtils.isNotEmpty(hyztFwtcCheck.getJtcy())){
                                    for (JtcyModel jtcyModel : hyztFwtcCheck.getJtcy()){
                                        if(jtcyModel != null && StringUtils.equals("3",jtcyModel.getJtgx())){
                                            throw new WwException("10037", hyztFwtcCheck.getQlrmc() + "的家庭关系不能再填写配偶了");
                                        }
                                    }
                                }
                            } else {
                                throw new WwException("10037", hyztFwtcCheck.getQlrmc() + "没有配偶信息，但是页面填写了");
                            }
                        } else {
                            //判断家庭成员关系和配偶信息是否一致
                            if (CollectionUtils.isNotEmpty(data) && StringUtils.isNotBlank(data.get(0).getSPOUSE_NAME())) {
                                String spousemc = data.get(0).getSPOUSE_NAME();
                                String spousezjh = data.get(0).getSPOUSE_CERT_NUM();
                                if (CollectionUtils.isNotEmpty(hyztFwtcCheck.getJtcy())) {
                                    for (JtcyModel jtcyModel : hyztFwtcCheck.getJtcy()) {
                                        if (jtcyModel != null && StringUtils.equals("3", jtcyModel.getJtgx())) {
                                            if (StringUtils.equals(spousemc, jtcyModel.getJtcymc()) && StringUtils.equals(spousezjh, jtcyModel.getJtcyzjh())) {

                                            } else {
                                                throw new WwException("10037", hyztFwtcCheck.getQlrmc() + "有配偶信息，但是页面信息展示不正确");
                                            }
                                        }
                                    }
                                } else {
                                    throw new WwException("10037", hyztFwtcCheck.getQlrmc() + "有配偶信息，但是页面没有填写");
                                }
                            } else {
                                //判断家庭关系中是否有配偶信息
                                if (CollectionUtils.isNotEmpty(hyztFwtcCheck.getJtcy())) {
                                    for (JtcyModel jtcyModel : hyztFwtcCheck.getJtcy()) {
                                        if (jtcyModel != null && StringUtils.equals("3", jtcyModel.getJtgx())) {
                                            throw new WwException("10037", hyztFwtcCheck.getQlrmc() + "没有配偶信息，但是页面填写了");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return code;
    }

    /**
     * 拟态检测房屋套次
     * @param hyztFwtcCheckList
     * @return
     */
    private String checkNtFwtc(List<HyztFwtcCheck> hyztFwtcCheckList){
        // code is never changed, so the method returns "0000" whenever it does not throw.
        String code = "0000";
        if(CollectionUtils.isNotEmpty(hyztFwtcCheckList)){
            for (HyztFwtcCheck hyztFwtcCheck : hyztFwtcCheckList) {
                if (null != hyztFwtcCheck) {
                    String qlrmc = hyztFwtcCheck.getQlrmc();
                    String qlrzjh = hyztFwtcCheck.getQlrzjh();
                    Map queryMap = new HashMap();
                    queryMap.put("qlrmc", qlrmc);
                    queryMap.put("qlrzjh", qlrzjh);
                    queryMap.put("xzqydm",hyztFwtcCheck.getXzqydm());
                    Map result = new HashMap();
                    // Each entry is looked up with its own name, ID and region code. The
                    // normalized fwtc is written back into the result map before the code is read.
                    result = otherSystemApplyQueryService.getCqxxFromDj3(queryMap);
                    String fwtc = CommonUtil.formatEmptyValue(result.get("fwtc"));
                    result.put("fwtc", fwtc);
                    // A non-"0000" lookup code throws here rather than being returned, unlike in
                    // checkNtHyzt.
                    if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(result.get("code")))) {
                        fwtc = CommonUtil.formatEmptyValue(result.get("fwtc"));
                        // Declared fwtc "1" requires a looked-up count of 0, and "2" allows at
                        // most 1. Declared "2" with a count of 1 passes, while a count of 2 throws
                        // "10038". Any other declared value skips the comparison.
                        if (StringUtils.equals("1", hyztFwtcCheck.getFwtc())) {
                            if (Integer.parseInt(fwtc)>0) {
                                throw new WwException("10038", qlrmc + "房屋套次错误");
                            }
                        } else if (StringUtils.equals("2", hyztFwtcCheck.getFwtc())) {
                            if (Integer.parseInt(fwtc)>1) {
                                throw new WwException("10038", qlrmc + "房屋套次错误");
                            }
                        }
                    } else {
                        throw new WwException("10038", qlrmc + "获取房屋套次失败");
                    }
                }
            }
        }
        return code;
    }

}
