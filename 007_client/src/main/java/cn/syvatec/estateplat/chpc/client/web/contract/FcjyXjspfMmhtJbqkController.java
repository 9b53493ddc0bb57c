/*
 * Serves the basic-information section of a sales contract and several related AJAX endpoints,
 * each returning a map with a "msg" entry. Saving the section also copies two area values into the
 * main contract record. Another endpoint checks that a property unit number is not already in use,
 * then stamps it and a cg value onto every house record of the contract. The remaining endpoints
 * delegate house-data saving and qjxx reloading to services. They also look up a certificate date
 * by following contract, house, building and land-right records in that order.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.FwxxWebService;
import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.utils.CommonUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJbqk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydsyq;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydsyqService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJbqkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("fcjyXjspfMmhtJbqk")
public class FcjyXjspfMmhtJbqkController extends BaseController {

    @Autowired
    private HtWebService htWebService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfMmhtJbqkService fcjyXjspfMmhtJbqkService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FwxxWebService fwxxWebService;
    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;
    @Autowired
    private FcjyXjspfJsydsyqService fcjyXjspfJsydsyqService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfhService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyXjspfMmhtFwxxService fcjyXjspfMmhtFwxxService;

    /**
     * As in the other section pages, the model is filled with the original htid, and a non-blank
     * bahtid replaces it only for the view URL lookup.
     */
    @RequestMapping("spfJbqk")
    public String spfJbqk(Model model, String htid, String mbid, String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtJbqk(model, htid, mbid, bahtid, basxh);
        if (StringUtils.isNotBlank(bahtid)) {
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtJbqk", htid, mbid));
    }

    @ResponseBody
    @RequestMapping("saveJbqk")
    public Map saveJbqk(FcjyXjspfMmhtJbqk fcjyXjspfMmhtJbqk, String mbid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Without mbid the section is saved, and then the main contract found by the same htid
            // takes jzmj from getYcjzmj and tnjzmj from getYctnjzmj. If no contract exists for
            // that htid, only the section record is written.
            if (StringUtils.isBlank(mbid)) {
                fcjyXjspfMmhtJbqkService.saveJbqk(fcjyXjspfMmhtJbqk);
                fcjyXjspfMmhtJbqkService.saveEditNullFcjyXjspfMmhtJbqk(fcjyXjspfMmhtJbqk);
                FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(fcjyXjspfMmhtJbqk.getHtid());
                if (fcjyXjspfMmht != null) {
                    //同时更新合同中的建筑面积、套内建筑面积
                    fcjyXjspfMmht.setJzmj(fcjyXjspfMmhtJbqk.getYcjzmj());
                    fcjyXjspfMmht.setTnjzmj(fcjyXjspfMmhtJbqk.getYctnjzmj());
                    fcjyXjspfMmhtService.saveFcjyXjspfMmht(fcjyXjspfMmht);
                }
            } else {
                // The template branch saves through the template service only and does not touch
                // the main contract's area fields.
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid, fcjyXjspfMmhtJbqk);
            }
            //特定地区保存之后就直接进行税务处理
            if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084")) {
                fcjyXjspfHtSwxxWebService.initSaveHtSwxx(fcjyXjspfMmhtJbqk.getHtid());
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("saveDsqfwxx")
    public Map saveDsqfwxx(String htid, String dsqbdcdyh, Double cg) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // The uniqueness check runs only for a non-blank unit number. Any record the service
            // returns for that number and htid ends the request with the duplicate message instead
            // of "success" or "fail".
            if (StringUtils.isNotBlank(dsqbdcdyh)) {
                List<FcjyXjspfMmhtFwxx> fwxxList = fcjyXjspfMmhtFwxxService.getFzxFwxxByDsqbdcdyh(dsqbdcdyh, htid);
                if (CollectionUtils.isNotEmpty(fwxxList)) {
                    map.put("msg", "不动产单元号存在重复！");
                    return map;
                }
            }
            // Every house record of the contract receives the same cg and dsqbdcdyh, so a blank
            // dsqbdcdyh is written as-is onto all of them. An empty list still returns "success"
            // with nothing saved.
            List<FcjyXjspfMmhtFwxx> fcjyXjspfMmhtFwxxList = fcjyXjspfMmhtFwxxService.getMmhtFwxxListByHtid(htid);
            for (FcjyXjspfMmhtFwxx fcjyXjspfMmhtFwxx : fcjyXjspfMmhtFwxxList) {
                fcjyXjspfMmhtFwxx.setCg(cg);
                fcjyXjspfMmhtFwxx.setDsqbdcdyh(dsqbdcdyh);
                fcjyXjspfMmhtFwxxService.saveMmhtFwxx(fcjyXjspfMmhtFwxx);
                //处理空数据格式
                fcjyXjspfMmhtFwxxService.saveNullValueToMmhtFwxx(fcjyXjspfMmhtFwxx);
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 保存房屋信息及房屋附属信息数据
     *
     * @param s 房屋信息数据
     * @param a 房屋附属信息数据
     * @return 保存结果
     */
    @ResponseBody
    @RequestMapping("saveMmhtFwxx")
    public Map saveMmhtFwxx(String s, String a) {
        Map map = Maps.newHashMap();
        // The reply starts empty, so an exception yields msg "" rather than "fail"; otherwise
        // "msg" carries whatever string the service returns.
        String returnvalue = "";
        try {
            returnvalue = fwxxWebService.saveFwxxAndFwfsxx(s, a);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("reloadQjxx")
    public Map reloadQjxx(String htid) {
        Map map = Maps.newHashMap();
        // A blank htid skips the service call and returns msg "". This method has no try block, so
        // exceptions from the service are not caught here.
        String returnvalue = "";
        if (StringUtils.isNotBlank(htid)) {
            returnvalue = fcjyXjspfMmhtService.reloadQjxxToMmht(htid);
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 根据用途查询证载日期
     */
    @ResponseBody
    @RequestMapping("/selectTdyt")
    public Map selectTdyt(String tdyt, String htid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // The date is found by walking the chain contract.hid → house.ljzid → building.jsydsyqid →
        // land-right record. The requested use is then compared with both use fields of the
        // land-right record. If it equals both, the second date wins because it is assigned last;
        // for example, tdyt "X" matching getTdyt and getTdyt2 returns the formatted getZzrq2.
        String zzrq = null;
        try {
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            if (fcjyXjspfMmht != null) {
                FcjyXjspfh fcjyXjspfh = fcjyXjspfhService.getFcjyXjspfhByHid(fcjyXjspfMmht.getHid());
                FcjyXjspfLjz ljz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfh.getLjzid());
                FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(ljz.getJsydsyqid());
                if (fcjyXjspfJsydsyq != null) {
                    if (fcjyXjspfJsydsyq.getTdyt() != null && StringUtils.equals(tdyt, fcjyXjspfJsydsyq.getTdyt())) {
                        zzrq = CommonUtil.getCurrYearMonthDay(fcjyXjspfJsydsyq.getZzrq(), "yyyy-MM-dd");
                    }
                    if (fcjyXjspfJsydsyq.getTdyt2() != null && StringUtils.equals(tdyt, fcjyXjspfJsydsyq.getTdyt2())) {
                        zzrq = CommonUtil.getCurrYearMonthDay(fcjyXjspfJsydsyq.getZzrq2(), "yyyy-MM-dd");
                    }
                }
                // "success" and "zzrq" are returned only for a non-blank formatted date. A missing
                // contract, a missing land-right record or no matching use falls through to msg
                // "fail" with no date.
                if (StringUtils.isNotBlank(zzrq)) {
                    map.put("msg", "success");
                    map.put("zzrq", zzrq);
                    return map;
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
}
