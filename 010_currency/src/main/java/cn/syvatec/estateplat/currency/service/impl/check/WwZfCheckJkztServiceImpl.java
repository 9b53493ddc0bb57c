/*
 * Check service registered under interface code "105". It flags a CheckInfo with isTips "1" when
 * any payment record of the project has jkzt other than "0". The records it reads by proid are the
 * main fee record, the applicant and obligor fee records, and the deed tax records. It only ever
 * sets the flag and never clears it, and it returns the same object it was given.
 */
package cn.syvatec.estateplat.currency.service.impl.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.service.BdcSfxxService;
import cn.syvatec.estateplat.currency.core.service.YcslSfxxService;
import cn.syvatec.estateplat.currency.service.check.WwZfCheckService;
import cn.syvatec.estateplat.model.acceptance.YcslHsQlr;
import cn.syvatec.estateplat.model.acceptance.YcslHsYwr;
import cn.syvatec.estateplat.model.acceptance.YcslQsxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * @description=预处理中 缴款信息
 */
@Service
public class WwZfCheckJkztServiceImpl implements WwZfCheckService{

    @Autowired
    private BdcSfxxService bdcSfxxService;

    @Autowired
    private YcslSfxxService ycslSfxxService;

    @Override
    public CheckInfo check(CheckInfo checkInfo, BdcXm bdcXm) {
        // With no project or a blank proid, checkInfo is returned untouched.
        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())){
            //费用信息
            BdcSfxx bdcSfxx = bdcSfxxService.queryBdcSfxxByProid(bdcXm.getProid());
            // A missing fee record does not flag, but an existing record whose jkzt is null does,
            // because null is not equal to "0".
            if(bdcSfxx != null && !StringUtils.equals(bdcSfxx.getJkzt(), "0")){
                checkInfo.setIsTips("1");
            }
            //申请人费用信息
            List<YcslHsQlr> ycslHsQlrList = ycslSfxxService.queryYcslHsQlr(bdcXm.getProid(), null);
            if(CollectionUtils.isNotEmpty(ycslHsQlrList)){
                for(YcslHsQlr ycslHsQlr : ycslHsQlrList){
                    // One unpaid applicant is enough; the loop keeps going, but setting "1" again
                    // changes nothing.
                    if(!StringUtils.equals(ycslHsQlr.getJkzt(), "0")){
                        checkInfo.setIsTips("1");
                    }
                }
            }
            //义务人费用信息
            List<YcslHsYwr> ycslHsYwrList = ycslSfxxService.queryYcslHsYwr(bdcXm.getProid(), null);
            if(CollectionUtils.isNotEmpty(ycslHsYwrList)){
                for(YcslHsYwr ycslHsYwr : ycslHsYwrList){
                    if(!StringUtils.equals(ycslHsYwr.getJkzt(), "0")){
                        checkInfo.setIsTips("1");
                    }
                }
            }
            //契税信息
            List<YcslQsxx> ycslQsxxList = ycslSfxxService.queryYcslQsxxByProid(bdcXm.getProid(),null);
            if(CollectionUtils.isNotEmpty(ycslQsxxList)){
                for(YcslQsxx ycslQsxx : ycslQsxxList){
                    // Each deed tax record is tested on its own, so one non-"0" entry among paid
                    // ones still flags.
                    if(!StringUtils.equals(ycslQsxx.getJkzt(), "0")){
                        checkInfo.setIsTips("1");
                    }
                }
            }
        }
        return checkInfo;
    }

    @Override
    public String getIntetfacaCode() {
        // Matched against CheckInfo.getCode() when a dispatcher picks the service to run.
        return "105";
    }
}
