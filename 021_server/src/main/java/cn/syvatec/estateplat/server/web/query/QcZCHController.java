/*
 * Maintains the djzch of BdcFdcq records across the projects of one workflow instance (wiid). One
 * endpoint returns a workflow's djzch and assigns a new one when its records have none. The other
 * copies the djzch shared by the selected records onto every BdcFdcq of the proid's workflow and
 * sets the selected records' qszt. Both walk from the wiid to its BdcXm list and then to each
 * project's BdcFdcq list.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcQcZch")
public class QcZCHController extends BaseController {

    @Autowired
    private Repo repository;
    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Returns the djzch read from the last project that has records, if that value is non-blank,
     * and otherwise the assigned maxDjzch. A blank wiid, or one whose projects have no records,
     * gives an empty string.
     */
    @ResponseBody
    @RequestMapping("/initBdcQcZch")
    public String getBdcQcZch(String wiid){
        String djzch = "";
        // Computed at most once per request and reused for every project whose records lack a
        // djzch.
        String maxDjzch="";
        SimpleDateFormat sd = new SimpleDateFormat("yyyy");
        String formatDate = sd.format(new Date());
        if (StringUtils.isNotBlank(wiid)) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if (CollectionUtils.isNotEmpty(bdcXmList)){
                for (BdcXm bdcXm : bdcXmList) {
                    List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcqByProid(bdcXm.getProid());
                    if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                        // Only the first record decides whether the project already has a djzch;
                        // if it does, the project's records are left unchanged.
                        djzch = bdcFdcqList.get(0).getDjzch();
                        if (StringUtils.isBlank(djzch)){
                            List<BdcFdcq> bdcFdcqMax = bdcFdcqService.getBdcFdcqMaxByProid(bdcXm.getProid());
                            if (CollectionUtils.isNotEmpty(bdcFdcqMax) && StringUtils.isBlank(maxDjzch)){
                                if (StringUtils.isNotBlank(bdcFdcqMax.get(0).getDjzch()) && StringUtils.equals(bdcFdcqMax.get(0).getDjzch().substring(0, 4), formatDate)) {
                                    // The current-year maximum is read as an int and incremented,
                                    // so the year prefix followed by 0007 becomes the same prefix
                                    // followed by 0008. A maximum from another year restarts at
                                    // the four-digit current year plus 0001.
                                    String bdcFdcqMaxDjzch = Integer.toString(Integer.parseInt(bdcFdcqMax.get(0).getDjzch())+Integer.parseInt("1"));
                                    maxDjzch = bdcFdcqMaxDjzch;
                                }else{
                                    maxDjzch = formatDate+"0001";
                                }
                            }
                            if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                                for (BdcFdcq bdcFdcq : bdcFdcqList) {
                                    bdcFdcq.setDjzch(maxDjzch);
                                    entityMapper.saveOrUpdate(bdcFdcq,bdcFdcq.getQlid());
                                }
                            }

                        }
                    }
                }
            }

        }
        // A blank djzch falls back to maxDjzch.
        if (StringUtils.isBlank(djzch)) {
            return maxDjzch;
        }
        return djzch;
    }

    /**
     * 将所选产权的登记证册号关联到同一工作流下的产权，已关联过的不能再次关联
     * @param proid
     * @param yqlid
     * @return
     */
    @ResponseBody
    @RequestMapping("/relevancyDjzchBdcdy")
    public String relevancyDjzchBdcdy(String proid,String yqlid){
        String resultMsg ="" ;
        if (StringUtils.isNotBlank(proid) && StringUtils.isNotBlank(yqlid)){
            String djzch = "";
            Boolean isEqual = true;
            // yqlid is a $-separated list of BdcFdcq qlids, and ids with no record are skipped.
            for (String tempYqlid : StringUtils.split(yqlid, "$")) {
                BdcFdcq bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class,tempYqlid);
                //判断所选不动产单元是否在同一登记证号下
                if (StringUtils.isNotBlank(djzch) && bdcFdcq != null && !StringUtils.equals(djzch,bdcFdcq.getDjzch())){
                    isEqual = false;
                    resultMsg = "关联失败!失败原因:所选不动产单元不在同一清册!";
                }
                // Until a non-blank djzch is seen, each found record replaces the reference, so
                // the reference becomes the first non-blank djzch among the selection.
                if (StringUtils.isBlank(djzch) && bdcFdcq != null){
                    djzch = bdcFdcq.getDjzch();
                }
            }
            if (isEqual){
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                if (bdcXm!=null && StringUtils.isNotBlank(bdcXm.getWiid())){
                    //判断该清册是否已经关联过
                    resultMsg = validateIsRelevancy(bdcXm.getWiid());
                    if (StringUtils.isNotBlank(resultMsg)){
                        return resultMsg;
                    }
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                    if (CollectionUtils.isNotEmpty(bdcXmList)){
                        for (BdcXm tempBdcXm : bdcXmList) {
                            List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcqByProid(tempBdcXm.getProid());
                            if (CollectionUtils.isNotEmpty(bdcFdcqList)){
                                for (BdcFdcq bdcFdcq : bdcFdcqList) {
                                    // The success message is set only if at least one record was
                                    // written.
                                    bdcFdcq.setDjzch(djzch);
                                    entityMapper.saveOrUpdate(bdcFdcq,bdcFdcq.getQlid());
                                    resultMsg = "关联成功!";
                                }
                            }
                            // Sits inside the per-project loop, so the selected records are
                            // reloaded and given Constants.QLLX_QSZT_HR once per project.
                            for (String tempYqlid : StringUtils.split(yqlid, "$")) {
                                BdcFdcq bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class,tempYqlid);
                                if (bdcFdcq != null) {
                                    bdcFdcq.setQszt(Constants.QLLX_QSZT_HR);
                                    entityMapper.saveOrUpdate(bdcFdcq,bdcFdcq.getQlid());
                                }
                            }
                        }
                    }

                }
            }

        }
        // An empty result means blank input, no project or wiid for proid, or no BdcFdcq in the
        // workflow.
        return resultMsg;
    }

    /**
     * Returns the failure message as soon as any BdcFdcq in the wiid has a non-blank djzch, and
     * otherwise an empty string, so a workflow can be linked only once.
     */
    private String validateIsRelevancy(String wiid){
        String resultMsg = "" ;
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        if (CollectionUtils.isNotEmpty(bdcXmList)){
            for (BdcXm tempBdcXm : bdcXmList) {
                List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcqByProid(tempBdcXm.getProid());
                if (CollectionUtils.isNotEmpty(bdcFdcqList)){
                    for (BdcFdcq bdcFdcq : bdcFdcqList) {
                        if (StringUtils.isNotBlank(bdcFdcq.getDjzch())){
                            resultMsg = "关联失败!失败原因:无法进行再次关联,请一次关联完毕!";
                            return resultMsg;
                        }
                    }
                }
            }
        }
        return resultMsg;
    }

}
