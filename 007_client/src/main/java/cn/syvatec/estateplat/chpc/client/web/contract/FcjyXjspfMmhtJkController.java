/*
 * Serves the Jk step of a new-build sale contract. Two page handlers fill the model through
 * HtWebService and resolve a view path. Two JSON handlers persist payment data and answer with msg
 * set to success or fail. A blank mbid sends the data to the contract identified by htid through
 * the Jk, Mmht and Fklx services, while a non-blank mbid routes the same object to the template
 * service instead. The inherited dwdm field switches extra follow-up steps on for specific codes.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.HtWebService;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FklxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpe.JgxyRemoteService;

import com.alibaba.fastjson.JSON;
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

/**
 * 缴款信息录入
 */
@Controller
@RequestMapping("fcjyXjspfMmhtJk")
public class FcjyXjspfMmhtJkController extends BaseController {

    @Autowired
    private HtWebService htWebService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfMmhtJkService fcjyXjspfMmhtJkService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;
    @Autowired
    private FklxService fklxService;
    @Autowired
    private JgxyRemoteService jgxyRemoteService;

    /**
     * Loads the payment page. The model initialiser gets both htid and bahtid, but bahtid replaces
     * htid only for the template path lookup, e.g. htid=A, bahtid=B resolves the path for B.
     */
    @RequestMapping("spfJk")
    public String spfJk(Model model, String htid,String mbid,String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtJk(model,htid,mbid, bahtid, basxh);
        // 只能绑定一个htid 不能绑定2个
        if (StringUtils.isNotBlank(bahtid)){
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtJk",htid,mbid));
    }

    /**
     * Same flow as spfJk, with the Fkfs template as the base path.
     */
    @RequestMapping("spfFkfs")
    public String spfFkfs(Model model, String htid,String mbid,String bahtid, String basxh) {
        htWebService.initFcjyXjspfMmhtJk(model,htid,mbid,bahtid, basxh);
        // 只能绑定一个htid 不能绑定2个
        if (StringUtils.isNotBlank(bahtid)){
            htid = bahtid;
        }
        return super.getPath(fcjyXjspfHtmbbzService.getYxsHtUrl("contract/dwdm/fcjyXjspfMmhtFkfs",htid,mbid));
    }

    @ResponseBody
    @RequestMapping("saveJk")
    public Map saveJk(FcjyXjspfMmhtJk fcjyXjspfMmhtJk, String mbid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            if(StringUtils.isBlank(mbid)){
                // For these two codes yhmc is overwritten from yhzh through
                // PublicUtil.filterChinese, only when yhzh is non-blank; otherwise yhmc stays as
                // submitted.
                if (StringUtils.equals(dwdm, "340221")||StringUtils.equals(dwdm, "341824")) {
                    if (StringUtils.isNotBlank(fcjyXjspfMmhtJk.getYhzh())) {
                        fcjyXjspfMmhtJk.setYhmc(PublicUtil.filterChinese(fcjyXjspfMmhtJk.getYhzh()));
                    }
                }
                fcjyXjspfMmhtJkService.saveJk(fcjyXjspfMmhtJk);
                fcjyXjspfMmhtJkService.saveEditNullFcjyXjspfMmhtJk(fcjyXjspfMmhtJk);

                //重置交易数据之后未保存交款、交款—类型付款信息保存完交款后更新缴款信息
                fcjyXjspfMmhtJkService.initFwxxFwfsssToFcjyXjspfMmhtJkByHtid(fcjyXjspfMmhtJk.getHtid());

                // Runs last in this branch, so the contract-level update follows the payment
                // record and its derived fields.
                fcjyXjspfMmhtService.updateFcjyXjspfMmhtHtjeHtbzByHtid(fcjyXjspfMmhtJk.getHtid());
            }else{
                // With a template id the payment data is stored against mbid only, skipping every
                // contract-level update above.
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid,fcjyXjspfMmhtJk);
            }

            // For these four codes the Swxx data for htid is re-initialised after either branch,
            // template branch included.
            if (StringUtils.equals(dwdm, "210700")||StringUtils.equals(dwdm, "211322")||
                    StringUtils.equals(dwdm, "231084")||StringUtils.equals(dwdm, "210882")) {
                fcjyXjspfHtSwxxWebService.initSaveHtSwxx(fcjyXjspfMmhtJk.getHtid());
            }

            // 预售合同：向远程接口更新户数及缴费状态
            if (StringUtils.equals(dwdm, "210700")){
                FcjyXjspfMmht fcjyXjspfMmht= fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(fcjyXjspfMmhtJk.getHtid());
                String hid = fcjyXjspfMmht.getHid();
                if(StringUtils.equals(fcjyXjspfMmht.getYxs(),"YS")){
                    // Only contracts whose yxs equals "YS" reach the remote call. The payment row
                    // is re-read by htid instead of reusing the submitted object, so the remote
                    // service gets the stored values after all the updates above.
                    FcjyXjspfMmhtJk jk = fcjyXjspfMmhtJkService.getFcjyXjspfMmhtJkByHtid(fcjyXjspfMmhtJk.getHtid());
                    jgxyRemoteService.updateHsJfZt(jk, hid);
                }
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("saveHlJk")
    public Map saveHlJk(FcjyXjspfMmhtJk fcjyXjspfMmhtJk, String mbid,String s) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // The raw payment JSON is logged on every call, even in the template branch, where s
            // is otherwise unused.
            logger.info("页面付款数据为"+s);
            if(StringUtils.isBlank(mbid)){
                fcjyXjspfMmhtJkService.saveJk(fcjyXjspfMmhtJk);
                fcjyXjspfMmhtJkService.saveEditNullFcjyXjspfMmhtJk(fcjyXjspfMmhtJk);

                //重置交易数据之后未保存交款、交款—类型付款信息保存完交款后更新缴款信息
                fcjyXjspfMmhtJkService.initFwxxFwfsssToFcjyXjspfMmhtJkByHtid(fcjyXjspfMmhtJk.getHtid());

                // Parsing happens after the payment record is already saved, so a missing or
                // malformed s fails the request with those writes left in place.
                List<FcjyXjspfMmhtFkfs> fkfsList =JSON.parseArray(s,FcjyXjspfMmhtFkfs.class);
                if (fkfsList == null) {
                    throw new IllegalArgumentException("付款数据为空");
                }
                List<FcjyXjspfMmhtFkfs> oldFkfsList=fklxService.getFcjyXjspfMmhtFkfsList(fcjyXjspfMmhtJk.getHtid());
                if (CollectionUtils.isNotEmpty(oldFkfsList)){
                    // Existing Fkfs rows are deleted before the new list is written, making this a
                    // full replacement; an empty array [] clears them and inserts none.
                    fklxService.deleteFcjyXjspfMmhtFkfsByHtid(fcjyXjspfMmhtJk.getHtid());
                }
                for (FcjyXjspfMmhtFkfs temp : fkfsList) {

                    // Each item is stamped with the payment record's htid, overriding any htid
                    // carried in the JSON.
                    temp.setHtid(fcjyXjspfMmhtJk.getHtid());
                    fklxService.saveFcjyXjspfMmhtFkfs(temp);
                    fklxService.saveEditNullFcjyXjspfMmhtFkfs(temp);
                }

                fcjyXjspfMmhtService.updateFcjyXjspfMmhtHtjeHtbzByHtid(fcjyXjspfMmhtJk.getHtid());
            }else{
                fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs(mbid,fcjyXjspfMmhtJk);
            }
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }
}
