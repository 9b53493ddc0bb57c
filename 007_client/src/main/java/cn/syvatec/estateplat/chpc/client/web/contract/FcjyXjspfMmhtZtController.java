/*
 * Handles the party records of a sales contract. Two page handlers fill the model and pick a
 * template view. saveMmhtZt takes a JSON array of parties: with a blank mbid it saves each
 * non-empty party and logs and deletes each empty one, and with an mbid it passes the whole list
 * to the template store. For two dwdm values, buyers (ztlb "0") must match a designated buyer of
 * every house on the contract. Also removes buyers, looks up a dictionary and opens a face-detect
 * view.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfhGfr;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfhGfrService;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 买卖合同 主体
 */
@Controller
@RequestMapping("fcjyXjspfMmhtZt")
public class FcjyXjspfMmhtZtController extends BaseController {

    @Autowired
    private HtWebService htWebService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfMmhtZtService fcjyXjspfMmhtZtService;

    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;

    @Autowired
    private DictionaryCacheService dictionaryCacheService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;

    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;

    @Autowired
    private FcjyXjspfhGfrService fcjyXjspfhGfrService;

    @RequestMapping("index")
    public String index(Model model, String htid, String mbid, String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtZt(model, htid, mbid, bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        // index always sends spfbl "false", while htdsr derives it from the current role.
        model.addAttribute("spfbl", "false");
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/indexHt", htid, mbid));
    }

    @RequestMapping("htdsr")
    public String htdsr(Model model, String htid, String mbid, String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtZt(model, htid, mbid, bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        String spfbl = "false";
        // spfbl becomes "true" only when the role name equals this exact string.
        if (StringUtils.equals(PublicUtil.getRoleName(), "商品房办理")) {
            spfbl = "true";
        }
        model.addAttribute("spfbl", spfbl);

        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtZt", htid, mbid));

    }

    @ResponseBody
    @RequestMapping("saveMmhtZt")
    public Map saveMmhtZt(String s, String mbid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // Ends up holding the htid of the last saved party. It stays "" when nothing was saved,
        // which skips the tax step at the end.
        String htid = "";
        if (StringUtils.isNotBlank(s)) {
            List<FcjyXjspfMmhtZt> mmhtZtList = JSON.parseArray(s, FcjyXjspfMmhtZt.class);
            if (CollectionUtils.isNotEmpty(mmhtZtList)) {
                for (FcjyXjspfMmhtZt fcjyXjspfMmhtZt : mmhtZtList) {
                    // In template mode this per-party branch is skipped for every element, and the
                    // whole list goes to saveFcjyXjspfHtmbkfsZt after the loop.
                    if (StringUtils.isBlank(mbid)) {
                        if (!checkFcjyXjspfMmhtZtIsEmpty(fcjyXjspfMmhtZt)) {
                            //指定地区校验买受人是否为房屋的指定购房人
                            if ((StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) && StringUtils.equals(fcjyXjspfMmhtZt.getZtlb(),"0")) {
                                // A buyer passes only if, for every house on the contract, some
                                // designated buyer with state 1 has the same Dbrzjlb/zjlx and
                                // Dbrzjhm/zjhm. The first house without a match returns the error
                                // at once. Parties earlier in the array are already saved: for [A
                                // valid, B invalid], A is stored and the reply is the error.
                                List<String> hidList = fcjyXjspfMmhtService.getAllHidByHtid(fcjyXjspfMmhtZt.getHtid());
                                if(CollectionUtils.isNotEmpty(hidList)){
                                    for (String hid : hidList) {
                                        List<FcjyXjspfhGfr> fcjyXjspfhGfrList = fcjyXjspfhGfrService.queryFcjyXjspfhGfrByHidAndZt(hid, 1);
                                        // A null list skips the check for that house, but an empty
                                        // list fails it because flag stays false.
                                        if (fcjyXjspfhGfrList != null) {
                                            boolean flag = false;
                                            for (FcjyXjspfhGfr gfr : fcjyXjspfhGfrList) {
                                                if (StringUtils.equals(fcjyXjspfMmhtZt.getDbrzjlb(), gfr.getZjlx()) && StringUtils.equals(fcjyXjspfMmhtZt.getDbrzjhm(), gfr.getZjhm())) {
                                                    flag = true;
                                                    break;

                                                }
                                            }
                                            if (!flag) {
                                                returnvalue = "保存失败，请核对是否为指定买受人！";
                                                map.put("msg", returnvalue);
                                                return map;
                                            }
                                        }
                                    }
                                }
                            }
                            // The regular save runs before saveEditNullFcjyXjspfMmhtZt, both on
                            // the same entity.
                            fcjyXjspfMmhtZtService.saveMmhtZt(fcjyXjspfMmhtZt);
                            fcjyXjspfMmhtZtService.saveEditNullFcjyXjspfMmhtZt(fcjyXjspfMmhtZt);
                            // 将买受人姓名同步到合同的买受人名称
                            if (StringUtils.equals(fcjyXjspfMmhtZt.getZtlb(), "0")) {
                                FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(fcjyXjspfMmhtZt.getHtid());
                                // Runs after this party is saved, so the rebuilt buyer name read
                                // back for type "0" already reflects it.
                                String msrmc = fcjyXjspfMmhtZtService.getMmhtZtXm(fcjyXjspfMmhtZt.getHtid(),"0");
                                fcjyXjspfMmht.setMsrmc(msrmc);
                                fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);
                            }
                            htid = fcjyXjspfMmhtZt.getHtid();
                        }else{
                            //主体信息为空时记录日志并删除该主体
                            HashMap rzMap = new HashMap<>();
                            rzMap.put("msg", "主体信息为空");
                            rzMap.put("fcjyXjspfMmhtZt",fcjyXjspfMmhtZt);
                            // The log call runs before the delete, so it records the party as it
                            // was submitted.
                            fcjyXjspfMmhtZtService.delFcjyXjspfMmhtZtRz(rzMap);
                            fcjyXjspfMmhtZtService.deleteFcjyXjspfMmhtZtByZtid(fcjyXjspfMmhtZt.getZtid());
                        }
                    }
                }
                // No try/catch wraps this method, so a service exception propagates instead of
                // producing "fail". Blank s or an empty array saves nothing yet still returns
                // "success".
                if (StringUtils.isNotBlank(mbid)) {
                    fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfsZt(mbid, mmhtZtList);
                }

            }
        }
        //指定地区保存后初始化合同税务信息
        if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
            // Only true after a non-template save, because template mode never sets htid.
            if (StringUtils.isNotBlank(htid)) {
                fcjyXjspfHtSwxxWebService.initSaveHtSwxx(htid);
            }
        }

        returnvalue = "success";
        map.put("msg", returnvalue);

        return map;
    }


