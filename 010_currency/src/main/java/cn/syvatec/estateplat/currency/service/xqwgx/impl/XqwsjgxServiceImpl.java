/*
 * Sends a registration project's data to a remote data-sharing web service and closes the local
 * workflow when done. Each remote call reads the endpoint URL and an authentication string from
 * the JSON config at PZDZ and resolves the operator's remote user name through getOrg. It then
 * builds a positional parameter list and passes it as an array to WebServiceUtil.callService;
 * addDeclareBooks instead uses the EdService SOAP client. pushDjbjxx must run first: it stores the
 * business number returned by RegNew as xqwywh on every project of the workflow, and
 * addDeclareBooks, uploadDeclareBookFile, finishStep and pushSfxx all read that value back from
 * the project. Most failures are caught and logged, giving null, "false" or nothing instead of an
 * exception.
 */
package cn.syvatec.estateplat.currency.service.xqwgx.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.log.InterfaceRecordLog;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcSjxxMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcXmMapper;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.model.xqw.Person;
import cn.syvatec.estateplat.currency.core.model.xqw.ReturnData;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSfxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.service.xqwgx.XqwsjgxService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.PublicUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.currency.util.WebServiceUtil;
import cn.syvatec.estateplat.currency.util.enums.XqwZjlxEnum;
import cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ArrayOfString;
import cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.EdService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysSignService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfSignVo;
import com.alnerex.plat.vo.PfUserVo;

import common.Assert;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 行权网数据共享服务实现类
 */
@Service
public class XqwsjgxServiceImpl implements XqwsjgxService {
    private static final Logger logger = LoggerFactory.getLogger(XqwsjgxServiceImpl.class);
    /**
     * Classpath-relative config file read by every config helper below; each helper picks one
     * section of it by a type key.
     */
    final static String PZDZ = "pz/xqwsjgxConfig.json";
    /**
     * Key of the config section that holds the endpoint entries; getSjgxUrl takes the value of the
     * entry named "url".
     */
    final static String SJGXURL = "sjgxUrl";

    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcSjxxMapper bdcSjxxMapper;
    /**
     * Used only by endTask to save certificates after their issue date is changed.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private SysSignService sysSignService;
    @Autowired
    private BdcSfxxService bdcSfxxService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private BdcZsService bdcZsService;
    /**
     * Writes the remote business number back onto each project after a successful RegNew call.
     */
    @Autowired
    private BdcXmMapper bdcXmMapper;

    /**
     * Returns the remote user name to act as. It calls GetOrg with the configured auth string and
     * org number. When the response parses and the local user exists, it picks the person whose
     * display name equals the local user's name; otherwise it slices the raw response text at
     * fixed offsets around the first "userName" and "name" markers. Returns null if the call gives
     * nothing or anything throws, including the substring failure when those markers are absent.
     */
    @Override
    public String getOrg(String userid) {
        String url = getSjgxUrl();
        String sfrzzfc, zzjgbh;
        List<Map> xqwpzList = getXqwpz();
        sfrzzfc = "";
        zzjgbh = "";
        // With several config entries the loop keeps the values from the last one; with none, both
        // stay empty strings and are still sent.
        if (CollectionUtils.isNotEmpty(xqwpzList)) {
            for (Map map : xqwpzList) {
                sfrzzfc = CommonUtil.ternaryOperator(map.get("sfrzzfc"));
                zzjgbh = CommonUtil.ternaryOperator(map.get("zzjgbh"));
            }
        }
        try {
            StringBuilder builder = WebServiceUtil.callService(url, "GetOrg", sfrzzfc, zzjgbh);
            if (null == builder) {
                return null;
            }
            String result = builder.toString();
            ReturnData returnData = CommonUtil.converyToJavaBean(result, ReturnData.class);
            PfUserVo userVo = sysUserService.getUserVo(userid);
            // 组织里存在多个一样的人时，操作人中文名称对应才可以
            if (returnData == null || userVo == null) {
                // Without a parsed response or a known local user no name match is possible, so
                // the slice of the raw text is used directly.
                return result.substring(result.indexOf("userName") + 10, result.indexOf("name") - 2);
            }
            // The chain assumes every level of the response is present; a missing level throws and
            // the catch returns null.
            List<Person> personList = returnData.getData().getArea().getOrg().getPersonList();
            if (CollectionUtils.isNotEmpty(personList)) {
                for (Person person : personList) {
                    if (StringUtils.equals(person.getName(), userVo.getUserName())) {
                        return person.getUserName();
                    }
                }
            }
            // Reached when no person's display name matches, for example an empty person list, so
            // the raw-text slice is the fallback here too.
            return result.substring(result.indexOf("userName") + 10, result.indexOf("name") - 2);
        } catch (Exception e) {
            logger.error("获取组织结构错误：", e);
            return null;
        }
    }

