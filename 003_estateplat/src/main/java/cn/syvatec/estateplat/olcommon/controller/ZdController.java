/*
 * Serves read-mostly lookup (dictionary) data over POST endpoints under /api, each wrapping its
 * result in a ResponseMainEntity with a string status code. Each handler turns
 * requestData.getData() into a map or list through PublicUtil, hands the filters to the injected
 * services and DAOs, and picks a code. Most use "0000" for success, "0013" when a lookup comes
 * back empty and "0001" when a required input is missing. Generic dictionary names are resolved in
 * a fixed order: the Redis key "GX_YY_ZD_TYPE:ZD:<NAME>", then a typed service lookup, then a
 * table named GX_YY_ZD_ plus a suffix checked by isTableSuffix. Several branches depend on
 * Constants.register_dwdm or AppConfig properties, and getGxYyZdFj also inserts missing Fjxm rows
 * for an application.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.DjzxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.XzqyhfdjInfo;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.FjxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdBank;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdXzqy;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.Zdpjfs;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QydmService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdYwService;
import cn.syvatec.estateplat.olcommon.service.core.ZdpjfsService;
import cn.syvatec.estateplat.olcommon.service.zdNewsType.GxYyZdNewsTypeService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ListUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSfzh;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSqlxZlx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qydm;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 字典接口
 */
