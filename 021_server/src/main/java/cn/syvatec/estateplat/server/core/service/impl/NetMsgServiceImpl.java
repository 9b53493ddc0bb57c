/*
 * Sends text messages about the registration projects of a workflow through a NetMsgclient
 * connection. sendMessage loads the workflow's projects and their rights holders and fills a
 * configured template per project. For cause "sx", each message goes to one configured number and
 * covers only holders who match a credit record, with extra checks on approval status and project
 * age. For any other cause, the template goes to every holder's own phone. sendSms and sendMemo
 * deliver text only after initNetMsg has authenticated the client; otherwise messages are dropped.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXygl;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.server.core.model.NetMsgReceive;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.NetMsgService;

import com.alnerex.config.AppConfig;
import com.linkage.netmsg.NetMsgclient;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NetMsgServiceImpl implements NetMsgService {
    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    /**
     * Connection settings come from the setters below and are read only by initNetMsg, which needs
     * all four to be non-blank.
     */
    private String serverIp;
    private String serverPort;
    private String username;
    private String password;
    private NetMsgclient netMsgclient;
    /**
     * This starts false and only initNetMsg sets it true, after authentication succeeds; while it
     * is false, sendSms drops every message.
     */
    private Boolean isLogin = false;

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    /**
     * @description 短信调用生成
     */
    @Override
    public void sendMessage(String wiid,String cause) {
        // Any other cause, including null, takes the else branch.
        if(StringUtils.equals("sx",cause)){
            // Holds ",name+idNumber" for each holder already messaged across all projects of this
            // call, so a holder is reported once per call.
            String qlrxx="";
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            for(BdcXm bdcXm :bdcXmList){
                HashMap hashMap = new HashMap();
                hashMap.put("proid",bdcXm.getProid());
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(hashMap);
                if(CollectionUtils.isNotEmpty(bdcQlrList)){
                    String dtMessageContent=AppConfig.getProperty("sxMessageContent");
                    // In this branch every message goes to this single configured number, not to
                    // the holders' own phones.
                    String fydhhm=AppConfig.getProperty("fydhhm");
                    if(StringUtils.isNoneBlank(dtMessageContent)){
                        // The @bh, @sqlx and @qlrmc placeholders are replaced case-insensitively;
                        // @qlrmc is filled per holder on a copy, so the project-level text is
                        // reused.
                        dtMessageContent=dtMessageContent.replaceAll("(?i)@bh",bdcXm.getBh());
                        HashMap map = new HashMap();
                        map.put("dm",bdcXm.getSqlx());
                        List<BdcZdSqlx> bdcZdSqlxList = bdcZdGlService.getBdcSqlxByMap(map);
                        if(CollectionUtils.isNotEmpty(bdcZdSqlxList)){
                            // The first matching dictionary entry supplies the name; with no
                            // match, @sqlx stays in the text.
                            dtMessageContent=dtMessageContent.replaceAll("(?i)@sqlx",bdcZdSqlxList.get(0).getMc());
                        }
                        for(BdcQlr bdcQlr:bdcQlrList){
                            if(qlrxx.contains(bdcQlr.getQlrmc()+bdcQlr.getQlrzjh())){
                                continue;
                            }
                            Example example=new Example(BdcXygl.class);
                            // A holder goes on only if at least one credit record matches their
                            // name, ID type and ID number with this fixed sjly value.
                            example.createCriteria().andEqualTo("qlrmc",bdcQlr.getQlrmc()).andEqualTo("qlrsfzjzl",bdcQlr.getQlrsfzjzl()).andEqualTo("qlrzjh",bdcQlr.getQlrzjh()).andEqualTo("sjly","法院");
                            List<BdcXygl> bdcXyglList = entityMapper.selectByExample(example);
                            if(CollectionUtils.isNotEmpty(bdcXyglList)){
                                BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                                // The project's approval record must also exist, and its xyshzt
                                // must differ from "0".
                                if(bdcSpxx!=null&&!StringUtils.equals("0",bdcSpxx.getXyshzt())){
                                    Date date=new Date();
                                    long dd1=bdcXm.getCjsj().getTime();
                                    long dd2=date.getTime();
                                    // This is the number of hours since the project was created: a
                                    // cjsj 30 hours ago gives 108,000,000 ms / 3600 / 1000 = 30.0,
                                    // which is under 48, so the message is sent; at 48 hours or
                                    // more it is not.
                                    double hours=(dd2-dd1)/3600.0/1000.0;
                                    if(hours<48){
                                        String qlrMessageContent=dtMessageContent.replaceAll("(?i)@qlrmc",bdcQlr.getQlrmc());
                                        sendSms(fydhhm,qlrMessageContent);
                                        // A holder is recorded only after a send, so one skipped
                                        // here can still be messaged from a later project.
                                        qlrxx=qlrxx+","+bdcQlr.getQlrmc()+bdcQlr.getQlrzjh();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else{
            // This path has no credit, status or age checks and no de-duplication, so a holder
            // listed under two projects gets two messages.
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm tempBdcXm : bdcXmList) {
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(tempBdcXm.getProid());
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        String dtMessageContent = AppConfig.getProperty("dtMessageContent");
                        if (StringUtils.isNoneBlank(dtMessageContent)) {
                            dtMessageContent = dtMessageContent.replaceAll("(?i)@bh", tempBdcXm.getBh());
                            for (BdcQlr bdcQlr : bdcQlrList) {
                                sendSms(bdcQlr.getQlrlxdh(), dtMessageContent);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void sendMemo(String phones, String memo) {
        if (StringUtils.isNotBlank(phones)) {
           // For example, "a;b" sends the memo to a and to b.
           String[] phoneArrays = phones.split(";");
           for (String phone : phoneArrays) {
               sendSms(phone, memo);
           }
        }
    }

    /**
     * @description:发送短信
     */
    public Boolean sendSms(String phone, String content) throws AppException {
        // This returns false, without throwing, when not logged in; callers in this class ignore
        // the result.
        if (isLogin) {
            netMsgclient.sendMsg(netMsgclient, 0, phone, content, 0);
            return true;
        }
        return false;
    }

    private void initNetMsg() {
        // If any setting is blank, nothing is created and isLogin stays false.
        if (StringUtils.isNoneBlank(serverIp, serverPort, username, password)) {
            netMsgclient = new NetMsgclient();
            NetMsgReceive netMsgReceive = new NetMsgReceive();
            // serverPort must parse as an int, and the parse runs outside the try, so a failure
            // there propagates.
            netMsgclient = netMsgclient.initParameters(serverIp, Integer.parseInt(serverPort), username, password, netMsgReceive);
            try {
                // A failed or throwing authentication leaves isLogin false; only the exception is
                // logged.
                if (netMsgclient.anthenMsg(netMsgclient)) {
                    isLogin = true;
                }
            } catch (Exception e) {
                logger.error("initNetMsg失败", e);
            }
        }
    }

    private void destroyNetMsg() {
        if (netMsgclient != null)
            netMsgclient.closeConn();
    }
}