    /**
     * 推送登记办件信息
     *
     * @param userid
     * @param proid
     * @return
     */
    @Override
    @InterfaceRecordLog(name = "推送行权网登记办件信息")
    public String pushDjbjxx(String proid, String userid) {
        // Builds the RegNew request from the project, its applicants and its agents, sends it, and
        // stores the returned business number on every project in the same workflow. Returns the
        // raw response, or null when the project is missing, the call returns nothing, or anything
        // throws.
        try {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (null == bdcXm) {
                return null;
            }
            String url = getSjgxUrl();
            String authentication = getSfrzzfc();
            String username = "", reserved = "", qlrmc = "", qlrzjh = "", qlrsfzjzl = "", qlrlxdh = "", applicantType = "";
            String legalPerson = "", legalPersonCardNumber = "", linkman = "", telephone = "", remark = "";
            LinkedList<Object> paramList = new LinkedList<>();
            //有创建人则采用创建人身份
            if (StringUtils.isNotBlank(bdcXm.getCjr())) {
                // The first local user matching the creator name replaces userid, so the remote
                // identity is the creator's; if no user matches, username stays empty and the
                // caller's userid is not used.
                List<PfUserVo> userVoList = sysUserService.getUserVoListByUserName(bdcXm.getCjr());
                if (CollectionUtils.isNotEmpty(userVoList)) {
                    userid = userVoList.get(0).getUserId();
                    username = getOrg(userid);
                }
            } else {
                username = getOrg(userid);
            }
            // A missing creation time falls back to now, so the date parameter is never null.
            Date cjsj = bdcXm.getCjsj();
            if (null == cjsj) {
                cjsj = new Date();
            }
            XMLGregorianCalendar xmlGregorianCalendar = PublicUtil.xmlToDate(cjsj);
            // 根据配置获取权属编码
            String rightNo = "";
            // The first qlsx entry whose comma-separated sqlx list matches the project's
            // application type supplies rightNo from its sxbh; with no match rightNo is sent
            // empty.
            List<Map> qlsxList = getQlsx();
            if (CollectionUtils.isNotEmpty(qlsxList)) {
                for (Map map : qlsxList) {
                    String sqlx = CommonUtil.ternaryOperator(map.get("sqlx"));
                    if (StringUtils.isNotBlank(sqlx)) {
                        String[] sqlxs = sqlx.split(",");
                        if (CommonUtil.indexOfStrs(sqlxs, bdcXm.getSqlx())) {
                            rightNo = CommonUtil.ternaryOperator(map.get("sxbh"));
                            break;
                        }
                    }
                }
            }
            //获取权利人 或义务人
            String qlrlx = getQlrlx(bdcXm.getSqlx());
            // Applicants are the owners, or the obligors when getQlrlx maps the application type
            // to "ywr".
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcXm.getProid(), qlrlx);
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                for (BdcQlr bdcQlr : bdcQlrList) {
                    // applicantType ends up taken from the last applicant in the list; a qlrxz of
                    // "1" is sent as "0" and other values pass through unchanged.
                    applicantType = bdcQlr.getQlrxz();
                    if (StringUtils.equals("1", applicantType)) {
                        applicantType = "0";
                    }
                    // Multi-person fields are joined with "/" in applicant order, e.g. names A and
                    // B give "A/B"; while the collected value is still blank, the next value
                    // starts it afresh rather than being appended.
                    if (StringUtils.isNotBlank(qlrmc)) {
                        qlrmc = qlrmc + "/" + bdcQlr.getQlrmc();
                    } else {
                        qlrmc = CommonUtil.ternaryOperator(bdcQlr.getQlrmc());
                    }
                    if (StringUtils.isNotBlank(qlrlxdh)) {
                        qlrlxdh = qlrlxdh + "/" + bdcQlr.getQlrlxdh();
                    } else {
                        qlrlxdh = CommonUtil.ternaryOperator(bdcQlr.getQlrlxdh());
                    }
                    // 证件代码需要做转换
                    String sfzjlx = getSfzjlx(bdcQlr.getQlrsfzjzl());
                    if (StringUtils.isNotBlank(qlrsfzjzl)) {
                        qlrsfzjzl = qlrsfzjzl + "/" + sfzjlx;
                    } else {
                        qlrsfzjzl = CommonUtil.ternaryOperator(sfzjlx);
                    }
                    if (StringUtils.isNotBlank(qlrzjh)) {
                        qlrzjh = qlrzjh + "/" + bdcQlr.getQlrzjh();
                    } else {
                        qlrzjh = CommonUtil.ternaryOperator(bdcQlr.getQlrzjh());
                    }
                    if (StringUtils.isNotBlank(legalPerson)) {
                        legalPerson = legalPerson + "/" + bdcQlr.getQlrfddbr();
                    } else {
                        legalPerson = CommonUtil.ternaryOperator(bdcQlr.getQlrfddbr());
                    }
                    if (StringUtils.isNotBlank(legalPersonCardNumber)) {
                        legalPersonCardNumber = legalPersonCardNumber + "/" + bdcQlr.getQlrfddbrzjh();
                    } else {
                        legalPersonCardNumber = CommonUtil.ternaryOperator(bdcQlr.getQlrfddbrzjh());
                    }
                }
            }
            //获取代理信息
            List<BdcQlr> bdcQlrList1 = bdcQlrService.queryBdcQlrByProid(proid);
            if (CollectionUtils.isNotEmpty(bdcQlrList1)) {
                for (BdcQlr bdcQlr : bdcQlrList1) {
                    if (StringUtils.isNotBlank(linkman)) {
                        linkman = linkman + "/" + bdcQlr.getQlrdlr();
                    } else {
                        linkman = CommonUtil.ternaryOperator(bdcQlr.getQlrdlr());
                    }
                    if (StringUtils.isNotBlank(telephone)) {
                        telephone = telephone + "/" + bdcQlr.getQlrdlrdh();
                    } else {
                        telephone = CommonUtil.ternaryOperator(bdcQlr.getQlrdlrdh());
                    }
                    //申请人取义务人时，备注中记录所有权利人名称
                    if (StringUtils.equals("ywr", qlrlx)) {
                        if (StringUtils.isNotBlank(remark)) {
                            remark = remark + "/" + bdcQlr.getQlrmc();
                        } else {
                            remark = bdcQlr.getQlrmc();
                        }
                    }
                }
            }
            // The local project number is sent as the business number and later comes back as part
            // of the remote record.
            String businessNumber = CommonUtil.ternaryOperator(bdcXm.getBh());
            String zl = CommonUtil.ternaryOperator(bdcXm.getZl());
            String xmmc = CommonUtil.ternaryOperator(bdcXm.getXmmc());