@Controller
@RequestMapping("/api")
@Api(value = "yzmModel", description = "字典模块")
public class ZdController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ZdController.class);

    @Autowired
    ZdService zdService;

    @Autowired
    UserService userService;

    @Autowired
    QydmService qydmService;

    @Autowired
    ZdpjfsService zdpjfsService;

    @Autowired
    SqlxService sqlxService;

    /**
     * Read directly only by getGxYyZdBdclx and getMultiGxYyZd, which check for a ready dictionary
     * list in Redis before asking zdService.
     */
    @Autowired
    RedisUtils redisUtils;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    RoleDao roleDao;

    /**
     * Supplies the session user and that user's belong-role for getMultiGxYyZdByrole.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    RoleService roleService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    FjService fjService;

    /**
     * Used only by getGxYyZdFjList to list the attachments already recorded for an application id.
     */
    @Autowired
    FjxxDao fjxxDao;

    @Autowired
    ZdYwService zdYwService;

    @Autowired
    GxYyZdNewsTypeService gxYyZdNewsTypeService;

    /**
     * Used only by getMultiGxYyZd to look up the caller's role for the 320600 xzqh case.
     */
    @Autowired
    UserDao userDao;

    @Autowired
    JkglModelService jkglModelService;

    /**
     * Used only by getGxYyZdFj to read a role out of the access token when the request data
     * carries none.
     */
    @Autowired
    JwtUtils jwtUtils;

    /**
     * Prefix for dictionary table names; the suffix is lower-cased before it is appended, so the
     * value "BANK" gives "GX_YY_ZD_bank".
     */
    private static final String GX_YY_ZD_ = "GX_YY_ZD_";
    /**
     * Request-data key that holds a dictionary name, or in getRegion the key the results are
     * grouped by.
     */
    private static final String VALUE = "value";
    /**
     * Whole-string pattern of ASCII letters, digits and underscores that a caller-supplied
     * dictionary name must match before it becomes part of a table name.
     */
    private static final Pattern TABLE_SUFFIX_PATTERN = Pattern.compile("[A-Za-z0-9_]+");

    /**
     * Returns false for null. Because matches() needs the whole string and + needs at least one
     * character, "bank" and "zd_1" pass while "" and "bank x" fail.
     */
    private static boolean isTableSuffix(String suffix) {
        return suffix != null && TABLE_SUFFIX_PATTERN.matcher(suffix).matches();
    }

    /**
     * 获取登记中心接口
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/v1/zdModel/getGxYyDjzx")
    @CheckAccessToken
    @ApiOperation(value = "获取登记中心接口v1版", notes = "获取登记中心接口v1版", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity<List<Dict>> getGxYyDjzxV1(@RequestBody RequestMainEntity requestData){
        // Default success code, changed only when the service returns nothing.
        String code = "0000";
        List<Dict> gxYyDjzxList = zdService.getGxYyDjzxList();
        // A null or empty list gives "0013", but the list (possibly null) is still returned as
        // data.
        if(CollectionUtils.isEmpty(gxYyDjzxList))
            code = "0013";
        return new ResponseMainEntity(code,gxYyDjzxList);
    }

    /**
     * 获取预约时段接口
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/v1/zdModel/getGxYyYysd")
    @CheckAccessToken
    @ApiOperation(value = "获取预约时段接口v1版", notes = "获取预约时段接口v1版", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity<List<Dict>> getGxYyYysdV1(@RequestBody RequestMainEntity requestData){
        // Same contract as getGxYyDjzxV1: "0000", or "0013" when no time slots are found.
        String code = "0000";
        List<Dict> gxYyYysdList = zdService.getGxYyYysdList();
        if(CollectionUtils.isEmpty(gxYyYysdList))
            code = "0013";
        return new ResponseMainEntity(code,gxYyYysdList);
    }

    /**
     * 获取审核人员
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getRole")
    @CheckAccessToken
    @ApiOperation(value = "审核人员接口v2版",notes = "审核人员接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<User>> getRole(@RequestBody RequestMainEntity requestData){
        // Returns the users from userService.getRole() as they come back, with "0013" when there
        // are none.
        String code = "0000";
        List<User> roleList = userService.getRole();
        if(CollectionUtils.isEmpty(roleList))
            code = "0013";
        return new ResponseMainEntity(code,roleList);
    }

    /**
     * 获取附件字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v1/zdModel/getGxYyZdFj")
    @CheckAccessToken
    @ApiOperation(value = "获取附件字典表接口v1版",notes = "获取附件字典表接口v1版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<Dict>> getGxYyZdFjV1(@RequestBody RequestMainEntity requestData){
        String code = "0000";
        // The data object is turned into a HashMap; the only required key is "sqlx".
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<Dict> fjDictList = null;
        // With no map or no "sqlx" the code is "0001" and the data is null. With "sqlx" but no
        // matching attachments it is "0013".
        if(hashMap != null && hashMap.get("sqlx") != null){
            fjDictList = zdService.getFjDictBySqlx(hashMap.get("sqlx").toString());
            if(CollectionUtils.isEmpty(fjDictList))
                code = "0013";
        } else{
            code = "0001";
        }
        return new ResponseMainEntity(code,fjDictList);
    }

    /**
     * 获取登记中心接口
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyDjzx")
    @CheckAccessToken
    @ApiOperation(value = "获取登记中心接口v2版",notes = "获取登记中心接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getGxYyDjzx(@RequestBody RequestMainEntity requestData){
        // Two modes. With a region code and an application type whose yyzxsd flag is "1", it
        // returns the single centre mapped for that region. Otherwise it lists centres, marks
        // defaults and sorts them.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // orgName, xzqhszdm and sqlxdm are normalised through formatEmptyValue so that blank
        // checks work on absent keys.
        String orgName = CommonUtil.formatEmptyValue(hashMap.get("orgName"));
        String xzqhszdm = CommonUtil.formatEmptyValue(hashMap.get("xzqhszdm"));
        String sqlxdm = CommonUtil.formatEmptyValue(hashMap.get("sqlxdm"));
        String yyzdsd = StringUtils.EMPTY;
        // yyzdsd stays empty when no application type is given or the code is unknown, which keeps
        // the request out of the single-centre branch.
        if(StringUtils.isNotBlank(sqlxdm)){
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            yyzdsd = sqlx == null ? StringUtils.EMPTY: sqlx.getYyzxsd();
        }
        //获取登记中心
        if(StringUtils.isNoneBlank(xzqhszdm, yyzdsd) && StringUtils.equals(yyzdsd, "1")){
            List<Map> result = new ArrayList<Map>();
            GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ3:DJZX", xzqhszdm, null);
            // The code stays "0000" here even when nothing is found; the caller then gets an empty
            // list rather than "0013".
            if(null != gxYyZdDz) {
                code = "0000";
                Map gxYyZdDzMap = PublicUtil.getBeanByJsonObj(gxYyZdDz,Map.class);
                result.add(gxYyZdDzMap);
            }
            return new ResponseMainEntity(code,result);
        }
        // The region in the request head narrows the later queries through the "ssdq" key. A blank
        // value or the literal string "null" is ignored.
        String xzqydm = requestData.getHead().getXzqydm();
        if(StringUtils.isNotBlank(xzqydm) && !"null".equals(xzqydm)){
            hashMap.put("ssdq",xzqydm);
        }

        List<GxyyDjzx> gxYyDjzxList = new ArrayList<GxyyDjzx>();
        Map djzxOrgMap = new HashMap();
        // With orgName, every centre is loaded and the centre-to-organisation links are gathered
        // into djzxdm -> orgid. Without it, only the centres for the filters in hashMap are loaded
        // and djzxOrgMap stays empty, so no centre is marked as a default.
        if(StringUtils.isNotBlank(orgName)){
            gxYyDjzxList = zdService.getGxYyDjzx();
            List<Map> djzxOrgRelList = zdService.getDjzxOrgRel(hashMap);
            if(CollectionUtils.isNotEmpty(djzxOrgRelList)){
                for(Map djzxOrgRelMap : djzxOrgRelList){
                    // If a centre code appears in more than one link row, the last orgid read
                    // wins; only blank versus non-blank matters below.
                    djzxOrgMap.put(djzxOrgRelMap.get("djzxdm"), djzxOrgRelMap.get("orgid"));
                }
            }
        }else{
            gxYyDjzxList = zdService.getGxYyDjzxByQyDm(hashMap);
        }
        List<DjzxModel> result = new ArrayList<DjzxModel>();
        if(CollectionUtils.isEmpty(gxYyDjzxList)) {
            code = "0013";
        }else{
            List<DjzxModel> dicts = new ArrayList<DjzxModel>();
            for(GxyyDjzx gxyyDjzx : gxYyDjzxList){
                // Copies every field of the centre through JSON, then sets the generic dm/mc pair
                // the front end reads.
                DjzxModel dict = PublicUtil.getBeanByJsonObj(gxyyDjzx,DjzxModel.class);
                dict.setDm(gxyyDjzx.getDjzxdm());
                dict.setMc(gxyyDjzx.getDjzxmc());
                String orgid = CommonUtil.formatEmptyValue(djzxOrgMap.get(gxyyDjzx.getDjzxdm()));
                // sfmr is "1" for a centre linked to some organisation in djzxOrgMap and "0"
                // otherwise. For example, link rows {djzxdm:"A", orgid:"O1"} mark centre A as "1".
                dict.setSfmr("0");
                if(StringUtils.isNotBlank(orgid)){
                    dict.setSfmr("1");
                }
                // A blank ordering value is normalised to "" so the numeric sort below can treat
                // it as "no order".
                if (StringUtils.isBlank(dict.getDjzxsx())) {
                    dict.setDjzxsx("");
                }
                dicts.add(dict);
            }
            LOGGER.info("getGxYyDjzx登记中心dicts{},dwdm{}", JSON.toJSONString(dicts), Constants.register_dwdm);
            // For dwdm 230100 the centres are sorted by djzxsx as an integer, and blank values go
            // last through Integer.MAX_VALUE. "3", "", "1" becomes "1", "3", "". djzxsx must be
            // blank or an integer string here, otherwise parseInt throws.
            if (StringUtils.equals("230100", Constants.register_dwdm)) {
                result = dicts.stream().sorted(Comparator.comparingInt((value) -> StringUtils.isBlank(value.getDjzxsx()) ? Integer.MAX_VALUE : Integer.parseInt(value.getDjzxsx()))).collect(Collectors.toList());
            } else {
                // Elsewhere reversed() applies only to the sfmr comparator, so "1" (defaults)
                // comes before "0", and ties are sorted by mc ascending.
                result = dicts.stream()
                        .sorted(Comparator.comparing(DjzxModel::getSfmr)
                                .reversed().thenComparing(DjzxModel::getMc))
                        .collect(Collectors.toList());
            }
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 获取预约时段接口
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyYysd")
    @CheckAccessToken
    @ApiOperation(value = "获取预约时段接口v2版",notes = "获取预约时段接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<Dict>> getGxYyYysd(@RequestBody RequestMainEntity requestData){
        // The v2 path keeps the v1 behaviour and codes unchanged.
        return getGxYyYysdV1(requestData);
    }

    /**
     * 获取银行字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyZdBank")
    @CheckAccessToken
    @ApiOperation(value = "获取银行字典表接口v2版",notes = "获取银行字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<GxYyZdBank>> getGxYyZdBank(@RequestBody RequestMainEntity requestData){
        // Reads a whole GX_YY_ZD_ table named by the "value" key with no further filters.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<GxYyZdBank> gxYyZdBankList = null;
        // The name must be present and pass isTableSuffix; otherwise nothing is queried and the
        // code is "0001" with null data.
        if(hashMap != null && hashMap.get(VALUE) != null && isTableSuffix(hashMap.get(VALUE).toString())){
            gxYyZdBankList = zdService.getGxYyZdByMap(GX_YY_ZD_ + hashMap.get(VALUE).toString().toLowerCase(),null, null);
            if(CollectionUtils.isEmpty(gxYyZdBankList))
                code = "0013";
        } else{
            code = "0001";
        }
        return new ResponseMainEntity(code,gxYyZdBankList);
    }

    /**
     * 获取其余字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyZd")
    @CheckAccessToken
    @ApiOperation(value = "获取其余字典表接口v2版",notes = "获取其余字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<Dict>> getGxYyZdBdclx(@RequestBody RequestMainEntity requestData){
        // Resolves a named dictionary and lets zdYwService adjust the list before it is returned.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<Dict> zdList = null;
        if(hashMap != null && hashMap.get(VALUE) != null){
            // The Redis key uses the upper-cased name, so "bdclx" and "BDCLX" read the same cached
            // entry.
            String gxYyZdTypeId ="GX_YY_ZD_TYPE:ZD:"+hashMap.get(VALUE).toString().toUpperCase();
            if(redisUtils.hasKey(gxYyZdTypeId)){
                // On a cache hit the JSON in Redis is parsed into Dict objects, and neither
                // service lookup is tried.
                zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);

            }else{
                // On a miss the typed lookup runs first. The raw GX_YY_ZD_ table is read only when
                // that returns nothing and the name passes isTableSuffix.
                zdList = zdService.getRedisUtilsDictByZdType(hashMap.get(VALUE).toString().toUpperCase());
                if(CollectionUtils.isEmpty(zdList) && isTableSuffix(hashMap.get(VALUE).toString())){
                    zdList = zdService.getDictByMap(GX_YY_ZD_ + hashMap.get(VALUE).toString().toLowerCase(),null, null);
                }

            }

            // Post-processing runs on every path, including a null list, and the empty check comes
            // after it, so the service's result decides between "0000" and "0013".
            zdList = zdYwService.getZdYwList(requestData, zdList);
            if(CollectionUtils.isEmpty(zdList))
                code = "0013";
        } else{
            // A missing map or "value" gives "0001" and null data.
            code = "0001";
        }
        return new ResponseMainEntity(code,zdList);
    }


    /**
     * 新闻字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyZdxwlx")
    @ApiOperation(value = "获取页面字典新闻类型接口",notes = "获取页面字典新闻类型接口",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> getGxYyZdxwlx(@RequestBody RequestMainEntity requestData){
        // Has no access-token check, unlike most endpoints here. It returns the news types that
        // exist for a dictionary, as {totalNumber, lists}, paged unless "notPage" is sent.
        String code = "0000";
        HashMap resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // Page falls back to 1 and size to 10 when the key is absent or parses to 0; a negative
        // number is kept. For example, {page:"0", size:null} gives page 1 and size 10. A
        // non-numeric value makes parseInt throw.
        int page = hashMap.get("page")==null?1:Integer.parseInt(String.valueOf(hashMap.get("page")))==0?1:Integer.parseInt(String.valueOf(hashMap.get("page")));
        int size = hashMap.get("size")==null?10:Integer.parseInt(String.valueOf(hashMap.get("size")))==0?10:Integer.parseInt(String.valueOf(hashMap.get("size")));
        List<Dict> zdList = null;
        List<HashMap> lists = new ArrayList<HashMap>();
        HashMap map = new HashMap();
        if(hashMap != null && hashMap.get(VALUE) != null){
            // Only the typed dictionary lookup is used here, with no Redis or table fallback as in
            // getGxYyZdBdclx.
            zdList = zdService.getRedisUtilsDictByZdType(hashMap.get(VALUE).toString().toUpperCase());
            if(CollectionUtils.isEmpty(zdList)){
                // An empty dictionary gives "0090" and an empty result map.
                code = "0090";
            }else {
                // Only the dm codes are passed on, under the key "list", to selectExistedZdxwlx.
                List<String> dmList = zdList.stream().map(p -> p.getDm()).collect(Collectors.toList());
                map.put("list",dmList);
                lists = gxYyZdNewsTypeService.selectExistedZdxwlx(map);
                // totalNumber is counted before paging, so it gives the full size while "lists"
                // holds only one page.
                resultMap.put("totalNumber",lists.size());
                // Only the presence of "notPage" is checked; any value, even false, turns paging
                // off.
                if (hashMap.containsKey("notPage")){
                    resultMap.put("lists",lists);
                }else{
                    // ListUtil.startPage cuts the page out of the full list in memory, using the
                    // page and size computed above.
                    lists = ListUtil.startPage(lists,page, size);
                    resultMap.put("lists",lists);
                }
            }
        } else{
            code = "0001";
        }
        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 获取附件字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyZdFj")
    @CheckAccessToken
    @ApiOperation(value = "获取附件字典表接口v2版",notes = "获取附件字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<DictFj>> getGxYyZdFj(@RequestBody RequestMainEntity requestData){
        // With "sqlx", attachment types come from the application type and the flow kind "lclx".
        // Without it, they come from the caller's role. When sqid or slbh is given, each returned
        // type without an Fjxm row for that application then gets one.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<DictFj> fjDictList = null;
        if(hashMap != null && hashMap.get("sqlx") != null ){
            // lclx "hy" selects the "hy" attachment list. An empty result becomes an empty list
            // with "0000", not "0013".
            if(StringUtils.equals(CommonUtil.formatEmptyValue(hashMap.get("lclx")), "hy")){
                fjDictList = zdService.getHyFjZdBySqlx(hashMap);
                if(CollectionUtils.isEmpty(fjDictList)){
                    code = "0000";
                    fjDictList = new ArrayList<DictFj>();
                }

            }else if(StringUtils.equals(CommonUtil.formatEmptyValue(hashMap.get("lclx")), "sq") || StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("lclx")))){
                fjDictList = zdService.getFjZdBySqlx(hashMap);
                if(CollectionUtils.isEmpty(fjDictList)){
                    code = "0000";
                    fjDictList = new ArrayList<DictFj>();
                }
            }else{
                // Any other lclx gives "0004" with null data, which also stops the Fjxm step
                // below.
                code = "0004";
            }
        } else{
            // Role-based path: "role" from the data wins. A token is validated only when no role
            // was sent, and its role is used only if validation reports "0000".
            String access_token = requestData.getHead().getAccess_token();
            String role = MapUtils.getString(hashMap,"role","");
            String roleSqlx = MapUtils.getString(hashMap,"roleSqlx","");
            String isBelong = MapUtils.getString(hashMap,"isBelong","");
            if (StringUtils.isBlank(role)&&StringUtils.isNotBlank(access_token)){
                Map<String,String> resultMap = jwtUtils.validAccessToken(access_token);

                if (StringUtils.equals("0000",resultMap.get("code"))){
                    role = resultMap.get("role");
                }

            }
            // No role from either source gives "0001" straight away, so no Fjxm rows are created.
            if(hashMap == null || StringUtils.isBlank(role)){
                return new ResponseMainEntity("0001",null);
            }
            GxYyBelongRoleRel belongRole = null;
            // Unless isBelong is "N", the role is swapped for its configured belong-role when one
            // exists. The raw role is kept when no mapping is found.
            if (!StringUtils.equals("N",isBelong)){
                belongRole = roleService.queryBelongRole(role);
            }
            hashMap.put("role",null == belongRole?role :belongRole.getBelongRole());
            // roleSqlx, when sent, becomes the "sqlx" filter for the role query.
            if (StringUtils.isNotBlank(roleSqlx)){
                hashMap.put("sqlx",roleSqlx);
            }
            fjDictList = zdService.getFjZdByRole(hashMap);
        }


        // hashMap is non-null here: the sqlx branch needs it and the role branch returns early
        // without it.
        String sqid = CommonUtil.formatEmptyValue(hashMap.get("sqid"));
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        // Fjxm rows are created only after a successful lookup and only when the request names an
        // application by sqid or slbh.
        boolean yzsfcjFjxm = StringUtils.equals(code, "0000") && (StringUtils.isNotBlank(sqid) || StringUtils.isNotBlank(slbh));
        if(yzsfcjFjxm){
            // A sqid sent in the request takes precedence. Otherwise the first Sqxx found for the
            // acceptance number slbh supplies it, and nothing is created when none is found.
            if(StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    sqid = sqxxList.get(0).getSqid();
                }
            }

            if(StringUtils.isNotBlank(sqid)){
                if(CollectionUtils.isNotEmpty(fjDictList)){
                    for(DictFj dictFj : fjDictList){
                        // Existence is checked per attachment type, so repeated calls add rows
                        // only for types that still have none and do not duplicate them.
                        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, dictFj.getDm());
                        if(CollectionUtils.isEmpty(fjxmList)){
                            Fjxm fjxm = new Fjxm();
                            fjxm.setSqid(sqid);
                            // Each new row gets a fresh id from PublicUtil.hex32 and starts with
                            // clfs and clys set to "0".
                            fjxm.setXmid(PublicUtil.hex32());
                            fjxm.setFjlx(dictFj.getDm());
                            fjxm.setClfs("0");
                            fjxm.setClys("0");
                            fjService.saveFjxm(fjxm);
                        }
                    }
                }
            }
        }

        // The returned list is the dictionary list itself; the Fjxm rows are a side effect that
        // the response does not show.
        return new ResponseMainEntity(code,fjDictList);
    }

    /**
     * 获取附件字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyZdFjList")
    @CheckAccessToken
    @ApiOperation(value = "获取附件字典表接口v2版",notes = "获取附件字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<DictFj>> getGxYyZdFjList(@RequestBody RequestMainEntity requestData){
        // Batch form of getGxYyZdFj. The data is a list of maps, each carrying its own
        // sqlx/lclx/sqid, and every accepted map is returned enriched with its attachment list and
        // application-type details.
        String code = "0000";
        // The data must be a JSON array; each element becomes a Map that is later modified and
        // returned.
        List<Map> params = (List<Map>) PublicUtil.getBeanByJsonObj(requestData.getData(), List.class);
        List<DictFj> fjDictList = null;
        List flList = new ArrayList();
        if(CollectionUtils.isNotEmpty(params)){
            for(Map map : params){
                // Elements that are null or have a blank sqlx are left out of the response.
                if(map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqlx")))){
                    if(StringUtils.equals(CommonUtil.formatEmptyValue(map.get("lclx")), "hy")){
                        fjDictList = zdService.getHyFjZdBySqlx((HashMap) map);
                        if(CollectionUtils.isEmpty(fjDictList)){
                            code = "0000";
                            fjDictList = new ArrayList<DictFj>();
                        }

                    }else if(StringUtils.equals(CommonUtil.formatEmptyValue(map.get("lclx")), "sq") || StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("lclx")))){
                        // Without sqid, the attachment types come from the application type, as in
                        // the single-item endpoint.
                        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("sqid")))){
                            fjDictList = zdService.getFjZdBySqlx(map);
                            if(CollectionUtils.isEmpty(fjDictList)){
                                code = "0000";
                                fjDictList = new ArrayList<DictFj>();
                            }
                        }


                       // With sqid, the list is rebuilt from the attachments already recorded for
                       // that application, which replaces any list found above.
                       if( StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqid")))){
                           fjDictList = new ArrayList<DictFj>();
                           List sqids = new ArrayList<>();
                           sqids.add(map.get("sqid"));
                           HashMap hashMap = new HashMap();
                           // The DAO takes a list of application ids under "sqids"; here it always
                           // holds one id.
                           hashMap.put("sqids",sqids);
                            List<FjxModel> fjModelList = fjxxDao.getFjListBySlbh(hashMap);
                           if(CollectionUtils.isNotEmpty(fjModelList)){
                               for(FjxModel fjModel : fjModelList){
                                   // Records with no name fall back to their type name and type
                                   // code, so every DictFj gets a name and code.
                                   if(StringUtils.isBlank(fjModel.getMc())){
                                       fjModel.setMc(fjModel.getFjlxmc());
                                       fjModel.setDm(fjModel.getFjlx());
                                   }
                                   DictFj dictFj = new DictFj();
                                   dictFj.setMc(fjModel.getMc());
                                   dictFj.setDm(fjModel.getDm());
                                   fjDictList.add(dictFj);
                               }
                           }
                       }



                    }else{
                        code = "0004";
                    }
                    // The results are written back into the caller's own map, and that map is what
                    // appears in the response list.
                    map.put("fjDictList",fjDictList);
                    Sqlx sqlx = sqlxService.getSqlxByDm(CommonUtil.formatEmptyValue(map.get("sqlx")));
                    // sfdy and sqlxmc come from the application type and are "" when the code is
                    // unknown.
                    map.put("sfdy",sqlx == null ? "": sqlx.getSfdy());
                    map.put("sqlxmc",sqlx == null ? "": sqlx.getMc());

                    flList.add(map);
                }
            }
        } else{
            // A null or empty input list gives "0001" and an empty response list.
            code = "0001";
        }
        return new ResponseMainEntity(code,flList);
    }

    /**
     * 批量获取附件字典表
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getMultiGxYyZd")
    @ApiOperation(value = "批量获取附件字典表接口v2版",notes = "批量获取附件字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getMultiGxYyZd(@RequestBody RequestMainEntity requestMainEntity){
        // Without an access-token check, fetches several dictionaries in one call. "value" is a
        // list of names, and the result maps each name to its list. The code stays "0007" when the
        // data has no "value" key.
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap resultMap = new HashMap();
        if(hashMap.containsKey("value")){
            // The requested names arrive as a JSON array and are parsed into a modifiable list so
            // that handled names can be removed.
            List<String> tableList = PublicUtil.getBeanByJsonObj(hashMap.get("value"), List.class);
            // djzx, qydm and bank have dedicated queries and are removed once handled so the
            // generic loop skips them. A name sent twice is removed only once, so its second copy
            // goes through the generic lookup and overwrites this entry.
            if(tableList.contains("djzx")){
                // The whole data map, "value" included, is passed on as the centre filter.
                List<GxyyDjzx> gxYyDjzxList  = zdService.getGxYyDjzxByQyDm(hashMap);
                List<Map> result = PublicUtil.getBeanListByJsonArray(gxYyDjzxList,Map.class);
                for(int i = 0; i< result.size(); i++) {
                    // For dwdm 230100 the code exposed as dm is the centre's shOrgId; elsewhere it
                    // is djzxdm.
                    if (StringUtils.equals("230100",Constants.register_dwdm)){
                        result.get(i).put("dm", result.get(i).get("shOrgId"));
                    } else {
                        result.get(i).put("dm", result.get(i).get("djzxdm"));
                    }
                    result.get(i).put("mc", result.get(i).get("djzxmc"));
                }
                resultMap.put("djzx",result);
                tableList.remove("djzx");
            }
            if(tableList.contains("qydm")){
                // The region-code list is read with an empty filter, so every row is returned.
                List<Qydm> gxQyDmList = qydmService.getGxYyZdQyDm(new HashMap());
                List<Map> result = PublicUtil.getBeanListByJsonArray(gxQyDmList,Map.class);
                for(int i = 0; i< result.size(); i++) {
                    result.get(i).put("dm",result.get(i).get("qydm"));
                    result.get(i).put("mc",result.get(i).get("qymc"));
                }
                resultMap.put("qydm",result);
                tableList.remove("qydm");
            }
            if(tableList.contains("bank")){
                List<GxYyZdBank> gxYyZdBankList = zdService.getGxYyZdBankList();
                resultMap.put("bank",gxYyZdBankList);
                tableList.remove("bank");
            }

            // When the dwdm appears in same_dwdm_enum_nmg (a substring test), the
            // enforcement-party list and the property cfdj.fyzxr.ifbt are added whatever names
            // were requested.
            if (StringUtils.contains(Constants.same_dwdm_enum_nmg,Constants.register_dwdm)) {
                List<Map> gxYyZdZxrxx = zdService.getGxYyZdZxrxxByZxrmc("");
                resultMap.put("sfbt", AppConfig.getProperty("cfdj.fyzxr.ifbt"));
                resultMap.put("zxrmc",gxYyZdZxrxx);
            }

            for(String tableName : tableList){
                List<Dict> zdList;
                // Same cache, typed lookup and checked table lookup order as getGxYyZdBdclx.
                String gxYyZdTypeId ="GX_YY_ZD_TYPE:ZD:"+tableName.toUpperCase();
                if(redisUtils.hasKey(gxYyZdTypeId)){
                    zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
                }else{
                    zdList = zdService.getRedisUtilsDictByZdType(tableName.toUpperCase());
                    if (CollectionUtils.isEmpty(zdList) && isTableSuffix(tableName)){
                        zdList = zdService.getDictByMap(GX_YY_ZD_ + tableName.toLowerCase(),null, null);
                    }
                }
                // getZdYwList reads the dictionary name from the request, so the entity's data is
                // replaced with {value: tableName} on each pass. After the loop the original data
                // is no longer on requestMainEntity.
                Map map = new HashMap();
                map.put(VALUE,tableName);
                requestMainEntity.setData(map);
                zdList =  zdYwService.getZdYwList(requestMainEntity,zdList);
                // For dwdm 320600, the xzqh dictionary is reloaded in full through
                // getGxYyZdTypeList when the first user matching the head's userGuid has role 1.
                // That replacement skips the getZdYwList step.
                if (StringUtils.equals("320600",Constants.register_dwdm) && StringUtils.equals("xzqh",tableName) && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())){
                    HashMap param = new HashMap();
                    param.put("userGuid", requestMainEntity.getHead().getUserGuid());
                    if (CollectionUtils.isNotEmpty(userDao.selectUsers(param))){
                        List<User> lists = userDao.selectUsers(param);
                        if (ObjectUtils.equals(Integer.valueOf(1), lists.get(0).getRole())){
                            LOGGER.info("南通：管理员重新获取xzqhList");
                            zdList = zdService.getGxYyZdTypeList(tableName.toUpperCase());
                        }
                    }
                }
                resultMap.put(tableName,zdList);

            }

            code = "0000";
        }

        return new ResponseMainEntity(code,resultMap);
    }


    /**
     * 根据角色获取申请类型
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getMultiGxYyZdByrole")
    @ApiOperation(value = "根据角色批量获取附件字典表接口v2版",notes = "根据角色批量获取附件字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getMultiGxYyZdByrole(@RequestBody RequestMainEntity requestMainEntity){
        // Needs a user session in Redis. Without one the code stays "0007" and the result map is
        // empty.
        String code = "0007";
        HashMap resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        User user = loginModelService.getSessionFromRedis();
        int role;
        UserAndOrganize userAndOrg;
        if (null != user) {
            role = 0;
            // An explicit "role" in the data must be an integer string, or parseInt throws.
            // Otherwise the session user's belong-role is used, and role stays 0 if no login info
            // is found.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("role")))){
                role = Integer.parseInt(hashMap.get("role").toString());
            }else{
                userAndOrg = loginModelService.getLoginUserInfo(user.getUserGuid(),user.getRole());

                if (userAndOrg != null) {
                    role = userAndOrg.getBelongRole();
                }
            }
            String roleId = CommonUtil.formatEmptyValue(hashMap.get("roleId"));
            if (StringUtils.isNotBlank(roleId)){
                // roleId is put back as its formatted string, so later filters get a String rather
                // than the raw JSON value.
                hashMap.put("roleId",roleId);
            }
            hashMap.put("role",role);
            List<Dict> sqlxList = zdService.getSqlxByRole(hashMap);
            // A roleId that matches no application types is dropped and the query is repeated by
            // role alone.
            if (StringUtils.isNotBlank(roleId)&&CollectionUtils.isEmpty(sqlxList)){
                // 按roleId查不到时不带roleId重查
                hashMap.remove("roleId");
                sqlxList = zdService.getSqlxByRole(hashMap);
            }
            resultMap.put("sqlx",sqlxList);
            code = "0000";
        }

        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 获取区域代码接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyZdQyDm")
    @ApiOperation(value = "获取区域代码接口v2版",notes = "获取区域代码接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getGxYyZdQyDm(@RequestBody RequestMainEntity requestMainEntity,
                                            @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"resourceId\":\"资源ID\"}}",value = "出参：") String cs){
        // Only "resourceId" is used, as the "type" filter. Without it the filter map is replaced
        // by an empty one, so any other keys sent are ignored.
        HashMap<String,String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String code = "0000";
        if(map != null && StringUtils.isNotBlank(map.get("resourceId"))){
            map.put("type",map.get("resourceId"));
        }else{
            map = new HashMap<>();
        }
        List<Qydm> gxQyDmList = qydmService.getGxYyZdQyDm(map);
        // An empty list still goes through the dm/mc mapping below; the code is just "0013".
        if(CollectionUtils.isEmpty(gxQyDmList))
            code = "0013";
        List<Map> result = PublicUtil.getBeanListByJsonArray(gxQyDmList,Map.class);
        for(int i = 0; i< result.size(); i++) {
            // Each region entry gets generic dm/mc aliases of qydm/qymc alongside its own fields.
            result.get(i).put("dm",result.get(i).get("qydm"));
            result.get(i).put("mc",result.get(i).get("qymc"));
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 新增或者更新查封机关并且返回查封机关list
     * @param requestMainEntity
     * @param cs
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/cfjgs")
    @ApiOperation(value = "新增或者更新查封机关并且返回查封机关list",notes = "新增或者更新查封机关并且返回查封机关list",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity cfjgs(@RequestBody RequestMainEntity requestMainEntity,
                                            @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"resourceId\":\"资源ID\"}}",value = "出参：") String cs){
        // The data map goes to zdService.cfjgs unchanged, and the code is always "0000"; any
        // failure surfaces only as an exception from the service.
        HashMap<String,String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String code = "0000";
        return new ResponseMainEntity(code,zdService.cfjgs(map));
    }


    /**
     * 获取字段拼接方式接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getZdpjfs")
    @CheckAccessToken
    @ApiOperation(value = "字段拼接方式接口v2版",notes = "字段拼接方式接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getZdpjfs(@RequestBody RequestMainEntity requestMainEntity){
        // The data map is the filter as sent; "0013" when no splice rules match.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<Zdpjfs> zdpjfsList = zdpjfsService.getZdpjfs(hashMap);
        if(CollectionUtils.isEmpty(zdpjfsList))
            code = "0013";
        return new ResponseMainEntity(code,zdpjfsList);
    }

    /**
     * 获取省市区接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getRegion")
    @CheckAccessToken
    @ApiOperation(value = "获取省市区接口v2版",notes = "获取省市区接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getRegion(@RequestBody RequestMainEntity requestMainEntity){
        // The data is a list of filter maps. Each item with a "value" key yields one entry in the
        // result map keyed by that value, and an item without it sets "0001" while the remaining
        // items are still processed.
        String code = "0007";
        List<HashMap> hashMapList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),HashMap.class);
        HashMap resultMap = new HashMap();
        for(int i = 0; i < hashMapList.size(); i++){
            if(hashMapList.get(i).containsKey(VALUE)){
                List<Dict> zdList = zdService.getRegionByMap(hashMapList.get(i));
                // Items with the same "value" overwrite each other, so only the last one's regions
                // remain.
                resultMap.put(hashMapList.get(i).get(VALUE),zdList);
            }else{
                code = "0001";
            }
        }
        return new ResponseMainEntity(code,resultMap);
    }

    /**
     * 获取登记原因接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getDjyy")
    @ApiOperation(value = "获取登记原因服务",notes = "获取登记原因服务",  response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity getDjyy(@RequestBody RequestMainEntity requestMainEntity){
        // Returns registration reasons for an application type. For court-seizure requests (role
        // or belong-role 10, sqlx "641441", "sfcf" sent) the sub-type code zlxdm is worked out
        // first.
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The service filters on "sqlxdm", so the incoming "sqlx" is copied under that key.
        map.put("sqlxdm",map.get("sqlx"));
        GxYyBelongRoleRel belongRole = roleService.queryBelongRole(String.valueOf(requestMainEntity.getHead().getRole()));
        // This test goes through the belong-role mapping of the head role, so a role mapped to
        // "10" qualifies even when its own id is not 10.
        if(belongRole != null && StringUtils.isNotBlank(belongRole.getBelongRole()) && StringUtils.equals("10",belongRole.getBelongRole()) && StringUtils.equals("641441", CommonUtil.formatEmptyValue(map.get("sqlx"))) && map.containsKey("sfcf")){
            String zlxdm = getDjyyDmForFycf(map);
            map.put("zlxdm", zlxdm);
        }
        // A head role of exactly 10 qualifies directly. When both tests pass, zlxdm is computed
        // twice with the same result.
        if(requestMainEntity.getHead().getRole() == 10 && StringUtils.equals("641441", CommonUtil.formatEmptyValue(map.get("sqlx"))) && map.containsKey("sfcf")){
            String zlxdm = getDjyyDmForFycf(map);
            map.put("zlxdm", zlxdm);
        }
        // The head's region code is used, falling back to the configured register_dwdm when blank.
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        LOGGER.info("获取登记原因入参:" + JSON.toJSONString(map));
        // The code is set to "0000" whatever the service returns, an empty list included.
        List<ZdDjyyEntity> djyyList = zdService.getDjyy(map);
        LOGGER.info("获取登记原因出参:" + JSON.toJSONString(djyyList));
        code = "0000";
        return new ResponseMainEntity(code,djyyList);
    }

    /**
     * Batch form of getDjyy. Each data item gets its own reason lookup, and the response is a list
     * of {cqzh, djyy} in input order. The court-seizure sub-type is applied only for head role 10
     * and only when the item has both cqzh and a non-blank sfcf.
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getDjyyList")
    @ApiOperation(value = "获取登记原因服务",notes = "获取登记原因服务",  response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity getDjyyList(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        List<HashMap> mapList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        List list = new ArrayList();
        for(HashMap map : mapList){
            // As in getDjyy, the service filters on "sqlxdm", so each item's "sqlx" is copied
            // under that key.
            map.put("sqlxdm",map.get("sqlx"));
            // sfcf is cast straight to String here, so it must arrive as a JSON string.
            if(requestMainEntity.getHead().getRole() == 10 && map.containsKey("cqzh") && map.containsKey("sfcf") && StringUtils.isNotBlank((String) map.get("sfcf"))){
                String zlxdm = getDjyyDmForFycf(map);
                map.put("zlxdm", zlxdm);
            }
            HashMap rMap = new HashMap();
            rMap.put("cqzh",map.get("cqzh"));
            List<ZdDjyyEntity> djyyList = zdService.getDjyy(map);
            rMap.put("djyy",djyyList);
            list.add(rMap);
        }
        code = "0000";
        return new ResponseMainEntity(code,list);
    }

    //法院查封
    private String getDjyyDmForFycf(HashMap map) {
        // Maps the seizure flag sfcf and whether a certificate number cqzh is present to a
        // sub-type code. A blank sfcf throws WwException("0007"), and any sfcf other than "0" is
        // treated like "1".
        String zlxdm = null;
        String sfcf = CommonUtil.formatEmptyValue(map.get("sfcf"));
        // A cqzh key that is present but blank counts as "no certificate" below, the same as an
        // absent key.
        String cqzh = map.containsKey("cqzh") ? CommonUtil.formatEmptyValue(map.get("cqzh")):null;
        if(StringUtils.isBlank(sfcf)){
            throw new WwException("0007");
        }
        // For dwdm 320281: with cqzh, "0" gives "4" and other values give "1"; without cqzh, "0"
        // gives "5" and other values give "2".
        if(StringUtils.equals("320281",Constants.register_dwdm)){
            if(StringUtils.isNotBlank(cqzh)){
                if(StringUtils.equals("0",sfcf)){
                    zlxdm = "4";
                }else{
                    zlxdm = "1";
                }
            }else{
                if(StringUtils.equals("0",sfcf)){
                    zlxdm = "5";
                }else{
                    zlxdm = "2";
                }
            }
        }else{
            // Elsewhere: with cqzh, "0" gives "2" and other values give "0"; without cqzh, "0"
            // gives "2" and other values give "1". For example, cqzh "X" with sfcf "1" yields "0".
            if(StringUtils.isNotBlank(cqzh)){
                if(StringUtils.equals("0",sfcf)){
                    zlxdm = "2";
                }else{
                    zlxdm = "0";
                }

            }else{
                if(StringUtils.equals("0",sfcf)){
                    zlxdm = "2";
                } else{
                    zlxdm = "1";
                }
            }
        }

        return zlxdm;
    }

    /**
     * 获取申请类型接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getSqlx")
    @ApiOperation(value = "获取申请类型",notes = "获取申请类型",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSqlx(@RequestBody RequestMainEntity requestMainEntity,
                                      @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"sqlx\":\"申请类型代码、必填\"}}",value = "出参：{\"data\":{\"containDm\":\"申请类型代码所包含代码【小类】\",\"describes\":\"叙述\",\"djsfcjxm\":\"登记是否创建项目（0:否，1:是）\",\"djsfcjyz\":\"/登记是否需要创建前验证，0不需要；1需要\",\"djsfzdzf\":\"登记是否自动转发向审核节点 0不转发 1转发\",\"djsqlx\":\"申请登记类型\",\"dm\":\"申请类型代码\",\"grade\":\"\",\"href\":\"\",\"icon1\":\"\",\"icon2\":\"\",\"id\":\"主键\",\"isDelete\":0,\"jyhtlx\":\"交易合同类型(交易合同类型(2:现房商品房合同 3:预告，期房商品房合同 1:存量房合同)\",\"lower\":[],\"mark\":\"备注\",\"mc\":\"申请类型名称\",\"num\":\"\",\"qlrsfhq\":\"权利人是否会签（0:否，1:是）\",\"qydm\":\"\",\"sfcfyz\":\"是否查封验证（0:否，1:是）\",\"sfcqzhyz\":\"是否产权证号验证（0:否，1:是）\",\"sfdy\":\"是否抵押（0:抵押1:不抵押）\",\"sfdyyz\":\"是否抵押验证（0:否，1:是）\",\"sftsjy\":\"否推送交易系统(0否，1是)\",\"sfxyys\":\"否需要预审(0否，1是)\",\"sfxyyy\":\"是否需要预约（0:否，1:是）\",\"sfzh\":\"是否组合申请（0：组合，1：非组合）\",\"ssyhlx\":\"所属用户类型\",\"subDm\":\"申请类型代码所属代码【大类】暂不使用\",\"ywrsfhq\":\"义务人是否会签（0:否，1:是）\"},\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        // Looks up one application type by code and, when it lists sub-type codes in containDm,
        // attaches those sub-types as "lower".
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code ;
        Sqlx sqlx = null;
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqlx")))) {
            sqlx = sqlxService.getSqlxByDm(map.get("sqlx").toString());
            if (sqlx != null) {
                //获取登记小类
                if (StringUtils.isNotBlank(sqlx.getContainDm())) {
                    //获取小类业务list信息
                    List<Sqlx> sqxxThird = new ArrayList<Sqlx>();
                    // containDm is split on commas without trimming, so "A, B" looks up "A" and "
                    // B". Codes that resolve to nothing are skipped silently.
                    List<String> listString = Arrays.asList(sqlx.getContainDm().split(","));
                    for (String string : listString) {
                        Sqlx sqlxxl = sqlxService.getSqlxByDm(string);
                        if (sqlxxl != null) {
                            sqxxThird.add(sqlxxl);
                        }
                    }
                    sqlx.setLower(sqxxThird);
                }
                code = "0000";
            } else {
                // An unknown code gives "2001" with null data; a missing or blank sqlx gives
                // "0001".
                code = "2001";
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, sqlx);
    }

    /**
     * 获取部门对照
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getOrgDz")
    @ApiOperation(value = "获取部门对照",notes = "获取部门对照",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getOrgDz(@RequestBody RequestMainEntity requestMainEntity,
                                      @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"orgName\":\"部门名称、必填\"}}",value = "出参：") String cs) {
        // Builds the name list for an organisation: first the name exactly as sent, then each
        // alias name recorded for it. An alias equal to the sent name is not repeated.
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<Dict> zdList = new ArrayList<Dict>();
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgName")))) {
            Dict dict = new Dict();
            dict.setMc(map.get("orgName").toString());
            dict.setDm(map.get("orgName").toString());
            zdList.add(dict);
            // The lookup uses the trimmed name while the first list entry keeps the untrimmed one,
            // so surrounding spaces can produce both forms in the result.
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(map.get("orgName").toString().trim());
            if(gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())){
                List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                if(CollectionUtils.isNotEmpty(gxYyOrganizeDzs)){
                    for(GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs){
                        if(!StringUtils.equals(dict.getMc(),gxYyOrganizeDz.getOrgNameDz())){
                            Dict dictdz = new Dict();
                            dictdz.setDm(gxYyOrganizeDz.getOrgNameDz());
                            dictdz.setMc(gxYyOrganizeDz.getOrgNameDz());
                            zdList.add(dictdz);
                        }
                    }
                }
            }
            code = "0000";
        } else {
            // Both branches return "0000"; a missing orgName just yields an empty list.
            code = "0000";
        }
        return new ResponseMainEntity(code, zdList);
    }


    /**
     * 根据角色获取登记类型代码v2版
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyZd/getGxYyZdWithRole")
    @CheckAccessToken
    @ApiOperation(value = "根据角色获取登记类型代码v2版", notes = "根据角色获取登记类型代码v2版",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<Dict>> getGxYyZdWithRole(@RequestBody RequestMainEntity requestData) {
        // For any head role other than 1 the application types are filtered by role, except when
        // register.dwdm is "210700", where every caller gets the unfiltered list.
        HashMap map = new HashMap();
        if ((1 != requestData.getHead().getRole()) && !AppConfig.getProperty("register.dwdm").equals("210700")) {
            map.put("roleId", requestData.getHead().getRole());
        }
        List<Dict> dictList = zdService.getGxYyZdWithRole(map);
        return new ResponseMainEntity("0000", dictList);
    }


    /**
     * 获取申请类型字典项
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/zdModel/getSqlxZd")
    @ApiOperation(value = "获取申请类型字典项", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取申请类型字典项")
    public ResponseMainEntity getSqlxZd(@RequestBody RequestMainEntity requestMainEntity) {
        // The data map is passed through as the filter; the code is "0000" even for an empty
        // result.
        String code = "0000";
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Dict> dictList = zdService.getSqlxByDjzx(param);
        return new ResponseMainEntity(code, dictList);
    }

    /**
     * 获取登记类型
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/zdModel/getDjlxZd")
    @ApiOperation(value = "获取登记类型", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取登记类型")
    public ResponseMainEntity getDjlxZd(@RequestBody RequestMainEntity requestMainEntity) {
        // Same pass-through contract as getSqlxZd, using the registration-type lookup by centre.
        String code = "0000";
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Dict> dictList = zdService.getDjlxByDjzx(param);
        return new ResponseMainEntity(code, dictList);
    }

    /**
     * 获取登记类型
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/zdModel/getDjlx")
    @ApiOperation(value = "获取登记类型(单纯的获取登记类型)", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取登记类型")
    public ResponseMainEntity getDjlx(@RequestBody RequestMainEntity requestMainEntity) {
        // Pass-through with no extra filters applied; always "0000".
        String code = "0000";
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Dict> dictList = zdService.getDjlx(param);
        return new ResponseMainEntity(code, dictList);
    }

    /**
     * 获取前端登记申请类型（二级分类）
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getDjSqlx")
    public ResponseMainEntity getSqlx(){
        // Parameterless overload of getSqlx with no access-token check. It returns the dictionary
        // rows of type "DJSQLX" as plain maps.
        String code = "0000";
        Map map = new HashMap();
        map.put("type","DJSQLX");
        List<Map> sqlxList = zdService.getZdByType(map);
        return new ResponseMainEntity(code,sqlxList);
    }

    /**
     * 获取行政区域接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getXzqy")
    @ApiOperation(value = "获取行政区域接口v2版",notes = "获取行政区域划分等级接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getXzqy(@RequestBody RequestMainEntity requestMainEntity){
        // Builds a region tree from the records found for the filters. Level "1" is tried first,
        // then "2", then "3", and the first level that yields nodes is used. Records found only at
        // levels 2 and 3 therefore produce a tree rooted at level 2.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyZdXzqy> xzqyhfdjs = zdService.getGxYyZdXzqyhfdj(hashMap);
        String dj = "1";
        List<XzqyhfdjInfo> xzqyhfdjInfos = zdService.treeMenuXzqyhfdjInfo(xzqyhfdjs, dj);
        // The lower levels are retried only when records exist but the tree at the current level
        // came out empty; with no records the level-1 result is returned as is.
        if (CollectionUtils.isNotEmpty(xzqyhfdjs) && CollectionUtils.isEmpty(xzqyhfdjInfos)) {
            dj = "2";
            xzqyhfdjInfos = zdService.treeMenuXzqyhfdjInfo(xzqyhfdjs, dj);
            if (CollectionUtils.isNotEmpty(xzqyhfdjs) && CollectionUtils.isEmpty(xzqyhfdjInfos)) {
                dj = "3";
                xzqyhfdjInfos = zdService.treeMenuXzqyhfdjInfo(xzqyhfdjs, dj);
            }
        }

        return new ResponseMainEntity(code, xzqyhfdjInfos);
    }

    /**
     * 获取邮寄地址
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/zdModel/getYjdz")
    @ApiOperation(value = "获取邮寄地址", notes = "获取邮寄地址接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getYjdz(@RequestBody RequestMainEntity requestMainEntity){
        // Same level fallback as getXzqy over the mailing-address records, but it goes down to
        // level "4".
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyZdXzqy> xzqyhfdjs = zdService.getGxYyZdYjdz(hashMap);
        String dj = "1";
        List<XzqyhfdjInfo> xzqyhfdjInfos = zdService.treeMenuXzqyhfdjInfo(xzqyhfdjs, dj);
        if (CollectionUtils.isNotEmpty(xzqyhfdjs) && CollectionUtils.isEmpty(xzqyhfdjInfos)) {
            dj = "2";
            xzqyhfdjInfos = zdService.treeMenuXzqyhfdjInfo(xzqyhfdjs, dj);
            if (CollectionUtils.isNotEmpty(xzqyhfdjs) && CollectionUtils.isEmpty(xzqyhfdjInfos)) {
                dj = "3";
                xzqyhfdjInfos = zdService.treeMenuXzqyhfdjInfo(xzqyhfdjs, dj);
                if (CollectionUtils.isNotEmpty(xzqyhfdjs) && CollectionUtils.isEmpty(xzqyhfdjInfos)) {
                    dj = "4";
                    xzqyhfdjInfos = zdService.treeMenuXzqyhfdjInfo(xzqyhfdjs, dj);
                }
            }
        }

        return new ResponseMainEntity(code, xzqyhfdjInfos);
    }


    /**
     * 获取抵押权人列表
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getDyqrList")
    @ApiOperation(value = "获取抵押权人列表服务", notes = "获取抵押权人列表服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity getDyqr(@RequestBody RequestMainEntity requestMainEntity) {
        // roleId is forced to 5, overriding any value sent, so only organisations of that role are
        // matched against the name filter.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        map.put("roleId",5);
        List<GxYyOrganize> gxYyOrganizeList = organizeService.selectOrganizeByRoleIdAndOrgNamelike(map);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }


    /**
     * 获取银行支行列表
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getBankList")
    @ApiOperation(value = "获取抵押权人列表服务", notes = "获取抵押权人列表服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity getBankList(@RequestBody RequestMainEntity requestMainEntity) {
        // Without a roleId the result joins organisations of role 5 with those of role 501, in
        // that order. With a roleId only that role is queried.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String roleId = MapUtils.getString(map, "roleId", "");
        List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
        if(StringUtils.isBlank(roleId)){
            map.put("roleId",5);
            List<GxYyOrganize> bankList = organizeService.selectOrganizeByRoleIdAndOrgNamelike(map);
            if(CollectionUtils.isNotEmpty(bankList)){
                gxYyOrganizeList.addAll(bankList);
            }
            // The same map is reused for the second query, so it keeps every other filter and only
            // roleId changes.
            map.put("roleId",501);
            List<GxYyOrganize> zhbankList = organizeService.selectOrganizeByRoleIdAndOrgNamelike(map);
            if(CollectionUtils.isNotEmpty(zhbankList)){
                gxYyOrganizeList.addAll(zhbankList);
            }
        }else{
            // The service's list is returned as is here, so the data may be null rather than
            // empty.
            gxYyOrganizeList = organizeService.selectOrganizeByRoleIdAndOrgNamelike(map);
        }

        return new ResponseMainEntity(code, gxYyOrganizeList);
    }


    /**
     * 获取RedisUtils对照字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/zdModel/getGxYyZdDz")
    @ApiOperation(value = "获取RedisUtils对照字典表",notes = "获取RedisUtils对照字典表",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<GxYyZdDz>> getGxYyZdDz(@RequestBody RequestMainEntity requestData){
        // Reads mapping entries from the Redis-backed dictionary "OLCOMMON:<ZDTYPE>" for the
        // parent code sjdm. It returns every match when "needList" is non-blank, and at most one
        // otherwise.
        String code = "0000";
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<GxYyZdDz> gxYyZdDzs = new ArrayList<>();
        // Only a null zdtype is rejected with "0001". A blank zdtype falls back to the
        // "OLCOMMON:JDXZ" dictionary.
        if(hashMap != null && hashMap.get("zdtype") != null ){
            String sjlyZdbm = "OLCOMMON:JDXZ";
             if (StringUtils.isNotBlank(hashMap.get("zdtype"))){
                 sjlyZdbm = "OLCOMMON:" + hashMap.get("zdtype").toUpperCase();
             }
             if (StringUtils.isNotBlank(hashMap.get("needList"))){
                 gxYyZdDzs = zdService.getRedisGxYyZdDzListBySjdmMc(sjlyZdbm,hashMap.get("sjdm"),null);
             }else {
                 // A single entry not found leaves an empty list with code "0000".
                 GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(sjlyZdbm,hashMap.get("sjdm"),null);
                 if (gxYyZdDz != null){
                     gxYyZdDzs.add(gxYyZdDz);
                 }
             }

        } else{
            code = "0001";
        }
        return new ResponseMainEntity(code,gxYyZdDzs);
    }

    /**
     * 获取收费账户字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/zdModel/getGxYyZdSfzh")
    @ApiOperation(value = "获取收费账户字典表接口v2版",notes = "获取银行字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<GxYyZdSfzh>> getGxYyZdSfzh(@RequestBody RequestMainEntity requestData){
        // Charge accounts are filtered by the data map, with source "sjly" defaulting to "HLW"
        // when blank; "0013" when none match.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<GxYyZdSfzh> gxYyZdSfzhList = null;
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("sjly")))){
            hashMap.put("sjly","HLW");
        }
        gxYyZdSfzhList = zdService.getGxYyZdSfzhByMap(hashMap);
        if(CollectionUtils.isEmpty(gxYyZdSfzhList))
            code = "0013";

        return new ResponseMainEntity(code,gxYyZdSfzhList);
    }

    /**
     * 获取缴费项目字典表
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getGxYyZdJfxm")
    @CheckAccessToken
    @ApiOperation(value = "获取缴费项目字典表接口v2版",notes = "获取银行字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<GxYyZdJfxm>> getGxYyZdJfxm(@RequestBody RequestMainEntity requestData){
        // Same "HLW" source default as getGxYyZdSfzh, but the code stays "0000" even when nothing
        // is found.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("sjly")))){
            hashMap.put("sjly","HLW");
        }
        List<GxYyZdJfxm> gxYyZdJfxmList = null;
        gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(hashMap);

        return new ResponseMainEntity(code,gxYyZdJfxmList);
    }

    /**
     * 获取登记中心接口
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getConfigZdTypeGxYyDjzx")
    @CheckAccessToken
    @ApiOperation(value = "获取登记中心接口(根据配置字典项类型、字典项获取)",notes = "获取登记中心接口(根据配置字典项类型、字典项获取)",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getConfigZdTypeGxYyDjzx(@RequestBody RequestMainEntity requestData){
        // Picks centres through the JSON property zdtype.dm.gxyydjzxdm.config, an object mapping
        // "<ZDTYPE>_<zdDm>" to comma-separated centre codes. For example, zdType "sqlx" with zdDm
        // "100" reads key "SQLX_100", and a value "A,B" loads centres A and B.
        String code = "0000";
        List<GxyyDjzx> gxYyDjzxList = new ArrayList<>();
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String zdType = CommonUtil.formatEmptyValue(data.get("zdType"));
        String zdDm = CommonUtil.formatEmptyValue(data.get("zdDm"));
        String configStr = AppConfig.getProperty("zdtype.dm.gxyydjzxdm.config");
        // A blank zdType, zdDm or property throws WwException("0001") instead of returning a code.
        if(StringUtils.isAnyBlank(zdType, zdDm, configStr)){
            throw new WwException("0001");
        }
        String key = zdType.toUpperCase() + "_" + zdDm;
        Map config = PublicUtil.getBeanByJsonObj(configStr,Map.class);
        // A key missing from the config, or a blank value, leaves the list empty and gives "0013".
        if(config.containsKey(key)){
            String value = config.get(key).toString();
            if(StringUtils.isNotBlank(value)){
                List<String> djzxdmList = Arrays.asList(value.split(","));
                if(CollectionUtils.isNotEmpty(djzxdmList)){
                    gxYyDjzxList = zdService.getGxYyDjzxBydjzxdmList(djzxdmList);
                }
            }
        }

        if(CollectionUtils.isEmpty(gxYyDjzxList))
            code = "0013";

        List<Map> result = PublicUtil.getBeanListByJsonArray(gxYyDjzxList,Map.class);
        for(int i = 0; i< result.size(); i++) {
            // dm follows the same dwdm rule as getMultiGxYyZd: shOrgId for 230100, djzxdm
            // elsewhere.
            if (StringUtils.equals("230100",Constants.register_dwdm)){
                result.get(i).put("dm", result.get(i).get("shOrgId"));
            } else {
            result.get(i).put("dm",result.get(i).get("djzxdm"));}
            result.get(i).put("mc",result.get(i).get("djzxmc"));
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 获取系统推送设置 根据申请类型、登记原因、行政区域
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getXtTsszDjzxList")
    @CheckAccessToken
    @ApiOperation(value = "获取系统推送设置 根据申请类型、登记原因、行政区域",notes = "获取系统推送设置 根据申请类型、登记原因、行政区域",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getXtTsszDjzxList(@RequestBody RequestMainEntity requestData){
        // Finds the push setting for a region, application type and registration reason. It
        // returns at most one {tsszDjzxdm, tsszDjzxmc} entry, and only when the setting names a
        // centre.
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String code = "0000";
        List<Map> result = Lists.newArrayList();
        // All three keys are required; any blank one gives "0001" and an empty list without a
        // query.
        if(StringUtils.isAnyBlank(
                CommonUtil.formatEmptyValue(params.get("xzqydm")),
                CommonUtil.formatEmptyValue(params.get("sqlxdm")),
                CommonUtil.formatEmptyValue(params.get("djyydm")))){
            code = "0001";
        }else{
            GxYyXtTssz gxYyXtTssz =  sqlxService.getXtTsszBySqlxDjyyXzqy(params);
            if(gxYyXtTssz != null && StringUtils.isNotBlank(gxYyXtTssz.getDjzxdm())){
                HashMap r= Maps.newHashMap();
                r.put("tsszDjzxdm",gxYyXtTssz.getDjzxdm());
                r.put("tsszDjzxmc",gxYyXtTssz.getDjzxmc());
                result.add(r);
            }
        }

        return new ResponseMainEntity(code,result);
    }

    /**
     * 获取不动产申请类型-子类型字典表列表
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @ApiOperation(value = "获取不动产申请类型-子类型字典表", notes = "获取不动产申请类型-子类型字典表接口v2版",  response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping("/v2/zdModel/getGxYyZdSqlxZlx")
    public ResponseMainEntity getGxYyZdSqlxZlx(@RequestBody RequestMainEntity requestMainEntity){
        // Without an access-token check, returns sub-types grouped by application-type code.
        // Either a single "sqlx" or a "sqlxs" list must be given, and the region defaults to
        // register_dwdm.
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = "0000";
        Map result = new HashMap();
        //sqlx为申请类型
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("sqlx"))) && StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("sqlxs")))){
            code = "0001";
        } else {
            if(StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("xzqydm")))) {
                params.put("xzqydm",Constants.register_dwdm);
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("sqlx")))){
                List<GxYyZdSqlxZlx> gxYyZdSqlxZlxes =  sqlxService.getGxYyZdSqlxZlx(params);
                if (CollectionUtils.isEmpty(gxYyZdSqlxZlxes)) {
                    gxYyZdSqlxZlxes = new ArrayList<>();
                }
                // Each code maps to a list, empty rather than null when nothing matches.
                result.put(params.get("sqlx"), gxYyZdSqlxZlxes);
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("sqlxs")))){
                // sqlxs must be a JSON array of codes. Each code overwrites "sqlx" in params for
                // its query, and a code already sent as sqlx is overwritten by its later entry in
                // the loop.
                List<String> tableList = PublicUtil.getBeanByJsonObj(params.get("sqlxs"), List.class);
                if (CollectionUtils.isNotEmpty(tableList)) {
                    for ( String sqlxdm : tableList) {
                        params.put("sqlx", sqlxdm);
                        List<GxYyZdSqlxZlx> gxYyZdSqlxZlxes =  sqlxService.getGxYyZdSqlxZlx(params);
                        if (CollectionUtils.isEmpty(gxYyZdSqlxZlxes)) {
                            gxYyZdSqlxZlxes = new ArrayList<>();
                        }
                        result.put(sqlxdm, gxYyZdSqlxZlxes);
                    }
                }
            }
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 获取接口管理表配置
     * @param requestData
     * @return
     */
    @ResponseBody
    @PostMapping(value = "/v2/zdModel/getGxYyJkgl")
    @CheckAccessToken
    @ApiOperation(value = "获取接口管理表配置",notes = "获取接口管理表配置",  response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getGxYyJkgl(@RequestBody RequestMainEntity requestData){
        // Returns the interface-management entry for the key "jkgjz" in a region; xzqydm may be
        // blank and is passed on as it is.
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String code = "0000";
        JkglModel jkglModel = new JkglModel();
        String jkgjz = CommonUtil.formatEmptyValue(params.get("jkgjz"));
        String xzqydm = CommonUtil.formatEmptyValue(params.get("xzqydm"));
        // With a single argument isAnyBlank works like isBlank: a missing key gives "0001" and an
        // empty JkglModel.
        if(StringUtils.isAnyBlank(jkgjz)){
            code = "0001";
        }else{
            jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            // "9998" covers both no entry and an entry without an address; the model, possibly
            // null, is still returned.
            if(jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())){
                code = "9998";
            }
        }
        return new ResponseMainEntity(code,jkglModel);
    }

    /**
     * 获取审核人列表
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zdModel/getShrByRole")
    public ResponseMainEntity getShrByRole(){
        // Takes no input and has no access-token check; the code is always "0000".
        String code = "0000";
        List<Map> shrList = zdService.getShrByRole();
        return new ResponseMainEntity(code,shrList);
    }

}
