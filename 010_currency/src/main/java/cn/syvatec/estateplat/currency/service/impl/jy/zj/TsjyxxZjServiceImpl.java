/*
 * Exchanges JSON with an external transaction system on behalf of registration projects: it pushes
 * project and obligee data or attached files, withdraws pending reviews, receives review results
 * and redirects a browser to the attachment viewer. For outgoing pushes, the public methods load
 * the project, fill a Tsjy payload through one of the get* builders, and then postRest sends it to
 * the URL configured under the push type. Incoming review results go through tsshzt, which either
 * forwards them to another URL or applies them locally. The local path checks credentials, updates
 * the contract and may turn the workflow back. All settings come from sections of one JSON config
 * file read through ReadXmlProps on every call.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.zj;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.jy.zj.fjxx.Clxx;
import cn.syvatec.estateplat.currency.core.model.jy.zj.fjxx.ClxxData;
import cn.syvatec.estateplat.currency.core.model.jy.zj.fjxx.Fjxx;
import cn.syvatec.estateplat.currency.core.model.jy.zj.shzt.Shzt;
import cn.syvatec.estateplat.currency.core.model.jy.zj.shzt.ShztData;
import cn.syvatec.estateplat.currency.core.model.jy.zj.shzt.ShztHead;
import cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy.Data;
import cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy.Sqxx;
import cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy.Tsjy;
import cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy.Xmxx;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.service.BdcJyhtService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.jy.zj.TsjyxxZjService;
import cn.syvatec.estateplat.currency.service.platform.TaskActionService;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcJyht;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.util.Base64;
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
public class TsjyxxZjServiceImpl implements TsjyxxZjService{
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcJyhtService bdcJyhtService;
    @Autowired
    private TaskActionService taskActionService;
    @Autowired
    private SysWorkFlowInstanceService workFlowIntanceService;

    /**
     * platformUrl and casUrl are read once per instance; fileCenterUrl is static and read when the
     * class loads.
     */
    private final String platformUrl = AppConfig.getPlatFormUrl();
    private final String casUrl = AppConfig.getCasUrl();
    private static String fileCenterUrl = AppConfig.getProperty("fileCenter.url");
    /**
     * Config file path; the constants below name sections or entries inside it.
     */
    private static final String PZDZ = "pz/zjjyConfig.json";
    private static final String YHXX = "userInfo";
    /**
     * DJTSJY, CXJYSH and DJTSJYFJ are both push-type values from callers and config section names,
     * since postRest looks up its URL under the tslx value.
     */
    private static final String DJTSJY = "djtsjy";
    private static final String CXJYSH = "cxjysh";
    private static final String DJTSJYFJ = "djtsjyfj";
    /**
     * NWCB is a config section. SFWW is the entry in it that picks forwarding or local handling,
     * and DRSHZTURL is the entry holding the forwarding URL.
     */
    private static final String NWCB = "nwcb";
    private static final String SFWW = "sfww";
    private static final String DRSHZTURL = "drshztUrl";
    /**
     * Compared with a fixed string in getTsjyFJ to decide whether each attachment gets a data-URI
     * prefix.
     */
    private static String jyVersion = AppConfig.getProperty("jy.version");
    /**
     * Returns null without sending when proid is blank, the project or contract is missing, or the
     * userInfo section is empty. It also returns null when the contract status already equals
     * 交易审核通过, compared case-insensitively. Otherwise it builds the payload, posts it and returns
     * it. If tslx matches neither push type, the payload is still posted without data being set
     * here.
     */
    @Override
    @QueryLog(name = "镇江推送附件给交易系统")
    public Tsjy tsjyxx(String proid, String tslx) {
        Tsjy tsjy = null;
        if(StringUtils.isNotBlank(proid)){
            BdcXm bdcXm =  bdcXmService.getBdcXmByProid(proid);
            BdcJyht bdcJyht = bdcJyhtService.getBdcJyhtByProid(proid);
            if(bdcXm != null){
                //读取用户配置信息
                List<Config> userInfoList = ReadXmlProps.getConfig(PZDZ,YHXX);
                if(CollectionUtils.isNotEmpty(userInfoList) && bdcJyht != null && !StringUtils.equalsIgnoreCase(bdcJyht.getShzt(),"交易审核通过")){
                    //初始化实体
                    tsjy = new Tsjy(userInfoList,bdcXm.getDwdm());
                    //获取登记推送交易信息
                    if(StringUtils.equals(tslx,DJTSJY)){
                        // Passing the workflow instance id means every project in the same
                        // instance is pushed, not only proid.
                        getTsjy(tsjy,bdcXm.getWiid());
                    }
                    //获取登记推送交易附件信息
                    if(StringUtils.equals(tslx,DJTSJYFJ)){
                        // proid is passed as well because the contract number and business number
                        // on each material come from this project alone.
                        getTsjyFJ(tsjy,bdcXm.getWiid(),proid);
                    }
                    postRest(tsjy,tslx);

                }
            }
        }
        return tsjy;
    }

    /**
     * sfww starts true and only an sfww entry whose value is not exactly "true" clears it, so a
     * missing section means forwarding. For example, "false" or "TRUE" both select local handling
     * because the comparison is case-sensitive. The method always returns null.
     */
    @Override
    public Object tsshzt(Shzt shzt) {
        List<Config> nwcbPzList = ReadXmlProps.getConfig(PZDZ,NWCB);
        boolean sfww = true;
        if(CollectionUtils.isNotEmpty(nwcbPzList)){
            for (Config config : nwcbPzList) {
                if(StringUtils.equals(config.getName(),SFWW) && !StringUtils.equals(config.getValue(),"true")){
                    sfww = false;
                }
            }
        }
        if(sfww){
            tsshztWw(shzt);
        }else{
            tsshztNw(shzt);
        }

        return null;
    }

    /**
     * When several drshztUrl entries exist, the last one wins; with none the URL stays empty. The
     * body is serialized with null fields written, null strings as "" and null lists as [], and
     * the response is discarded.
     */
    private void tsshztWw(Shzt shzt) {
        List<Config> nwcbPzList = ReadXmlProps.getConfig(PZDZ,NWCB);
        String url = "";
        if(CollectionUtils.isNotEmpty(nwcbPzList)){
            for (Config config : nwcbPzList) {
                if(StringUtils.equals(config.getName(),DRSHZTURL)){
                    url = config.getValue();
                }
            }
        }
        HttpHeaders headers = new HttpHeaders();
        final MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        // The MultiValueMap cast selects the HttpEntity constructor that takes headers.
        HttpEntity<String> formEntity = new HttpEntity<String>(JSONObject.toJSONString(shzt,
                SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty,SerializerFeature.WriteNullListAsEmpty), (MultiValueMap) headers);
        restTemplate.postForObject(url, formEntity, String.class);
    }

    /**
     * The data is applied only after rzYhxx succeeds. A mismatch there throws, and the catch block
     * turns it into sfrzcg false, so nothing is saved. A missing head also leaves sfrzcg false.
     */
    private void tsshztNw(Shzt shzt) {
        //初始化返回实体
        Map map = Maps.newHashMap();
        if(shzt != null){
            boolean sfrzcg = false;
            if(shzt.getHead() != null){
                ShztHead shztHead = shzt.getHead();
                //认证用户信息
                try {
                    sfrzcg = rzYhxx(shztHead);
                } catch (Exception e) {
                    sfrzcg = false;
                    map.put("returncode","2000");
                    map.put("msg",e);
                }
            }
            if(sfrzcg && shzt.getData() != null){
                ShztData shztData = shzt.getData();
                // The incoming ywh is used as the contract's proid, matching the ywh set on
                // outgoing payloads.
                BdcJyht bdcJyht = bdcJyhtService.getBdcJyhtByProid(shztData.getYwh());
                if(bdcJyht != null){
                    bdcJyht.setShyj(shztData.getShyj());
                    // 通过 maps to approved and 不通过 maps to rejected plus a workflow turn-back; any
                    // other value leaves the status unchanged, but shyj is still copied.
                    if(StringUtils.equals(shztData.getShzt(),"通过")){
                        bdcJyht.setShzt("交易审核通过");
                    }
                    if(StringUtils.equals(shztData.getShzt(),"不通过")){
                        bdcJyht.setShzt("交易审核不通过");
                        lcth(bdcJyht.getProid(),shztData.getShyj());
                    }
                }
                bdcJyhtService.saveBdcJyht(bdcJyht);
            }
        }
    }

    /**
     * Wraps the read-only viewer URL for the instance's proId as the CAS service parameter. Only ?
     * and & are encoded, so the viewer's query survives as one parameter. For example,
     * base/fc.action?readOnly=true&proid=P1 becomes
     * cas/login?service=base/fc.action%3FreadOnly=true%26proid=P1. Nothing is written when the
     * project or instance is missing.
     */
    @Override
    public void ckfj(String proid,HttpServletResponse response) throws IOException {
        BdcXm bdcXm =  bdcXmService.getBdcXmByProid(proid);
        if(bdcXm!=null){
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = workFlowIntanceService.getWorkflowInstance(bdcXm.getWiid());
            if(pfWorkFlowInstanceVo != null){
                String url = platformUrl + "/fc.action?readOnly=true&proid=" + pfWorkFlowInstanceVo.getProId();
                //cas登录地址
                String loginUrl = casUrl + "/login?service=";
                url = StringUtils.replace(url,"?","%3F");
                url = StringUtils.replace(url,"&","%26");
                url = loginUrl + url;
                response.sendRedirect(url);
            }

        }
    }

    /**
     *  撤销交易审核
     * @param proid
     * @param tslx
     */
    @Override
    public void cxjysh(String proid, String tslx) {
        Tsjy tsjy = null;
        if(StringUtils.isNotBlank(proid)){
            BdcXm bdcXm =  bdcXmService.getBdcXmByProid(proid);
            if(bdcXm != null){
                //读取用户配置信息
                List<Config> userInfoList = ReadXmlProps.getConfig(PZDZ,YHXX);
                if(CollectionUtils.isNotEmpty(userInfoList)){
                    //初始化实体
                    tsjy = new Tsjy(userInfoList,bdcXm.getDwdm());
                    if(StringUtils.equals(tslx,CXJYSH)){
                        getTsjyCxsh(tsjy,bdcXm.getWiid());
                    }
                    // getTsjyCxsh leaves data null when no project is under review, so no request
                    // is sent in that case.
                    if(tsjy.getData() != null){
                        postRest(tsjy,tslx);
                    }

                }
            }
        }
    }

    /**
     *  获取撤销交易审核
     * @param tsjy
     * @param wiid
     */
    private Tsjy getTsjyCxsh(Tsjy tsjy,String wiid){
        if(StringUtils.isNotBlank(wiid)){
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                Data data = null;
                List<Xmxx> xmxxList = Lists.newArrayList();
                for (BdcXm bdcXm : bdcXmList) {
                    BdcJyht bdcJyht = bdcJyhtService.getBdcJyhtByProid(bdcXm.getProid());
                    if(bdcJyht != null && StringUtils.equals(bdcJyht.getShzt(),"交易审核中")){
                        Xmxx xmxx = new Xmxx();
                        Sqxx sqxx = new Sqxx();
                        sqxx.setYwh(bdcXm.getProid());
                        sqxx.setSlbh(bdcXm.getBh());
                        sqxx.setCxzt("已撤销");
                        xmxx.setSqxx(sqxx);
                        xmxxList.add(xmxx);
                    }
                }
                if(CollectionUtils.isNotEmpty(xmxxList)){
                    data = new Data();
                    data.setXmxx(xmxxList);
                }
                tsjy.setData(data);
            }
        }
        return tsjy;
    }

    /**
     *  流程退回
     * @param proid
     * @param shyj
     */
    private void lcth(String proid,String shyj){

        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if(bdcXm != null && StringUtils.equals(bdcXm.getXmzt(),"0")){
            try {
                taskActionService.turnBack(bdcXm.getWiid(),StringUtils.isNotBlank(shyj)?"交易审核不通过自动退回，审核意见："+shyj:"交易审核不通过自动退回");
            } catch (Exception e) {
                logger.error("编号："+bdcXm.getBh()+","+e.toString());
            }
        }
    }

    /**
     *  认证用户信息
     * @param shztHead
     * @return
     */
    private boolean rzYhxx(ShztHead shztHead){
        boolean sfrzcg = true;
        //读取用户配置信息
        List<Config> userInfoList = ReadXmlProps.getConfig(PZDZ,YHXX);
        if(CollectionUtils.isNotEmpty(userInfoList)){
            String username = null;
            String password = null;
            for (Config config : userInfoList) {
                if(StringUtils.equals(config.getName(),"username")){
                    username = config.getValue();
                }
                if(StringUtils.equals(config.getName(),"password")){
                    password = config.getValue();
                }
            }
            if(username == null || password == null){
                sfrzcg = false;
                logger.error("镇江交易没有配置用户信息");
                throw new AppException("镇江交易没有配置用户信息");
            }
            if(!StringUtils.equals(username,shztHead.getUsername())){
                sfrzcg = false;
                logger.error("镇江交易用户信息不匹配");
                throw new AppException("镇江交易用户信息不匹配");
            }
            if(!StringUtils.equals(password,shztHead.getPassword())){
                sfrzcg = false;
                logger.error("镇江交易用户密码不匹配");
                throw new AppException("镇江交易用户密码不匹配");
            }
        }else{
            sfrzcg = false;
            logger.error("镇江交易没有配置用户信息");
        }
        return sfrzcg;
    }
    /**
     *  获取登记推送交易信息
     * @param tsjy
     * @param wiid
     */
    private Tsjy getTsjy(Tsjy tsjy,String wiid){
        if(StringUtils.isNotBlank(wiid)){
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                Data data = new Data();
                List<Xmxx> xmxxList = Lists.newArrayList();
                //组装项目信息
                for (BdcXm bdcXm : bdcXmList) {
                    Xmxx xmxx = new Xmxx();
                    Sqxx sqxx = bdcXmService.getSqxxByProid(bdcXm.getProid());
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                    xmxx.setSqxx(sqxx);
                    xmxx.setQlrxx(bdcQlrList);
                    xmxxList.add(xmxx);
                }
                data.setXmxx(xmxxList);
                tsjy.setData(data);
            }
        }
        return tsjy;
    }

    /**
     *  获取登记推送交易附件信息
     * @param tsjy
     * @param wiid
     */
    private Tsjy getTsjyFJ(Tsjy tsjy,String wiid,String proid){
        ClxxData clxxData = new ClxxData();
        List<Clxx> clxxList = Lists.newArrayList();
        if(StringUtils.isNotBlank(wiid)){
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = workFlowIntanceService.getWorkflowInstance(wiid);
            if(pfWorkFlowInstanceVo!=null&& StringUtils.isNotBlank(pfWorkFlowInstanceVo.getProId())){
                Integer project_fileId = PlatformUtil.getProjectFileId(pfWorkFlowInstanceVo.getProId());
                NodeService nodeService = PlatformUtil.getNodeService();
                List<Node> wjNodeList = nodeService.getChildNodes(project_fileId);
                if(CollectionUtils.isNotEmpty(wjNodeList)){
                    BdcJyht bdcJyht = bdcJyhtService.getBdcJyhtByProid(proid);
                    try {
                        for(Node wjNode : wjNodeList){
                            Clxx clxx = new Clxx();
                            // The contract number is looked up once for proid and copied onto
                            // every material when present.
                            if(bdcJyht!= null && StringUtils.isNotBlank(bdcJyht.getHtbh())){
                                clxx.setHtbh(bdcJyht.getHtbh());
                            }
                            clxx.setClmc(wjNode.getName());
                            // clsl is the folder's child count as text and is not recomputed from
                            // fjNodeList.
                            clxx.setClsl(wjNode.getChildCount().toString());
                            clxx.setYwh(proid);
                            List<Node> fjNodeList = nodeService.getChildNodes(wjNode.getId());
                            if(CollectionUtils.isNotEmpty(fjNodeList)){
                                List<Fjxx> fjxxList = Lists.newArrayList();
                                for (Node fjNode : fjNodeList){
                                    Fjxx fjxx = new Fjxx();
                                    //获取附件全URL地址
                                    URL fileUrl = new URL(fileCenterUrl + "/file/get.do?fid=" + fjNode.getId());
                                    //同网络连接
                                    HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                                    if (conn != null) {
                                        conn.getInputStream();
                                        String base64 = file2Base64(conn.getInputStream());
                                        // With the matching version every file is prefixed as a
                                        // JPEG data URI whatever its real type.
                                        if(StringUtils.equals(jyVersion,"镇江")){
                                            base64 = "data:image/jpeg;base64," + base64;
                                        }
                                        fjxx.setFjnr(base64);
                                    }
                                    fjxx.setFjmc(fjNode.getName());
                                    // The type is everything after the first dot, so
                                    // "scan.page.pdf" gives "page.pdf"; a name without a dot
                                    // leaves fjlx unset.
                                    if(StringUtils.indexOf(fjNode.getName(),".")>-1){
                                        fjxx.setFjlx(StringUtils.substring(fjNode.getName(),StringUtils.indexOf(fjNode.getName(),".") + 1,fjNode.getName().length()));
                                    }
                                    fjxxList.add(fjxx);
                                }

                                clxx.setFjxx(fjxxList);
                            }
                            clxxList.add(clxx);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        throw new AppException("镇江交易获取附件失败");
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new AppException("镇江交易获取附件失败");
                    }
                }
            }
        }
        clxxData.setClxx(clxxList);
        tsjy.setData(clxxData);
        return tsjy;
    }

    /**
     * Sends nothing when the config has no section for tslx. The URL is taken from the section's
     * last "url" entry, defaulting to empty, and the response string is ignored.
     */
    private void postRest(Tsjy tsjy,String tslx){
        List<Config> djtsjyList = ReadXmlProps.getConfig(PZDZ,tslx);
        if(CollectionUtils.isNotEmpty(djtsjyList)){
            String url = "";
            for (Config config : djtsjyList) {
                if(StringUtils.equals(config.getName(),"url")){
                    url = config.getValue();
                }

            }
            HttpHeaders headers = new HttpHeaders();
            final MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
            headers.setContentType(type);
            headers.add("Accept", MediaType.APPLICATION_JSON.toString());
            HttpEntity<String> formEntity = new HttpEntity<String>(JSONObject.toJSONString(tsjy,
                    SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty,SerializerFeature.WriteNullListAsEmpty), (MultiValueMap) headers);
            String s = restTemplate.postForObject(url, formEntity, String.class);
        }
    }
    /**
     * file转base64数据
     * @param in - 文件输入流
     */
    private String file2Base64(InputStream in) {
        byte[] data = null;
        try {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[100];//buff用于存放循环读取的临时数据
            int rc = 0;
            while ((rc = in.read(buff, 0, 100)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            data = swapStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw new AppException("镇江交易读取附件失败");
        }finally {
            if (in != null){
                try {
                    in.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Base64 output is ASCII, so the platform default charset used by new String does not
        // alter it.
        return new String(Base64.encodeBase64(data));
    }
}
