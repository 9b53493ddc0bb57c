/*
 * Serves self-service payment requests keyed by a business number (ywh). getSfdxx finds the
 * projects for that number, checks that the first workflow activity of the first project's
 * instance is one of three allowed stages, and then builds a payment summary through
 * organizeJfxxByBh. updateSfzt writes a paid status and an optional payment method onto the fee
 * records of every project for that number. Both return a SelfhelpResponseJson whose code is "1"
 * on success and "0" with a message otherwise, and they share only the injected services and the
 * entity mapper.
 */
package cn.syvatec.estateplat.currency.service.impl.zzjf.zj;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.zzjf.zj.Data;
import cn.syvatec.estateplat.currency.core.model.zzjf.zj.SelfhelpRequstData;
import cn.syvatec.estateplat.currency.core.model.zzjf.zj.SelfhelpResponseJson;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.zzjf.SelfhelpPaymentsService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.vo.PfActivityVo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SelfhelpPaymentsServiceImpl implements SelfhelpPaymentsService {
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    SysTaskService sysTaskService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    EntityMapper entityMapper;


    @Override
    public SelfhelpResponseJson getSfdxx(SelfhelpRequstData selfhelpRequstData) {
        SelfhelpResponseJson responseJson = new SelfhelpResponseJson();
        if (selfhelpRequstData != null && StringUtils.isNotBlank(selfhelpRequstData.getYwh())) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmBySlbh(selfhelpRequstData.getYwh());
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                // The stage check uses only the first project's workflow instance and the first
                // activity returned for it.
                List<PfActivityVo> pfActivityVoList = sysTaskService.getWorkFlowInstanceActivityList(bdcXmList.get(0).getWiid());
                if (CollectionUtils.isNotEmpty(pfActivityVoList)) {
                    PfActivityVo pfActivityVo = pfActivityVoList.get(0);
                    // Payment is allowed only at the three named stages; any other activity name,
                    // including null, yields code "0".
                    if (!(StringUtils.equals(pfActivityVo.getActivityName(), "缮证") || StringUtils.equals(pfActivityVo.getActivityName(), "收费") || StringUtils.equals(pfActivityVo.getActivityName(), "发证"))) {
                        responseJson.setCode("0");
                        responseJson.setMessage("未到缮证无法缴费");
                    } else {
                        // The response is replaced with the summary, which always carries code
                        // "1".
                        responseJson = organizeJfxxByBh(bdcXmList);
                    }
                } else {
                    responseJson.setCode("0");
                    responseJson.setMessage("未找到流程节点");
                }
            } else {
                responseJson.setCode("0");
                responseJson.setMessage("业务号错误");
            }
        } else {
            responseJson.setCode("0");
            responseJson.setMessage("ywh参数必填");
        }
        return responseJson;
    }

    @Override
    public SelfhelpResponseJson updateSfzt(SelfhelpRequstData selfhelpRequstData) {
        SelfhelpResponseJson responseJson = new SelfhelpResponseJson();
        // Both ywh and state must be non-blank; otherwise the request fails before any lookup.
        if (selfhelpRequstData != null && StringUtils.isNotBlank(selfhelpRequstData.getYwh()) && StringUtils.isNotBlank(selfhelpRequstData.getState())) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmBySlbh(selfhelpRequstData.getYwh());
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    Example sfxxExample = new Example(BdcSfxx.class);
                    sfxxExample.createCriteria().andEqualTo("proid", bdcXm.getProid());
                    List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(sfxxExample);
                    // Only state "0" or "1" is accepted, and either value stores sfzt "0" on every
                    // fee record of the project.
                    if (CollectionUtils.isNotEmpty(bdcSfxxList) && (StringUtils.equals("0", selfhelpRequstData.getState()) || StringUtils.equals("1", selfhelpRequstData.getState()))) {
                        for (BdcSfxx bdcSfxx : bdcSfxxList) {
                            bdcSfxx.setSfzt("0");
                            if (StringUtils.isNotBlank(selfhelpRequstData.getZffs())) {
                                bdcSfxx.setJkfs(selfhelpRequstData.getZffs());
                            }
                            // Writes the record back by its sfxxid.
                            entityMapper.saveOrUpdate(bdcSfxx, bdcSfxx.getSfxxid());
                            Data data = new Data();
                            data.setState("已缴费");
                            data.setYwh(selfhelpRequstData.getYwh());
                            responseJson.setCode("1");
                            responseJson.setMessage(null);
                            responseJson.setData(data);
                        }
                    } else if (!StringUtils.equals("1", responseJson.getCode())) {
                        responseJson.setCode("0");
                        responseJson.setMessage("并非缴费状态");
                    }
                }
            } else {
                responseJson.setCode("0");
                responseJson.setMessage("业务号错误");
            }
        } else {
            responseJson.setCode("0");
            responseJson.setMessage("必填参数为空");
        }
        return responseJson;
    }

    /**
     * Sums all projects of one business number into one Data object; the caller ensures the list
     * is non-empty, since the first project supplies the number returned as ywh.
     */
    private SelfhelpResponseJson organizeJfxxByBh(List<BdcXm> bdcXmList) {
        SelfhelpResponseJson responseJson = new SelfhelpResponseJson();
        Data data = new Data();
        data.setYwh(bdcXmList.get(0).getBh());
        StringBuilder qlrmcStringBuiler = new StringBuilder();
        Double ysje = 0.0;
        String state = "0";
        for (BdcXm bdcXm : bdcXmList) {
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())) {
                // Set on every pass, so the last project with a proid decides the date shown.
                data.setShrq(CommonUtil.getDateFormat(bdcXmService.getQlDjsjByProid(bdcXm.getProid()), "yyyy-MM-dd HH:mm:ss"));
                String qlrmc = bdcQlrService.getQlrmcByProid(bdcXm.getProid(), "qlr");
                // Names are joined with "、" after the first non-empty one, e.g. "A" then "B" gives
                // "A、B".
                if (StringUtils.isNotBlank(qlrmcStringBuiler.toString())) {
                    qlrmcStringBuiler.append("、").append(qlrmc);
                } else {
                    qlrmcStringBuiler.append(qlrmc);
                }
                Example sfxxExample = new Example(BdcSfxx.class);
                sfxxExample.createCriteria().andEqualTo("proid", bdcXm.getProid());
                List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(sfxxExample);
                // Only the first fee record of each project counts toward the amount and state; a
                // null hj adds nothing.
                if (CollectionUtils.isNotEmpty(bdcSfxxList) && bdcSfxxList.get(0) != null) {
                    if (bdcSfxxList.get(0).getHj() != null) {
                        ysje += bdcSfxxList.get(0).getHj();
                    }
                    // A blank sfzt on any project sets state to "", and it stays "" because the
                    // check below needs a non-blank state. Example: sfzt "1" then blank gives "1"
                    // then ""; blank then "1" stays "".
                    if (StringUtils.isBlank(bdcSfxxList.get(0).getSfzt())) {
                        state = "";
                    }
                    // A non-blank state becomes "1" when this record's sfzt is "1", so "0" remains
                    // only if no record is blank or "1".
                    if (StringUtils.isNoneBlank(state) && StringUtils.equals(bdcSfxxList.get(0).getSfzt(), "1")) {
                        state = "1";
                    }
                }
            }
        }
        // Fee item and payee name are fixed text and do not come from the fee records.
        data.setJfxm("房屋登记费");
        data.setJfry(qlrmcStringBuiler.toString());
        data.setSkfmc("示例收款单位");
        data.setYsje(ysje);
        data.setState(state);
        responseJson.setCode("1");
        responseJson.setData(data);
        return responseJson;
    }
}
