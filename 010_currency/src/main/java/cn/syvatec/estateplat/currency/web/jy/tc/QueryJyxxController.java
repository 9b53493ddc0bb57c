/*
 * Works on projects (BdcXm) that share one workflow instance (wiid). It copies ancillary facility
 * records (BdcFwfsss) from the project whose qllx is not "18" to every project whose qllx is "18".
 * checkExistFsss reports whether that source project has any facility records. inheritFsssForDyaq
 * does the copy in three steps for each target: clearDyFsss deletes the target's old records and
 * subtracts their area; each source record is cloned under a new id; dymjAdjust then adds the
 * copied areas to the target's BdcSpxx and BdcDyaq. Area fields therefore stay consistent only if
 * clearing runs before the copies are inserted.
 */
package cn.syvatec.estateplat.currency.web.jy.tc;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcFwfsssService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.web.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/JyFsss")
public class QueryJyxxController  extends BaseController{

    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcFwfsssService bdcFwfsssService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcSpxxService bdcSpxxService;

    @ResponseBody
    @RequestMapping(value = "/checkExistFsss",method = RequestMethod.GET)
    public String checkExistFsss(String proid,String jybh){
        String msg = "";
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())){
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
            // Single-project workflows are skipped, since there is nothing to copy between
            // projects.
            if(CollectionUtils.isNotEmpty(bdcXmList) && bdcXmList.size()>1){
                String cqProid = "";
                for(BdcXm xm : bdcXmList){
                    if(!StringUtils.equals(xm.getQllx(),"18")){
                        // This is overwritten on each match, so if several projects are not qllx
                        // "18", the last one in the list becomes the source.
                        cqProid = xm.getProid();
                    }
                }
                if(StringUtils.isNotBlank(cqProid)){
                    List<BdcFwfsss> bdcFwfsssList = bdcFwfsssService.getBdcFwfsssByProid(cqProid);
                    if(CollectionUtils.isNotEmpty(bdcFwfsssList)){
                        msg = "true";
                    }
                }

            }
        }
        return msg;
    }

    @ResponseBody
    @RequestMapping(value = "/inheritFsssForDyaq",method = RequestMethod.GET)
    public String inheritFsssForDyaq(String proid,String jybh){
        // Stays the failure text unless a source project and at least one qllx "18" target project
        // are both found.
        String msg = "继承失败";
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())){
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
            if(CollectionUtils.isNotEmpty(bdcXmList) && bdcXmList.size()>1){
                String cqProid = "";
                List<String> dyProidList = new ArrayList<>();
                for(BdcXm xm : bdcXmList){
                    if(StringUtils.equals(xm.getQllx(),"18")){
                        dyProidList.add(xm.getProid());
                    }else{
                        cqProid = xm.getProid();
                    }
                }
                if(StringUtils.isNotBlank(cqProid) && CollectionUtils.isNotEmpty(dyProidList)){
                    // Fetched once and reused for every target project.
                    List<BdcFwfsss> bdcFwfsssList = bdcFwfsssService.getBdcFwfsssByProid(cqProid);
                    for(String dyProid : dyProidList){
                        //先清空抵押权中的附属设施
                        clearDyFsss(dyProid);
                        //抵押权与原证书分摊面积相同
                        for(BdcFwfsss bdcFwfsss : bdcFwfsssList){
                            BdcFwfsss bdcFwfsssCopy = null;
                            try{
                                 // A failed clone is only printed, and that record is skipped for
                                 // this target.
                                 bdcFwfsssCopy = (BdcFwfsss) BeanUtils.cloneBean(bdcFwfsss);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if(bdcFwfsssCopy != null){
                                bdcFwfsssCopy.setProid(dyProid);
                                // A fresh id makes saveOrUpdate store a new row instead of
                                // overwriting the source record.
                                bdcFwfsssCopy.setFwfsssid(UUIDGenerator.generate18());
                                entityMapper.saveOrUpdate(bdcFwfsssCopy,bdcFwfsssCopy.getFwfsssid());
                            }
                        }
                        //调整来证面积以及房屋抵押权面积
                        dymjAdjust(dyProid);
                    }
                    // Reported even when the source had no facility records and nothing was
                    // copied.
                    msg = "继承成功";
                }
            }
        }

        return msg;
    }

    /**
     * Sums jzmj over the target's existing facility records and deletes them. It then subtracts
     * that total from the positive mj, scmj and fzmj of its BdcSpxx and from the positive fwdymj
     * of its BdcDyaq. For example, records of 10 and 5.5 with mj 100 leave mj 84.5.
     */
    private void clearDyFsss(String dyProid) {
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(dyProid);
        BdcDyaq bdcDyaq = null;
        List<BdcFwfsss> bdcFwfsssList = bdcFwfsssService.getBdcFwfsssByProid(dyProid);

        Example example = new Example(BdcDyaq.class);
        example.createCriteria().andEqualTo("proid",dyProid);
        List<BdcDyaq> bdcDyaqList = entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(bdcDyaqList)){
            // Only the first BdcDyaq found for the proid is adjusted.
            bdcDyaq = bdcDyaqList.get(0);
        }
        Double mj = 0.0;
        //清空之前分摊面积
        if(CollectionUtils.isNotEmpty(bdcFwfsssList)){
            //计算附属设施总面积
            for(BdcFwfsss bdcFwfsss : bdcFwfsssList){
                if(bdcFwfsss != null && bdcFwfsss.getJzmj() != null){
                    mj += bdcFwfsss.getJzmj();
                }
            }
            // Records are deleted only when some exist; otherwise mj stays 0, and the saves below
            // write the fields back unchanged.
            bdcFwfsssService.deleteBdcfsssByProid(dyProid);
        }
        //抵押权面积调整
        if(bdcSpxx != null){
            // A field is reduced only when it is positive; a null or zero field is left as it is.
            if(bdcSpxx.getMj() != null && bdcSpxx.getMj() > 0.0){
                bdcSpxx.setMj(bdcSpxx.getMj() - mj);
            }
            if(bdcSpxx.getScmj() != null && bdcSpxx.getScmj() > 0.0){
                bdcSpxx.setScmj(bdcSpxx.getScmj() - mj);
            }
            if(bdcSpxx.getFzmj() != null && bdcSpxx.getFzmj() > 0.0){
                bdcSpxx.setFzmj(bdcSpxx.getFzmj() - mj);
            }
            entityMapper.saveOrUpdate(bdcSpxx,bdcSpxx.getSpxxid());
        }
        if(bdcDyaq != null){
            if(bdcDyaq.getFwdymj() != null && bdcDyaq.getFwdymj() > 0.0){
                bdcDyaq.setFwdymj(bdcDyaq.getFwdymj() - mj);
            }
            entityMapper.saveOrUpdate(bdcDyaq,bdcDyaq.getQlid());
        }
    }

    /**
     * Adds each copied facility record's positive jzmj to the target's BdcSpxx fzmj, scmj and mj,
     * then to its BdcDyaq fwdymj. For example, mj 84.5 with copies of 10 and 5.5 becomes 100.
     */
    private void dymjAdjust(String dyProid) {
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(dyProid);
        List<BdcFwfsss> bdcFwfsssList = bdcFwfsssService.getBdcFwfsssByProid(dyProid);
        double mj;

        if(bdcSpxx != null && CollectionUtils.isNotEmpty(bdcFwfsssList)){
            // The BdcSpxx is adjusted and saved only when it has a spxxid.
            if(StringUtils.isNotBlank(bdcSpxx.getSpxxid())){
                for(BdcFwfsss bdcFwfsss : bdcFwfsssList){
                    if(bdcFwfsss != null && bdcFwfsss.getJzmj() != null  && bdcFwfsss.getJzmj() > 0.0){
                        // A null mj or fzmj counts as 0, but a null scmj stays null and gets no
                        // addition.
                        mj = bdcSpxx.getMj() == null ? 0 : bdcSpxx.getMj();
                        bdcSpxx.setFzmj((bdcSpxx.getFzmj() == null ? 0 : bdcSpxx.getFzmj()) + bdcFwfsss.getJzmj());
                        if(bdcSpxx.getScmj() != null){
                            bdcSpxx.setScmj(bdcSpxx.getScmj() + bdcFwfsss.getJzmj());
                        }
                        bdcSpxx.setMj(mj + bdcFwfsss.getJzmj());
                    }
                }
                entityMapper.saveOrUpdate(bdcSpxx,bdcSpxx.getSpxxid());
            }
            Example example = new Example(BdcDyaq.class);
            example.createCriteria().andEqualTo("proid",dyProid);
            List<BdcDyaq> bdcDyaqList = entityMapper.selectByExample(example);

            if(CollectionUtils.isNotEmpty(bdcDyaqList) && CollectionUtils.isNotEmpty(bdcFwfsssList)){
                BdcDyaq bdcDyaq = bdcDyaqList.get(0);
                if(StringUtils.isNotBlank(bdcDyaq.getQlid())){
                    // When fwdymj is null, nothing is added, but the BdcDyaq is still saved.
                    if(bdcDyaq.getFwdymj() != null ){
                        double fwDyaMj;
                        for(BdcFwfsss bdcFwfsss : bdcFwfsssList){
                                if(bdcFwfsss != null && bdcFwfsss.getJzmj() != null && bdcFwfsss.getJzmj() > 0.0){
                                    // A zero or negative fwdymj is replaced by the record's area
                                    // rather than added to. Starting from 0 with records of 10 and
                                    // 5.5, the first record sets it to 10 and the second raises it
                                    // to 15.5.
                                    if(bdcDyaq.getFwdymj() != null && bdcDyaq.getFwdymj() > 0.0){
                                        fwDyaMj = bdcDyaq.getFwdymj();
                                        bdcDyaq.setFwdymj(fwDyaMj + bdcFwfsss.getJzmj());
                                    }else {
                                        bdcDyaq.setFwdymj(bdcFwfsss.getJzmj());
                                    }
                                }
                        }
                    }

                    entityMapper.saveOrUpdate(bdcDyaq,bdcDyaq.getQlid());
                }
            }
        }
    }
}
