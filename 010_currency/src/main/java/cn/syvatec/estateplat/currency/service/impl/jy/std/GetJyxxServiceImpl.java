/*
 * Fetches a housing transaction contract from outside trading systems by contract number and
 * writes it into the registration project identified by proid. getJyxx sends the contract number
 * to two remote endpoints in turn, and HtBaDataDozerService turns the JSON reply into an HtBaxx.
 * saveJyxxIntoBdc takes that HtBaxx and, in this order, checks the unit number, stores the price,
 * replaces the rights holders, fills in the project and unit, uploads the attachments and keeps a
 * copy in BdcJyht. The jy.version setting, read once when the class loads, changes how rights
 * holders and audit status are handled.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.std;

import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.htba.HtFjcl;
import cn.syvatec.estateplat.currency.core.model.htba.HtFjxx;
import cn.syvatec.estateplat.currency.core.model.htba.RequestJyxxHead;
import cn.syvatec.estateplat.currency.core.model.htba.RequestJyxxParam;
import cn.syvatec.estateplat.currency.core.model.htba.RequsetJyxxData;
import cn.syvatec.estateplat.currency.core.model.jy.std.request.JyhtRequestData;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcJyhtService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.service.jy.HtBaDataDozerService;
import cn.syvatec.estateplat.currency.service.jy.std.GetJyxxService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcJyht;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class GetJyxxServiceImpl implements GetJyxxService {

    /**
     * Both base addresses are read once when the class loads, so a change to chpc.url or shc.url
     * takes effect only after a restart.
     */
    private static final String chpcUrl = AppConfig.getProperty("chpc.url");
    private static final String shcUrl = AppConfig.getProperty("shc.url");
    /**
     * Falls back to "std" when jy.version is blank. In this class only the value 镇江 changes
     * behaviour.
     */
    private static String jyVersion = StringUtils.isNotBlank(AppConfig.getProperty("jy.version")) ? AppConfig.getProperty("jy.version") : "std";
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    HtBaDataDozerService htBaDataDozerService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    private BdcYgService bdcYgService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private PlatformUtil platformUtil;
    /**
     * @description dozer对象拷贝
     */
    @Resource(name = "dozerJyMapper")
    private DozerBeanMapper dozerMapper;
    @Autowired
    private BdcJyhtService bdcJyhtService;

    @Override
    public HtBaxx getJyxx(String htbh, String proid,String lx) {
        // Trimming removes stray spaces around the contract number. A null or blank number skips
        // every request, and the method returns null.
        htbh = StringUtils.trim(htbh);
        HtBaxx htBaxx = null;
        String spfPostUrl = chpcUrl + "/rest/v1/qbhtxx?token=";
        String clfPostUrl = shcUrl + "/rest/dt-v1/mmhtxx?token=";
        String clfClPostUrl = shcUrl + "/rest/dt-v1/mmhtxxAndQlrxx?token=";
        RequestJyxxParam requestJyxxParam = new RequestJyxxParam();
        RequestJyxxHead head = new RequestJyxxHead();
        // One request body, with the head size set to 999, is built once and reused for every call
        // below.
        head.setSize(999);
        requestJyxxParam.setHead(head);
        RequsetJyxxData data = new RequsetJyxxData();
        data.setHtbh(htbh);
        requestJyxxParam.setData(data);
        try {
            if (StringUtils.isNotBlank(htbh) && StringUtils.isNotBlank(clfPostUrl) && StringUtils.isNotBlank(spfPostUrl)) {
                HttpHeaders headers = new HttpHeaders();
                MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
                headers.setContentType(type);
                headers.add("Accept", MediaType.APPLICATION_JSON.toString());
                HttpEntity<String> formEntity = new HttpEntity<String>(JSON.toJSONString(requestJyxxParam), headers);
                // 先查存量房合同，查不到再查商品房合同
                String responseJson = restTemplate.postForObject(clfPostUrl, formEntity, String.class);
                // A reply counts as a hit when it is non-blank and contains the text "data"
                // anywhere. On a hit the second shc endpoint is called with the same body, and
                // both replies go to getClfHtBaxx. Otherwise only the chpc reply is mapped.
                if (StringUtils.isNotBlank(responseJson) && StringUtils.indexOf(responseJson,"data") > -1) {
                    String clResponseJson = restTemplate.postForObject(clfClPostUrl,formEntity,String.class);
                    htBaxx = htBaDataDozerService.getClfHtBaxx(responseJson,clResponseJson);
                } else {
                    responseJson = restTemplate.postForObject(spfPostUrl, formEntity, String.class);
                    htBaxx = htBaDataDozerService.getSpfHtBaxx(responseJson);
                }
            }
        } catch (RestClientException e) {
            // Only RestClientException is caught, so a network or HTTP failure is logged and null
            // is returned. Exceptions thrown by the mapping service reach the caller.
            logger.error("GetJyxxServiceImpl.getJyxx", e);
        }
        return htBaxx;
    }

    /**
     * @param htBaxx
     * @param proid
     * @return
     * @description 交易信息导入到不动产
     */
    @Override
    public String saveJyxxIntoBdc(HtBaxx htBaxx, String proid) {
        String msg = "false";
        // A null htBaxx returns the prompt to search by contract number first. Otherwise the
        // result is "success" or the unit-mismatch message.
        if (htBaxx != null) {
            //判断不动产单元号是否一致
            String bdcdyh = bdcdyService.getBdcdyhByProid(proid);
            // The check runs only when the contract carries a unit number, so a contract without
            // one is imported into any project.
            if (StringUtils.isNotBlank(htBaxx.getBdcdyh()) && !StringUtils.equals(htBaxx.getBdcdyh(), bdcdyh)) {
                msg = "不动产单元号不一致，请确认！";
                return msg;
            }
            if (StringUtils.isNotBlank(htBaxx.getJyjg()) && StringUtils.isNotBlank(htBaxx.getJyjg())) {
                //金额转成以万元为单位
                Double jyjg = Double.parseDouble(htBaxx.getJyjg()) / 10000.0;
                htBaxx.setJyjg(jyjg.toString());
            }
            BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);
            BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
            BdcYg bdcYg = bdcYgService.getBdcYgByProid(proid);
            // Only one record receives the price, checked in the order BdcFdcq, then BdcFdcqDz,
            // then BdcYg. For example, a project that has both BdcFdcq and BdcYg updates only
            // BdcFdcq.
            if (bdcFdcq != null && StringUtils.isNotBlank(htBaxx.getJyjg())) {
                bdcFdcq.setJyjg(Double.parseDouble(htBaxx.getJyjg()));
                bdcFdcqService.saveBdcFdcq(bdcFdcq);
            } else if (bdcFdcqDz != null && StringUtils.isNotBlank(htBaxx.getJyjg())) {
                bdcFdcqDz.setFdcjyjg(Double.parseDouble(htBaxx.getJyjg()));
                bdcFdcqDzService.saveBdcFdcqDz(bdcFdcqDz);
            } else if (bdcYg != null && StringUtils.isNotBlank(htBaxx.getJyjg())) {
                bdcYg.setJyje(Double.parseDouble(htBaxx.getJyjg()));
                bdcYgService.saveBdcYg(bdcYg);
            }
            //权利人
            List<BdcQlr> saveBdcQlrList = Lists.newArrayList();
            // Under 镇江, holders are imported only when the project has none yet. In every other
            // version the existing qlr entries are replaced.
            if (StringUtils.equals(jyVersion, "镇江")) {
                //先判断权利人是否为空，不为空的不做处理
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
                if (CollectionUtils.isEmpty(bdcQlrList)) {
                    saveBdcQlrList.addAll(saveQlr(proid, htBaxx, "qlr"));
                }
            } else {
                saveBdcQlrList.addAll(saveQlr(proid, htBaxx, "qlr"));
            }
            // Without a BdcXm, the contract number, the fwbm fill and the ywr import are skipped,
            // but holders, attachments and the backup still run.
            BdcXm xm = bdcXmService.getBdcXmByProid(proid);
            if (xm != null) {
                xm.setHtbh(htBaxx.getHtbh());
                bdcXmService.saveBdcXm(xm);
                //单元信息补全
                BdcBdcdy bdcBdcdy = bdcdyService.getBdcBdcdyByKey(xm.getBdcdyid());
                // fwbm is filled only when the unit has none, so an existing value is never
                // overwritten.
                if (bdcBdcdy != null && StringUtils.isBlank(bdcBdcdy.getFwbm()) && StringUtils.isNotBlank(htBaxx.getFwbm())) {
                    bdcBdcdy.setFwbm(htBaxx.getFwbm());
                    bdcdyService.updateBdcBdcdy(bdcBdcdy);
                }
                //指定申请类型时同时导入义务人
                if (StringUtils.isNotBlank(xm.getSqlx()) && CommonUtil.indexOfStrs(Constants.BDC_SQLX_YGYD,xm.getSqlx())) {
                    saveBdcQlrList.addAll(saveQlr(proid, htBaxx, "ywr"));
                }
            }
            bdcQlrService.insertAllQlrList(saveBdcQlrList);
            //调入附件
            List<HtFjcl> htFjclList = htBaxx.getHtFjclList();
            List<HtFjxx> htFjxxList = htBaxx.getHtFjxxList();
            bqfj(htFjclList, htFjxxList, proid);
            //信息保存，备查
            saveBdcjyht(htBaxx, proid);
            msg = "success";
        } else {
            msg = "请输入合同号搜索后导入!";
        }
        return msg;
    }

    @Override
    public void importJyxx(JyhtRequestData jyhtRequestData, String proid) {

    }

    /**
     * @param proid
     * @param htBaxx
     * @param qlrlx
     * @description 保存权利人
     * @return
     */
    private List<BdcQlr> saveQlr(String proid, HtBaxx htBaxx,String qlrlx) {
        //清空原有qlr
        bdcQlrService.deleteQlrByProid(proid,qlrlx);
        // Every stored holder of the given type has already been deleted for the project, even
        // when the contract lists none of that type. The contract's holder list must be non-null.
        // Matching entries are the HtBaxx objects themselves, stamped in place with proid, order
        // and a fresh id.
        List<BdcQlr> bdcQlrList = htBaxx.getBdcQlrList();
        List<BdcQlr> saveBdcQlrList = Lists.newArrayList();
        int sxh = 0;
        for (int i = 0; i < bdcQlrList.size(); i++) {
            //只导入指定类型的权利人
            if (StringUtils.equals(bdcQlrList.get(i).getQlrlx(),qlrlx)) {
                bdcQlrList.get(i).setProid(proid);
                bdcQlrList.get(i).setSxh(sxh);
                bdcQlrList.get(i).setQlrid(UUIDGenerator.generate18());
                saveBdcQlrList.add(bdcQlrList.get(i));
            }
            // sxh counts every entry, not only matches, so each holder keeps its position in the
            // contract list. For [ywr, qlr, qlr], the qlr pass gives sxh 1 and 2.
            sxh++;
        }
        if (CollectionUtils.isEmpty(saveBdcQlrList)) {
            // An empty result becomes the shared immutable empty list, which callers only read
            // from with addAll.
            saveBdcQlrList = Collections.EMPTY_LIST;
        }
        return saveBdcQlrList;
    }

    /**
     * @param htFjclList
     * @param htFjxxList
     * @param proid
     * @description 导入附件
     */
    private void bqfj(List<HtFjcl> htFjclList, List<HtFjxx> htFjxxList, String proid) {
        // The project's root file node id is looked up at most once and shared by both loops.
        Integer project_fileId = null;
        if (StringUtils.isNotBlank(proid) && CollectionUtils.isNotEmpty(htFjclList)) {
            project_fileId = PlatformUtil.getProjectFileId(proid);
            for (HtFjcl htFjcl : htFjclList) {
                if (StringUtils.isNotBlank(htFjcl.getName())) {
                    // Each material with a name gets its own folder under the project node, and
                    // its files go into that folder. A material with a blank name is skipped along
                    // with its files.
                    Integer nodeId = PlatformUtil.createFileFolderByclmc(project_fileId, htFjcl.getName());
                    if (CollectionUtils.isNotEmpty(htFjcl.getHtFjxxList())) {
                        for (HtFjxx htFjxx : htFjcl.getHtFjxxList()) {
                            if (StringUtils.isNotBlank(htFjxx.getUrl())) {
                                platformUtil.uploadFileFromPath(htFjxx.getUrl(), nodeId, htFjxx.getName());
                            }
                        }
                    }
                }
            }
        }
        if (StringUtils.isNotBlank(proid) && CollectionUtils.isNotEmpty(htFjxxList)) {
            project_fileId = project_fileId != null ? project_fileId : PlatformUtil.getProjectFileId(proid);
            for (HtFjxx htFjxx : htFjxxList) {
                // Files not tied to a material go straight into the project node. In both loops,
                // entries without a url are skipped.
                if (StringUtils.isNotBlank(htFjxx.getUrl())) {
                    platformUtil.uploadFileFromPath(htFjxx.getUrl(), project_fileId, htFjxx.getName());
                }
            }
        }
    }

    /**
     * @param htBaxx
     * @param proid
     * @description 调入信息进行备份
     */
    private void saveBdcjyht(HtBaxx htBaxx, String proid) {
        // An existing record for the project is updated in place by the dozer mapping. Only when
        // none is found is a new one created, given a fresh id and proid before mapping.
        BdcJyht bdcJyht = bdcJyhtService.getBdcJyhtByProid(proid);
        if (null != bdcJyht) {
            dozerMapper.map(htBaxx, bdcJyht);
        } else {
            bdcJyht = new BdcJyht();
            bdcJyht.setJyhtid(UUIDGenerator.generate18());
            bdcJyht.setProid(proid);
            dozerMapper.map(htBaxx, bdcJyht);
        }
        // Without a session user, drr keeps whatever the mapping put there, while drsj is always
        // set to the current time.
        UserInfo currentUser = SessionUtil.getCurrentUser();
        if (currentUser != null) {
            bdcJyht.setDrr(SessionUtil.getCurrentUser().getUsername());
        }
        bdcJyht.setDrsj(CalendarUtil.getCurHMSDate());
        // Under 镇江, every import sets this status again, whatever the record held before.
        if (StringUtils.equals(jyVersion, "镇江")) {
            bdcJyht.setShzt("交易审核中");
        }
        bdcJyhtService.saveBdcJyht(bdcJyht);
    }


    @Override
    public String getIntetfacaCode() {
        return "std";
    }
}
