/*
 * Answers property, mortgage, seizure and certificate queries for bank users. Most methods check
 * that a required key in the request map is present and non-blank, post the map to a REST endpoint
 * through RestRequestService, and cast the reply to a list or map; when the check fails they
 * return null or an empty container. Some methods then adjust the remote rows using database
 * lookups through two EntityMapper beans. They mark the certificate type, attach a region name, or
 * split mortgage rows into those held by banks mapped to the current user's organ and those held
 * by others. The mapping rows (BdcZdYhdz) are maintained by updateBanekRel, which deletes and
 * reinserts them in one transaction. A few methods pass straight through to mapper or repository
 * queries.
 */
package cn.syvatec.estateplat.bank.service.impl.bank;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.entity.GxYhZdDwdm;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.model.ResponseEntity;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.ConstantUtils;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.model.server.core.BdcXtYh;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BankRemoteServiceImpl implements BankRemoteService {
    /**
     * Every remote query in this class goes through this bean, and each caller casts the Object
     * returned by getRestPostData to the shape it expects from that endpoint.
     */
    @Autowired
    private RestRequestService restRequestService;
    /**
     * Mapper bound to the "server" data source. It is used for the certificate lookups, the bank
     * mapping table and the bank registry, and it is always used by the bdcdyh self/others
     * mortgage filters.
     */
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    /**
     * Mapper for the other data source. The region-code lookup in queryBdcqz uses it, and the
     * bdcqzh mortgage filters use it when Constants.server_enable is not true.
     */
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;
    @Autowired
    SysUserService sysUserService;
    @Autowired
    BankForServerMapper bankForServerMapper;
    /**
     * Used only by getLpbListByPage for paged statement execution.
     */
    @Autowired
    private Repo serverRepository;
    /**
     * Backs the four pass-through queries querypldyxx, queryDyqr, queryDyr and getDlr.
     */
    @Autowired
    private CxsqMapper cxsqMapper;

    @Override
    @AuditLog(name = "查询操作", description = "通过主台帐查询抵押信息")
    public List<Map<String,String>> queryZmh(JSONObject param){
        List<Map<String,String>> result = null;
        // StringUtils.isNoneBlank with a single argument behaves like isNotBlank: null, "" and
        // whitespace-only values all fail the check.
        if(null != param && param.containsKey("qlr") && StringUtils.isNoneBlank((String)param.get("qlr"))){
            result = (List<Map<String,String>>)restRequestService.getRestPostData("/rest/v2/bdcqzmh",param);
        }
        return result;
    }
    @Override
    @AuditLog(name = "查询操作", description = "查询银行抵押信息")
    public JSONObject queryZmhByPage(JSONObject param){
        // The result starts empty and stays empty when qlr is blank, so this method returns {}
        // where queryZmh would return null.
        JSONObject hashMap = new JSONObject();
        if(null != param && param.containsKey("qlr") && StringUtils.isNoneBlank((String)param.get("qlr"))){
            String version = Constants.plVersion;
            // The ydycx flag is added to the outgoing request only when isydy and iscf are both
            // the string "no" and Constants.plVersion equals "wuhu". Because param itself is
            // changed, the caller's object also carries the flag after the call.
            if(param.containsKey("isydy") && param.containsKey("iscf")
                    && StringUtils.equals(param.get("isydy").toString(), "no")
                    && StringUtils.equals(version, "wuhu")
                    &&  StringUtils.equals(param.get("iscf").toString(), "no")){
                param.put("ydycx", "yes");
            }

            System.out.println("param" + param);
            JSONObject jsonObject = (JSONObject)restRequestService.getRestPostData("/rest/v2/bdcqzmhByPage", param);
            // The rows value is parsed from its string form into mutable HashMaps, which lets the
            // loop below add a sfzz key to each row.
            List<HashMap> rows = JSON.parseArray(jsonObject.get("rows").toString(),HashMap.class);
            // Each paging value defaults to 0 when absent. The remote "records" count is
            // republished under the key "total".
            int page = jsonObject.get("page") ==null ? 0 :Integer.parseInt(jsonObject.get("page").toString());
            int total = jsonObject.get("records") ==null ? 0 : Integer.parseInt(jsonObject.get("records").toString());
            int pageSize = jsonObject.get("pageSize") ==null ? 0 :Integer.parseInt(jsonObject.get("pageSize").toString());
            /*查询证书是否为电子证照*/
            if (ConstantUtils.equalsTrue(AppConfig.getProperty("bank.dzzz.sfzz"))) {
                for (int i=0;i<rows.size();i++){
                    Example example = new Example(BdcXmzsRel.class);
                    // Rows are matched to BdcXmzsRel by their PROID value. Only the first
                    // relation's zsid is followed when several exist.
                    example.createCriteria().andEqualTo("proid", rows.get(i).get("PROID"));
                    List<BdcXmzsRel> bdcXmzsRels = serverEntityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bdcXmzsRels)){
                        Example ex=new Example(BdcZs.class);
                        ex.createCriteria().andEqualTo("zsid",bdcXmzsRels.get(0).getZsid());
                        List<BdcZs> zsList=serverEntityMapper.selectByExample(ex);
                        // Labels: sfzz "1" on the first matching certificate gives 电子证照; any other
                        // value, or no certificate row, gives 纸质证; no relation at all gives an
                        // empty string. For example, a row whose relation points to a certificate
                        // with sfzz "0" gets 纸质证.
                        if (CollectionUtils.isNotEmpty(zsList) && "1".equals(zsList.get(0).getSfzz())){
                            rows.get(i).put("sfzz","电子证照");
                        }else {
                            rows.get(i).put("sfzz","纸质证");
                        }
                    }else {
                        rows.get(i).put("sfzz","");
                    }
                }
            }

            // Callers read rows, page, total and pageSize. When labelling is off, the rows are
            // passed through as the remote service returned them.
            hashMap.put("rows",rows);
            hashMap.put("page",page);
            hashMap.put("total",total);
            hashMap.put("pageSize",pageSize);
        }
        return hashMap;
    }

    @Override
    @AuditLog(name = "导出操作", description = "查询抵押数据并导出")
    public List<Map<String,Object>> exportZmh(JSONObject param){
        // Uses the same qlr guard as queryZmh; a blank qlr returns null without contacting the
        // export endpoint.
        List<Map<String,Object>> result = null;
        if(null != param && param.containsKey("qlr") && StringUtils.isNoneBlank((String)param.get("qlr"))){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/dyaq/expBdcqzmh",param);
        }
        return result;
    }

    /**
     *  不动产证号查询查封信息
     * @param param  bdcqzh 不动产证号
     * @return
     */
    @Override
    public Object examineCfByBdcqzh(Map param){
        List<Map<String,Object>> result = null;
        // The bdcqzh value is passed through CommonUtil.formatEmptyValue before the blank test, so
        // any non-blank value goes through regardless of its type.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue((param.get("bdcqzh"))))){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/getBdcGdCfxx",param);
        }
        return  result;
    }

    /**
     * 不动产证号查询自己抵押信息
     * @param param  bdcqzh 不动产证号
     * @return
     */
    @Override
    public Object examineSelfDyaByBdcqzh(Map param){
        // The key is converted with toString, so non-String values are accepted. A blank value
        // returns null before any session, database or remote work.
        String bdcqzh = param.get("bdcqzh") == null ? "" : param.get("bdcqzh").toString();
        if(StringUtils.isBlank(bdcqzh)){
            return null;
        }
        List<BdcZdYhdz> bankList = null;
        // The current user's first organ name selects the mapping rows. If the user has no organ,
        // the filter matches bankname "" instead.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("bankname", CollectionUtils.isNotEmpty(tempOrganList) ? tempOrganList.get(0).getOrganName() : "");
        // Constants.server_enable decides which data source holds the mapping table for this
        // lookup.
        if(ConstantUtils.equalsTrue(Constants.server_enable)){
            bankList = serverEntityMapper.selectByExample(example);
        }else{
            bankList = entityMapper.selectByExample(example);
        }

        List result = new ArrayList();
        List<JSONObject> temp = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/getBdcGdDyxx",param);
        // Only subbankname values are collected. The organ's own name is matched only if it is
        // also stored as a subbankname.
        List bankNameAndSubNameList = new ArrayList();
        if(CollectionUtils.isNotEmpty(bankList)){
            for(BdcZdYhdz bdcZdYhdz : bankList){
                bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
            }
        }
        if(CollectionUtils.isNotEmpty(temp)){
            for(JSONObject json : temp){
                // A remote row is kept when its QLR equals one of the collected names exactly; a
                // missing QLR is compared as "". Example: with names [A, B] and rows whose QLR
                // values are A, C and null, only the A row is returned.
                if(bankNameAndSubNameList.contains(json.get("QLR") == null ? "" : json.get("QLR").toString())){
                    result.add(json);
                }
            }
        }
        // Returns an empty list rather than null when bdcqzh is present but nothing matches or the
        // remote call returns nothing.
        return  result;
    }
    /**
     * 不动产证号查询他人抵押信息
     * @param param  bdcqzh 不动产证号
     * @return
     */
    @Override
    public Object examineOthersDyaByBdcqzh(Map param){
        // Mirrors examineSelfDyaByBdcqzh up to the filter: the same guard, the same organ-based
        // mapping lookup and the same remote endpoint.
        String bdcqzh = param.get("bdcqzh") == null ? "" : param.get("bdcqzh").toString();
        if(StringUtils.isBlank(bdcqzh)){
            return null;
        }
        List<BdcZdYhdz> bankList = null;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("bankname", CollectionUtils.isNotEmpty(tempOrganList) ? tempOrganList.get(0).getOrganName() : "");
        if(ConstantUtils.equalsTrue(Constants.server_enable)){
            bankList = serverEntityMapper.selectByExample(example);
        }else{
            bankList = entityMapper.selectByExample(example);
        }

        List result = new ArrayList();
        List<JSONObject> temp = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/getBdcGdDyxx",param);
        List bankNameAndSubNameList = new ArrayList();
        if(CollectionUtils.isNotEmpty(bankList)){
            for(BdcZdYhdz bdcZdYhdz : bankList){
                bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
            }
        }
        if(CollectionUtils.isNotEmpty(temp)){
            for(JSONObject json : temp){
                // This is the inverse of the self filter: rows whose QLR is not among the mapped
                // subbank names are kept. When the mapping list is empty, every remote row is
                // returned. Example: with names [A, B] and rows A, C and null, the C and null rows
                // are returned.
                if(!bankNameAndSubNameList.contains(json.get("QLR") == null ? "" : json.get("QLR").toString())){
                    result.add(json);
                }
            }
        }
        return  result;
    }

    /**
     * 项目编号查询抵押人和抵押信息
     * @param param proid 项目编号
     * @return
     */
    @Override
    public Object queryDyaxxAndYwr(Map param){
        // The single proid value is wrapped in a one-element array and sent under the key proids;
        // no other key of param is forwarded.
        String[] proids = {(String)param.get("proid")};
        Map<String,Object> queryParam = new HashMap<>();
        List<Map<String,Object>> result =null;
        if(proids.length > 0){
            queryParam.put("proids",proids);
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/queryDyaxxAndYwr",queryParam);
        }
        return result;
    }

    /**
     * 不动产证号查询不动产权证信息和权利人信息
     * @param param bdcqzh 不动产证号
     * @return
     */
    @Override
    public Object queryZsxxAndQlr(Map param){
        Map<String,Object> result =null;
        if(null != param && param.containsKey("bdcqzh") && StringUtils.isNoneBlank((String)param.get("bdcqzh"))){
            result = (Map<String,Object>)restRequestService.getRestPostData("/rest/v2/zsxxAndQlr",param);
        }
        return result;
    }
    /**
     * 查询不动产权证书信息,根据权利人、权证号、证件号、坐落等
     * @param param
     * @return
     */
    @Override
    @AuditLog(name = "查询操作", description = "查询产权证书信息/公积金查询产权证书")
    public Object queryBdcqz(JSONObject param){
        // The result starts as an empty list, so a request with none of the search criteria
        // returns [] rather than null.
        List<Map<String,Object>> result = new ArrayList<Map<String,Object>>();
        // Any one criterion is enough: a non-blank bdcqzh, qlr, tdzl, gjjQlrList, qlrzjhm, zl or
        // zsid, or a non-empty bdcqzhList. The whole param is forwarded unchanged.
        if (null != param && ((param.containsKey("bdcqzh") && StringUtils.isNotBlank((String)param.get("bdcqzh")))
                || (param.containsKey("qlr") && StringUtils.isNotBlank((String)param.get("qlr")))
                || (param.containsKey("bdcqzhList") && CollectionUtils.isNotEmpty((List)param.get("bdcqzhList")))
                || (param.containsKey("tdzl") && StringUtils.isNotBlank((String) param.get("tdzl")))
                || StringUtils.isNotBlank((String)param.get("gjjQlrList"))
                || StringUtils.isNotBlank((String) param.get("qlrzjhm"))
                || StringUtils.isNotBlank((String)param.get("zl"))
                || StringUtils.isNotBlank((String) param.get("zsid")))){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/getBdcqzxx",param);
            for(int i=0; i<result.size(); i++){
                // The property bank.different.area is read again for every row. When it is true,
                // the row's DWDM is looked up as dm in GxYhZdDwdm and the first match's mc is
                // stored as MC, and a row with no match gets no MC key. When it is false, MC is
                // set to "" on every row.
                if(ConstantUtils.equalsTrue(AppConfig.getProperty("bank.different.area"))){
                    String dwdm = (String) result.get(i).get("DWDM");
                    Example example = new Example(GxYhZdDwdm.class);
                    example.createCriteria().andEqualTo("dm", dwdm);
                    List<GxYhZdDwdm> dwdms = entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(dwdms)) {
                        result.get(i).put("MC", dwdms.get(0).getMc());
                    }
                }else{
                    result.get(i).put("MC", "");
                }
            }

        }
        return result;
    }

    /**
     * 不动产证号查询生效产权信息
     * @param param bdcqzh 不动产证号
     * @return
     */
    @Override
    public Object examineCqByBdcqzh(JSONObject param){
        List<Map<String,Object>> result = null;
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue((param.get("bdcqzh"))))){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/getCurrentBdcqz",param);
        }
        return  result;
    }
    /**
     * 不动产证号查询预告信息
     * @param param bdcqzh 不动产证号
     * @return
     */
    @Override
    public Object examineYgByBdcqzh(JSONObject param){
        List<Map<String,Object>> result = null;
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue((param.get("bdcqzh"))))){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/dj/getBdcYgxx",param);
        }
        return  result;
    }
    /**
     * 不动产证号查询异议信息
     * @param param bdcqzh 不动产证号
     * @return
     */
    @Override
    public Object examineYyByBdcqzh(JSONObject param){
        List<Map<String,Object>> result = null;
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue((param.get("bdcqzh"))))){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/dj/getBdcYyxx",param);
        }
        return  result;
    }
    /**
     * 查询不动产权证书信息分页版
     * @param param
     * @return
     */
    @Override
    @AuditLog(name = "查询操作", description = "查询产权信息")
    public Page queryCqzByPage(JSONObject param){
        Page pageable=null;
        if(null != param && param.containsKey("qlr") && StringUtils.isNoneBlank((String)param.get("qlr"))){
            // The remote reply is expected to carry rows plus optional page, records and pageSize
            // values, the same layout read by queryZmhByPage.
            JSONObject jsonObject = (JSONObject)restRequestService.getRestPostData("/rest/v2/bdcqzs", param);
            List<HashMap> rows = JSON.parseArray(jsonObject.get("rows").toString(),HashMap.class);
            int page = jsonObject.get("page") ==null ? 0 :Integer.parseInt(jsonObject.get("page").toString());
            int total = jsonObject.get("records") ==null ? 0 : Integer.parseInt(jsonObject.get("records").toString());
            int pageSize = jsonObject.get("pageSize") ==null ? 0 :Integer.parseInt(jsonObject.get("pageSize").toString());
            // The rows, current page, total record count and page size are wrapped into a Page;
            // the method returns null when qlr is blank.
            pageable = new PageImpl(rows, page, total, pageSize);
        }
        return pageable;
    }
    /**
     * 根据房产证号查询土地证号
     * @param map
     * @return
     */
    @Override
    public Object queryTdsyqByFwsyq(Map map){
        List<Map<String,String>> result = null;
        // Returns null unless map has a non-blank bdcqzh, which is the guard shared by the next
        // two methods.
        if(null != map && map.containsKey("bdcqzh") && StringUtils.isNoneBlank((String)map.get("bdcqzh"))){
            result = (List<Map<String,String>>)restRequestService.getRestPostData("/rest/v2/getTdsyqByFwsyq",map);
        }
        return result;
    }

    /**
     * 不动产证号查询土地的不动产单元号
     * @param map
     * @return
     */
    @Override
    public Object getBdcdyhByGdzh(Map map) {
        List<Map<String,String>> result = null;
        if(null != map && map.containsKey("bdcqzh") && StringUtils.isNoneBlank((String)map.get("bdcqzh"))){
            result = (List<Map<String,String>>)restRequestService.getRestPostData("/rest/v2/getBdcdyhByGdzh", map);
        }
        return result;
    }

    /**
     * 不动产证号查询土地证信息和权利人信息（主要是查询不动产的不动产单元号对应的土地证信息）
     * @param map
     * @return
     */
    @Override
    public Object queryTdsyqByGdDy(Map  map){
        List<Map<String,String>> result = null;
        if(null != map && map.containsKey("bdcqzh") && StringUtils.isNoneBlank((String)map.get("bdcqzh"))){
            result = (List<Map<String,String>>)restRequestService.getRestPostData("/rest/v2/getTdsyqByGdDy",map);
        }
        return result;
    }

    /**
     * 根据银行名称删除银行子银行对照关系
     * @param organName
     */
    @Override
    public void deletBankRelByBankName(String organName) {
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("bankname", organName);//删除该银行与子银行的对照关系
        // Deletes every mapping row whose bankname equals organName. It always runs against the
        // server data source, whatever Constants.server_enable says.
        serverEntityMapper.deleteByExample(example);

    }

    /**
     * 创建银行子银行对照关系
     * @param organName
     */
    @Override
    @Transactional(value = "server", rollbackFor = Exception.class)
    public void updateBanekRel(String organName,List<String> subBankNameList ) {
        // YhHmList is filled only on the "haimen" path and YhList only on the other path, so at
        // most one of the two lookups below applies to each new row.
        List<Map> YhHmList = null;
        List<BdcXtYh> YhList = null;
        // A blank organName leaves the table untouched: nothing is deleted or inserted.
        if (StringUtils.isNotBlank(organName)) {
            // The old rows are deleted first so that the given list replaces them. Because the
            // method runs in one "server" transaction that rolls back on any Exception, a failed
            // insert also restores the deleted rows.
            deletBankRelByBankName(organName);
            List<BdcZdYhdz> bdcZdYhdzs = new ArrayList();
            // An empty or null subBankNameList still clears the bank's existing mapping and
            // inserts nothing.
            if (CollectionUtils.isNotEmpty(subBankNameList)) {
                    // The sys.version property chooses the registry lookup: "haimen" queries
                    // through bankForServerMapper.getBankList with bankmc, and any other value
                    // queries BdcXtYh by yhmc.
                    String version = AppConfig.getProperty("sys.version");
                    Example example = new Example(BdcXtYh.class);
                    example.createCriteria().andEqualTo("yhmc", organName);
                    if (StringUtils.equals(version, "haimen")) {
                        Map map = new HashMap();
                        map.put("bankmc", organName);
                        YhHmList = bankForServerMapper.getBankList(map);
                    } else {
                        YhList = serverEntityMapper.selectByExample(example);
                    }
                    for (String subBankName : subBankNameList) {
                        BdcZdYhdz bdcZdYhdz = new BdcZdYhdz();
                        // Each row gets a fresh UUIDGenerator.generate18 id, so a repeated
                        // sub-bank name produces two rows with different ids.
                        bdcZdYhdz.setId(UUIDGenerator.generate18());
                        bdcZdYhdz.setBankname(organName);
                        bdcZdYhdz.setSubbankname(subBankName);
                        if (StringUtils.equals(version, "haimen") && CollectionUtils.isNotEmpty(YhHmList)) {
                            // zzjgdm takes the first parent-bank match's zjbh, or null when that
                            // value is absent. The sub-bank is then looked up the same way to fill
                            // subzzjgdm.
                            bdcZdYhdz.setZzjgdm(YhHmList.get(0).get("zjbh") == null ? null : YhHmList.get(0).get("zjbh").toString());
                            Map map = new HashMap();
                            map.put("bankmc", subBankName);
                            List<Map> subYhHmList = bankForServerMapper.getBankList(map);
                            if (CollectionUtils.isNotEmpty(subYhHmList)) {
                                bdcZdYhdz.setSubzzjgdm(subYhHmList.get(0).get("zjbh") == null ? null : subYhHmList.get(0).get("zjbh").toString());
                            }
                        }
                        // On the non-"haimen" path the parent code comes from the first BdcXtYh
                        // match. The example variable is replaced by a new query on the sub-bank's
                        // yhmc, which takes one extra query per sub-bank.
                        if (CollectionUtils.isNotEmpty(YhList)) {
                            bdcZdYhdz.setZzjgdm(YhList.get(0).getZjbh());
                            example = new Example(BdcXtYh.class);
                            example.createCriteria().andEqualTo("yhmc", subBankName);
                            List<BdcXtYh> subYhList = serverEntityMapper.selectByExample(example);
                            if (CollectionUtils.isNotEmpty(subYhList)) {
                                bdcZdYhdz.setSubzzjgdm(subYhList.get(0).getZjbh());
                            }
                        }
                        bdcZdYhdzs.add(bdcZdYhdz);
                    }
                    if (CollectionUtils.isNotEmpty(bdcZdYhdzs)) {
                        // All rows are written in one batch through insertBatchSelective after the
                        // loop has built them.
                        serverEntityMapper.insertBatchSelective(bdcZdYhdzs);
                    }
            }
        }
    }

    @Override
    public Object queryGdDyZmh(Map param){
        List<Map<String,String>> result = null;
        // Either a non-blank bdcqzh or a non-empty bdcqzhList is enough to forward the whole
        // param.
        if ((null != param && (param.containsKey("bdcqzh") && StringUtils.isNotBlank((String) param.get("bdcqzh")))
                || (null != param && param.containsKey("bdcqzhList") && CollectionUtils.isNotEmpty((List) param.get("bdcqzhList"))))){
            result = (List<Map<String,String>>)restRequestService.getRestPostData("/rest/v2/queryGdDyZmhList",param);
        }
        return result;
    }

    /**
     * 查询不动产结果证明书抵押信息和权利人信息
     * @param param bdcdyh 不动产单元号
     * @return
     */
    @Override
    public Object queryYdyQLr(Map param){
        Map<String,Object> result = null;
        // Returns null unless bdcdyh is a non-blank string; the reply is cast to a single map, not
        // a list.
        if(null != param && param.containsKey("bdcdyh") && StringUtils.isNoneBlank((String)param.get("bdcdyh"))){
            result = (Map<String,Object>)restRequestService.getRestPostData("/rest/v2/queryYdyQLr",param);
        }
        return result;
    }

    /**
     * 不动产单元号查询生效产权信息
     * @param param
     * @return
     */
    @Override
    public Object examineCqByBdcdyh(JSONObject param){
        List<Map<String,Object>> result = null;
        // This guard only requires bdcdyh to be non-null, so an empty string is still forwarded;
        // the bdcqzh variants reject blanks.
        if(null != param && param.containsKey("bdcdyh") && param.get("bdcdyh")!= null ){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/getCurrentBdcqzByBdcdyh",param);
        }
        return  result;
    }

    /**
     * 不动产单元号查询查封信息
     * @param param  bdcdyh 不动产单元号
     * @return
     */
    @Override
    public Object examineCfByBdcdyh(Map param){
        // A missing or blank bdcdyh returns null. Otherwise the remote list is returned as is,
        // which may itself be null.
        String bdcdyh = param.get("bdcdyh") == null ? "" : param.get("bdcdyh").toString();
        if(StringUtils.isBlank(bdcdyh)){
            return null;
        }
        List result = (List)restRequestService.getRestPostData("/rest/v2/getBdcGdCfxxByBdcdyh",param);
        return  result;
    }

    /**
     * 不动产单元号查询自身抵押信息
     * @param param  bdcdyh 不动产单元号
     * @return
     */
    @Override
    public Object examineSelfDyaByBdcdyh(Map param){
        String bdcdyh = param.get("bdcdyh") == null ? "" : param.get("bdcdyh").toString();
        if(StringUtils.isBlank(bdcdyh)){
            return null;
        }
        List<BdcZdYhdz> bankList = null;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("bankname", CollectionUtils.isNotEmpty(tempOrganList) ? tempOrganList.get(0).getOrganName() : "");
        // Unlike the bdcqzh variant, the mapping table is always read through the server mapper.
        bankList = serverEntityMapper.selectByExample(example);

        List result = new ArrayList();
        List<JSONObject> temp = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/getBdcGdDyxxByBdcdyh",param);
        List bankNameAndSubNameList = new ArrayList();
        if(CollectionUtils.isNotEmpty(bankList)){
            for(BdcZdYhdz bdcZdYhdz : bankList){
                bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
            }
        }
        if(CollectionUtils.isNotEmpty(temp)){
            for(JSONObject json : temp){
                // Keeps rows whose QLR equals a mapped subbank name; a missing QLR is compared as
                // "".
                if(bankNameAndSubNameList.contains(json.get("QLR") == null ? "" : json.get("QLR").toString())){
                    result.add(json);
                }
            }
        }
        return  result;
    }

    /**
     * 不动产单元号查询他人抵押信息
     * @param param  bdcdyh 不动产单元号
     * @return
     */
    @Override
    public Object examineOthersDyaByBdcdyh(Map param){
        String bdcdyh = param.get("bdcdyh") == null ? "" : param.get("bdcdyh").toString();
        if(StringUtils.isBlank(bdcdyh)){
            return null;
        }
        List<BdcZdYhdz> bankList = null;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("bankname", CollectionUtils.isNotEmpty(tempOrganList) ? tempOrganList.get(0).getOrganName() : "");
        // Always reads the mapping table through the server mapper, as the bdcdyh self variant
        // does.
        bankList = serverEntityMapper.selectByExample(example);

        List result = new ArrayList();
        List<JSONObject> temp = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/getBdcGdDyxxByBdcdyh",param);
        List bankNameAndSubNameList = new ArrayList();
        if(CollectionUtils.isNotEmpty(bankList)){
            for(BdcZdYhdz bdcZdYhdz : bankList){
                bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
            }
        }
        if(CollectionUtils.isNotEmpty(temp)){
            for(JSONObject json : temp){
                // The inverse of the self filter: rows whose QLR is not a mapped subbank name are
                // kept, and every row is kept when the mapping list is empty.
                if(!bankNameAndSubNameList.contains(json.get("QLR") == null ? "" : json.get("QLR").toString())){
                    result.add(json);
                }
            }
        }
        return  result;
    }
    /**
     * 不动产单元号查询预告信息
     * @param param bdcdyh 不动产单元号
     * @return
     */
    @Override
    public Object examineYgByBdcdyh(JSONObject param){
        List<Map<String,Object>> result = null;
        // Only requires bdcdyh to be non-null, not non-blank.
        if(null != param && param.containsKey("bdcdyh") && param.get("bdcdyh")!= null ){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/dj/getBdcYgxxByBdcdyh",param);
        }
        return  result;
    }

    /**
     * 不动产单元号查询预抵押信息，只取第一条抵押类预告
     * @param param bdcdyh 不动产单元号
     * @return
     */
    @Override
    public Object examineYdyByBdcdyh(JSONObject param){
        // Returns an empty list rather than null when bdcdyh is missing or no row matches.
        List<Map<String,Object>> result = new ArrayList<>();
        if(null != param && param.containsKey("bdcdyh") && param.get("bdcdyh")!= null ){
            // Reuses queryBdcYgxxByBdcdyh below, so the request goes to its endpoint and passes
            // its broader guard.
            List<Map<String,Object>> tempResult = (List<Map<String,Object>>)queryBdcYgxxByBdcdyh(param);
            if(CollectionUtils.isNotEmpty(tempResult)){
                for(Map<String,Object> map : tempResult){
                    // The first row whose YGDJZL text, passed through PublicUtil.ternaryOperator,
                    // contains 抵押 is kept, and the loop stops there. Example: rows with YGDJZL
                    // values 预告登记, 抵押预告 and 抵押预告 return a list holding only the second row.
                    if(PublicUtil.ternaryOperator(map.get("YGDJZL")).contains("抵押")){
                        result.add(map);
                        break;
                    }
                }
            }
        }
        return  result;
    }

    @Override
    public Object queryBdcYgxxByBdcdyh(JSONObject param){
        List<Map<String,Object>> result = null;
        // Either a non-null bdcdyh or a non-null proid is enough to make the remote call.
        if(null != param && ((param.containsKey("bdcdyh") && param.get("bdcdyh")!= null) || (param.containsKey("proid") && param.get("proid")!= null) )){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh",param);
        }
        return  result;
    }

    /**
     * 不动产单元号查询异议信息
     * @param param bdcdyh 不动产单元号
     * @return
     */
    @Override
    public Object examineYyByBdcdyh(JSONObject param){
        List<Map<String,Object>> result = null;
        if(null != param && param.containsKey("bdcdyh") && param.get("bdcdyh")!= null ){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/dj/getBdcYyxxByBdcdyh",param);
        }
        return  result;
    }
    /**
     * 通过不动产证号和不动产单元号查询锁定信息
     * @param param bdcdyh 不动产单元号，bdcqzh 不动产证号
     * @return
     */
    @Override
    public Object examineSdByBdcqzhOrBdcdyh(JSONObject param){
        List<Map<String,Object>> result = null;
        // Both bdcdyh and bdcqzh must be non-null; a request with only one of them returns null.
        if(param.containsKey("bdcdyh") && param.get("bdcdyh")!= null && param.containsKey("bdcqzh") && param.get("bdcqzh")!= null){
            result = (List<Map<String,Object>>)restRequestService.getRestPostData("/rest/v2/dj/getBdcSdByBdcqzhOrBdcdyh",param);
        }
        return  result;
    }

    /**
     * 启东特殊需求，查询全部查封信息
     * @param param
     * @return
     */
    @Override
    @AuditLog(name = "查询操作", description = "启东特殊需求，查询全部查封信息")
    public Page queryAllCfByPage(JSONObject param){
        Page pageable=null;
        // Uses the same guard, reply parsing and Page construction as queryCqzByPage, against a
        // different endpoint.
        if(null != param && param.containsKey("qlr") && StringUtils.isNoneBlank((String)param.get("qlr"))){
            JSONObject jsonObject = (JSONObject)restRequestService.getRestPostData("/rest/v2/queryAllCfByPage", param);
            List<HashMap> rows = JSON.parseArray(jsonObject.get("rows").toString(),HashMap.class);
            int page = jsonObject.get("page") ==null ? 0 :Integer.parseInt(jsonObject.get("page").toString());
            int total = jsonObject.get("records") ==null ? 0 : Integer.parseInt(jsonObject.get("records").toString());
            int pageSize = jsonObject.get("pageSize") ==null ? 0 :Integer.parseInt(jsonObject.get("pageSize").toString());
            pageable = new PageImpl(rows, page, total, pageSize);
        }
        return pageable;
    }

    /**
     * 分页查询楼盘
     * @param statement
     * @param pageable
     * @return
     */
    @Override
    public Page getLpbListByPage(String statement, HashMap map, Pageable pageable) {
        // Runs the mapped statement getLpbListByPage with map as its parameters, and pageable
        // supplies the paging.
        return  serverRepository.selectPaging("getLpbListByPage", map, pageable);
    }

    @Override
    public List<Map> querypldyxx(Map map) {
        // Passes the map straight to the mapper and returns its list unchanged.
        List<Map> list = cxsqMapper.queryPldyxx(map);
        return list;
    }

    @Override
    public List<Map> queryDyqr(String qlid) {
        return cxsqMapper.queryDyqr(qlid);
    }

    @Override
    public List<Map> queryDyr(String qlid) {
        return cxsqMapper.queryDyr(qlid);
    }

    @Override
    public Map getDlr(String userid) {
        return cxsqMapper.getDLR(userid);
    }
    /**
     * 根据查询条件集合，分页获取证照信息
     * @param param  分页查询条件集合
     * @return
     */
    @Override
    public JSONObject queryDzzzByPage(JSONObject param) {
        // A null param or a null remote reply yields {}. Any other reply yields an object that
        // always has rows, page, total and pageSize, with [] and 0 as defaults.
        JSONObject hashMap = new JSONObject();
        if(param!=null){
            Object resultObj=restRequestService.getRestPostData("/rest/v2/getDzzzXxByPage", param);
            if(resultObj!=null) {
                // The reply is converted into a ResponseEntity whose head holds the paging values
                // and whose data holds the records.
                ResponseEntity responseEntity = PublicUtil.getBeanByJsonObj(resultObj, ResponseEntity.class);
                List<HashMap> zzxxList =new ArrayList<>();
                int page=0;
                int total =0;
                int pageSize =0;
                if(responseEntity!=null){
                    if(responseEntity.getHead()!=null){
                         page = responseEntity.getHead().getPage();
                         total = responseEntity.getHead().getTotal();
                         pageSize =  responseEntity.getHead().getPageSize();
                    }
                    if(responseEntity.getData()!=null){
                        JSONObject data = PublicUtil.getBeanByJsonObj(responseEntity.getData(), JSONObject.class);
                        // Only the data entry cqxx is used. Its keys are passed through
                        // PublicUtil.transKeyToUpperObject, and the result is converted into a
                        // list of HashMaps for the rows entry.
                        if(data!=null&&data.containsKey("cqxx")){
                            zzxxList = PublicUtil.getBeanListByJsonArray(PublicUtil.transKeyToUpperObject(data.get("cqxx")),HashMap.class)  ;
                        }
                    }
                }
                hashMap.put("rows",zzxxList);
                hashMap.put("page",page);
                hashMap.put("total",total);
                hashMap.put("pageSize",pageSize);
            }
        }

        return hashMap;
    }

    /**
     * 查询房屋已被预购、预抵情况
     * @param param  查询条件集合
     * @return
     */
    @Override
    public Object queryYgxx(JSONObject param) {
        Object result = null;
        // The request is wrapped in an envelope: a head object with five fixed keys, and a data
        // object holding the search criteria.
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        reqDatahead.put("username","");
        reqDatahead.put("password","");
        reqDatahead.put("regioncode","");
        reqDatahead.put("token","");
        reqDatahead.put("orgid","");
        reqData.put("head",reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        // Each criterion is copied into data only when it is non-null and non-blank, so blank
        // inputs are left out of the request rather than sent as empty values.
        if (param.get("bdcqzh")!=null && StringUtils.isNotBlank(param.get("bdcqzh").toString())){
            reqDatadata.put("bdcqzh",param.get("bdcqzh").toString());
        }
        if(param.get("qlrmc")!=null && StringUtils.isNotBlank(param.get("qlrmc").toString())){
            reqDatadata.put("qlrmc",param.get("qlrmc").toString());
        }
        if(param.get("qlrzjh")!=null && StringUtils.isNotBlank(param.get("qlrzjh").toString())){
            reqDatadata.put("qlrzjh",param.get("qlrzjh").toString());
        }
        reqData.put("data",reqDatadata);
        List<Map<String,Object>> ygxxList = new ArrayList<>();
        if(null != param){
            result = restRequestService.getRestPostData("/rest/ygxx/v3/ygxxforyh",reqData);
            if(result!=null){
                // The reply's string form is parsed as a JSON object. A missing or blank data
                // entry leaves the result list empty.
                Map<String, Object> resultMap = JSON.parseObject(result.toString());
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("data")))){
                    JSONArray jsonArray = JSONArray.parseArray(resultMap.get("data").toString());
                    for(Object jo :jsonArray){
                        Map<String, Object> ygxx = JSON.parseObject(jo.toString());
                        String YGDJZLDMStr  = ygxx.get("YGDJZLDM").toString();
                        // Only records whose YGDJZLDM is "1" are kept, and each one is tagged with
                        // BDCLX 土地、房屋. Example: records with codes 1, 2 and 1 return the first and
                        // third records.
                        if("1".equals(YGDJZLDMStr)){
                            ygxx.put("BDCLX","土地、房屋");
                            ygxxList.add(ygxx) ;
                        }
                    }
                }
            }
        }
        // The filtered list is returned, never the raw reply held in result, so a caller gets []
        // when nothing qualifies.
        return ygxxList;
    }
}
