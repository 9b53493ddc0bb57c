/*
 * Exposes HTTP endpoints under /api that serve menu, page and requirement configuration, and that
 * maintain application-type (Sqlx) records, their form rules (GxYySqbd) and page-rule dictionary
 * entries (GxYyZdSqlxymgz). Read endpoints mostly take prebuilt maps or lists from the static
 * accessors of Singleton, may narrow them by a role, pathname, pageName or sqlx key from the
 * request, and wrap the result in a ResponseMainEntity with a result code. Most write endpoints
 * start from an error code and switch to ZERO_ZERO_ZERO_ZERO_OK only after their required fields
 * pass and the service call runs, so a rejected request gets the error code and an empty map.
 * Settings come from AppConfig properties and HlwPzPzxService, and getBengbuYy alone reads an XML
 * file from disk. Each request body is a RequestMainEntity whose data part
 * PublicUtil.getBeanByJsonObj turns into a HashMap or an entity.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYySqbd;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdSqlxymgz;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FunctionMenuService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqbdService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxymgzService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 菜单配置控制器
 *
 * @description 菜单配置
 */
@Controller
@RequestMapping("/api")
@ApiIgnore
public class ConfigController {

    /**
     * Spring injects the service fields. They hold no per-request state, so one controller
     * instance can serve concurrent requests.
     */
    @Autowired
    FunctionMenuService functionMenuService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    Singleton singleton = Singleton.getInstance();
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqbdService sqbdService;
    @Autowired
    SqlxymgzService sqlxymgzService;
    @Autowired
    ZdService zdService;

