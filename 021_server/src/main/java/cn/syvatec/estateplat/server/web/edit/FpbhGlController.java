/*
 * Serves the number-management page and its JSON endpoints for BdcFpbh records: paged search,
 * creation over a qsbh–jsbh range, single lookup, status change, and binding a number to a fee
 * record (BdcSfxx). The lookups go through bdcFpbhService.getBdcFpBhListByBhfw, using a filter map
 * whose keys (qsbh/jsbh, fphid, syqk, fpbh) pick the rows. The writes go through
 * entityMapper.saveOrUpdate, keyed by the record id. The field syqk is the shared state: new
 * records get "0", getFrFpbh takes a "0" record and sets it to "1", and releasing an old binding
 * sets it back to "0".
 */
package cn.syvatec.estateplat.server.web.edit;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcFpbh;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.server.core.service.BdcFpbhService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/fpBhGl")
public class FpbhGlController extends BaseController {

    @Autowired
    private Repo repository;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    BdcFpbhService bdcFpbhService;

    @RequestMapping("")
    public String fpBhGl(Model model, String isedit) {
        // A missing isedit parameter is passed to the view as null.
        model.addAttribute("isedit", isedit);
        return "/sjgl/fpBhGl";
    }

    @ResponseBody
    @RequestMapping("/getBdcFpBhListByPage")
    public Object getBdcFpBhListByPage(Pageable pageable,String hhSearch,String qsbh,String jsbh,String cjjsrq,String cjqsrq,BdcFpbh bdcFpbh){
        // Only non-blank filters are put in the map, so the query's optional conditions stay off
        // for empty form fields.
        HashMap<String, Object> map = new HashMap<String, Object>();

        if(StringUtils.isNotBlank(cjqsrq)){
            map.put("cjqsrq",cjqsrq);
        }
        if(StringUtils.isNotBlank(cjjsrq)){
            map.put("cjjsrq",cjjsrq);
        }
        if(StringUtils.isNotBlank(qsbh)){
            map.put("qsbh",qsbh);
        }
        if(StringUtils.isNotBlank(jsbh)){
            map.put("jsbh",jsbh);
        }
        // cjr is added whenever the bound object exists, even when its value is null, while syqk
        // is added only when non-blank.
        if (bdcFpbh != null) {
            map.put("cjr", bdcFpbh.getCjr());
           if(StringUtils.isNotBlank(bdcFpbh.getSyqk())){
                map.put("syqk",bdcFpbh.getSyqk());
           }
        }
        // The first argument names the query statement, and Repo applies pageable's page and size
        // to it.
        Page<HashMap> dataPaging = repository.selectPaging("getBdcFpBhListByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("/saveFpBh")
    public String saveFpBh(Model model, String zslx, String qsbh, String jsbh) {
        HashMap map = new HashMap();
        map.put("qsbh", qsbh);
        map.put("jsbh", jsbh);

        // Records already inside the requested range are fetched first and handed to the service,
        // which decides whether the range may be saved. Its result string is returned unchanged.
        List<BdcFpbh> bdcFpbhList = bdcFpbhService.getBdcFpBhListByBhfw(map);
        BdcFpbh bdcFpbh = new BdcFpbh();
        bdcFpbh.setUserid(super.getUserId());
        bdcFpbh.setCjr(super.getUserName());
        // A newly created number starts as "0", the state getFrFpbh later looks for.
        bdcFpbh.setSyqk("0");
        bdcFpbh.setCjsj(new Date());

        String result = bdcFpbhService.checkAndSaveFpbh(bdcFpbhList, bdcFpbh, qsbh, jsbh);
        return result;
    }

    @ResponseBody
    @RequestMapping("/getFpbh")
    public HashMap getFpbh(String fphid) {
        HashMap resultMap = new HashMap();
        HashMap map = new HashMap();
        map.put("fphid", fphid);

        List<BdcFpbh> bdcFpbhList = bdcFpbhService.getBdcFpBhListByBhfw(map);
        // Only the first match is used, and an empty map is returned when no record has this
        // fphid.
        if (CollectionUtils.isNotEmpty(bdcFpbhList)) {
            BdcFpbh bdcFpbh = bdcFpbhList.get(0);
            resultMap.put("fphid", bdcFpbh.getFphid());
            resultMap.put("fpbh", bdcFpbh.getFpbh());
            resultMap.put("syqk",bdcFpbh.getSyqk());
        }

        return resultMap;
    }

    @ResponseBody
    @RequestMapping("/zfFpBh")
    public String zfFpBh(String fphid,String syqk){
        // The reply stays "失败" when no record matches fphid; otherwise syqk takes the caller's
        // value as given.
        String result = "失败";
        HashMap map = new HashMap();
        map.put("fphid", fphid);
        List<BdcFpbh> bdcFpbhList = bdcFpbhService.getBdcFpBhListByBhfw(map);
        if(CollectionUtils.isNotEmpty(bdcFpbhList)){
            BdcFpbh bdcFpbh = bdcFpbhList.get(0);
            bdcFpbh.setSyqk(syqk);
            entityMapper.saveOrUpdate(bdcFpbh, bdcFpbh.getFphid());
            result = "操作成功";
        }
        return result;

    }

    @ResponseBody
    @RequestMapping("/getFrFpbh")
    public synchronized String getFrFpbh(String sfxxid){
        String result="失败";
        HashMap map = new HashMap();
        map.put("syqk", "0");

        // The first of all records with syqk "0" is taken, so which number is handed out depends
        // on the order the query returns.
        List<BdcFpbh> bdcFpbhList = bdcFpbhService.getBdcFpBhListByBhfw(map);
        BdcSfxx bdcSfxx = entityMapper.selectByPrimaryKey(BdcSfxx.class, sfxxid);
        // When there is no free number, or the fee record is missing, nothing is written and "失败"
        // is returned.
        if(CollectionUtils.isNotEmpty(bdcFpbhList) && bdcSfxx != null){
            BdcFpbh bdcFpbh = bdcFpbhList.get(0);
            bdcFpbh.setSyqk("1");
            bdcFpbh.setSyr(super.getUserName());
            bdcFpbh.setSysj(new Date());
            entityMapper.saveOrUpdate(bdcFpbh, bdcFpbh.getFphid());

            String fpbh = bdcFpbh.getFpbh();
            // release the invoice number previously bound to this fee record
            if (StringUtils.isNotBlank(bdcSfxx.getFph())) {
                HashMap hashMap=new HashMap();
                hashMap.put("fpbh",bdcSfxx.getFph());
                List<BdcFpbh >fpbhList = bdcFpbhService.getBdcFpBhListByBhfw(hashMap);
                if (CollectionUtils.isNotEmpty(fpbhList)) {
                    for (BdcFpbh bdcFpbh1 : fpbhList) {
                        bdcFpbh1.setSyqk("0");
                        bdcFpbh1.setSyr("");
                        bdcFpbh1.setSysj(null);
                        entityMapper.saveOrUpdate(bdcFpbh1, bdcFpbh1.getFphid());
                    }
                }
            }
            // The new number is stored on the fee record, and the number itself is the success
            // reply.
            bdcSfxx.setFph(fpbh);
            entityMapper.saveOrUpdate(bdcSfxx, bdcSfxx.getSfxxid());
            result = fpbh;
        }
        return result;
    }
    @ResponseBody
    @RequestMapping("/checkFrFpbh")
    public String getZsbH(String sfxxid, String fpbh) {
        // An empty string is returned when either argument is blank. Otherwise the service checks
        // the number against the fee record, using the current user as the probe's userid and syr.
        String result = "";
        if (StringUtils.isNotBlank(sfxxid) && StringUtils.isNotBlank(fpbh)) {
            BdcFpbh bdcFpbh = new BdcFpbh();
            bdcFpbh.setUserid(super.getUserId());
            bdcFpbh.setSyr(super.getUserName());
            bdcFpbh.setFpbh(fpbh);


            result = bdcFpbhService.checkFpbh(bdcFpbh, sfxxid);

        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/printZsbh")
    public String printZsbh(String sfxxid, String fpbh) {
        String result = "";
        if (StringUtils.isNotBlank(sfxxid) && StringUtils.isNotBlank(fpbh)) {
            // The reply is always an empty string, whatever changeBhZt does. sfxxid is only tested
            // for being non-blank.
            bdcFpbhService.changeBhZt(fpbh);
        }
        return result;
    }
}
