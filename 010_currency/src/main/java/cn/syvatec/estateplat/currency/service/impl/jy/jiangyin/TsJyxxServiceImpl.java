/*
 * Sends registration project data to an external property-trading service over HTTP and copies the
 * contract data it returns into the local registration records. Each outbound call first goes
 * through getJypzUrl, which reads the endpoint URL and an id from the JSON config file at PZDZ and
 * sets that id as the request's SN. It then goes through postJyRest, which serializes the request
 * model and posts it, so getJypzUrl must run before postJyRest for the SN to be sent. The request
 * type key for a project is picked by matching its sqlx against comma-separated name lists in the
 * same config file. tsjyxx pushes the state of every project in a workflow instance, and
 * getJyxxByFwbm queries contract data. saveJyxxToBdc feeds those results into the qlr, fdcq,
 * fdcqDz and yg records, while checkJyzt and checkHouseZt only report status.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.jiangyin;

import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.Buyer;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.House;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.JyxxData;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.JyxxResponseModel;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.Seller;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.TsjyRequestModel;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcJyhtService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.service.jy.jiangyin.TsJyxxService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service

public class TsJyxxServiceImpl implements TsJyxxService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Config file read by every ReadXmlProps.getConfig lookup in this class; each lookup key below
     * selects one group of Config entries inside it.
     */
    private static final String   PZDZ   = "pz/jiangyinJyConfig.json";
    /**
     * Config key whose entries map project sqlx lists to a query type, such as getspfxx or
     * getclfxx; that type is then used as the config key for the query URL.
     */
    private static final String   SQLX   = "sqlx";
    /**
     * Config key whose entries map sqlx lists to a push type; tsjyxx handles only the values
     * "spfxx" and "clfxx".
     */
    private static final String   TSSQLX = "tssqlx";

    /**
     * Config key whose entries map sqlx lists to the status value sent with new-house pushes.
     */
    private static final String   STATUS                               = "status";


    /**
     * Shared client used by postJyRest for all outbound posts.
     */
    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private BdcXmService              bdcXmService;
    @Autowired
    private BdcJyhtService            bdcJyhtService;
    @Autowired
    private BdcQlrService             bdcQlrService;
    @Autowired
    private BdcdyService              bdcdyService;
    @Autowired
    private BdcZsService              bdcZsService;
    @Autowired
    private BdcCfService              bdcCfService;
    @Autowired
    private BdcFdcqService            bdcFdcqService;
    @Autowired
    private BdcFdcqDzService          bdcFdcqDzService;
    @Autowired
    private BdcYgService              bdcYgService;
    @Autowired
    private DjsjFwService             djsjFwService;

    @Autowired
    private BdcXmRelService      bdcXmRelService;

    /**
     * Pushes one request per project of the workflow instance and returns the response body of the
     * last project posted, because each iteration overwrites result. A blank wiid returns ""
     * without any call.
     */
    @Override
    public String tsjyxx(String wiid,String tszt){
        String result = "";
        if(StringUtils.isNotBlank(wiid)){
            List<BdcXm> bdcXmList=bdcXmService.getBdcXmListByWiid(wiid);
            for(BdcXm bdcXm:bdcXmList){
                if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getProid())){
                    TsjyRequestModel tsjyRequestModel=new TsjyRequestModel();
                    String tslx = getTslxByXm(bdcXm,TSSQLX);
                    // A push type other than spfxx or clfxx leaves an empty model, which is still
                    // posted to whatever URL that type maps to. With no config entry the URL is
                    // empty and postJyRest skips the request.
                    if ("spfxx".equals(tslx)) {
                        tsjyRequestModel=getSpfTsjy(bdcXm);
                    }else if("clfxx".equals(tslx)){
                        tsjyRequestModel = getClfTsjy(bdcXm);
                        // The caller's tszt is applied only to second-hand pushes; new-house
                        // pushes take their status from the STATUS config in getSpfTsjy.
                        tsjyRequestModel.setStatus(tszt);
                    }
                    String jyurl=getJypzUrl(tsjyRequestModel,tslx);
                    result=postJyRest(tsjyRequestModel,jyurl);
                }
            }
        } else {
            logger.error("回写交易失败原因：wiid为空");
        }
        return result;

    }


    /**
     * Builds a query from a house code and/or contract number, posts it, and parses the reply. It
     * returns null when inputs are missing or the reply is blank. When tslx is not given, it is
     * derived from the project's sqlx through the SQLX config.
     */
    @Override
    @QueryLog(name = "江阴获取交易信息")
    public JyxxResponseModel getJyxxByFwbm(String fwbm,String tslx,String htbh,String proid){
        JyxxResponseModel jyxxResponseModel = null;
        if (StringUtils.isBlank(tslx)&& StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            tslx = getTslxByXm(bdcXm,SQLX);
        }
        // A query needs at least one of fwbm and htbh, plus a resolved type; otherwise it logs and
        // returns null.
        if ((StringUtils.isNotBlank(fwbm)||StringUtils.isNotBlank(htbh)) && StringUtils.isNotBlank(tslx)) {
            TsjyRequestModel tsjyRequestModel = new TsjyRequestModel();
            // For "getspfxx" the house code is sent directly. For "getclfxx" the house code is not
            // sent; a certificate number looked up from the current property right of the
            // project's unit (without a project, the house's unit) is sent instead.
            if (StringUtils.isNotBlank(fwbm) && StringUtils.equals(tslx, "getspfxx"))
                tsjyRequestModel.setHouseCode(fwbm);
            if (StringUtils.isNotBlank(fwbm)&&StringUtils.equals(tslx, "getclfxx")) {
                BdcBdcdy bdcBdcdy = StringUtils.isNotBlank(proid) ? bdcdyService.getBdcdyByProid(proid) : bdcdyService.getBdcdyByBdcdyh(djsjFwService.getBdcdyhByFwbm(fwbm));
                if(bdcBdcdy!=null&& StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())){
                    // The certificate is taken from the first property right returned for the
                    // unit. Only when that list is empty, or its first proid is blank, does the
                    // lookup fall back to the multi-building right with qszt "1".
                    List<BdcFdcq> bdcFdcqList = bdcFdcqService.getXsBdcFdcqByBdcdyh(bdcBdcdy.getBdcdyh());
                    if(CollectionUtils.isNotEmpty(bdcFdcqList)&&StringUtils.isNotBlank(bdcFdcqList.get(0).getProid())){
                        Map map = new HashMap();
                        map.put("proid",bdcFdcqList.get(0).getProid());
                        List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                        if (CollectionUtils.isNotEmpty(bdcZsList)) {
                            // The first certificate with a non-blank bdcqzhjc wins; if none has
                            // one, the request goes out without a certificate number.
                            for (BdcZs bdcZs : bdcZsList) {
                                if (StringUtils.isNotBlank(bdcZs.getBdcqzhjc())) {
                                    tsjyRequestModel.setCertNo(bdcZs.getBdcqzhjc());
                                    break;
                                }
                            }
                        }
                    }else{
                        List<BdcFdcqDz> bdcFdcqDzList = bdcFdcqDzService.getBdcFdcqDzByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"1");
                        if(CollectionUtils.isNotEmpty(bdcFdcqDzList)&&StringUtils.isNotBlank(bdcFdcqDzList.get(0).getProid())){
                            Map map = new HashMap();
                            map.put("proid",bdcFdcqDzList.get(0).getProid());
                            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                                for (BdcZs bdcZs : bdcZsList) {
                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzhjc())) {
                                        tsjyRequestModel.setCertNo(bdcZs.getBdcqzhjc());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The contract number is added regardless of type, so one request may carry both a
            // house code and a record number.
            if(StringUtils.isNotBlank(htbh)){
                tsjyRequestModel.setRecordNo(htbh);
            }
            // tslx doubles as the config key for the URL, so "getspfxx" and "getclfxx" need their
            // own entries in the config file.
            String jyurl=getJypzUrl(tsjyRequestModel,tslx);
            String returnStr=postJyRest(tsjyRequestModel,jyurl);
            if(StringUtils.isNotBlank(returnStr)) {
                jyxxResponseModel = JSONObject.parseObject(returnStr,JyxxResponseModel.class);
            }
        } else {
            logger.error("获取交易信息失败：fwbm或tslx为空");
        }
        return jyxxResponseModel;
    }

    /**
     * For each project of the workflow instance that has a unit, queries the trading service by
     * house code and the SQLX-derived type. It then writes buyers, obligors and contract fields
     * from the newest returned record into local tables.
     */
    @Override
    @QueryLog(name = "江阴保存交易获取数据到bdc库")
    public void saveJyxxToBdc(String wiid){
        if(StringUtils.isNotBlank(wiid)) {
            List<BdcXm> bdcXmList=bdcXmService.getBdcXmListByWiid(wiid);
            if(CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())) {
                        BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByProid(bdcXm.getProid());
                        if (bdcBdcdy != null) {
                            JyxxResponseModel jyxx = getJyxxByFwbm(bdcBdcdy.getFwbm(), getTslxByXm(bdcXm, SQLX), null, bdcXm.getProid());
                            if (jyxx != null && CollectionUtils.isNotEmpty(jyxx.getData()) && jyxx.getData().get(0) != null) {
                                //排序
                                CommonUtil.sort(jyxx.getData(),"recorddate","desc");
                                // Buyers become right holders only if the list is non-empty and
                                // either the project has no seizure record or that record's cflx
                                // is "2".
                                if (CollectionUtils.isNotEmpty(jyxx.getData().get(0).getBuyerlist())) {
                                    BdcCf bdcCf = bdcCfService.getBdcCfByProid(bdcXm.getProid());
                                    if (bdcCf != null) {
                                        if (StringUtils.equals(bdcCf.getCflx(), "2")) {
                                            saveJyxxToBdcQlr(bdcXm, jyxx.getData().get(0).getBuyerlist());
                                        }
                                    } else {
                                        saveJyxxToBdcQlr(bdcXm, jyxx.getData().get(0).getBuyerlist());
                                    }
                                }
                                // Obligors are written only for sqlx 700 and 707; saveJyxxToBdcYwr
                                // then picks sellers or buyers by that code.
                                if (StringUtils.equals(bdcXm.getSqlx(),"700") || StringUtils.equals(bdcXm.getSqlx(),"707"))
                                    saveJyxxToBdcYwr(bdcXm, jyxx.getData().get(0));
                                // Contract number, date and price are written whether or not
                                // buyers were saved; saveJyxxToBdcQl still requires a non-blank
                                // record number.
                                saveJyxxToBdcQl(bdcXm, jyxx.getData().get(0));
                            }
                        }
                    }
                }
            }
        } else {
            logger.error("江阴保存交易失败原因：wiid为空");
        }
    }

    /**
     * Reports whether the trading service has a record with a house code for this house. With no
     * tslx it tries the new-house query first and the second-hand query only if the first finds
     * nothing.
     */
    @Override
    @QueryLog(name = "江阴验证网签备案状态是否已备案")
    public boolean checkJyzt(String fwbm,String tslx){
        if (StringUtils.isNotBlank(fwbm)) {
            try {
                if (StringUtils.isNotBlank(tslx)) {
                    // Passing no proid means a second-hand query locates the unit through
                    // djsjFwService by house code.
                    JyxxResponseModel jyxx = getJyxxByFwbm(fwbm, tslx, null, null);
                    if (jyxx != null && CollectionUtils.isNotEmpty(jyxx.getData()) && jyxx.getData().get(0) != null && StringUtils.isNotBlank(jyxx.getData().get(0).getHousecode())) {
                        return true;
                    } else
                        return false;
                } else {
                    JyxxResponseModel jyxx = getJyxxByFwbm(fwbm, "getspfxx", null, null);
                    if (jyxx != null && CollectionUtils.isNotEmpty(jyxx.getData()) && jyxx.getData().get(0) != null && StringUtils.isNotBlank(jyxx.getData().get(0).getHousecode())) {
                        return true;
                    } else {
                        jyxx = getJyxxByFwbm(fwbm, "getclfxx", null, null);
                        if (jyxx != null && CollectionUtils.isNotEmpty(jyxx.getData()) && jyxx.getData().get(0) != null && StringUtils.isNotBlank(jyxx.getData().get(0).getHousecode())) {
                            return true;
                        } else
                            return false;
                    }
                }
            }catch (Exception e){
                logger.error("江阴交易接口连接失败",e);
            }
        } else {
            logger.error("江阴验证网签备案状态失败原因：fwbm为空");
        }
        return false;
    }

    /**
     * Forwards the request's houseList to the URL configured under "spfgethouseinfourl" and
     * returns the raw response body. It returns null when the list is absent or empty.
     */
    @Override
    public String checkHouseZt(JSONObject jsonObject) {
        String returnStr = null;
        if (jsonObject.containsKey("houseList") && CollectionUtils.isNotEmpty((Collection<?>) jsonObject.get("houseList"))) {
            // The JSON round trip converts the generic list elements into typed House objects.
            List<House> houseList = JSON.parseArray(JSONObject.toJSONString(jsonObject.get("houseList")), House.class);
            if (CollectionUtils.isNotEmpty(houseList)) {
                TsjyRequestModel tsjyRequestModel = new TsjyRequestModel();
                tsjyRequestModel.setHouseList(houseList);
                String url = getJypzUrl(tsjyRequestModel, "spfgethouseinfourl");
                returnStr = postJyRest(tsjyRequestModel, url);
            }
        } else {
            logger.error("获取网签房屋状态失败：参数为空");
        }
        return returnStr;
    }

    /**
     * Scans every STATUS entry without stopping, so when a sqlx appears in several name lists the
     * last entry wins. For example, entries "700,707"→A and "707"→B give B for 707. It returns ""
     * when none matches.
     */
    private String getStatusBySqlx(String sqlx) {
        String status = "";
        List<Config> statusList = ReadXmlProps.getConfig(PZDZ, STATUS);
        if (CollectionUtils.isNotEmpty(statusList)) {
            for (Config config : statusList) {
                if (StringUtils.isNotBlank(config.getName())) {
                    String[] statusArray = config.getName().split(",");
                    if (statusArray != null && Arrays.asList(statusArray).contains(sqlx)) {
                        status = config.getValue();
                    }
                }
            }
        }
        return status;
    }

    /**
     * Same lookup as getStatusBySqlx but under the given key and for the project's sqlx: the last
     * matching entry wins and no match yields "".
     */
    private String getTslxByXm(BdcXm bdcXm,String pzsqlx) {
        String tslx = "";
        List<Config> sqlxList = ReadXmlProps.getConfig(PZDZ, pzsqlx);
        if (CollectionUtils.isNotEmpty(sqlxList)) {
            for (Config config : sqlxList) {
                if (StringUtils.isNotBlank(config.getName())) {
                    String[] sqlxArray = config.getName().split(",");
                    if (sqlxArray != null && Arrays.asList(sqlxArray).contains(bdcXm.getSqlx())) {
                        tslx = config.getValue();
                    }
                }
            }
        }
        return tslx;
    }


    /**
     * Loads the property right by proid and stores the contract number, filing date and total
     * price on it, saving only when the record exists. The date must be in yyyyMMdd form; if
     * parsing fails it is logged, basj stays unchanged, and the other fields are still saved.
     */
    private BdcFdcq saveJyxxToBdcFdcq(BdcXm bdcXm, JyxxData jyxxData) {
        BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(bdcXm.getProid());
        if (null != bdcFdcq && null != jyxxData) {
            bdcFdcq.setFdcjyhth(jyxxData.getRecordno());
            if (StringUtils.isNotBlank(jyxxData.getRecorddate())) {
                try {
                    bdcFdcq.setBasj(cn.syvatec.estateplat.currency.util.CommonUtil.getDateParse(jyxxData.getRecorddate(), "yyyyMMdd"));
                } catch (ParseException e) {
                    logger.error("转换交易备案时间异常：", e);
                }
            }
            bdcFdcq.setJyjg(jyxxData.getTotalprice());
            bdcFdcqService.saveBdcFdcq(bdcFdcq);
        }
        return bdcFdcq;
    }

    /**
     * 保存交易合同信息到不动产房地产权（多幢）信息
     */
    private BdcFdcqDz saveJyxxToBdcFdcqDz(BdcXm bdcXm, JyxxData jyxxData) {
        // Unlike the single-building case, the filing date goes into htqdsj. jyxxData is not
        // null-checked here; saveJyxxToBdcQl checks it before calling.
        BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(bdcXm.getProid());
        if (null != bdcFdcqDz) {
            bdcFdcqDz.setFdcjyhth(jyxxData.getRecordno());
            if (StringUtils.isNotBlank(jyxxData.getRecorddate())) {
                try {
                    bdcFdcqDz.setHtqdsj(cn.syvatec.estateplat.currency.util.CommonUtil.getDateParse(jyxxData.getRecorddate(), "yyyyMMdd"));
                } catch (ParseException e) {
                    logger.error("转换交易备案时间异常：", e);
                }
            }
            bdcFdcqDz.setFdcjyjg(jyxxData.getTotalprice());
            bdcFdcqDzService.saveBdcFdcqDz(bdcFdcqDz);
        }
        return bdcFdcqDz;
    }

    /**
     * 保存交易合同信息到不动产预告登记信息
     */
    private BdcYg saveJyxxToBdcYg(BdcXm bdcXm, JyxxData jyxxData) {
        // The price is always stored as jyje. It is also stored as qdjg when ygdjzl matches
        // Constants.YGDJZL_YG, and as fwpgjg when it matches Constants.YGDJZL_DY; both checks run,
        // so both fields can be set.
        BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
        if (null != bdcYg) {
            bdcYg.setJyhth(jyxxData.getRecordno());
            bdcYg.setJyje(jyxxData.getTotalprice());
            if (cn.syvatec.estateplat.currency.util.CommonUtil.indexOfStrs(Constants.YGDJZL_YG, bdcYg.getYgdjzl()))
                bdcYg.setQdjg(jyxxData.getTotalprice());
            if (cn.syvatec.estateplat.currency.util.CommonUtil.indexOfStrs(Constants.YGDJZL_DY, bdcYg.getYgdjzl()))
                bdcYg.setFwpgjg(jyxxData.getTotalprice());
            bdcYgService.saveBdcYg(bdcYg);
        }
        return bdcYg;
    }

    /**
     * All three writers run in turn; each one updates only if a record of its kind exists for the
     * project, so usually only some of them change anything.
     */
    @Override
    public void saveJyxxToBdcQl(BdcXm bdcXm, JyxxData jyxxData) {
        if (null != bdcXm && null != jyxxData && StringUtils.isNotBlank(jyxxData.getRecordno())) {
            saveJyxxToBdcFdcq(bdcXm, jyxxData);
            saveJyxxToBdcFdcqDz(bdcXm, jyxxData);
            saveJyxxToBdcYg(bdcXm, jyxxData);
        }
    }

    /**
     * Turns named buyers into "qlr" rows for the project, inserts those whose id number is not
     * already present, and returns the inserted list. sxh counts only kept buyers: buyers [A,
     * unnamed, B] get 1 and 2.
     */
    @Override
    public List<BdcQlr> saveJyxxToBdcQlr(BdcXm bdcXm, List<Buyer> buyerlist) {
        List<BdcQlr> bdcQlrList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(buyerlist) && null != bdcXm && StringUtils.isNotBlank(bdcXm.getProid())) {
            Integer sxh = 0;
            for (Buyer buyer : buyerlist) {
                if (buyer != null && StringUtils.isNotBlank(buyer.getBuyername())) {
                    BdcQlr bdcQlr = new BdcQlr();
                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                    bdcQlr.setQlrlx("qlr");
                    bdcQlr.setProid(bdcXm.getProid());
                    bdcQlr.setSxh(++sxh);
                    bdcQlr.setQlrmc(buyer.getBuyername());
                    bdcQlr.setQlrzjh(buyer.getBuyerauthid());
                    bdcQlr.setQlrsfzjzl(buyer.getBuyerauthtype());
                    bdcQlrList.add(bdcQlr);
                }
            }
            //批量插入前进行判断
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
               // Existing holders are compared only by qlrzjh, so a buyer already on record under
               // the same id number is skipped. Duplicates within the incoming list are not
               // removed.
               List<BdcQlr> bdcQlrs =  bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcXm.getProid(),"qlr");
               bdcQlrList = distinctQlrList(bdcQlrs,bdcQlrList);
               bdcQlrService.insertAllQlrList(bdcQlrList);
            }
        }
        return bdcQlrList;
    }


    /**
     * For sqlx 707 buyers, and for 700 sellers, become "ywr" rows. Sellers are kept even without a
     * name, while buyers need one. New rows are deduplicated against existing obligors by id
     * number before insertion.
     */
    @Override
    public void saveJyxxToBdcYwr(BdcXm bdcXm, JyxxData jyxxData) {
        if (jyxxData != null && null != bdcXm && StringUtils.isNotBlank(bdcXm.getProid())) {
            List<BdcQlr> bdcQlrList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(jyxxData.getBuyerlist()) && StringUtils.equals(bdcXm.getSqlx(), "707")) {
                Integer sxh = 0;
                for (Buyer buyer : jyxxData.getBuyerlist()) {
                    if (buyer != null && StringUtils.isNotBlank(buyer.getBuyername())) {
                        BdcQlr bdcQlr = new BdcQlr();
                        bdcQlr.setQlrid(UUIDGenerator.generate18());
                        bdcQlr.setQlrlx("ywr");
                        bdcQlr.setProid(bdcXm.getProid());
                        bdcQlr.setSxh(++sxh);
                        bdcQlr.setQlrmc(buyer.getBuyername());
                        bdcQlr.setQlrzjh(buyer.getBuyerauthid());
                        bdcQlr.setQlrsfzjzl(buyer.getBuyerauthtype());
                        bdcQlrList.add(bdcQlr);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(jyxxData.getSellerlist()) && StringUtils.equals(bdcXm.getSqlx(), "700")) {
                Integer sxh = 0;
                for (Seller seller : jyxxData.getSellerlist()) {
                    if (seller != null) {
                        BdcQlr bdcQlr = new BdcQlr();
                        bdcQlr.setQlrid(UUIDGenerator.generate18());
                        bdcQlr.setQlrlx("ywr");
                        bdcQlr.setProid(bdcXm.getProid());
                        bdcQlr.setSxh(++sxh);
                        bdcQlr.setQlrmc(seller.getSellername());
                        bdcQlr.setQlrsfzjzl(seller.getSellerauthtype());
                        bdcQlr.setQlrzjh(seller.getSellerauthid());
                        bdcQlrList.add(bdcQlr);
                    }
                }
            }
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                List<BdcQlr> bdcQlrs =  bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcXm.getProid(),"ywr");
                bdcQlrList = distinctQlrList(bdcQlrs,bdcQlrList);
                bdcQlrService.insertAllQlrList(bdcQlrList);
            }
        }
    }


    /**
     * Removes in place every new holder whose id number equals that of any existing holder, and
     * returns the same list object. StringUtils.equals treats two nulls as equal, so a new holder
     * with no id number is dropped if any existing holder also lacks one. Example: existing ids
     * [X], new ids [X, Y] → [Y].
     */
    public List<BdcQlr> distinctQlrList(List<BdcQlr> bdcQlrs, List<BdcQlr> bdcQlrList) {
        if(CollectionUtils.isNotEmpty(bdcQlrs)){
            Iterator<BdcQlr> itr = bdcQlrList.iterator();
            while (itr.hasNext()) {
                BdcQlr nextQlr = itr.next();
                for(BdcQlr bdcQlr : bdcQlrs){
                    if(StringUtils.equals(nextQlr.getQlrzjh(),bdcQlr.getQlrzjh())){
                        itr.remove();
                        break;
                    }
                }
            }
        }
        return bdcQlrList;
    }


    /**
     * Builds the new-house push for one project. The data id is the previous project's proid when
     * the sqlx is listed under "tsyproid", otherwise the project's own proid. It also sets the
     * house code, the current time, the combined holder names, and a status that defaults to "999"
     * when STATUS has no match.
     */
    private TsjyRequestModel getSpfTsjy(BdcXm bdcXm) {
        TsjyRequestModel tsjyRequestModel = new TsjyRequestModel();
        List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        boolean tsyproid=sfTsYxm(bdcXm.getSqlx());
        if(tsyproid){
            // A blank previous proid is sent as "" instead of null.
            tsjyRequestModel.setDataIDX(StringUtils.isNotBlank(bdcXmRelService.getYproidByProid(bdcXm.getProid())) ? bdcXmRelService.getYproidByProid(bdcXm.getProid()):"");
        }else{
          tsjyRequestModel.setDataIDX(bdcXm.getProid());
        }

        if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcBdcdyByKey(bdcXm.getBdcdyid());
            if (bdcBdcdy != null && StringUtils.isNotBlank(bdcBdcdy.getFwbm())) {
                tsjyRequestModel.setHouseCode(bdcBdcdy.getFwbm());
            }
        }
        tsjyRequestModel.setDataTime(cn.syvatec.estateplat.currency.util.CommonUtil.getCurrDateStr());
        tsjyRequestModel.setObjName(CollectionUtils.isNotEmpty(bdcQlrList) ? bdcQlrService.combinationQlr(bdcQlrList) : "");
        tsjyRequestModel.setStatus(StringUtils.isNotBlank(getStatusBySqlx(bdcXm.getSqlx()))? getStatusBySqlx(bdcXm.getSqlx()) : "999");
        // For djlx "800" the certificate and name fields carry the seizure document number and
        // seizing authority. The authority replaces the holder names only when it is non-blank.
        if("800".equals(bdcXm.getDjlx())){
            BdcCf bdcCf = bdcCfService.getBdcCfByProid(bdcXm.getProid());
            if(bdcCf!=null&&StringUtils.isNotBlank(bdcCf.getCfwh())){
                tsjyRequestModel.setObjCert(bdcCf.getCfwh());
            }
            if(bdcCf!=null&&StringUtils.isNotBlank(bdcCf.getCfjg())){
                tsjyRequestModel.setObjName(bdcCf.getCfjg());
            }
        }else{
            tsjyRequestModel.setObjCert(bdcZsService.queryZsByProid(bdcXm.getProid()));
        }
        return tsjyRequestModel;
    }

    /**
     * Unlike the other lookups, this one reads the comma-separated sqlx list from each entry's
     * value, not its name, and stops at the first match. A blank sqlx or missing config gives
     * false.
     */
    private boolean sfTsYxm(String sqlx) {
        boolean sfTsYxm = false;
        List<Config> sqlxList = ReadXmlProps.getConfig(PZDZ, "tsyproid");
        if (CollectionUtils.isNotEmpty(sqlxList)&&StringUtils.isNotBlank(sqlx)) {
            for(Config config :sqlxList){
              if( StringUtils.isNotBlank(config.getValue())){
                  String[] sqlxArray = config.getValue().split(",");
                  if (sqlxArray != null && Arrays.asList(sqlxArray).contains(sqlx)) {
                      sfTsYxm = true;
                      break;
                  }
              }
            }
        }
        return sfTsYxm;
    }


    /**
     * The second-hand push carries only the contract number stored on the project's right; tsjyxx
     * adds the status afterwards.
     */
    private TsjyRequestModel getClfTsjy(BdcXm bdcXm) {
        TsjyRequestModel tsjyRequestModel = new TsjyRequestModel();
        if (StringUtils.isNotBlank(bdcXm.getProid())) {
            String htbh = bdcXmService.getHtbhFromQlByProid(bdcXm.getProid());
            tsjyRequestModel.setRecordNo(htbh);
        } else {
            return tsjyRequestModel;
        }
        return tsjyRequestModel;
    }


    /**
     * Returns the value of the entry named "url" under the tslx key, or "" if there is none. As a
     * side effect it sets SN from the id of the last entry in the group, whatever its name.
     * Example: entries [{id P, name url}, {id Q, name x}] → SN Q. If the key has no entries, SN is
     * left unset.
     */
    private String getJypzUrl(TsjyRequestModel tsjyRequestModel,String tslx){
        List<Config> jypzList = ReadXmlProps.getConfig(PZDZ, tslx);
        String url = "";
        if (CollectionUtils.isNotEmpty(jypzList)) {
            String sn = "";
            for (Config jypz : jypzList) {
                if (StringUtils.equals(jypz.getName(), "url")) {
                    url = jypz.getValue();
                }
                sn=jypz.getId();
            }
            tsjyRequestModel.setSN(StringUtils.isNotBlank(sn) ? sn : "");
        }else {
            logger.error("未配置交易配置文件.json");
        }
        return url;
    }

    /**
     * Posts the model as UTF-8 JSON and returns the response body, or "" without any request when
     * the URL is blank. Null fields are written out, with null strings as "" and null lists as [].
     * Exceptions from RestTemplate are not caught here.
     */
    private String postJyRest(TsjyRequestModel tsjyRequestModel,String url){
        String responseJson = "";
        if (StringUtils.isNotBlank(url)) {
            HttpHeaders headers = new HttpHeaders();
            MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
            headers.setContentType(type);
            headers.add("Accept", MediaType.APPLICATION_JSON.toString());
            // HttpHeaders is itself a MultiValueMap, so the cast only selects the HttpEntity
            // constructor that takes headers.
            HttpEntity<String> formEntity = new HttpEntity<String>(JSONObject.toJSONString(tsjyRequestModel, SerializerFeature.WriteMapNullValue,SerializerFeature.WriteNullStringAsEmpty,SerializerFeature.WriteNullListAsEmpty), (MultiValueMap<String, String>) headers);
            responseJson = restTemplate.postForObject(url, formEntity, String.class);
        }
        return responseJson;
    }

}