    /**
     * 获取登记类型菜单接口
     *
     * @param requestMainEntity 获取登记类型菜单接口参数
     * @return ResponseMainEntity    返回登记类型列表
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/getDjlxMenu")
    @CheckAccessToken
    public ResponseMainEntity getDjlxMenu(@RequestBody RequestMainEntity requestMainEntity) {
        // The role comes from the session user loaded from Redis, not from the request body. A
        // request with no session user, or a user whose role is null, gets the whole role-keyed
        // map instead of one role's entry.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        LinkedHashMap djlxList = Singleton.getDjlxList();
        Object djlx = null;
        User user = loginModelService.getSessionFromRedis();
        if (user != null && user.getRole() != null) {
            // The role is turned into a String before the lookup, so the map keys must be the
            // string form of the role. A role with no key in the map gives null data with the OK
            // code.
            djlx = djlxList.get(String.valueOf(user.getRole()));
        } else {
            djlx = djlxList;
        }
        return new ResponseMainEntity(code, djlx);
    }


    /**
     * 获取登记类型菜单接口
     *
     * @param requestMainEntity 获取登记类型菜单接口参数
     * @return ResponseMainEntity    返回登记类型列表
     */
    @ResponseBody
    @RequestMapping(value = "/v1/configModel/getDjlxMenu")
    @CheckAccessToken
    public ResponseMainEntity getDjlxMenuV1(@RequestBody RequestMainEntity requestMainEntity) {
        // Same lookup as the v2 endpoint, but the role is taken from the request data instead of
        // from the session.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        LinkedHashMap djlxList = Singleton.getDjlxList();
        Object djlx = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // formatEmptyValue turns the raw value into a String before the blank check. A missing,
        // empty or whitespace-only role falls through to the full map.
        if (hashMap.containsKey("role") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("role")))) {
            String role = CommonUtil.formatEmptyValue(hashMap.get("role"));
            djlx = djlxList.get(role);
        } else {
            djlx = djlxList;
        }

        return new ResponseMainEntity(code, djlx);
    }

    /**
     * 获取用户登记功能菜单配置接口
     *
     * @param requestMainEntity 获取用户登记功能菜单接口参数
     * @return ResponseMainEntity    返回功能列表
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/getUserMenu")
    @CheckAccessToken
    public ResponseMainEntity getUserMenu(@RequestBody RequestMainEntity requestMainEntity) {
        // Selects one role's menu from Singleton.getMenuList() when the request data has a
        // non-blank role. Otherwise it returns the whole map. An unknown role gives null data.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        LinkedHashMap menuMap = Singleton.getMenuList();
        Object userMenu = null;

        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap.containsKey("role") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("role")))) {
            String role = CommonUtil.formatEmptyValue(hashMap.get("role"));
            userMenu = menuMap.get(role);
        } else {
            userMenu = menuMap;
        }

        return new ResponseMainEntity(code, userMenu);
    }


    /**
     * 获取用户登记功能菜单配置接口
     *
     * @param requestMainEntity 获取用户登记功能菜单接口参数
     * @return ResponseMainEntity    返回功能列表
     */
    @ResponseBody
    @RequestMapping(value = "/v1/configModel/getUserMenu")
    @CheckAccessToken
    public ResponseMainEntity getUserMenuV1(@RequestBody RequestMainEntity requestMainEntity) {
        // Same logic as the v2 getUserMenu endpoint. The two are kept under separate paths.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        LinkedHashMap menuMap = Singleton.getMenuList();
        Object userMenu = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap.containsKey("role") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("role")))) {
            String role = CommonUtil.formatEmptyValue(hashMap.get("role"));
            userMenu = menuMap.get(role);
        } else {
            userMenu = menuMap;
        }

        return new ResponseMainEntity(code, userMenu);
    }

    /**
     * 获取管理员页面的菜单配置
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/web/getMenu")
    @CheckAccessToken
    public ResponseMainEntity getWebMenu(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        // Builds the admin menu list and adds to each entry an "undo" count taken from
        // functionMenuService.getUndoNum. The qydm filter passed to that call depends on the
        // deployment flag below.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        List<LinkedHashMap<String, Object>> menuMap = Singleton.getAdminMenuList();
        HashMap<String, String> pMap = new HashMap<String, String>();
        // The flag is true when register.dwdm equals either of two fixed codes. It is also true
        // when same.dwdm.enum is non-blank, contains register.dwdm as a substring, and
        // choose.system is "dj3.0". Example: same.dwdm.enum "A,B", register.dwdm "B" and
        // choose.system "dj3.0" give true. A null register.dwdm makes StringUtils.indexOf return
        // -1.
        boolean flag = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600") ||
                StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684")||
                (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum"))&&
                        StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1&&
                        StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"));
        if (flag) {
            // When the flag is set, the count is limited to the logged-in user's qydm, read from
            // the Redis session of this request. Otherwise qydm is sent as an empty string.
            User user = loginModelService.getSessionFromRedis(request);
            pMap.put("qydm", user.getQydm());
        } else {
            pMap.put("qydm","");
        }
        Map undoMap = functionMenuService.getUndoNum(pMap);
        // Each entry's "value" picks which count it gets: "2" gets sqxx, "6" gets dasq, "7" gets
        // smrx and "4" gets yyxx. Entries with any other value get no "undo" key. The entries are
        // changed in place in the list returned by Singleton.getAdminMenuList().
        for (HashMap map : menuMap) {
            if (StringUtils.equals("2", CommonUtil.formatEmptyValue(map.get("value")))) {
                map.put("undo", undoMap.get("sqxx"));
            } else if (StringUtils.equals("6", CommonUtil.formatEmptyValue(map.get("value")))) {
                map.put("undo", undoMap.get("dasq"));
            } else if (StringUtils.equals("7", CommonUtil.formatEmptyValue(map.get("value")))) {
                map.put("undo", undoMap.get("smrx"));
            }else if (StringUtils.equals("4", CommonUtil.formatEmptyValue(map.get("value")))) {
                map.put("undo", undoMap.get("yyxx"));
            }
        }
        return new ResponseMainEntity(code, menuMap);
    }

    /**
     * 面向微信菜单的配置接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/wechat/getMenu")
    @ApiOperation(value = "面向微信菜单的配置接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "面向微信菜单的配置接口v2版")
    public ResponseMainEntity getWechatMenu(@RequestBody RequestMainEntity requestMainEntity) {
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        // Returns the wechat menu unchanged. Unlike the web endpoints, this one carries no
        // @CheckAccessToken.
        Object wechatMenu = Singleton.getWechatMenu();
        return new ResponseMainEntity(code, wechatMenu);
    }
    /**
     * 面向支付宝菜单的配置接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/alipay/getMenu")
    public ResponseMainEntity getAlipayMenu(@RequestBody RequestMainEntity requestMainEntity) {
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        // Returns Singleton.getAlipayMenu() as it is. The variable is named wechatMenu but holds
        // the alipay list.
        List<LinkedHashMap<String, Object>> menuMap = Singleton.getAlipayMenu();
        Object wechatMenu = null;
        wechatMenu = menuMap;
        return new ResponseMainEntity(code, wechatMenu);
    }

    /**
     * 面向微信菜单的配置接口
     */
    @ResponseBody
    @RequestMapping(value = "/v1/configModel/wechat/getMenu")
    public ResponseMainEntity getWechatMenuV1(@RequestBody RequestMainEntity requestMainEntity) {
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        // v1 form of the wechat menu endpoint. It returns the same Singleton.getWechatMenu() data
        // as v2.
        List<LinkedHashMap<String, Object>> menuMap = Singleton.getWechatMenu();
        Object wechatMenu = null;
        wechatMenu = menuMap;
        return new ResponseMainEntity(code, wechatMenu);
    }

    /**
     * 配置微信图片接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/wechat/getPicture")
    @ApiOperation(value = "配置微信图片接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "配置微信图片接口v2版")
    public ResponseMainEntity getPicture(@RequestBody RequestMainEntity requestMainEntity) {
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        // Both picture endpoints return the same list from Singleton.getWehcatPic(), with no
        // filtering.
        List picList = Singleton.getWehcatPic();
        return new ResponseMainEntity(code, picList);
    }

    /**
     * 配置微信图片接口
     */
    @ResponseBody
    @RequestMapping(value = "/v1/configModel/wechat/getPicture")
    public ResponseMainEntity getPictureV1(@RequestBody RequestMainEntity requestMainEntity) {
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        List picList = Singleton.getWehcatPic();
        return new ResponseMainEntity(code, picList);
    }

    /**
     * 获取用户首页的菜单
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/web/getIndexMenu")
    @CheckAccessToken
    public ResponseMainEntity getIndexMenu(@RequestBody RequestMainEntity requestMainEntity) {
        // Returns one role's home-page menu with the role's registration-type menu added under
        // service.apply.next_level. The role comes from the request head, not from the data part.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        Object list = new Object();
        // A blank role skips the lookup. The response then carries code "0041" and a bare new
        // Object() as data.
        String role = CommonUtil.formatEmptyValue(requestMainEntity.getHead().getRole());
        if (StringUtils.isNotBlank(role)) {
            HashMap resultMap = Singleton.getUserIndexMenu();
            LinkedHashMap djlxList = Singleton.getDjlxList();
            Object djlx = null;
            // djlx may be null when the role has no entry in the djlx map. In that case next_level
            // is set to null.
            djlx = djlxList.get(role);
            list = resultMap.get(role);
            // A role with no entry in the home-menu map returns null data with the OK code, and no
            // next_level is added.
            if (list != null) {
                // The role's menu is expected to be a HashMap holding a "service" HashMap. Both
                // are cast directly, so another shape throws ClassCastException.
                HashMap serviceMap = (HashMap) ((HashMap) list).get("service");
                HashMap applyMap = (HashMap) serviceMap.get("apply");
                // Creates the "apply" map when it is missing, so next_level always has a place to
                // go. The new map is stored back into serviceMap before it is filled.
                if (applyMap == null) {
                    applyMap = new HashMap(1);
                    serviceMap.put("apply", applyMap);
                }
                applyMap.put("next_level", djlx);
            }
        } else {
            code = "0041";
        }
        return new ResponseMainEntity(code, list);
    }

    /**
     * 获取功能点接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/getFunctional")
    public ResponseMainEntity getfunctional(@RequestBody RequestMainEntity requestMainEntity) {
        // Gathers front-end switches from AppConfig and HlwPzPzxService into the page map from
        // Singleton.getPageMapList(). With a pathname in the request it returns only that key's
        // entry, and otherwise it returns the whole map.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        LinkedHashMap pageMapList = Singleton.getPageMapList();
        String deleteSlzt = AppConfig.getProperty("apply.delete.slzt");
        String recallSlzt = AppConfig.getProperty("apply.recall.slzt");
        String supplyFjSlzt = AppConfig.getProperty("apply.fj.supply.slzt");
        // news.pic.size defaults to "2" when blank. The property is read twice, once for the check
        // and once for the value.
        String newsPicSize = StringUtils.isNotBlank(AppConfig.getProperty("news.pic.size")) ? AppConfig.getProperty("news.pic.size") : "2";
        String htFjSlzt = AppConfig.getProperty("apply.fj.ht.slzt");
        String noDelSlzt = AppConfig.getProperty("apply.no.del.slzt");
        String sameDwdm = AppConfig.getProperty("same.dwdm.enum");
        String sameDwdmYz = AppConfig.getProperty("same.dwdm.enum.yz");
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        String sameDwdmLyg = AppConfig.getProperty("same.dwdm.enum.lyg");
        String sameDwdmaAh = AppConfig.getProperty("same.dwdm.enum.ah");
        String sameDwdmHh = AppConfig.getProperty("same.dwdm.enum.hh");
        String sameDwdmZj = AppConfig.getProperty("same.dwdm.enum.zj");
        String sameDwdmEnumLygdj3 = AppConfig.getProperty("same.dwdm.enum.lygdj3");
        String sameHstZdtAh = AppConfig.getProperty("same.dwdm.enum.ah.new.hstzdt");
        String tzysggdzs=AppConfig.getProperty("tzysggdzs");
        String sameDwdmEnumAhDacx2 = AppConfig.getProperty("same.dwdm.enum.ah.dacx2");
        String plDyZszmtdan = AppConfig.getProperty("pl.dy.zszmtdan");
        // These three values come from the HlwPzPzxService key/value store rather than from
        // AppConfig properties.
        String tjtjJjz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.jjz");
        String tjtjXzcs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.xzcs");
        String blhjtjAccessrole = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("static.blhjtj.accessrole");
        String ahZwfwAppid = AppConfig.getProperty("ah.zfwf.appid");
        String wxAppid = AppConfig.getProperty("ah.wx.appid");
        String djbb = AppConfig.getProperty("choose.system");
        String uploadpath = AppConfig.getProperty("upload.path");
        String letterYzmUse = AppConfig.getProperty("letter.yzm.use");
        Boolean isShowTmData = AppConfig.getBooleanProperty("whole.tm.data");
        // query.history defaults to false when unset. whole.tm.data is read without a default, so
        // its result depends on AppConfig's own handling of a missing key.
        Boolean queryHistory = AppConfig.getBooleanProperty("query.history", false);
        // Blank settings are replaced with "" so the front end receives an empty string rather
        // than null. The exception is tjtjXzcs, whose fallback is "10".
        if (StringUtils.isBlank(sameDwdm)) {
            sameDwdm = "";
        }
        if (StringUtils.isBlank(djbb)) {
            djbb = "";
        }
        if (StringUtils.isBlank(sameDwdmYz)) {
            sameDwdmYz = "";
        }
        if (StringUtils.isBlank(sameDwdmNmg)) {
            sameDwdmNmg = "";
        }
        if (StringUtils.isBlank(sameDwdmLyg)) {
            sameDwdmLyg = "";
        }
        if (StringUtils.isBlank(sameDwdmEnumLygdj3)) {
            sameDwdmEnumLygdj3 = "";
        }
        if (StringUtils.isBlank(sameHstZdtAh)) {
            sameHstZdtAh = "";
        }
        if (StringUtils.isBlank(sameDwdmEnumAhDacx2)) {
            sameDwdmEnumAhDacx2 = "";
        }
        if (StringUtils.isBlank(plDyZszmtdan)) {
            plDyZszmtdan = "";
        }
        if (StringUtils.isBlank(sameDwdmaAh)) {
            sameDwdmaAh = "";
        }
        if (StringUtils.isBlank(ahZwfwAppid)) {
            ahZwfwAppid = "";
        }
        if (StringUtils.isBlank(tjtjJjz)) {
            tjtjJjz = "";
        }
        if (StringUtils.isBlank(tjtjXzcs)) {
            // tjtj.xzcs is the only one of these settings whose fallback is not empty: a blank
            // value becomes "10".
            tjtjXzcs = "10";
        }
        if (StringUtils.isBlank(wxAppid)) {
            wxAppid = "";
        }
        if (StringUtils.isBlank(sameDwdmHh)) {
            sameDwdmHh = "";
        }
        if (StringUtils.isBlank(sameDwdmZj)) {
            sameDwdmZj = "";
        }
        if(StringUtils.isBlank(uploadpath)){
            uploadpath = "";
        }
        if(StringUtils.isBlank(letterYzmUse)){
            letterYzmUse = "";
        }
        if(StringUtils.isBlank(tzysggdzs)){
            tzysggdzs = "";
        }
        if(StringUtils.isBlank(blhjtjAccessrole)){
            blhjtjAccessrole = "";
        }
        // These keys go into the same map that holds the page entries. A pathname equal to one of
        // them, for example "dict", returns just that value.
        pageMapList.put("newsPicSize", newsPicSize);
        pageMapList.put("same_function_dwdm", sameDwdm);
        pageMapList.put("upload_path", uploadpath);
        pageMapList.put("same_function_dwdm_yz", sameDwdmYz);
        pageMapList.put("same_function_dwdm_nmg", sameDwdmNmg);
        pageMapList.put("same_function_dwdm_lyg", sameDwdmLyg);
        pageMapList.put("same_dwdm_enum_lygdj3", sameDwdmEnumLygdj3);
        pageMapList.put("same_dwdm_enum_ah_new_hstzdt", sameHstZdtAh);
        pageMapList.put("same_dwdm_enum_ah_dacx2",sameDwdmEnumAhDacx2);
        pageMapList.put("pl_dy_zszmtdan",plDyZszmtdan);
        pageMapList.put("same_function_dwdm_ah", sameDwdmaAh);
        pageMapList.put("same_function_dwdm_hh",sameDwdmHh);
        pageMapList.put("same_function_dwdm_zj",sameDwdmZj);
        pageMapList.put("ah_zwfw_appid", ahZwfwAppid);
        pageMapList.put("tjtj_jjz", tjtjJjz);
        pageMapList.put("tjtj_xzcs", tjtjXzcs);
        pageMapList.put("ah_wx_appid", wxAppid);
        pageMapList.put("dj_version",djbb);
        pageMapList.put("letterYzmUse",letterYzmUse);
        pageMapList.put("isShowTmData",isShowTmData);
        pageMapList.put("queryHistory",queryHistory);
        pageMapList.put("tzysggdzs",tzysggdzs);
        // dycxQbdcSize is Constants.DYCX_QBDC_SIZE when Constants.DYCX_QBDC is true, and 0
        // otherwise.
        pageMapList.put("dycxQbdcSize",Constants.DYCX_QBDC?Constants.DYCX_QBDC_SIZE:0);
        pageMapList.put("blhjtjAccessrole",blhjtjAccessrole);
        pageMapList.put("zzly_appid", AppConfig.getProperty("zzly.appid"));
        // 应用密钥只在服务端换取令牌时使用，不下发页面
        pageMapList.put("zzly_app_sercet", "");
        // sjcs groups four AppConfig values under one key. They are passed as read, so an unset
        // property appears as null.
        Map<String, String> sjcs = Maps.newHashMap();
        sjcs.put("sfsyjkjmcs", AppConfig.getProperty("sm2.encode.staus"));
        sjcs.put("phonejmcsjk", AppConfig.getProperty("auth.filter.phone.url"));
        sjcs.put("pcjmcsjk", AppConfig.getProperty("auth.filter.pc.url"));
        sjcs.put("bjmcsjk", AppConfig.getProperty("auth.filter.exclude-url"));
        pageMapList.put("sjcs", sjcs);
        // 可删除受理状态
        if (StringUtils.isNotBlank(deleteSlzt)) {
            // Each comma-separated state setting becomes a fixed-size list, for example "1,3"
            // gives ["1","3"]. Items are not trimmed, so "1, 3" gives ["1"," 3"]. A blank setting
            // leaves its key out of the map entirely.
            List deleteList = Arrays.asList(deleteSlzt.split(","));
            pageMapList.put("delete_slzt", deleteList);
        }
        // 可撤回受理状态
        if (StringUtils.isNotBlank(recallSlzt)) {
            List recallList = Arrays.asList(recallSlzt.split(","));
            pageMapList.put("recall_slzt", recallList);
        }
        // 可上传、查看附件受理状态
        if (StringUtils.isNotBlank(supplyFjSlzt)) {
            List supplyFjList = Arrays.asList(supplyFjSlzt.split(","));
            pageMapList.put("supply_fj_slzt", supplyFjList);
        }
        // 只可查看附件受理状态
        if (StringUtils.isNotBlank(htFjSlzt)) {
            List htFjList = Arrays.asList(htFjSlzt.split(","));
            pageMapList.put("ht_fj_slzt", htFjList);
        }
        // 不可删除受理状态
        if (StringUtils.isNotBlank(noDelSlzt)) {
            List noDelSlztList = Arrays.asList(noDelSlzt.split(","));
            pageMapList.put("no_del_slzt", noDelSlztList);
        }

        // 附件信息配置
        Map fjxxyz = new HashMap();
        // Upload limits are grouped under fjxxyz. A blank setting is sent as "".
        String sqxxFjOneSize = AppConfig.getProperty("sqxx.fj.one.size");
        if (StringUtils.isNotBlank(sqxxFjOneSize)) {
            fjxxyz.put("sqxx_fj_one_size", sqxxFjOneSize);
        } else {
            fjxxyz.put("sqxx_fj_one_size", "");
        }
        String sqxxFjSuportType = AppConfig.getProperty("sqxx.fj.suport.type");
        if (StringUtils.isNotBlank(sqxxFjSuportType)) {
            fjxxyz.put("sqxx_fj_suport_type", sqxxFjSuportType);
        } else {
            fjxxyz.put("sqxx_fj_suport_type", "");
        }
        // upload.fj.yz.zdfj defaults to the string "true" when blank. It is sent inside the
        // estateplat_olcommon map, not inside fjxxyz.
        String yzzdfj = AppConfig.getProperty("upload.fj.yz.zdfj");
        if (StringUtils.isBlank(yzzdfj)) {
            yzzdfj = "true";
        }
        pageMapList.put("fjxxyz", fjxxyz);
        // estateplat_olcommon is always a list with exactly one map. Its flags default to "false"
        // and dzzz.ly defaults to "0", while dsfQmLx, qztxSqxxSjSqlx and baseUrl are passed as
        // read.
        List<Map> mapList = new ArrayList<>();
        Map<String,String> map = new HashMap<>(2);
        String yzDlUserName = AppConfig.getProperty("YZ_DL_USER_NAME");
        if(StringUtils.isBlank(yzDlUserName)){
            yzDlUserName="false";
        }
        map.put("yz_dl_user_name",yzDlUserName);
        map.put("upload_fj_yz_zdfj",yzzdfj);
        String cqxxXzxx = AppConfig.getProperty("CQXX_XZXX");
        if(StringUtils.isBlank(cqxxXzxx)){
            cqxxXzxx="false";
        }
        map.put("cqxx_xzxx",cqxxXzxx);
        String dzzzLy = AppConfig.getProperty("dzzz.ly");
        if (StringUtils.isBlank(dzzzLy)) {
            dzzzLy="0";
        }
        map.put("dzzz_ly",dzzzLy);
        String isBzQctb = AppConfig.getProperty("is.bz.qctb");
        if(StringUtils.isBlank(isBzQctb)){
            isBzQctb="false";
        }
        String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
        map.put("dsfQmLx",dsfQmLx);
        map.put("qztxSqxxSjSqlx", AppConfig.getProperty("qztx.sqxx.sj.sqlx"));
        map.put("isBzQctb",isBzQctb);
        map.put("baseUrl", AppConfig.getProperty("base.url"));
        mapList.add(map);
        pageMapList.put("estateplat_olcommon",mapList);
        // 根据自定义的申请类型，初始化上传附件
        String initFjxmZh = AppConfig.getProperty("init.fjxm.zh");
        // init_fjxm_zh is always present: a split list when configured, or an empty ArrayList when
        // not.
        if (StringUtils.isNotBlank(initFjxmZh)) {
            List<String> sqlxList = Arrays.asList(initFjxmZh.split(","));
            pageMapList.put("init_fjxm_zh", sqlxList);
        } else {
            pageMapList.put("init_fjxm_zh", new ArrayList<>());
        }
        // 初始化字典项
        HashMap<String,List> dict = zdService.initDictByZdType();
        // When the dictionary map has an "slzt" entry, that entry is replaced by the list from
        // getGxYyZdTypeList("SLZT"). Without an "slzt" key, nothing is added.
        if(dict.containsKey("slzt")){
            List<Dict> dictList = zdService.getGxYyZdTypeList("SLZT");
            dict.put("slzt",dictList);
        }
        pageMapList.put("dict", dict);
        // yfwfdy_fwdm follows the same rule: a split list when set, and an empty list when blank.
        String fwytPz = AppConfig.getProperty("yfwfdy.fwdm");
        if(StringUtils.isNotBlank(fwytPz)){
            List<String> fwdmList = Arrays.asList(fwytPz.split(","));
            pageMapList.put("yfwfdy_fwdm", fwdmList);
        }else{
            pageMapList.put("yfwfdy_fwdm",new ArrayList<>());
        }
        List<String> byzdaList = new ArrayList<>();
        // formatEmptyValue runs before the split, so an unset property gives an empty list instead
        // of a null one. The same applies to the second byzda setting.
        String byzdaStr = CommonUtil.formatEmptyValue(AppConfig.getProperty("wxbl.ddsy.zh.byzda"));
        if(StringUtils.isNotBlank(byzdaStr)){
            byzdaList = Arrays.asList(byzdaStr.split(","));
        }
        pageMapList.put("wxbl_ddsy_zh_byzda",byzdaList);
        List<String> byzdaList2 = new ArrayList<>();
        String byzdaStr2 = CommonUtil.formatEmptyValue(AppConfig.getProperty("wxbl.ddsy.zh.byzda2"));
        if(StringUtils.isNotBlank(byzdaStr2)){
            byzdaList2 = Arrays.asList(byzdaStr2.split(","));
        }
        pageMapList.put("wxbl_ddsy_zh_byzda2",byzdaList2);
        Object pageList;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // A non-blank pathname returns only that entry. An unknown pathname returns null data with
        // the OK code.
        if (hashMap.containsKey("pathname") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("pathname")))) {
            String pathname = CommonUtil.formatEmptyValue(hashMap.get("pathname"));
            pageList = pageMapList.get(pathname);
        } else {
            pageList = pageMapList;
        }

        return new ResponseMainEntity(code, pageList);
    }

    /**
     * 【后台系统】分页查询申请类型
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/queryConfigApplySqlx")
    public ResponseMainEntity queryConfigApplySqlx(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged list of application types plus a total count, returned as {totalNum, sqlxList}.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap resultMap = new HashMap();
        // filterPageMapByV2 prepares the paging filter for the first query. The count query below
        // reuses the request map through PublicUtil.getTotalNum.
        List<Sqlx> sqlxList = sqlxService.getSqlxListByMap(PublicUtil.filterPageMapByV2(hashMap));
        String totalNum = "0";
        // The count query runs only when the current page has rows. An empty page reports totalNum
        // "0" without a second query.
        if (CollectionUtils.isNotEmpty(sqlxList) && sqlxList.size() > 0) {
            hashMap = PublicUtil.getTotalNum(hashMap);
            List<Sqlx> sqlxCountList = sqlxService.getSqlxListByMap(hashMap);
            if (CollectionUtils.isNotEmpty(sqlxCountList) && sqlxCountList.get(0).getNum() != null) {
                // The count query is expected to return its total in the num field of its first
                // row. When that row or field is missing, totalNum stays "0".
                totalNum = sqlxCountList.get(0).getNum();
            }
        }
        resultMap.put("totalNum", totalNum);
        resultMap.put("sqlxList", sqlxList);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 【后台系统】判断申请类型是否已经存在，不能新增相同的申请类型，行为确认
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/zdModel/checkSqlxRepeat")
    public ResponseMainEntity checkSqlxRepeat(@RequestBody RequestMainEntity requestMainEntity) {
        // Checks whether a Sqlx already matches the given filter, with dm required. A request
        // without dm keeps the error code ZERO_ZERO_ZERO_SEVEN_ERROR.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The whole request map is the filter, so any other keys sent with dm also narrow the
        // match.
        if (null != hashMap.get("dm")) {
            List<Sqlx> sqlxList = sqlxService.getSqlxListByMap(hashMap);
            // Any match returns TWO_FIVE_ZERO_ZERO_ZERO_ONE, and no match returns OK. The data
            // part is always an empty map.
            if (CollectionUtils.isNotEmpty(sqlxList) && sqlxList.size() > 0) {
                code = Constants.TWO_FIVE_ZERO_ZERO_ZERO_ONE;
            } else {
                code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
            }
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 【后台系统】保存申请类型
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/saveApplySqlx")
    public ResponseMainEntity saveApplySqlx(@RequestBody RequestMainEntity requestMainEntity) {
        // Saves a new application type only when mc, dm, ssyhlx and sfdy are all non-blank.
        // Otherwise nothing is saved and the error code is returned.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        Sqlx sqlx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Sqlx.class);
        // The outer if has no braces and its body is the inner if, so both conditions must hold
        // before the save runs.
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc()) && StringUtils.isNotBlank(sqlx.getDm()) && StringUtils.isNotBlank(sqlx.getSsyhlx()))
            if (StringUtils.isNotBlank(sqlx.getSfdy())) {
                sqlxService.saveApplySqlx(sqlx);
                code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
            }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 【后台系统】更新申请类型
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/updateApplySqlx")
    public ResponseMainEntity updateApplySqlx(@RequestBody RequestMainEntity requestMainEntity) {
        // Any non-empty map is passed on, and the result code comes from
        // sqlxService.updateApplySqlx itself. A null or empty map returns the error code.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap != null && hashMap.size() > 0) {
            code = sqlxService.updateApplySqlx(hashMap);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 【后台系统】保存申请类型自定义规则库
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/saveSqlxRules")
    public ResponseMainEntity saveSqlxRules(@RequestBody RequestMainEntity requestMainEntity) {
        // Saves or updates the form rules of one application type, with sqlx required. A present
        // sqbdid means update, and a blank sqbdid means insert.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        GxYySqbd gxYySqbd = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYySqbd.class);
        if (gxYySqbd != null && StringUtils.isNotBlank(gxYySqbd.getSqlx())) {
            // The update path does not look up the Sqlx. It passes the posted rules straight to
            // updateApplyFormRules.
            if (StringUtils.isNotBlank(gxYySqbd.getSqbdid())) {
                //update
                sqbdService.updateApplyFormRules(gxYySqbd);
                code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
            } else {
                //add
                HashMap queryMap = new HashMap();
                // For an insert, the Sqlx is found by dm equal to the rule's sqlx. When sqlxqydm
                // is set, qydm narrows the search too.
                queryMap.put("dm", gxYySqbd.getSqlx());
                if (StringUtils.isNotBlank(gxYySqbd.getSqlxqydm())) {
                    queryMap.put("qydm", gxYySqbd.getSqlxqydm());
                }
                List<Sqlx> sqlxList = sqlxService.getSqlxListByMap(queryMap);
                if (CollectionUtils.isNotEmpty(sqlxList) && sqlxList.size() > 0) {
                    // Only the first match is used. Its id and subDm are copied onto the rule
                    // before saving. With no match, nothing is saved and the error code is
                    // returned.
                    String sqlxid = sqlxList.get(0).getId();
                    String subDm = sqlxList.get(0).getSubDm();
                    gxYySqbd.setSqlxid(sqlxid);
                    gxYySqbd.setSqlxsubdm(subDm);
                    sqbdService.saveApplyFormRules(gxYySqbd);
                    code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 【后台系统】查询申请类型自定义规则库
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/querySqlxRules")
    public ResponseMainEntity querySqlxRules(@RequestBody RequestMainEntity requestMainEntity) {
        // Returns the form rules and the Sqlx record for one sqlx code as {sqbd, sqlx}. Without
        // sqlx in the request, the error code and an empty map are returned.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap result = new HashMap();
        if (hashMap.get("sqlx") != null) {
            GxYySqbd gxYySqbd = sqbdService.queryApplyFormRules(hashMap);
            //查询申请类型名称
            HashMap queryMap = new HashMap();
            // The name lookup uses the requested sqlx as dm, plus qydm when one is given. It takes
            // the first match.
            queryMap.put("dm", hashMap.get("sqlx"));
            if (hashMap.get("qydm") != null) {
                queryMap.put("qydm", hashMap.get("qydm"));
            }
            List<Sqlx> sqlxList = sqlxService.getSqlxListByMap(queryMap);
            // Both results fall back to new empty objects. When sqlx is present, neither key holds
            // null, even if nothing was found.
            Sqlx sqlx = new Sqlx();
            if (CollectionUtils.isNotEmpty(sqlxList)) {
                sqlx = sqlxList.get(0);
            }
            if (gxYySqbd == null) {
                gxYySqbd = new GxYySqbd();
            }
            result.put("sqbd", gxYySqbd);
            result.put("sqlx", sqlx);
            code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * [后台系统] 删除申请类型自定义规则库接口,根据sqbdid删除
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/deleteSqlxRules")
    public ResponseMainEntity deleteSqlxRules(@RequestBody RequestMainEntity requestMainEntity) {
        // Deletes form rules by sqbdid. A blank or missing sqbdid returns the error code without
        // calling the service.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // formatEmptyValue gives a String for the blank check, so a missing key counts as blank.
        String sqbdid = CommonUtil.formatEmptyValue(hashMap.get("sqbdid"));
        if (StringUtils.isNotBlank(sqbdid)) {
            sqbdService.deleteApplyFormRules(sqbdid);
            code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * [后台系统] 保存validation基本属性项
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/saveSqlxymgz")
    public ResponseMainEntity saveSqlxymgz(@RequestBody RequestMainEntity requestMainEntity) {
        // Saves a page-rule dictionary entry only when both mc and name are non-blank.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        GxYyZdSqlxymgz gxYyZdSqlxymgz = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyZdSqlxymgz.class);
        if (gxYyZdSqlxymgz != null && StringUtils.isNotBlank(gxYyZdSqlxymgz.getMc()) && StringUtils.isNotBlank(gxYyZdSqlxymgz.getName())) {
            sqlxymgzService.saveSqlxymgz(gxYyZdSqlxymgz);
            code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * [后台系统] 按请求参数查询validate基本属性项
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/querySqlxymgz")
    public ResponseMainEntity querySqlxymgz(@RequestBody RequestMainEntity requestMainEntity) {
        // The request map goes unchanged to querySqlxymgzByMap, and the code is always OK, even
        // for an empty result.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyZdSqlxymgz> gxYyZdSqlxymgzList = sqlxymgzService.querySqlxymgzByMap(hashMap);
        return new ResponseMainEntity(code, gxYyZdSqlxymgzList);
    }

    /**
     * [后台系统] 更新自定义申请类型页面规则字典项
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/updateSqlxymgz")
    public ResponseMainEntity updateSqlxymgz(@RequestBody RequestMainEntity requestMainEntity) {
        // Updates a page-rule entry only after a lookup by id confirms it exists. A blank id gives
        // the error code, and an unknown id gives TWO_ZERO_ZERO_ZERO_ONE.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        GxYyZdSqlxymgz gxYyZdSqlxymgz = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyZdSqlxymgz.class);
        if (gxYyZdSqlxymgz != null && StringUtils.isNotBlank(gxYyZdSqlxymgz.getId())) {
            HashMap queryMap = new HashMap();
            queryMap.put("id", gxYyZdSqlxymgz.getId());
            // The existence check filters by id alone. The update then uses the whole posted
            // entity.
            List<GxYyZdSqlxymgz> gxYyZdSqlxymgzList = sqlxymgzService.querySqlxymgzByMap(queryMap);
            if (CollectionUtils.isNotEmpty(gxYyZdSqlxymgzList) && gxYyZdSqlxymgzList.size() > 0) {
                sqlxymgzService.updateSqlxymgz(gxYyZdSqlxymgz);
                code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
            } else {
                code = Constants.TWO_ZERO_ZERO_ZERO_ONE;
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 删除自定义申请类型页面规则字典项
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/deleteSqlxymgz")
    @ApiOperation(value = "删除自定义申请类型页面规则字典项接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "删除自定义申请类型页面规则字典项接口v2版")
    public ResponseMainEntity deleteSqlxymgz(@RequestBody RequestMainEntity requestMainEntity) {
        // Deletes by id whenever the id key is non-null. It returns OK without checking that the
        // entry existed.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if(null!=hashMap.get("id")){
            sqlxymgzService.deleteSqlxymgzById(CommonUtil.formatEmptyValue(hashMap.get("id")));
            code= Constants.ZERO_ZERO_ZERO_ZERO_OK;
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请类型查询接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/queryApplySqlx")
    @ApiOperation(value = "申请类型查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "申请类型查询接口v2版")
    public ResponseMainEntity queryApplySqlx(@RequestBody RequestMainEntity requestData) {
        // Lists application types for one ssyhlx, either flat or as a three-level tree. The result
        // is wrapped as {apply: list}, and the code stays the error code until at least one entry
        // is added.
        String code = Constants.ZERO_ZERO_ZERO_SEVEN_ERROR;
        Sqlx gxYySqlx = PublicUtil.getBeanByJsonObj(requestData.getData(), Sqlx.class);
        HashMap resultMap = new HashMap();
        List resultSqlxList = new ArrayList();
        if (gxYySqlx != null && StringUtils.isNotBlank(gxYySqlx.getSsyhlx())) {
            List<Sqlx> gxYySqlxList = sqlxService.getSqlxBySsyhlx(gxYySqlx.getSsyhlx());
            // With grade "1" it returns a flat list of every type for the ssyhlx, with dm, mc and
            // mark (only when mark is non-blank). The grade field of each type is not checked on
            // this path.
            if (StringUtils.isNotBlank(gxYySqlx.getGrade()) && ("1".equals(gxYySqlx.getGrade()))) {
                for (Sqlx sqlxFirstLevel : gxYySqlxList) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("dm", sqlxFirstLevel.getDm());
                    hashMap.put("mc", sqlxFirstLevel.getMc());
                    if (StringUtils.isNotBlank(sqlxFirstLevel.getMark())) {
                        hashMap.put("mark", sqlxFirstLevel.getMark());
                    }
                    resultSqlxList.add(hashMap);
                    code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
                }
            } else {
                // Otherwise it builds a tree. Grade and parent matches use contains, so a grade
                // string holding both "1" and "2" counts at both levels.
                for (Sqlx sqlxFirstLevel : gxYySqlxList) {
                    if (StringUtils.isNotBlank(sqlxFirstLevel.getGrade()) && sqlxFirstLevel.getGrade().contains("1")) {
                        List sqxxTwo = new ArrayList();
                        for (Sqlx sqlxTwoLevel : gxYySqlxList) {
                            // A child matches when its subDm contains the parent's dm as a
                            // zero-padded four-digit number. For example, parent dm "12" gives
                            // "0012", and a subDm containing "0012" matches. A non-numeric dm
                            // makes Integer.parseInt throw NumberFormatException.
                            if (StringUtils.isNotBlank(sqlxTwoLevel.getGrade()) && sqlxTwoLevel.getGrade().contains("2") && StringUtils.isNotBlank(sqlxTwoLevel.getSubDm())
                                    && sqlxTwoLevel.getSubDm().contains(String.format("%04d", Integer.parseInt(sqlxFirstLevel.getDm())))) {
                                List sqxxThird = new ArrayList();
                                for (Sqlx sqlxThirdLevel : gxYySqlxList) {
                                    if (StringUtils.isNotBlank(sqlxThirdLevel.getGrade()) && StringUtils.isNotBlank(sqlxThirdLevel.getSubDm()) && sqlxThirdLevel.getGrade().contains("3")
                                            && sqlxThirdLevel.getSubDm().contains(String.format("%04d", Integer.parseInt(sqlxTwoLevel.getDm())))) {
                                        sqxxThird.add(PublicUtil.getBeanByJsonObj(sqlxThirdLevel, HashMap.class));
                                    }
                                }
                                // Third-level children are stored on the second-level Sqlx through
                                // setLower before it is converted to a HashMap, so the list is
                                // carried into that map.
                                sqlxTwoLevel.setLower(sqxxThird);
                                sqxxTwo.add(PublicUtil.getBeanByJsonObj(sqlxTwoLevel, HashMap.class));
                            }
                        }
                        sqlxFirstLevel.setLower(sqxxTwo);
                        // Each level is converted to a HashMap only after its lower list is set.
                        // The nested lists therefore appear in the returned maps.
                        resultSqlxList.add(PublicUtil.getBeanByJsonObj(sqlxFirstLevel, HashMap.class));
                        code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
                    }
                }
            }
        }
        resultMap.put("apply", resultSqlxList);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 获取申请须知接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/getapplyrequirement")
    @ApiOperation(value = "获取申请须知", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取申请须知")
    public ResponseMainEntity getApplyRequirement(@RequestBody RequestMainEntity requestMainEntity) {
        // Returns application requirements. pageName takes precedence over sqlx, and with neither
        // one set it returns the whole requirement map.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        Map result=new HashMap();
        Map sqlxMap;
        Map map=PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String sqlx=CommonUtil.formatEmptyValue(map.get("sqlx"));
        String pageName=CommonUtil.formatEmptyValue(map.get("pageName"));
        if(StringUtils.isNotBlank(pageName)){
            // With a pageName, it looks up that page's map and then the sqlx entry inside it. The
            // sqlx may be blank here, and the result is whatever the page map holds for that key.
            sqlxMap=(Map)Singleton.getApplyRequirement().get(pageName);
            result=(Map) sqlxMap.get(sqlx);
        }else if(StringUtils.isNotBlank(sqlx)) {
            // With only a sqlx, the lookup goes through the fixed "apply_requirement" section.
            sqlxMap=(Map)Singleton.getApplyRequirement().get("apply_requirement");
            result=(Map) sqlxMap.get(sqlx);
        }else {
            result = Singleton.getApplyRequirement();
        }
        //更改顶部时间日期
        if(result!=null&&result.containsKey("register_memo")){
            // When the chosen result has register_memo.register.content, every ${nowdate} in that
            // text is replaced with today's date in yyyy年MM月dd日 form. The content map is changed
            // in place.
            Map contentResult=(Map)((Map) result.get("register_memo")).get("register");
            if(contentResult!=null) {
                String content=CommonUtil.formatEmptyValue(contentResult.get("content"));
                contentResult.put("content",content.replace("${nowdate}",new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
            }
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 获取预约须知接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/getappointrequirement")
    @ApiOperation(value = "获取预约须知", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取预约须知")
    public ResponseMainEntity getAppointRequirement(@RequestBody RequestMainEntity requestMainEntity) {
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        // Returns only the "appointment" entry of the appointment_requirement section, with no
        // request parameters used.
        Map result=(Map) Singleton.getApplyRequirement().get("appointment_requirement");
        return new ResponseMainEntity(code, result.get("appointment"));
    }
    /**
     * 获取蚌埠的预约前置配置接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/getbengbuyy")
    @ApiOperation(value = "获取蚌埠的预约配置", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取蚌埠的预约配置")
    public ResponseMainEntity getBengbuYy(@RequestBody RequestMainEntity requestMainEntity) {
        // Reads bengbuYy.xml into a three-level map: the outer key is the value attribute of each
        // root child, the middle key is the value attribute of each grandchild, and the inner map
        // maps each great-grandchild's value attribute to its trimmed text. Example: <a
        // value="X"><b value="Y"><c value="k"> v </c></b></a> gives {X:{Y:{k:"v"}}}.
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        Map djlxMap = new HashMap();
        try {
            SAXReader reader = new SAXReader();
            // 不解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // The file path is built from the catalina.home system property. A missing file
            // returns an empty map with the OK code.
            String path = System.getProperty("catalina.home") + "/egov-home/bdc/conf/bengbuYy.xml";
            File file = new File(path);
            if (file.exists()) {
                Document doc;
                // The file is read as UTF-8 through try-with-resources, so the stream is closed
                // before the tree is walked.
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file),StandardCharsets.UTF_8))) {
                    doc = reader.read(bufferedReader);
                }
                Element root = doc.getRootElement();
                Iterator rootIt = root.elementIterator();
                while (rootIt.hasNext()) {
                    Element djlxElement = (Element) rootIt.next();
                    // Keys come from the value attribute. A repeated value at the same level
                    // overwrites the earlier entry, because the maps are HashMaps.
                    String djlxdm = djlxElement.attributeValue("value");
                    Iterator it = djlxElement.elementIterator();
                    Map tdzhMap = new HashMap();
                    while (it.hasNext()) {
                        Element element = (Element) it.next();
                        String tdzh = element.attributeValue("value");
                        Map nextMap = new HashMap();
                        //循环name和value
                        Iterator tdzhinner = element.elementIterator();
                        while (tdzhinner.hasNext()) {
                            Element elementcontent = (Element) tdzhinner.next();
                            // An element without a value attribute gives a null key, which HashMap
                            // accepts.
                            String key = elementcontent.attributeValue("value");
                            String value = elementcontent.getTextTrim();
                            nextMap.put(key, value);
                        }
                        tdzhMap.put(tdzh, nextMap);
                    }
                    djlxMap.put(djlxdm, tdzhMap);
                }
            }
        } catch (Exception e) {
            // Any failure, from setting parser features to reading or parsing the file, is
            // rethrown as AppException with the original cause.
            throw new AppException("读取蚌埠配置文件错误", e);
        }
        return new ResponseMainEntity(code, djlxMap);
    }


    /**
     * Returns the application-statistics configuration list from Singleton unchanged. The request
     * body is accepted but not read.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/configModel/getApplicationStatisticsConfig")
    public ResponseMainEntity getApplicationStatisticsConfig(@RequestBody RequestMainEntity requestMainEntity) {
        String code = Constants.ZERO_ZERO_ZERO_ZERO_OK;
        List<LinkedHashMap<String, Object>> configMap = Singleton.getApplicationStatisticsConfig();
        return new ResponseMainEntity(code, configMap);
    }
}
