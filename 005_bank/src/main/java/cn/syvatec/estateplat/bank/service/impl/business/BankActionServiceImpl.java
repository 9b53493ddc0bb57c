/*
 * Serves the bank-side business actions: it looks up bank dictionary rows, builds query parameters
 * for remote services, and writes registration progress back into bank business records. BdcZdYhdz
 * and BdcXm rows come through serverEntityMapper, while GxYhYwxx rows are read and saved through
 * entityMapper. Queries that filter by holder share getQueryQlrList, which turns the word allsub
 * into the sub-bank names of the bank named after the current user's first organisation, so
 * queryTjxx and queryDyzmxx depend on a session user. Remote calls go to bankRemoteService for
 * certificate, Ygxx and proof-number queries, and to currencyRemoteService for fee status and
 * pre-checks.
 */
package cn.syvatec.estateplat.bank.service.impl.business;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.entity.xmCheck.BdcXmCheckInitParam;
import cn.syvatec.estateplat.bank.entity.xmCheck.CheckBdcxxEntity;
import cn.syvatec.estateplat.bank.entity.xmCheck.ResponseCheckBdcxxDataEntity;
import cn.syvatec.estateplat.bank.entity.xmCheck.ResponseCheckBdcxxDataInfoEntity;
import cn.syvatec.estateplat.bank.mapper.server.JdCxMapper;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.business.BankActionService;
import cn.syvatec.estateplat.bank.service.remote.CurrencyRemoteService;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.ConstantUtils;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class BankActionServiceImpl implements BankActionService {
    /**
     * Messages written here are logged under the category of BankServiceImpl.
     */
    private static final Log logger = LogFactory.getLog(BankServiceImpl.class);
    @Autowired
    SysUserService sysUserService;

    /**
     * Source of the BdcZdYhdz dictionary rows and the BdcXm project rows.
     */
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    /**
     * Reads and saves the GxYhYwxx rows that changeBjjd updates.
     */
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    /**
     * Runs the paged statement queryTjxxByPage for queryTjxx.
     */
    @Autowired
    private Repo repository;
    @Autowired
    private BankRemoteService bankRemoteService;
    @Autowired
    private CurrencyRemoteService currencyRemoteService;
    @Autowired
    private JdCxMapper jdCxMapper;

    /**
     * Resolves a sub-bank name to the first dictionary row of the bank named in its dlgjj field.
     * The first row whose subbankname matches supplies dlgjj, and getBdcZdYhdzList then returns
     * that bank's rows sorted by xh. For example, a sub-bank row with dlgjj X yields the X row
     * with the lowest xh. Null comes back when no sub-bank row matches, when its dlgjj is blank,
     * or when bank X has no rows.
     */
    @Override
    public BdcZdYhdz getDlgjjBank(String bankName) {
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("subbankname", bankName);
        List<BdcZdYhdz> bdcZdYhdzs = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(bdcZdYhdzs)) return null;
        String dlgjj = bdcZdYhdzs.get(0).getDlgjj();
        if (StringUtils.isNotBlank(dlgjj)) {
            List<BdcZdYhdz> bdcZdYhdzList = getBdcZdYhdzList(dlgjj);
            if (CollectionUtils.isNotEmpty(bdcZdYhdzList)) return bdcZdYhdzList.get(0);
        }
        return null;
    }

    /**
     * Collects only the non-blank filters into the map, so a missing filter leaves its key out
     * entirely.
     */
    @Override
    public Page<HashMap> queryTjxx(Pageable pageable, String beginTime, String endTime, String dyqr, String yhsqbh,String bdcbh,String ywlx){
        Map<String,Object> map=new HashMap<>();
        if(StringUtils.isNotBlank(beginTime)){
            map.put("beginTime",beginTime);
        }
        if(StringUtils.isNotBlank(endTime)){
            map.put("endTime",endTime);
        }
        if(StringUtils.isNotBlank(yhsqbh)){
            map.put("yhsqbh",yhsqbh);
        }
        if(StringUtils.isNotBlank(bdcbh)){
            map.put("bdcbh",bdcbh);
        }
        if(StringUtils.isNotBlank(ywlx)){
            map.put("ywlx",ywlx);
        }
        // isAdmin is checked only when dyqr is blank, because && stops early otherwise. A
        // non-admin with no dyqr is widened to allsub, while an admin with no dyqr gets no qlrList
        // key.
        UserInfo userInfo= SessionUtil.getCurrentUser();
        if(StringUtils.isBlank(dyqr)&&!userInfo.isAdmin()){
            dyqr="allsub";
        }
        if(StringUtils.isNotBlank(dyqr)){
            map.put("qlrList",getQueryQlrList(dyqr));
        }
        return  repository.selectPaging("queryTjxxByPage", map, pageable);
    }

    /**
     * Returns null without any remote call unless param holds a non-blank qlr. Otherwise it
     * expands qlr into qlrList, adds the user's bank name, saves the query to the session and asks
     * bankRemoteService for the page.
     */
    @Override
    public JSONObject queryDyzmxx(JSONObject param, Pageable pageable, HttpServletRequest request) {
        JSONObject result = null;
        if (param.containsKey("qlr") && StringUtils.isNoneBlank((String)param.get("qlr"))) {
            param.put("qlrList", getQueryQlrList(param.get("qlr").toString()));
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            // Takes the first organisation of the current user as the bank name; a user of no
            // organisation gives a blank one.
            param.put("bankname", CollectionUtils.isNotEmpty(tempOrganList) ? tempOrganList.get(0).getOrganName() : "");
            // The session gets a separate HashMap copy, taken before the paging keys are added, so
            // it holds qlrList and bankname but not page or size.
            request.getSession().setAttribute("dyaqQueryParam",new JSONObject(new HashMap<String, Object>(param)));
            // Spring Data page numbers are zero-based, and the value is passed on unchanged.
            param.put("page",pageable.getPageNumber());
            param.put("size",pageable.getPageSize());
            param.put("beginTime",(String)param.get("beginTime"));
            param.put("endTime",(String)param.get("endTime"));
            result = bankRemoteService.queryZmhByPage(param);
        }
        return result;
    }

    /**
     * 获取缴费信息
     *
     * @param paramMap
     * @return
     */
    @Override
    public Map<String, Object> zzsfjf(Map paramMap) {
        // success is "true" only when the remote reply contains a jfzt key, whatever its value. A
        // blank zzmc skips the remote call, logs the parameters and falls through to "false", and
        // so does a null reply or a reply without jfzt.
        Map<String, Object> resultMap = new HashMap<>();
        logger.info("查询电子证照是否缴费");
        if (StringUtils.isNotBlank(PublicUtil.ternaryOperator(paramMap.get("zzmc")))) {
            Map responseMap = currencyRemoteService.zzsfjf(paramMap);
            if (responseMap != null && responseMap.containsKey("jfzt")) {
                resultMap.put("success", "true");
                resultMap.put("jfzt", responseMap.get("jfzt"));
                return resultMap;
            }
        } else {
            logger.error("查询电子证照是否缴费验证有效参数列表为空：" + JSON.toJSONString(paramMap));
        }
        resultMap.put("success", "false");
        return resultMap;
    }

    /**
     * 查询产权证信息
     *
     * @param bdcqzh   不动产权证
     * @param qlr      权利人
     * @param cxcqz    是否查询所有的权证
     * @param qlrzjh   权利人证件号
     * @return
     */
    @Override
    public List<Map<String, String>> queryCqzCxAllDetail(String bdcqzh, String qlr, String cxcqz, String qlrzjh){
        // Every call sends cxcqzbyzs and fuzzyMatch, so even with all arguments blank the remote
        // query still runs with those two keys. The holder's ID number goes out under the key
        // qlrzjhm, unlike queryYgxx, which uses qlrzjh.
        JSONObject param =new JSONObject();
        List<Map<String, String>> result = null;
        if (StringUtils.isNotBlank(bdcqzh)) {
            // When bank.transformBrackets.enable is true, the number is passed through
            // PublicUtil.convertBracketsToEnglish before it is sent.
            String transformBracketsEnable = AppConfig.getProperty("bank.transformBrackets.enable");
            if (ConstantUtils.equalsTrue(transformBracketsEnable)) {
                bdcqzh = PublicUtil.convertBracketsToEnglish(bdcqzh);
            }
            param.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotBlank(qlr)) {
            param.put("qlr", qlr);
        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            param.put("qlrzjhm", qlrzjh);
        }
        // Any cxcqz that ConstantUtils.equalsTrue does not accept sends "false".
        if (ConstantUtils.equalsTrue(cxcqz)) {
            param.put("cxcqzbyzs", "true");
        }else {
            param.put("cxcqzbyzs", "false");
        }
        String fuzzyMatch="false";
        // 权证编号 模糊查询长度
        if(StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))){
            fuzzyMatch="true";
        }
        param.put("fuzzyMatch", fuzzyMatch);
        String sfcxZx = AppConfig.getProperty("bank.dysq.cqzx.enable");
        // sfcxzx is sent only when bank.dysq.cqzx.enable has a non-blank value, and it then
        // carries that value as it is.
        if (StringUtils.isNotBlank(sfcxZx)){
            param.put("sfcxzx", sfcxZx);
        }
        // The remote result is cast to a raw List and returned as the caller's list of string
        // maps.
        result = (List) bankRemoteService.queryBdcqz(param);
        return result;
    }


    /**
     * @param bdcqzh 查验不动产权证号
     * @param qlr    权利人
     * @return
     */
    @Override
    public List<Map<String, String>> queryYgxx(String bdcqzh, String qlr, String qlrzjh) {
        // Sends the holder name as qlrmc and the ID number as qlrzjh. Blank arguments are left
        // out, so with all three blank the remote query gets an empty object.
        JSONObject param = new JSONObject();
        List<Map<String, String>> result = null;
        if (StringUtils.isNotBlank(bdcqzh)) {
            String transformBracketsEnable = AppConfig.getProperty("bank.transformBrackets.enable");
            if (ConstantUtils.equalsTrue(transformBracketsEnable)) {
                bdcqzh = PublicUtil.convertBracketsToEnglish(bdcqzh);
            }
            param.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotBlank(qlr)) {
            param.put("qlrmc", qlr);
        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            param.put("qlrzjh", qlrzjh);
        }
        result = (List) bankRemoteService.queryYgxx(param);
        return result;
    }



    /**
     * Returns the rows whose bankname equals the argument, sorted by xh. Both getDlgjjBank and
     * getQueryQlrList use it, and getQueryQlrList passes an empty string when the user has no
     * organisation.
     */
    @Override
    public List<BdcZdYhdz> getBdcZdYhdzList(String bankName){
        List<BdcZdYhdz> bankList = null;
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("bankname", bankName);
        example.setOrderByClause("xh");
        bankList = serverEntityMapper.selectByExample(example);
        return bankList;
    }

    /**
     * 更新银行业务的办件进度
     *
     * @param bh 银行申请号
     * @return
     */
    @Override
    public HashMap<String, Object> changeBjjd(String bh) {
        // Chains three lookups. The first BdcXm whose yhsqywh equals bh gives a proid. queryJd on
        // that single proid gives JDMC from its first row as the status. Every GxYhYwxx with the
        // same bh then receives that status and the project's bh, and is saved by its id. Each
        // stage that finds nothing ends with success "false" and its own message, and no record is
        // changed.
        HashMap<String, Object> resultMap = new HashMap<>();
        List<BdcXm> bdcXmList = getBdcxmListByYhsqywh(bh);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            HashMap<String, Object> queryMap = new HashMap<>();
            List<String> proidList = new ArrayList<>();
            proidList.add(bdcXmList.get(0).getProid());
            queryMap.put("proidList", proidList);
            List<HashMap> resultList = jdCxMapper.queryJd(queryMap);
            if (CollectionUtils.isNotEmpty(resultList)) {
                // For example, a JDMC of 受理 with project bh B1 gives the message
                // 获取成功，登记状态：受理，受理编号：B1.
                String djzt = PublicUtil.ternaryOperator(resultList.get(0).get("JDMC"));
                List<GxYhYwxx> gxYhYwxxList = getYwxxListByYhsqywh(bh);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setDjzt(djzt);
                        gxYhYwxx.setBdcbh(bdcXmList.get(0).getBh());
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                    resultMap.put("success", "true");
                    resultMap.put("msg", "获取成功，登记状态：" + djzt + "，受理编号：" + bdcXmList.get(0).getBh());
                } else {
                    resultMap.put("success", "false");
                    resultMap.put("msg", "银行业务信息为空！");
                }
            } else {
                resultMap.put("success", "false");
                resultMap.put("msg", "办件节点信息查询失败！");
            }
        } else {
            resultMap.put("success", "false");
            resultMap.put("msg", "不动产项目信息为空");
        }
        return resultMap;
    }


    /**
     * 初步认定模块办件前前端验证
     *
     * @param param 参数信息
     * @return
     */
    @Override
    public Map<String, Object> checkBdcxxByCurrency(JSONObject param) {
        // Always answers with code 0000; whether the checks ran shows only in data, yzMsg and
        // msgForLog. The checks need sqlxdm and at least one of cqzh or bdcdyh. Otherwise
        // msgForLog records which one was missing, together with the whole parameter JSON.
        Map<String, Object> resultMap = new HashMap<>();
        String msgForLog = "";
        List<Object> yzBdcxxList = new ArrayList<>();
        StringBuffer yzmsg = new StringBuffer().append("2.0验证：");
        if (StringUtils.isNotBlank(param.getString("sqlxdm"))) {
            BdcXmCheckInitParam bdcXmCheckInitParam = new BdcXmCheckInitParam();
            if (StringUtils.isNotBlank(param.getString("cqzh")) || StringUtils.isNotBlank(param.getString("bdcdyh"))) {
                bdcXmCheckInitParam.setSqlxdm(param.getString("sqlxdm"));
                bdcXmCheckInitParam.setCheckBdcxxList(initCheckBdcxxListParam(param));
                ResponseCheckBdcxxDataEntity responseDataEntity = currencyRemoteService.checkWwsqxx(bdcXmCheckInitParam);
                if (responseDataEntity != null && CollectionUtils.isNotEmpty(responseDataEntity.getCheckInfoList())) {
                    List<ResponseCheckBdcxxDataInfoEntity> checkInfoList = responseDataEntity.getCheckInfoList();
                    // Only items with a promptType are kept. Each such item goes into data with
                    // msg copied from errorMsg, but its text is added to yzMsg only if yzMsg does
                    // not already contain it. So two items that both say X give two data entries
                    // and yzMsg 2.0验证：X. The check is a substring match, so a message already
                    // found inside earlier text is also not repeated.
                    for (ResponseCheckBdcxxDataInfoEntity checkInfo : checkInfoList) {
                        if (StringUtils.isNotBlank(checkInfo.getPromptType())) {
                        	String msg = checkInfo.getErrorMsg();
                            checkInfo.setMsg(msg);
                            yzBdcxxList.add(checkInfo);
                            if(yzmsg.indexOf(msg) > -1) {
                            	logger.info("C包验证接口已包含返回值："+msg);
                            	continue;
                            }
                            yzmsg.append(msg);
                        }
                    }
                }
            } else {
                msgForLog += "入参空值" + JSON.toJSONString(param);
            }
        } else {
            msgForLog += "sqlxdm为空：json" + JSON.toJSONString(param);
        }
        resultMap.put("code", "0000");
        resultMap.put("yzMsg", yzmsg.toString());
        resultMap.put("msgForLog", msgForLog);
        resultMap.put("data", yzBdcxxList);
        return resultMap;
    }

    /**
     * 初步认定校验入参转换
     *
     * @param param
     * @return
     */
    private List<CheckBdcxxEntity> initCheckBdcxxListParam(JSONObject param) {
        // A cqzh that splits on commas into more than one part gives one entity per part, with
        // every other field an empty string. Anything else gives a single entity that copies all
        // five fields from param. For example, A,B gives entities A and B. A, splits into one
        // part, because split drops trailing empty strings, so it stays a single entity with cqzh
        // A, unchanged.
        List<CheckBdcxxEntity> checkBdcxxList = new ArrayList<>();
        if(StringUtils.isNotBlank(param.getString("cqzh")) && param.getString("cqzh").split(",").length > 1) {
            String[] cqzhs = param.getString("cqzh").split(",");
            for (String cqzh : cqzhs) {
                CheckBdcxxEntity checkBdcxx = new CheckBdcxxEntity();
                checkBdcxx.setXmid("");
                checkBdcxx.setCqzh(cqzh);
                checkBdcxx.setBdcdyh("");
                checkBdcxx.setFwHsIndex("");
                checkBdcxx.setBdcdybh("");
                checkBdcxxList.add(checkBdcxx);
            }
        }else {
            CheckBdcxxEntity checkBdcxx = new CheckBdcxxEntity();
            checkBdcxx.setXmid(param.getString("xmid"));
            checkBdcxx.setCqzh(param.getString("cqzh"));
            checkBdcxx.setBdcdyh(param.getString("bdcdyh"));
            checkBdcxx.setFwHsIndex(param.getString("fwHsIndex"));
            checkBdcxx.setBdcdybh(param.getString("bdcdybh"));
            checkBdcxxList.add(checkBdcxx);
        }
        return checkBdcxxList;
    }

    /**
     * allsub expands to the subbankname of every dictionary row of the bank named after the
     * current user's first organisation, and this may yield an empty list. Any other value becomes
     * a one-element list.
     */
    private List<String> getQueryQlrList(String qlr) {
        List<String> qlrList = new ArrayList<>();
        if (StringUtils.equals(qlr, "allsub")) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            List<BdcZdYhdz> bankList = getBdcZdYhdzList(CollectionUtils.isNotEmpty(tempOrganList) ? tempOrganList.get(0).getOrganName() : "");
            if (CollectionUtils.isNotEmpty(bankList)) {
                for (BdcZdYhdz bdcZdYhdz : bankList) {
                    qlrList.add(bdcZdYhdz.getSubbankname());
                }
            }
        } else {
            qlrList.add(qlr);
        }
        return qlrList;
    }

    /**
     * Returns the server-side projects whose yhsqywh equals the bank application number bh.
     */
    private List<BdcXm> getBdcxmListByYhsqywh(String bh) {
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("yhsqywh", bh);
        return serverEntityMapper.selectByExample(example);
    }

    /**
     * Returns the bank business records whose bh equals the argument, read through entityMapper.
     */
    private List<GxYhYwxx> getYwxxListByYhsqywh(String bh) {
        Example example = new Example(GxYhYwxx.class);
        example.createCriteria().andEqualTo("bh", bh);
        return entityMapper.selectByExample(example);
    }

}