    @ResponseBody
    @RequestMapping("delMmhtZtMsr")
    public Map delMmhtZtMsr(String ztid){
        Map map  = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // A missing party or a blank htid leaves msg as "fail".
            FcjyXjspfMmhtZt mmhtZt = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZtByZtid(ztid);
            if (mmhtZt != null && StringUtils.isNotBlank(mmhtZt.getHtid())) {
                // Counts only type "0" parties of the same contract. With one or none, the delete
                // is refused; with two or more, the given ztid is logged and removed.
                List<FcjyXjspfMmhtZt>  mmhtZtList = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(mmhtZt.getHtid(), "0");
                //至少保留一个买受人
                if (mmhtZtList.size()>1) {
                    HashMap rzMap = new HashMap<>();
                    rzMap.put("msg", "合同页面删除主体信息");
                    rzMap.put("mmhtZt",mmhtZt);
                    fcjyXjspfMmhtZtService.delFcjyXjspfMmhtZtRz(rzMap);
                    fcjyXjspfMmhtZtService.deleteFcjyXjspfMmhtZtByZtid(ztid);
                    returnvalue = "success";
                } else {
                    returnvalue = "请填写买受人信息！";
                }
            }
        } catch (Exception e) {
           logger.error(e.getMessage());
        }
        map.put("msg",returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("getSsxzBySqxzlx")
    public List<HashMap> getSsxzBySqxzlx(String sqxzlx) {
        // Returns the FCJY_ZD_SSXZ dictionary entries whose parentdm equals sqxzlx.
        return dictionaryCacheService.getDicMapByFieldName("FCJY_ZD_SSXZ", "parentdm", sqxzlx);
    }

    /**
     * 检测对象是否为空
     */
    private boolean checkFcjyXjspfMmhtZtIsEmpty(FcjyXjspfMmhtZt fcjyXjspfMmhtZt) {
        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones. ztid, htid, ztlb and sxh are ignored. Any other field that is non-null with a
        // non-blank toString makes the party non-empty. Example: a party with only htid and ztlb
        // set returns true and is deleted by saveMmhtZt. A numeric 0 counts as filled.
        Class<?> clazz = fcjyXjspfMmhtZt.getClass(); //得到类对象
        Field[] fs = clazz.getDeclaredFields();//得到属性集合

        for (Field field : fs) {
            //遍历属性
            field.setAccessible(true); //设置属性是可以访问的(私有的也可以)
            try {
                //得到属性值
                if (field.getName().equals("ztid") || field.getName().equals("htid") || field.getName().equals("ztlb") || field.getName().equals("sxh")) {
                } else if (field.get(fcjyXjspfMmhtZt) != null && StringUtils.isNotBlank(field.get(fcjyXjspfMmhtZt).toString())) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is printed and skipped, so it counts as empty.
                e.printStackTrace();
            }
        }
        return true;
    }

    @RequestMapping("faceDetect")
    public String faceDetect(Model model,String parentid){
        // parentid goes to the view unchanged.
        model.addAttribute("parentid", parentid);
        return "wf/common/faceDetect";
    }
}