            // size counts the projects sharing this workflow instance, e.g. three projects under
            // one wiid send 3; it stays 1 when the lookup returns nothing. The same list later
            // receives the business number.
            int size = 1;
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                size = bdcXmList.size();
            }

            // The order of these adds is the positional parameter order of the RegNew operation;
            // inserting or reordering one entry shifts every later argument.
            paramList.add(authentication);
            paramList.add(username);
            paramList.add(xmlGregorianCalendar);
            paramList.add(rightNo);
            paramList.add(applicantType);
            paramList.add(qlrmc);
            paramList.add(qlrsfzjzl);
            paramList.add(qlrzjh);
            paramList.add(legalPerson);
            paramList.add(legalPersonCardNumber);
            paramList.add(xmmc);
            paramList.add(zl);
            paramList.add(linkman);
            paramList.add(telephone);
            // 登记证件个数
            paramList.add(size);
            // 代理备注
            paramList.add(remark);
            // 建议领证日期
            paramList.add("");
            paramList.add(businessNumber);
            // 领证协议号
            paramList.add(reserved);

            Object[] parameters = initParam(paramList);
            StringBuilder result = WebServiceUtil.callService(url, "RegNew", parameters);
            if (result == null) {
                return null;
            }
            String resultStr = result.toString();
            //返回结果为字符串，业务号存在一个标志
            if (resultStr.indexOf("<doProjectNumber>") > -1) {
                // 17 is the length of "<doProjectNumber>", so the substring is exactly the text
                // between the opening and closing tags; a blank value leaves the projects
                // untouched.
                String doProjectNumber = resultStr.substring(resultStr.indexOf("<doProjectNumber>") + 17, resultStr.indexOf("</doProjectNumber>"));
                if (StringUtils.isNotBlank(doProjectNumber) && CollectionUtils.isNotEmpty(bdcXmList)) {
                    for (BdcXm bdcXm1 : bdcXmList) {
                        Map<String,Object> paramMap = new HashMap<>();
                        paramMap.put("proid",bdcXm1.getProid());
                        paramMap.put("xqwywh",doProjectNumber);
                        bdcXmMapper.updateXqwywh(paramMap);
                    }
                }
            }
            return resultStr;
        } catch (Exception e) {
            logger.error("推送登记信息错误：", e);
            return null;
        }
    }

    /**
     * Turns a local document type code into its dictionary name, then looks that name up in
     * XqwZjlxEnum and returns the enum's code; when no enum matches, the dictionary name itself is
     * returned.
     */
    private String getSfzjlx(String qlrsfzjzl) {
        qlrsfzjzl = bdcZdGlService.getQlrsfzjzlMcByDm(qlrsfzjzl);
        XqwZjlxEnum xqwZjlxEnum = XqwZjlxEnum.getXqwZjlxEnum(qlrsfzjzl);
        if (xqwZjlxEnum != null) {
            return xqwZjlxEnum.getDm();
        }
        return qlrsfzjzl;
    }

    /**
     * 判断是否是义务人
     *
     * @param sqlx
     * @return
     */
    private String getQlrlx(String sqlx) {
        // Returns "ywr" when any ywrsqlx entry's comma-separated sqlx list matches the application
        // type, otherwise "qlr"; later entries cannot undo a match because nothing resets the
        // value.
        String qlrlx = "qlr";
        List<Map> ywrSqlx = getYwrSqlx();
        if (CollectionUtils.isNotEmpty(ywrSqlx)) {
            for (Map map : ywrSqlx) {
                String sqlx1 = CommonUtil.ternaryOperator(map.get("sqlx"));
                if (StringUtils.isNotBlank(sqlx1)) {
                    String[] sqlxs = sqlx1.split(",");
                    if (CommonUtil.indexOfStrs(sqlxs, sqlx)) {
                        qlrlx = "ywr";
                    }
                }
            }
        }
        return qlrlx;
    }

    /**
     * 行权网 添加受理申请材料
     *
     * @param userid
     * @param proid
     * @return
     */
    @Override
    public String addDeclareBooks(String proid, String userid) {
        // Sends the names of all received materials under the project's stored business number.
        // Returns the text between <Status> and </Status> in the reply, or the default "false"
        // when the tag is missing, the project is absent, or any exception occurs.
        String result = "false";
        try {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (null != bdcXm) {
                LinkedList<Object> paramList = new LinkedList<>();
                // xqwywh is only present after pushDjbjxx has stored the business number for this
                // project.
                String xqwywh = bdcXm.getXqwywh();
                String authentication = getSfrzzfc();
                String userName = getOrg(userid);
                ArrayOfString arrayOfString = new ArrayOfString();
                List<String> clmcs = new ArrayList<>();
                List<BdcSjcl> bdcSjclList = bdcSjxxMapper.querySjclListByProid(proid);
                if (CollectionUtils.isNotEmpty(bdcSjclList)) {
                    // Material names are sent in the order the mapper returns them; an empty list
                    // still makes the call with no names.
                    for (int i = 0; i < bdcSjclList.size(); i++) {
                        clmcs.add(bdcSjclList.get(i).getClmc());
                    }
                }
                arrayOfString.setString(clmcs);

                paramList.add(authentication);
                paramList.add(xqwywh);
                paramList.add(userName);
                paramList.add(clmcs);

                EdService edService = new EdService();
                // This call goes through the generated SOAP stub, so it does not use the URL from
                // getSjgxUrl; a null reply fails on indexOf and falls into the catch.
                String resultStr = edService.getEdServiceSoap().addDeclareBooks(authentication, xqwywh, userName, arrayOfString);
                if (resultStr.indexOf("<Status>") > -1) {
                    // 8 is the length of "<Status>", so the substring is the text between the two
                    // tags.
                    result = resultStr.substring(resultStr.indexOf("<Status>") + 8, resultStr.indexOf("</Status>"));
                }
                logger.info("添加成功！");
            }
            return result;
        } catch (Exception e) {
            logger.error("添加收件材料错误：", e);
            return result;
        }
    }

    /**
     * 行权网 上传附件
     * 附件从平台读取文件内容后上传
     *
     * @param userid
     * @param proid
     */
    @Override
    public void uploadDeclareBookFile(String proid, String userid) {
        // For each received material, finds the folder node named after that material under the
        // project's file folder and uploads each file in it with its own UploadDeclareBookFile
        // call. One timestamp taken before the loops is shared by all uploads. An exception stops
        // the remaining uploads and is only logged; the method returns nothing either way.
        try {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (null != bdcXm) {
                String sjgxUrl = getSjgxUrl();
                String xqwywh = bdcXm.getXqwywh();
                String sfrzzfc = getSfrzzfc();
                String username = getOrg(userid);
                XMLGregorianCalendar xmlGregorianCalendar = PublicUtil.xmlToDate(new Date());
                List<BdcSjcl> bdcSjclList = bdcSjxxMapper.querySjclListByProid(proid);
                if (CollectionUtils.isNotEmpty(bdcSjclList)) {
                    // parentId is the project's folder in the file center; material folders are
                    // looked up beneath it by material name.
                    Integer parentId = PlatformUtil.getProjectFileId(proid);

                    for (BdcSjcl bdcSjcl : bdcSjclList) {
                        NodeService nodeService = PlatformUtil.getNodeService();
                        Node sjclNode = nodeService.getNode(parentId, bdcSjcl.getClmc(), true);
                        // Materials with no matching folder, or a folder with no child files, are
                        // skipped without a call.
                        if (sjclNode != null) {
                            List<Node> fjNodes = nodeService.getChildNodes(sjclNode.getId());

                            if (CollectionUtils.isNotEmpty(fjNodes)) {
                                for (Node fjNode : fjNodes) {
                                    LinkedList<Object> paramList = new LinkedList<>();
                                    String filename = fjNode.getName();
                                    // The whole file is read into a byte array and sent as one
                                    // parameter, so each upload holds the full file in memory.
                                    byte[] fileByte = platformUtil.getFileByte(fjNode.getId());
                                    paramList.add(sfrzzfc);
                                    paramList.add(xqwywh);
                                    paramList.add(username);
                                    paramList.add(xmlGregorianCalendar);
                                    paramList.add(bdcSjcl.getClmc());
                                    paramList.add(filename);
                                    paramList.add(fileByte);

                                    // The order matches UploadDeclareBookFile's positional
                                    // parameters: auth, business number, user, time, material
                                    // name, file name, bytes.
                                    Object[] parameters = initParam(paramList);
                                    WebServiceUtil.callService(sjgxUrl, "UploadDeclareBookFile", parameters);
                                    logger.info("上传附件成功！");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("上传附件错误：", e);
        }
    }

    /**
     * 审批结束 完成流程
     *
     * @param proid
     * @param userid
     */
    @Override
    public void finishStep(String proid, String userid) {
        // Reports completion of step "02", using the last sign opinion as the description.
        // Parameters start with auth, step number and user name; the business number and current
        // time follow only when the project exists, and the description always comes last. Lookups
        // before the try are not guarded, so failures there propagate to the caller; only the
        // remote call is caught.
        LinkedList<Object> paramList = new LinkedList<>();
        String describe = "";
        String url = getSjgxUrl();
        String username = getOrg(userid);
        String sfrzzfc = getSfrzzfc();
        String stepNo = "02";
        paramList.add(sfrzzfc);
        paramList.add(stepNo);
        paramList.add(username);
        ConvertUtils.register(new DateConverter(null), Date.class);
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (null != bdcXm) {
            String xqwywh = bdcXm.getXqwywh();
            XMLGregorianCalendar xmlGregorianCalendar = PublicUtil.xmlToDate(new Date());
            paramList.add(xqwywh);
            paramList.add(xmlGregorianCalendar);
        }
        HashMap map = Maps.newHashMapWithExpectedSize(2);
        map.put("proId", proid);
        map.put("_orderfield_", "");
        List<PfSignVo> pfSignVoList = sysSignService.getSignListOrderfield(map);
        if (CollectionUtils.isNotEmpty(pfSignVoList)) {
            // The last element of the returned list supplies the opinion; with no signs, describe
            // stays an empty string.
            PfSignVo pfSignVo = pfSignVoList.get(pfSignVoList.size() - 1);
            describe = pfSignVo.getSignOpinion();
        }
        paramList.add(describe);
        try {
            Object[] parameters = initParam(paramList);
            WebServiceUtil.callService(url, "finishStep", parameters);
            logger.info("完成业务环节成功！");

        } catch (Exception e) {
            logger.error("完成业务环节错误：", e);
        }
    }

    /**
     * 行权网推送受理收费信息
     *
     * @param userid
     * @param proid
     * @return
     */
    @Override
    @InterfaceRecordLog(name = "推送行权网收费信息")
    public String pushSfxx(String proid, String userid) {
        // Sends one ChargeInfo call per fee item that has an amount, across every project in the
        // workflow. Returns the response of the last call, an empty string when no call was made,
        // and null when the project is missing or anything throws.
        try {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm == null) {
                return null;
            }
            String resultStr = "";
            String sjgxUrl = getSjgxUrl();

            String xqwywh = bdcXm.getXqwywh();
            String sfrzzfc = getSfrzzfc();
            // 收费项目编码、名称及缴款人
            String sfxmNo = "", sfxmMc = "", jkrXm = "";
            // 是否有发票信息
            Boolean isBill = true;
            // If Assert.verify throws because the business number is blank, the catch below logs
            // it and the method returns null before any call is made.
            Assert.verify(StringUtils.isNotBlank(xqwywh), "推送收费信息行权网业务号不能为空！");
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                // 根据配置推送收费信息
                List<Map> sfxm = getSfxm();
                List<Map> noBillSfxm = getNoBillSfxm();
                for (BdcXm xm : bdcXmList) {
                    List<BdcSfxm> bdcSfxmList = bdcSfxxService.queryBdcSfxmByproid(xm.getProid());
                    if (CollectionUtils.isNotEmpty(bdcSfxmList)) {
                        for (BdcSfxm bdcSfxm : bdcSfxmList) {
                            // Fee items with no amount are skipped entirely and cause no remote
                            // call.
                            if (bdcSfxm.getJe() == null) {
                                continue;
                            }
                            // A fee whose bz equals a nobill entry's sfxmmc is sent with isBill
                            // false.
                            if (CollectionUtils.isNotEmpty(noBillSfxm)) {
                                for (Map map : noBillSfxm) {
                                    if (StringUtils.equals(bdcSfxm.getBz(), CommonUtil.ternaryOperator(map.get("sfxmmc")))) {
                                        isBill = false;
                                    }
                                }
                            }
                            // The first sfxm entry whose comma-separated sfxmmc list contains the
                            // fee's bz supplies the fee code; the fee name sent is bz itself.
                            if (CollectionUtils.isNotEmpty(sfxm)) {
                                for (Map map : sfxm) {
                                    String sfxmmc = CommonUtil.ternaryOperator(map.get("sfxmmc"));
                                    if (StringUtils.isNotBlank(sfxmmc)) {
                                        String[] sfxmmcs = sfxmmc.split(",");
                                        if (CommonUtil.indexOfStrs(sfxmmcs, bdcSfxm.getBz())) {
                                            sfxmMc = bdcSfxm.getBz();
                                            sfxmNo = CommonUtil.ternaryOperator(map.get("sfxmbh"));
                                            break;
                                        }
                                    }
                                }
                            }
                            // Payer names come from the parties of the fee's own qlrlx on that
                            // project, joined with ",".
                            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrListByProidAndQlrlx(xm.getProid(), bdcSfxm.getQlrlx());
                            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                                for (BdcQlr bdcQlr : bdcQlrList) {
                                    if (StringUtils.isBlank(jkrXm)) {
                                        jkrXm = bdcQlr.getQlrmc();
                                    } else {
                                        jkrXm = jkrXm + "," + bdcQlr.getQlrmc();
                                    }
                                }
                            }
                            // The order matches ChargeInfo's positional parameters; each fee
                            // carries its own project id next to the shared business number.
                            LinkedList<Object> paramList = new LinkedList<>();
                            paramList.add(sfrzzfc);
                            paramList.add(xqwywh);
                            paramList.add(xm.getProid());
                            paramList.add(jkrXm);
                            paramList.add(sfxmNo);
                            paramList.add(sfxmMc);
                            // The amount goes through double and is rounded half-up to two
                            // decimals, e.g. 10.5 is sent as 10.50.
                            paramList.add(new BigDecimal(bdcSfxm.getJe()
                                    .doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
                            paramList.add(isBill);
                            Object[] parameters = initParam(paramList);
                            // 输出时不含身份认证字符串
                            System.out.println("XqwsjgxServiceImpl.pushSfxx:" + JSONObject.toJSONString(Arrays.copyOfRange(parameters, 1, parameters.length)));
                            StringBuilder builder = WebServiceUtil.callService(sjgxUrl, "ChargeInfo", parameters);
                            if (builder != null) {
                                resultStr = builder.toString();
                            }
                        }
                    }
                }
            }
            return resultStr;
        } catch (Exception e) {
            logger.error("推送收费项目信息错误：", e);
            return null;
        }
    }

    /**
     * 结束流程
     * 先更新工作流下证书的领证日期，再结束流程
     */
    @Override
    public String endTask(String proid, String userName) {
        // Stamps every certificate of the workflow with the current date as issue date and saves
        // it, then looks up the user's task and ends the workflow with "0". Returns the platform's
        // result, or null when the project is missing or has a blank wiid.
        String result = null;
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            String wiid = bdcXm.getWiid();
            Map<Object, Object> paramMap = new HashMap<>();
            paramMap.put("wiid", wiid);
            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(paramMap);
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                for (BdcZs bdcZs : bdcZsList) {
                    //更新证书lzrq
                    bdcZs.setLzrq(new Date());
                    entityMapper.saveOrUpdate(bdcZs, bdcZs.getZsid());
                }
            }
            // The task id is looked up by the workflow instance id together with the given user
            // name.
            String taskid = platformUtil.getTaskidByproid(wiid, userName);
            //结束流程
            result = PlatformUtil.endTask(wiid, taskid, "0");
        }
        return result;
    }

    /**
     * Copies the list into an array in the same order; a null or empty list yields a zero-length
     * array, so the remote call then gets no arguments.
     */
    private Object[] initParam(LinkedList<Object> paramList) {
        Object[] parameters = {};
        if (CollectionUtils.isNotEmpty(paramList)) {
            parameters = new Object[paramList.size()];
            for (int i = 0; i < paramList.size(); i++) {
                parameters[i] = paramList.get(i);
            }
            return parameters;
        }
        return parameters;
    }

    /**
     * Scans the sjgxUrl entries and returns the value of the last one named "url", or an empty
     * string when none exists.
     */
    private String getSjgxUrl() {
        String url = "";
        List<Config> rdswPzList = ReadXmlProps.getConfig(PZDZ, SJGXURL);
        if (CollectionUtils.isNotEmpty(rdswPzList)) {
            for (Config config : rdswPzList) {
                if (StringUtils.equals(config.getName(), "url")) {
                    url = config.getValue();
                }
            }
        }
        return url;
    }

    private List<Map> getXqwpz() {
        // The qxrz section holds the sfrzzfc and zzjgbh values read by getOrg and getSfrzzfc.
        return ReadXmlProps.getJsPzByType(PZDZ, "qxrz");
    }

    private List<Map> getQlsx() {
        // qlsx entries map comma-separated application types to the sxbh sent as rightNo.
        return ReadXmlProps.getJsPzByType(PZDZ, "qlsx");
    }

    /**
     * Uses the same last-entry-wins rule as getOrg; returns an empty string when no qxrz entry
     * exists.
     */
    private String getSfrzzfc() {
        List<Map> xqwpzList = getXqwpz();
        String sfrzzfc = "";
        if (CollectionUtils.isNotEmpty(xqwpzList)) {
            for (Map map : xqwpzList) {
                sfrzzfc = CommonUtil.ternaryOperator(map.get("sfrzzfc"));
            }
        }
        return sfrzzfc;
    }

    private List<Map> getSfxm() {
        // sfxm entries map comma-separated fee names to the sfxmbh sent as the fee code.
        return ReadXmlProps.getJsPzByType(PZDZ, "sfxm");
    }

    private List<Map> getNoBillSfxm() {
        // nobill entries name the fees (by sfxmmc) that are sent without an invoice.
        return ReadXmlProps.getJsPzByType(PZDZ, "nobill");
    }

    // 以义务人作为申请人的申请类型配置
    private List<Map> getYwrSqlx() {
        // Read by getQlrlx; each entry holds a comma-separated sqlx list.
        return ReadXmlProps.getJsPzByType(PZDZ, "ywrsqlx");
    }
}
