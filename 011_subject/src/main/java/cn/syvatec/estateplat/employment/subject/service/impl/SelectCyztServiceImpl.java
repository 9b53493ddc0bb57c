/*
 * Fills a Spring MVC Model with dictionary lists from DictionaryCache for the enterprise,
 * personnel, review and relation list pages, and works out which enterprise the page is for. When
 * no qyid is passed, the enterprise is looked up from the session user through
 * FcjyCyztRemoteService. Both main list initialisers also add "badm", the last code in the
 * "bazt.order" configuration, which is the same ordered list used to step filing statuses. Every
 * value a page reads is placed on the Model that the caller passes in.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.employment.subject.core.cache.DictionaryCache;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.SelectCyztService;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.service.employment.subject.FcjyCyztRemoteService;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.web.SessionUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class SelectCyztServiceImpl implements SelectCyztService {
    @Autowired
    private FcjyCyztRemoteService fcjyCyztRemoteService;

    @Autowired
    private FcjyCyztService fcjyCyztService;

    @Autowired
    private DictionaryCache dictionaryCache;

    @Override
    public void initCyqyList(Model model){
        model.addAttribute("qylbList", dictionaryCache.getDicMap("FCJY_ZD_FDCQYLB"));
        model.addAttribute("cyqyztList", dictionaryCache.getDicMap("FCJY_ZD_CYQYZT"));
        model.addAttribute("baztList",dictionaryCache.getDicMap("FCJY_ZD_CYZTBAZT"));
        //获取备案状态的最后一个
        String bazt = "";
        String baztOrder = AppConfig.getProperty("bazt.order");
        if (StringUtils.isNotBlank(baztOrder)) {
            String[] baztArr = baztOrder.split(",");
            // The last configured code is taken, e.g. "1,2,3" gives "3" and a single code gives
            // itself; a blank property leaves badm as "".
            bazt = baztArr[baztArr.length - 1];
        }
        model.addAttribute("badm",bazt);
    }

    @Override
    public void initCyryList(Model model, String qyid, String ly) {
        String id = "";
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = null;
        //如果qyid为空的话，则通过系统信息中获取qyid
        if(StringUtils.isBlank(qyid)){
            String userid = SessionUtil.getCurrentUserId();

            // A blank user id or "0" skips the lookup, leaving qyid "" and qyBazt unset.
            if (StringUtils.isNotBlank(userid) && !userid.equals("0")) {
                fcjyCyztCyqyjbxx = fcjyCyztRemoteService.getCyztQyxxByUserid(userid);
                if (fcjyCyztCyqyjbxx != null) {
                    id = fcjyCyztCyqyjbxx.getQyid();
                }
            }
        }
        else{
            //如果qyid不为空，则获取qyid相应的状态
            id = qyid;
            // An explicit qyid is used as given even if no record is found; only qyBazt is then
            // left out.
            fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(id);
        }
        // qyid is always added, possibly as "", so the page can rely on the attribute being
        // present.
        model.addAttribute("qyid",id);
        if(fcjyCyztCyqyjbxx != null){
            // qyBazt is added only when an enterprise record was found on either path.
            model.addAttribute("qyBazt",fcjyCyztCyqyjbxx.getBazt());
        }
        model.addAttribute("ly",ly);
        model.addAttribute("cyrylbList",dictionaryCache.getDicMap("FCJY_ZD_CYRYLB"));
        model.addAttribute("cyryztList",dictionaryCache.getDicMap("FCJY_ZD_CYRYZT"));
        model.addAttribute("baztList",dictionaryCache.getDicMap("FCJY_ZD_CYZTBAZT"));

        //获取备案状态的最后一个
        String bazt = "";
        String baztOrder = AppConfig.getProperty("bazt.order");
        if (StringUtils.isNotBlank(baztOrder)) {
            String[] baztArr = baztOrder.split(",");
            bazt = baztArr[baztArr.length - 1];
        }
        model.addAttribute("badm",bazt);
    }

    /**
     * 从系统中获取从业企业的企业id
     * @return
     */
    @Override
    public String getQyidFromSys(){
        // qyid starts empty, so the session-user lookup below is the path taken; the result is ""
        // when there is no user, the user is "0", or no enterprise matches.
        String qyid = "";
        String id = "";
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = null;
        //如果qyid为空的话，则通过系统信息中获取qyid
        if(StringUtils.isBlank(qyid)){
            String userid = SessionUtil.getCurrentUserId();

            if (StringUtils.isNotBlank(userid) && !userid.equals("0")) {
                fcjyCyztCyqyjbxx = fcjyCyztRemoteService.getCyztQyxxByUserid(userid);
                if (fcjyCyztCyqyjbxx != null) {
                    id = fcjyCyztCyqyjbxx.getQyid();
                }
            }
        }
        else{
            id = qyid;
        }
        return id;
    }

    @Override
    public void initshCyqyList(Model model){
        model.addAttribute("qylbList", dictionaryCache.getDicMap("FCJY_ZD_FDCQYLB"));
    }
    @Override
    public void initshCyryList(Model model){
        model.addAttribute("cyrylbList",dictionaryCache.getDicMap("FCJY_ZD_CYRYLB"));
    }

    @Override
    public void initCyqyglgxList(Model model){
        // The relation-type dictionary is passed as a JSON string produced by fastjson, while the
        // relation-status dictionary is passed as the map itself.
        model.addAttribute("glgxList", JSONObject.toJSONString(dictionaryCache.getDicMap("FCJY_ZD_GLGX")));
        model.addAttribute("glztList",dictionaryCache.getDicMap("FCJY_ZD_GLZT"));
    }
}
