/*
 * Review endpoints for a contract: cancelling it by htid, and passing a review opinion and state
 * to HtShService, with the logged-in user name from BaseController as the acting person where
 * needed. Each returns a map whose msg is success, fail or spFail.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.HtShService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * description: 房产交易新建商品房，合同变更审核
 */
@Controller
@RequestMapping("fcjyXjspfHtBgSh")
public class FcjyXjspfHtBgShController extends BaseController {
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    
    @Autowired
   	private FcjyXjspfHService fcjyXjspfHService;

    @Autowired
    private HtShService htShService;

    /**
    * 通过合同id撤销合同
    * @param htid
    * @return Map msg sucess
    */
    @ResponseBody
    @RequestMapping("zxFcjyXjspfMmht")
    public Map zxFcjyXjspfMmht(String htid){
        Map map = Maps.newHashMap();
        String returnvalue="fail";

        try {
            // The user name is read first so cxFcjyXjspfMmht can record who cancelled.
            String cxr=super.getUserName();
            FcjyXjspfMmht fcjyXjspfMmht =fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            fcjyXjspfMmhtService.cxFcjyXjspfMmht(fcjyXjspfMmht, cxr);
            
            // The hid list is fetched after the cancellation and posted with 1 and 0, the reverse
            // of the 0 and 1 that saveHtmm posts for state 104.
            List<String> hidList=fcjyXjspfMmhtService.getAllHidByHtid(htid);
            fcjyXjspfHService.postSfksSfysToQj(hidList,1,0);
            returnvalue="success";
        } catch (Exception e) {
            // Any failure, including one from the post, leaves msg as fail even if the
            // cancellation was already saved.
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);

        return map;
    }


    /**
     * Any result other than success is passed back under zt, while msg becomes spFail so msg keeps
     * one of the usual status words.
     */
    @ResponseBody
    @RequestMapping("shFcjyXjspfHt")
    public Map shFcjyXjspfHt(String htid,String shyj,String shzt){
        Map map = Maps.newHashMap();
        String returnvalue = htShService.shHt(shyj, shzt, htid, super.getUserName());
        if (!StringUtils.equals(returnvalue, "success")) {
            map.put("zt", returnvalue);
            map.put("msg", "spFail");
        } else {
            map.put("msg",returnvalue);
        }
        return map;
    }

    /**
     * Passes the service's string back as msg unchanged, with no try or logging here.
     */
    @ResponseBody
    @RequestMapping("changeFcjyXjspfHtShzt")
    public Map changeFcjyXjspfHtShzt(String htid,String shzt){
        Map map = Maps.newHashMap();
       String returnvalue=htShService.changeFcjyXjspfHtShzt(shzt,htid);
            map.put("msg",returnvalue);
        return map;
    }

}
