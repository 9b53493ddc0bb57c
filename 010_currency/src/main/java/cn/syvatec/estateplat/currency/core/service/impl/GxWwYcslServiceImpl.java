/*
 * Turns a YcslSqxm record, loaded by its key, into one GxWwSqxm, a one-element GxWwSqxx list and
 * its GxWwSqxxQlr rows. It passes them to WwxxService for saving and to the WwsqInitXmService bean
 * picked by the code "std" for project setup, and can then copy the record's attachments from FTP
 * into the platform file store. saveYcslToWwxx drives the flow: getYcslSqxmByXmid loads the
 * record, the getYc* builders produce the three parts, changeCjzt writes the record back, and
 * uploadYcslFile runs last. Each attachment download opens and closes its own FTP session through
 * loginFTP.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.ycsl.th.YcslFjxx;
import cn.syvatec.estateplat.currency.core.model.ycsl.th.YcslSqxm;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GxWwYcslService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.service.WwsqInitXmService;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwYcslServiceImpl implements GxWwYcslService {

    public final Logger logger = LoggerFactory.getLogger(GxWwYcslServiceImpl.class);

    @Autowired
    private EntityMapper gxEntityMapper;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private WwxxService wwxxService;

    /**
     * Holds every WwsqInitXmService bean; saveYcslToWwxx picks one of them by the code "std"
     * through InterfaceCodeBeanFactory instead of injecting a single implementation.
     */
    @Autowired
    private Set<WwsqInitXmService> wwsqInitXmServiceList;

    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private PlatformUtil platformUtil;

    /**
     * Both keys are always present in the result; each stays an empty string when xmid is blank,
     * no record is found, its serviceOid is blank or ReadXmlProps has no mapping for it. The name
     * lookup runs only once a code has been found.
     */
    @Override
    public Map getSqlx(String xmid) {

        String sqlxmc = "";
        String sqlxdm = "";
        Map sqlxMap = Maps.newHashMap();
        if(StringUtils.isNotBlank(xmid)){
            YcslSqxm ycslSqxm = getYcslSqxmByXmid(xmid);
            if(ycslSqxm!=null && StringUtils.isNotBlank(ycslSqxm.getServiceOid())){
                sqlxdm = ReadXmlProps.getbdcSqlxByYcslSqlx(ycslSqxm.getServiceOid());
                if(StringUtils.isNotBlank(sqlxdm)){
                    sqlxmc = bdcZdGlService.getSqlxMcByDm(sqlxdm);
                }
            }
        }
        sqlxMap.put("sqlxmc",sqlxmc);
        sqlxMap.put("sqlxdm",sqlxdm);
        return sqlxMap;
    }

    /**
     * Looks the record up by primary key and returns null for a blank xmid or a missing row;
     * callers check for null before use.
     */
    @Override
    public YcslSqxm getYcslSqxmByXmid(String xmid) {

        YcslSqxm ycslSqxm = null;
        if(StringUtils.isNotBlank(xmid)){
           ycslSqxm = gxEntityMapper.selectByPrimaryKey(YcslSqxm.class,xmid);
        }
        return ycslSqxm;
    }

    /**
     * Never returns null. A blank xmid or no matching rows gives the shared immutable empty list,
     * so callers may iterate the result but must not add to it.
     */
    @Override
    public List<YcslFjxx> getYcslFjxxListByXmid(String xmid) {

        List<YcslFjxx> ycslFjxxList = new ArrayList<YcslFjxx>();
        if(StringUtils.isNotBlank(xmid)){
            Example example = new Example(YcslFjxx.class);
            //查询条件为项目id
            example.createCriteria().andEqualTo("caseold",xmid);
            ycslFjxxList = gxEntityMapper.selectByExample(example);
        }

        if(CollectionUtils.isEmpty(ycslFjxxList)){
           ycslFjxxList = Collections.EMPTY_LIST;
        }
        return ycslFjxxList;
    }

    /**
     * The record is converted only when serviceOid, budongchandyh and budongchanzh are all
     * non-blank; otherwise the result is an empty map and nothing is saved. A non-numeric
     * hetongjiage throws from getYcGxWwSqxx before anything is written.
     */
    @Override
    public Map saveYcslToWwxx(String xmid, String userid) {

        Map resultMap = Maps.newHashMap();
        if(StringUtils.isNotBlank(xmid)){
            YcslSqxm ycslSqxm = getYcslSqxmByXmid(xmid);
            if(ycslSqxm!=null && StringUtils.isNotBlank(ycslSqxm.getServiceOid())
               &&StringUtils.isNotBlank(ycslSqxm.getBudongchandyh())
               &&StringUtils.isNotBlank(ycslSqxm.getBudongchanzh())){
                //申请项目
                GxWwSqxm gxWwSqxm = getYcGxWwSqxm(ycslSqxm);
                //申请信息
                List<GxWwSqxx> gxWwSqxxList = getYcGxWwSqxx(ycslSqxm);
                //权利人
                List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
                // getYcGxWwSqxx always returns exactly one element, so get(0) is the GxWwSqxx
                // whose sqxxid every qlr row is linked to.
                if(CollectionUtils.isNotEmpty(gxWwSqxxList)){
                    gxWwSqxxQlrList = getYcGxWwSqxxQlr(ycslSqxm,gxWwSqxxList.get(0));
                }
                //不传附件
                wwxxService.saveWwxx(gxWwSqxm,gxWwSqxxList,gxWwSqxxQlrList,null,null,null);

                //修改采集状态
                changeCjzt(ycslSqxm);

                WwsqInitXmService wwsqInitXmService = InterfaceCodeBeanFactory.getBean(wwsqInitXmServiceList,"std");
                // The map returned here becomes the method's result. Its "msg" and "proid" entries
                // decide whether attachments are copied below.
                resultMap = wwsqInitXmService.initAndCheckXm(gxWwSqxm,gxWwSqxxList,gxWwSqxxQlrList,userid,new ArrayList(),null,null);

                // The "sfftp" setting defaults to false, so attachments are copied only when it is
                // configured on and setup answered msg "success" with a non-null proid.
                Boolean sfftp = AppConfig.getBooleanProperty("sfftp",false);
                if(sfftp){
                    //上传ftp上的附件
                    if(resultMap!=null && resultMap.containsKey("msg") && "success".equals(resultMap.get("msg"))
                            && resultMap.containsKey("proid") && resultMap.get("proid")!=null){
                        uploadYcslFile(xmid,resultMap.get("proid").toString());
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * Saves or updates keyed by caseOid and returns the affected count; a null record or blank
     * caseOid writes nothing and returns 0.
     */
    @Override
    public int saveYcslSqxm(YcslSqxm ycslSqxm) {

        int count = 0;
        if(ycslSqxm!=null && StringUtils.isNotBlank(ycslSqxm.getCaseOid())){
            count = gxEntityMapper.saveOrUpdate(ycslSqxm,ycslSqxm.getCaseOid());
        }
        return count;
    }

    private void changeCjzt(YcslSqxm ycslSqxm) {

        if(ycslSqxm!=null){
            //1代表已采集
            ycslSqxm.setIscj("1");
            saveYcslSqxm(ycslSqxm);
        }
    }

    /**
     * Each attachment goes into a fixed-name folder under the node created for the workflow
     * instance of proid. Any failure while uploading one file is rethrown as AppException, which
     * stops the loop; files uploaded earlier stay in place.
     */
    private void uploadYcslFile(String xmid, String proid) {

        List<YcslFjxx> ycslFjxxList = getYcslFjxxListByXmid(xmid);
        if(CollectionUtils.isNotEmpty(ycslFjxxList)){
            for(YcslFjxx ycslFjxx : ycslFjxxList){
                // A file is skipped unless filePath, casenumber and name are all non-blank, since
                // all three build the FTP path.
                if(StringUtils.isNotBlank(ycslFjxx.getFilePath())
                   && StringUtils.isNotBlank(ycslFjxx.getCasenumber())
                   && StringUtils.isNotBlank(ycslFjxx.getName())){
                    // Plain concatenation, so filePath must end with a separator: "/files/" +
                    // "C001" + "/" + "a.pdf" gives "/files/C001/a.pdf".
                    String path = ycslFjxx.getFilePath()+ycslFjxx.getCasenumber()+"/"+ycslFjxx.getName();
                    byte[] bytes = getFileFromFtpPath(path);
                    InputStream inputStream = null;
                    // getFileFromFtpPath returns an empty array rather than null when the download
                    // fails, so a failed download still reaches uploadFile as an empty stream.
                    if(bytes!=null){
                        inputStream = new ByteArrayInputStream(bytes);
                    }
                    try{
                       FileService fileService = PlatformUtil.getFileService();
                       // The workflow instance is fetched again for every file, and creatNode and
                       // createFileFolderByclmc are called each time with the same arguments.
                       PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(proid);
                       //根据proid创建节点
                       String zproid = pfWorkFlowInstanceVo.getProId();
                       Integer parentId = platformUtil.creatNode(zproid);
                       //根据文件夹名称新建文件夹或查询文件夹
                       Integer folderId = platformUtil.createFileFolderByclmc(parentId,"一窗附件");
                       //上传一窗受理过来文件名称
                       String filename = "";
                       // Whitespace is stripped from both parts, so materialname "ID card" with
                       // extension "pdf" becomes "IDcard.pdf". When either part is blank the
                       // stored name is used unchanged.
                       if(StringUtils.isNotBlank(ycslFjxx.getMaterialname())&&StringUtils.isNotBlank(ycslFjxx.getExtensionName())){
                           filename = StringUtils.deleteWhitespace(ycslFjxx.getMaterialname())+"."+StringUtils.deleteWhitespace(ycslFjxx.getExtensionName());
                       }else{
                           filename = ycslFjxx.getName();
                       }
                       fileService.uploadFile(inputStream,folderId,filename,null,true,true);
                    }catch (Exception e){
                       throw new AppException("uploadYcslFile"+e);
                    }finally{
                       if(inputStream!=null){
                           try{
                               inputStream.close();
                           }catch (IOException e){
                               e.printStackTrace();
                           }
                       }
                    }
                }
            }
        }
    }

    /**
     * Logs in anew for every call and always returns the bytes gathered so far. A blank path,
     * missing login settings, a failed login or a missing file all give an empty array, and an
     * IOException partway through gives whatever was read before it.
     */
    private byte[] getFileFromFtpPath(String path) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if(StringUtils.isNotBlank(path)){
            FTPClient ftpClient = null;
            InputStream inputStream = null;
            try{
                ftpClient = loginFTP();
                if(ftpClient!=null){
                    //先获取输入流
                    inputStream = ftpClient.retrieveFileStream(path);
                    if(inputStream!=null){
                        byte[] buffer = new byte[4096];
                        int n = 0;
                        while (-1 != (n = inputStream.read(buffer))) {
                            output.write(buffer, 0, n);
                        }
                        inputStream.close();
                        //结束本次文件传输命令
                        ftpClient.completePendingCommand();
                    }else{
                        logger.error("FTP服务未获取到文件！");
                    }
                }
            }catch (IOException e){
                logger.error("FTP文件下载失败！",e);
            }finally{
                if(inputStream!=null){
                    try{
                        inputStream.close();
                    }catch (IOException e){
                        logger.error("FTP文件流关闭失败！",e);
                    }
                }
                // The session is disconnected here whether or not the transfer succeeded, so no
                // FTP connection outlives one call.
                if(ftpClient!=null && ftpClient.isConnected()){
                    try{
                        ftpClient.disconnect();
                    }catch (IOException e){
                        logger.error("FTP断开连接失败！",e);
                    }
                }
            }
        }
        return output.toByteArray();
    }

    /**
     * Connection settings come from AppConfig on each call, with the port defaulting to 21; a
     * missing address, username or password logs an error and returns null without connecting.
     */
    private FTPClient loginFTP() {

        FTPClient ftpClient = null;
        //FTP地址
        String address = AppConfig.getProperty("ftpAddress");
        //FTP端口
        int port = AppConfig.getIntProperty("ftpPort",21);
        //FTP用户名
        String username = AppConfig.getProperty("ftpUsername");
        //FTP密码
        String password = AppConfig.getProperty("ftpPassword");
        if(StringUtils.isNotBlank(address)&&StringUtils.isNotBlank(username)&&StringUtils.isNotBlank(password)){
            try{
                ftpClient = new FTPClient();
                ftpClient.connect(address,port);
                // The boolean from login is not read; success is judged below from the reply code
                // instead.
                Boolean isLogin = ftpClient.login(username,password);
                //字符编码设置为UTF-8
                ftpClient.setControlEncoding("UTF-8");
                //文件类型设置为二进制
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                //设置连接方式为被动模式
                ftpClient.enterLocalPassiveMode();
                // getReplyCode reports the reply to the most recent command sent after login, and
                // anything outside the 2xx range is treated as a failed login and the client is
                // dropped.
                int reply = ftpClient.getReplyCode();
                if(!FTPReply.isPositiveCompletion(reply)){
                    logger.error("连接FTP失败，用户名或密码错误。");
                    ftpClient.logout();
                    ftpClient.disconnect();
                    ftpClient = null;
                }else{
                    logger.info("FTP连接成功!");
                }
            }catch (Exception e){
                logger.error("FTP登录失败",e);
                if(ftpClient!=null && ftpClient.isConnected()){
                    try{
                        ftpClient.disconnect();
                    }catch (IOException ex){
                        logger.error("FTP断开连接失败！",ex);
                    }
                }
                ftpClient = null;
            }
        }else{
            logger.error("未配置FTP登录信息！");
        }
        // Null is returned when the reply code check failed or when connect threw; callers only
        // test for null.
        return ftpClient;
    }

    /**
     * xmid takes caseOid, sqslbh takes caseNumber, and gxsj and sqsj both get the current time.
     * sqlx is set only when serviceOid is non-blank, and it becomes "" when ReadXmlProps gives no
     * code.
     */
    private GxWwSqxm getYcGxWwSqxm(YcslSqxm ycslSqxm) {

        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        gxWwSqxm.setXmid(ycslSqxm.getCaseOid());
        gxWwSqxm.setGxsj(new Date());
        gxWwSqxm.setSqsj(new Date());
        gxWwSqxm.setSqslbh(ycslSqxm.getCaseNumber());
        if(StringUtils.isNotBlank(ycslSqxm.getServiceOid())){
            String sqlxdm = ReadXmlProps.getbdcSqlxByYcslSqlx(ycslSqxm.getServiceOid());
            gxWwSqxm.setSqlx(StringUtils.isNoneBlank(sqlxdm)?sqlxdm:"");
        }
        return gxWwSqxm;
    }

    /**
     * Builds a single row with a fresh UUID as sqxxid. budongchanzh fills both bdcqzh and fczh.
     * jyjg is parsed from hetongjiage, so a non-numeric value throws NumberFormatException.
     */
    private List<GxWwSqxx> getYcGxWwSqxx(YcslSqxm ycslSqxm) {

        GxWwSqxx gxWwSqxx = new GxWwSqxx();
        gxWwSqxx.setXmid(ycslSqxm.getCaseOid());
        gxWwSqxx.setSqxxid(UUIDGenerator.generate());
        gxWwSqxx.setBdcdyh(ycslSqxm.getBudongchandyh());
        gxWwSqxx.setBdcqzh(ycslSqxm.getBudongchanzh());
        gxWwSqxx.setFczh(ycslSqxm.getBudongchanzh());
        if(StringUtils.isNotBlank(ycslSqxm.getServiceOid())){
            String sqlxdm = ReadXmlProps.getbdcSqlxByYcslSqlx(ycslSqxm.getServiceOid());
            gxWwSqxx.setSqlx(StringUtils.isNoneBlank(sqlxdm)?sqlxdm:"");
        }
        if(StringUtils.isNotBlank(ycslSqxm.getHetongjiage())){
            gxWwSqxx.setJyjg(Double.parseDouble(ycslSqxm.getHetongjiage()));
        }
        if(StringUtils.isNotBlank(ycslSqxm.getShifoufenbiechizheng())){
            gxWwSqxx.setSffbcz(ycslSqxm.getShifoufenbiechizheng());
        }
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();
        gxWwSqxxList.add(gxWwSqxx);
        return gxWwSqxxList;
    }

    /**
     * Every field holds several values joined by "、", and the lists are matched by position. For
     * zhuanrufang "A、B" and zhuanrufangsfzmh "111", A gets "111" and B gets "" because its index
     * is past the end of the shorter list.
     */
    private List<GxWwSqxxQlr> getYcGxWwSqxxQlr(YcslSqxm ycslSqxm,GxWwSqxx gxWwSqxx) {

        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
        //权利人姓名
        List<String> qlrmcList = StringUtils.isNotBlank(ycslSqxm.getZhuanrufang())?
                Arrays.asList(ycslSqxm.getZhuanrufang().split("、")):null;
        //权利人证件号
        List<String> qlrzjhList = StringUtils.isNotBlank(ycslSqxm.getZhuanrufangsfzmh())?
                Arrays.asList(ycslSqxm.getZhuanrufangsfzmh().split("、")):null;

        //权利人证件号种类
        List<String> qlrzjhzlList = StringUtils.isNotBlank(ycslSqxm.getGoufangrenzhengjiantype())?
                Arrays.asList(ycslSqxm.getGoufangrenzhengjiantype().split("、")):null;

        //联系电话
        List<String> qlrlxdhList = StringUtils.isNotBlank(ycslSqxm.getZhuanrufangphone())?
                Arrays.asList(ycslSqxm.getZhuanrufangphone().split("、")):null;

        //共有方式
        List<String> qlrgyfsList = StringUtils.isNotBlank(ycslSqxm.getZhuanrufanggongyoufs())?
                Arrays.asList(ycslSqxm.getZhuanrufanggongyoufs().split("、")):null;

        //代理人
        List<String> dlrList = StringUtils.isNotBlank(ycslSqxm.getZhuanrufangdailiren())?
                Arrays.asList(ycslSqxm.getZhuanrufangdailiren().split("、")):null;

        //代理人证件号
        List<String> dlrzjhList = StringUtils.isNotBlank(ycslSqxm.getZhuanrufangdailirenzjhm())?
                Arrays.asList(ycslSqxm.getZhuanrufangdailirenzjhm().split("、")):null;

        //代理人联系电话
        List<String> dlrlxdhList = StringUtils.isNotBlank(ycslSqxm.getZhuanrufangdailirenphone())?
                Arrays.asList(ycslSqxm.getZhuanrufangdailirenphone().split("、")):null;

        //权利人份额
        List<String> qlrfeList = StringUtils.isNotBlank(ycslSqxm.getSuozhanfene())?
                Arrays.asList(ycslSqxm.getSuozhanfene().split("、")):null;

        // No rows are produced when zhuanrufang is blank, so the qlr list passed on stays empty.
        if(CollectionUtils.isNotEmpty(qlrmcList)&&gxWwSqxx!=null){
            for(int i=0;i<qlrmcList.size() ;i++){
                // A blank name is skipped but the index still moves on, so positions stay aligned:
                // "A、、C" yields rows for A and C, and C takes the third entry of each other list.
                if(StringUtils.isNotBlank(qlrmcList.get(i))){
                    GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                    // Each row gets its own 18-character id and is linked to its parent through
                    // the sqxxid of the given GxWwSqxx.
                    gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());
                    gxWwSqxxQlr.setSqxxid(gxWwSqxx.getSqxxid());
                    gxWwSqxxQlr.setQlrlx("qlr");
                    gxWwSqxxQlr.setQlrmc(qlrmcList.get(i));
                    // Each optional field falls back to "" when its list is null, shorter than
                    // i+1, or blank at index i, so no field is ever left null.
                    gxWwSqxxQlr.setQlrzjh(qlrzjhList!=null&&qlrzjhList.size()>i&&StringUtils.isNotBlank(qlrzjhList.get(i))?qlrzjhList.get(i):"");
                    gxWwSqxxQlr.setQlrlxdh(qlrlxdhList!=null&&qlrlxdhList.size()>i&&StringUtils.isNotBlank(qlrlxdhList.get(i))?qlrlxdhList.get(i):"");
                    gxWwSqxxQlr.setQlrsfzjzl(qlrzjhzlList!=null&&qlrzjhzlList.size()>i&&StringUtils.isNotBlank(qlrzjhzlList.get(i))?qlrzjhzlList.get(i):"");
                    gxWwSqxxQlr.setGyfs(qlrgyfsList!=null&&qlrgyfsList.size()>i&&StringUtils.isNotBlank(qlrgyfsList.get(i))?qlrgyfsList.get(i):"");
                    gxWwSqxxQlr.setQlbl(qlrfeList!=null&&qlrfeList.size()>i&&StringUtils.isNotBlank(qlrfeList.get(i))?qlrfeList.get(i):"");
                    gxWwSqxxQlr.setDlrmc(dlrList!=null&&dlrList.size()>i&&StringUtils.isNotBlank(dlrList.get(i))?dlrList.get(i):"");
                    gxWwSqxxQlr.setDlrzjh(dlrzjhList!=null&&dlrzjhList.size()>i&&StringUtils.isNotBlank(dlrzjhList.get(i))?dlrzjhList.get(i):"");
                    gxWwSqxxQlr.setDlrdh(dlrlxdhList!=null&&dlrlxdhList.size()>i&&StringUtils.isNotBlank(dlrlxdhList.get(i))?dlrlxdhList.get(i):"");
                    gxWwSqxxQlrList.add(gxWwSqxxQlr);
                }
            }
        }
        return gxWwSqxxQlrList;
    }
}
