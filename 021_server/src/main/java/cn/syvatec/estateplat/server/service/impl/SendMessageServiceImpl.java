/*
 * Sends notifications about a registration project to outside services, with all addresses read
 * from AppConfig. sendMessage posts one configured text to the ETL /sms/send endpoint once for
 * each right holder of type "qlr" who has a phone number. pushInfoToElectric collects the first
 * current holder, the first former holder, the location, the project bh and the unit number into a
 * map. getDzzz may then add a Base64 copy of the property certificate file, and the map is posted
 * as JSON to electric.url. Failed requests are printed and never rethrown.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.service.SendMessageService;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.web.SessionUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.util.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @describe 短信业务接口
 */
@Repository
public class SendMessageServiceImpl implements SendMessageService {

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    private SysWorkFlowInstanceService workFlowIntanceService;
    @Autowired
    private PlatformUtil platformUtil;
    /**
     * Read once when the class is initialised, so later changes to fileCenter.url are not seen by
     * getDzzz.
     */
    private static String fileCenterUrl = AppConfig.getProperty("fileCenter.url");

    //短信通知
    @Override
    public void sendMessage(String proid) {
        // One client and one PostMethod are reused for every recipient. setParameter replaces the
        // previous phone and content values before each send.
        HttpClient httpClient = new HttpClient();
        // Every recipient gets this same configured text, with no per-holder substitution.
        String content = AppConfig.getProperty("messageTemplet");
        String etlUrl = AppConfig.getProperty("etl.url");
        String sendUrl = etlUrl.concat("/sms/send");
        PostMethod method = new PostMethod(sendUrl);
        Example example = new Example(BdcQlr.class);
        // With a blank project id there is nothing to filter on, so no message is sent.
        if (StringUtils.isNotBlank(proid)) {
            example.createCriteria().andEqualTo("proid", proid);
        } else {
            return;
        }
        // Loads every BdcQlr row of the project, of any holder type, which are then filtered
        // below.
        List<BdcQlr> bdcQlrList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
            for (BdcQlr bdcqlr : bdcQlrList) {
                // The constant-first equals tolerates a null qlrlx. Rows of other types, or with a
                // blank phone, get no message.
                if ("qlr".equals(bdcqlr.getQlrlx()) && StringUtils.isNotBlank(bdcqlr.getQlrlxdh())) {
                    try {
                        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
                        //提交短信地址从服务中读取 post
                        method.setParameter("phone", bdcqlr.getQlrlxdh());
                        method.setParameter("content", content);
                        System.out.println(bdcqlr.getQlrlxdh() + "短信接口调入！");
                        httpClient.executeMethod(method);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //推送电费过户申请
    @Override
    public void pushInfoToElectric(String proid) {
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);//现权利人
        List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(proid);//原权利人
        String originalUserName = "";//原主体名称
        String originalUserCard = "";//原主体证件号
        String oldMobile = "";//原主体手机号码
        String newUserName = "";//现权利人主体名称
        String newOriginalUserCard = "";//现权利人主体证件号
        String newMobile = "";//现权利人手机号码
        String zl = "";//坐落
        String contractId = "";//合同编号
        // The unit number is sent as bdcno and is also the source of qxno.
        String bdcno = bdcdyService.getBdcdyhByProid(proid);//不动产编号
        // StringUtils.substring is null-safe. A null bdcno gives null, and a value shorter than 19
        // characters is returned whole, e.g. a 28-character number keeps its first 19.
        String qxno = StringUtils.substring(bdcno, 0, 19);//区县编号
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null) {
            contractId = bdcXm.getBh();
        }
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
        if (bdcSpxx != null) {
            zl = bdcSpxx.getZl();
        }
        // Only the first former holder and the first current holder are sent. Empty lists leave
        // the fields as "".
        if (CollectionUtils.isNotEmpty(bdcYwrList) && bdcYwrList.get(0) != null) {
            originalUserName = bdcYwrList.get(0).getQlrmc();
            originalUserCard = bdcYwrList.get(0).getQlrzjh();
            oldMobile = bdcYwrList.get(0).getQlrlxdh();
        }
        if (CollectionUtils.isNotEmpty(bdcQlrList) && bdcQlrList.get(0) != null) {
            newUserName = bdcQlrList.get(0).getQlrmc();
            newOriginalUserCard = bdcQlrList.get(0).getQlrzjh();
            newMobile = bdcQlrList.get(0).getQlrlxdh();
        }
        //推送地址从服务中获取
        String electricUrl = AppConfig.getProperty("electric.url");
        String orgNo = AppConfig.getProperty("orgNo");
        Map<String, Object> sendmap = new HashMap();
        sendmap.put("originalUserName", originalUserName);
        sendmap.put("originalUserCard", originalUserCard);
        sendmap.put("oldMobile", oldMobile);
        sendmap.put("newUserName", newUserName);
        sendmap.put("newOriginalUserCard", newOriginalUserCard);
        sendmap.put("newMobile", newMobile);
        sendmap.put("bdcno", bdcno);
        sendmap.put("orgNo", orgNo);
        sendmap.put("address", zl);
        sendmap.put("qxno", qxno);
        sendmap.put("contractId", contractId);
        // Must run before the map is serialised below, since it may add the "data" entry holding
        // the certificate file.
        getDzzz(sendmap, bdcXm);

        // JSONObject.fromObject serialises the whole map, including the nested list of file maps
        // when present.
        String sendParam = JSONObject.fromObject(sendmap).toString();
        System.out.println("提交电费过户申请 sendParam:" + sendParam);
        try {
            String result = HttpUtils.sendPostJson(electricUrl, sendParam);
            System.out.println("电费过户申请返回值：" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取项目的电子证照
     * @param sendmap
     * @param bdcXm
     */
    private void getDzzz(Map<String, Object> sendmap, BdcXm bdcXm) {
        // With no project, sendmap gets no "data" key and the push goes ahead without a file.
        if (bdcXm != null) {
            List<Object> fjList = new ArrayList<>();
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = workFlowIntanceService.getWorkflowInstance(bdcXm.getWiid());
            if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getProId())) {
                // The project's folder in the file center is located from the workflow instance's
                // proId and the current session user.
                Integer project_fileId = platformUtil.getProjectFileId(pfWorkFlowInstanceVo.getProId(), SessionUtil.getCurrentUserId());
                NodeService nodeService = PlatformUtil.getNodeService();
                List<Node> wjNodeList = nodeService.getChildNodes(project_fileId);
                if (CollectionUtils.isNotEmpty(wjNodeList)) {
                    for (Node node : wjNodeList) {
                        try {
                            // Only top-level folders named 电子证照 are searched.
                            if (StringUtils.equals("电子证照", node.getName())) {
                                List<Node> fjNodeList = nodeService.getChildNodes(node.getId());
                                if (CollectionUtils.isNotEmpty(fjNodeList)) {
                                    for (Node fjNode : fjNodeList) {
                                        // A file qualifies when its name contains 不动产权 anywhere.
                                        if (StringUtils.indexOf(fjNode.getName(), "不动产权") > -1) {
                                            Map<String, String> fjMap = Maps.newHashMap();
                                            URL fileUrl = new URL(fileCenterUrl + "/file/get.do?fid=" + fjNode.getId());
                                            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                                            if (conn != null) {
                                                conn.getInputStream();
                                                String base64 = file2Base64(conn.getInputStream());
                                                fjMap.put("fileName", fjNode.getName());
                                                fjMap.put("fileData", base64);
                                                fjList.add(fjMap);
                                                // sendmap keeps a reference to fjList, so entries
                                                // added later would also appear under "data".
                                                sendmap.put("data", fjList);
                                                // The break leaves only the inner loop. The outer
                                                // loop continues, so another folder named 电子证照 could
                                                // add a further file to the same list.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 方法实现说明 将文件转成base64 字符串
     *
     * @param in
     * @return
     */
    private String file2Base64(InputStream in) {
        // If reading fails, data stays null and so does the result.
        byte[] data = null;
        try {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[100];
            int rc = 0;
            // Reads in 100-byte chunks until read returns a value of 0 or less, then collects all
            // bytes read.
            while ((rc = in.read(buff, 0, 100)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            data = swapStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not reading succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data == null ? null : new String(Base64.encodeBase64(data));
    }
}
