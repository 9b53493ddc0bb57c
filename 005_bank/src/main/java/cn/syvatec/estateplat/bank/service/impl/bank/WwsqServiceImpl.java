/*
 * Handles internet applications on the bank side. It runs paged searches with type codes turned
 * into names and builds detail views. It turns an application into a mortgage plus transfer
 * registration, copies its attached materials into the file center, and tells the internet
 * platform about status changes or returns. Data starts at the GxWwSqxx rows that share an xmid
 * and goes through their GxWwSqxxQlr, material and attachment child rows into GxYh value objects,
 * which BankRegisterService saves. bqYwxx then writes the saved business record back onto the
 * GxWwSqxm project. create and bqWwsq both end with the same steps: fileUpload, bqYwxx,
 * recallToHlw. Those steps need a business record for yhsqh to exist already.
 */
package cn.syvatec.estateplat.bank.service.impl.bank;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.model.ClxxModule;
import cn.syvatec.estateplat.bank.model.GxYhCqxxVO;
import cn.syvatec.estateplat.bank.model.GxYhDyxxVO;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.WwsqService;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * @Description: 网络申请服务实现
 */
@Service
public class WwsqServiceImpl implements WwsqService {
    /** 日志 */
    private static final Logger logger = LoggerFactory.getLogger(WwsqServiceImpl.class);
    /** 服务器数据查询用户名 */
    private static final String SERVER_DATABASE_USERNAME = AppConfig.getProperty("server.db.username");
    /** 互联网修改地址 */
    private static final String HLW_MODIFY_URL = AppConfig.getProperty("psh.tbbj.url");
    /** 办理状态-办理中 */
    private static final String BLZT_BLZ = "2";
    /** 办理状态-已退回 */
    private static final String BLZT_YTH = "5";
    /** 调用唤醒互联网接口 成功或失败的返回码 */
    private static final String SUCCESS_CODE = "0000";
    private static final String ERROR_CODE = "0001";
    /**
     * Keys of every result map returned here; callers read RESULT_KEY_CODE for SUCCESS_CODE or
     * ERROR_CODE and RESULT_KEY_MESSAGE for the reason, which is set only on some error paths.
     */
    private static final String RESULT_KEY_CODE = "code";
    private static final String RESULT_KEY_MESSAGE = "msg";
    /** 权利人类型  权利人 */
    private static final String QLRLX_QLR = "qlr";
    /** 权利人类型 义务人 */
    private static final String QLRLX_YWR = "ywr";
    /** 流程类型 单个 */
    private static final String LCLX_DG = "DG";
    /** 流程类型 组合 */
    private static final String LCLX_ZH = "ZH";
    /** 流程类型批量 */
    private static final String LCLX_PL = "PL";

    /**
     * Supplies the organ list of a user; getQlrList uses the name of the first organ to pick the
     * bank.
     */
    @Autowired
    private SysUserService sysUserService;
    /**
     * Reads the dictionary and bank tables BdcZdYhdz and BdcZdSqlx, which are kept apart from the
     * application tables read by entityMapper.
     */
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    /**
     * Runs the named paging statement queryWwsqxxByPage for queryHlwsq.
     */
    @Autowired
    private Repo repository;
    /**
     * Issues the business serial number, saves mortgage and transfer registrations, and reads
     * business records and the business type dictionary.
     */
    @Autowired
    private BankRegisterService bankRegisterService;
    /**
     * Custom SQL for entry info, for finding a business record by its serial number, and for
     * writing that record back onto the application project.
     */
    @Autowired
    private CxsqMapper cxsqMapper;
    /**
     * Generic reads and deletes on the application tables GxWwSqxm, GxWwSqxx and their child
     * tables, plus the primary key lookup of GxYhYwxx in fileUpload.
     */
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;
    /**
     * Sends the status POST to HLW_MODIFY_URL in recallToHlw.
     */
    @Autowired
    private RestRequestService restRequestService;
    @Autowired
    PlatformUtil platformUtil;

    /**
     * Admin users see every row; other users are limited to rows whose qlr is in their bank's
     * sub-bank names. After paging, each row's SQLX code is swapped for its dictionary name by
     * initResultAfterQuery.
     */
    @Override
    public Page<HashMap> queryHlwsq(Map<String, Object> param, Pageable pageable) {
        Page<HashMap> dataPaging = null;

        // 设置可以查看bdcdj.dbo表范围的数据
        param.put("bdcdj", SERVER_DATABASE_USERNAME);

        // No null check is made, so a call without a logged-in user fails here with a
        // NullPointerException.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // 操作用户是管理员查询所有的数据
        if (!userInfo.isAdmin()) {
            param.put("qlrList", getQlrList(userInfo.getId()));
        }

        dataPaging = repository.selectPaging("queryWwsqxxByPage", param, pageable);
        return initResultAfterQuery(dataPaging);
    }

    /**
     * Besides filtering queries, the list feeds initAndGetDyLrxx, which takes element 0 as the
     * mortgagee name, so the xh order decides which sub-bank becomes mortgagee.
     */
    @Override
    public List<String> getQlrList(String userId) {
        List<String> qlrList = new ArrayList<>();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userId);
        Example example = new Example(BdcZdYhdz.class);
        // Only the user's first organ is used; a user with no organ gets an empty list. The result
        // is the list of sub-bank names of that bank, ordered by xh.
        example.createCriteria().andEqualTo("bankname", CollectionUtils.isNotEmpty(tempOrganList) ? tempOrganList.get(0).getOrganName() : "");
        example.setOrderByClause("xh");

        List<BdcZdYhdz> bankList = null;
        bankList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bankList)) {
            for (BdcZdYhdz bdcZdYhdz : bankList) {
                qlrList.add(bdcZdYhdz.getSubbankname());
            }
        }
        return qlrList;
    }

    /**
     * Runs one dictionary query per row. Rows with a null or blank SQLX, or with no matching dm,
     * keep their raw code. For example, a row with SQLX equal to a dm whose mc is a name ends up
     * with that name under SQLX. A null page is returned as null.
     */
    private Page<HashMap> initResultAfterQuery(Page<HashMap> queryResult) {
        if (queryResult != null) {
            for (int i = 0; i < queryResult.getRows().size(); i++) {
                HashMap rowMap = queryResult.getRows().get(i);
                if (rowMap.get("SQLX") != null && StringUtils.isNotBlank(rowMap.get("SQLX").toString())) {
                    Example example = new Example(BdcZdSqlx.class);
                    example.createCriteria().andEqualTo("dm", rowMap.get("SQLX"));
                    List<BdcZdSqlx> bdcZdSqlx = serverEntityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bdcZdSqlx)) {
                        queryResult.getRows().get(i).put("SQLX", bdcZdSqlx.get(0).getMc());
                    }
                }
            }
        }
        return queryResult;
    }

    /**
     * Passes the map straight to the mapper; filtering lives in its SQL.
     */
    @Override
    public List<Map> queryWwsqGxYwxx(Map map) {
        return cxsqMapper.queryWwsqGxYwxx(map);
    }

    /**
     * Returns an empty map when param is null, xmid is blank or no entry row is found. Otherwise
     * it returns the mapper's first row object itself, with applicant lists added when SQXXID is
     * not blank.
     */
    @Override
    public Map queryDyaxxAndQlr(Map param) {
        Map resultMap = new HashMap();
        if (param != null && StringUtils.isNotBlank(PublicUtil.ternaryOperator(param.get("xmid")))) {
            List<Map> lrxxList = cxsqMapper.getWwsqLrxx(param);
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                resultMap = lrxxList.get(0);
                String sqxxid = PublicUtil.ternaryOperator(resultMap.get("SQXXID"));
                if (StringUtils.isNotBlank(sqxxid)) {
                    List<GxWwSqxxQlr> wwsqQlrList = getGxWwSqxxQlrBySqxxid(sqxxid, QLRLX_QLR);
                    resultMap.put("ywrList", PublicUtil.transKeyToUpperObject(wwsqQlrList));
                    List<GxWwSqxxQlr> qlrList = new ArrayList<>();
                    resultMap.put("qlrList", PublicUtil.transKeyToUpperObject(qlrList));
                }
            }
        }
        return resultMap;
    }

    /**
     * Works like queryDyaxxAndQlr but on the transfer entry query. It adds the rows of type qlr
     * under qlrList and the rows of type ywr under ywrList, both passed through
     * PublicUtil.transKeyToUpperObject.
     */
    @Override
    public Map queryZyxxAndQlr(Map param) {
        Map resultMap = new HashMap();
        if (param != null && StringUtils.isNotBlank(PublicUtil.ternaryOperator(param.get("xmid")))) {
            List<Map> lrxxList = cxsqMapper.getWwsqZyLrxx(param);
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                resultMap = lrxxList.get(0);
                String sqxxid = PublicUtil.ternaryOperator(resultMap.get("SQXXID"));
                if (StringUtils.isNotBlank(sqxxid)) {
                    List<GxWwSqxxQlr> wwsqQlrList = getGxWwSqxxQlrBySqxxid(sqxxid, QLRLX_QLR);
                    List<GxWwSqxxQlr> wwsqYwrList = getGxWwSqxxQlrBySqxxid(sqxxid, QLRLX_YWR);
                    resultMap.put("qlrList", PublicUtil.transKeyToUpperObject(wwsqQlrList));
                    resultMap.put("ywrList", PublicUtil.transKeyToUpperObject(wwsqYwrList));
                }
            }
        }
        return resultMap;
    }

    /**
     * Finishes an application whose business record yhsqh already exists, without saving anything
     * new: upload attachments, write the record back, notify the internet side. When either
     * argument is blank it returns an empty map with no code.
     */
    @Override
    public Object bqWwsq(String xmid, String yhsqh) {
        Map resultMap = new HashMap();
        if (StringUtils.isNoneBlank(xmid, yhsqh)) {

            GxYhYwxx ywxx = cxsqMapper.getYwxxByYwxxlsh(yhsqh);
            String ywid = "";
            if (ywxx != null) {
                // When no record matches yhsqh, ywid stays empty; fileUpload then finds nothing,
                // uploads nothing and still reports success.
                ywid = ywxx.getId();
            }
            // 上传附件并创建节点
            HashMap<String, String> fileUploadMap = fileUpload(xmid, ywid);

            if (fileUploadMap == null || StringUtils.equals(fileUploadMap.get(RESULT_KEY_CODE), ERROR_CODE)) {
                resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
                resultMap.put(RESULT_KEY_MESSAGE, "上传附件错误");
                return resultMap;
            }

            // 补全业务流程
            HashMap<String, String> bqYwxxMap = bqYwxx(yhsqh, xmid);
            if (bqYwxxMap == null || StringUtils.equals(bqYwxxMap.get(RESULT_KEY_CODE), ERROR_CODE)) {
                resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
                resultMap.put(RESULT_KEY_MESSAGE, "补全业务流程出错");
                return resultMap;
            }
            // 唤醒互联网申请
            HashMap<String, String> recallToHlwMap = new HashMap<>();
            // ywh is the project's sqslbh. If the project row is gone it is empty, and recallToHlw
            // skips the POST but still returns SUCCESS_CODE when the URL is set.
            recallToHlwMap.put("ywh", getWwslbhByXmid(xmid));
            recallToHlwMap.put("blzt", BLZT_BLZ);
            resultMap = recallToHlw(recallToHlwMap);
        }
        return resultMap;
    }

    /**
     * Uses the transaction manager named bank for the whole sequence, so the mortgage save and the
     * transfer save share one transaction.
     */
    @Override
    @Transactional(value = "bank", rollbackFor = Exception.class)
    public HashMap<String, String> create(String xmid) {
        String yhsqh;

        // 返回结果
        HashMap<String, String> resultMap = new HashMap<>();
        resultMap.put(RESULT_KEY_CODE, SUCCESS_CODE);

        // 保存抵押信息
        HashMap<String, String> createDyResult = saveDyxx(xmid);

        // Steps run in this order: save the mortgage, save the transfer under the same yhsqh,
        // upload attachments, mark the application as created, then notify the internet side. Each
        // step needs the one before it. The first failure returns early with an error code, and
        // the transaction is rolled back if an exception escapes or the transfer save fails.
        if (createDyResult != null && !StringUtils.equals(createDyResult.get(RESULT_KEY_CODE), ERROR_CODE)) {
            // yhsqh is the yhdybh serial produced in initAndGetDyLrxx and passed back by saveDy,
            // so the transfer is saved under the same business number as the mortgage.
            yhsqh = createDyResult.get("yhsqh");
            // 保存转移信息
            HashMap<String, String> saveZyxxResultMap = saveZyxx(xmid, yhsqh);

            if (saveZyxxResultMap != null && StringUtils.equals(saveZyxxResultMap.get(RESULT_KEY_CODE), ERROR_CODE)) {
                // saveZyxx catches its own exceptions and reports them only through the map, so
                // rollback has to be requested here by hand.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
                resultMap.put(RESULT_KEY_MESSAGE, "创建转移抵押流程的转移保存失败");
                return resultMap;
            }

            // The record is read back by serial number after both saves because fileUpload needs
            // its primary key id, not the serial.
            GxYhYwxx ywxx = cxsqMapper.getYwxxByYwxxlsh(yhsqh);
            String ywid = "";
            if (ywxx != null) {
                ywid = ywxx.getId();
            }
            // 上传附件并创建节点
            HashMap<String, String> fileUploadMap = fileUpload(xmid, ywid);

            // This return and the bqYwxx one below do not mark the transaction rollback-only, so
            // the mortgage and transfer already saved stay committed while the caller gets
            // ERROR_CODE.
            if (fileUploadMap == null || StringUtils.equals(fileUploadMap.get(RESULT_KEY_CODE), ERROR_CODE)) {
                resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
                resultMap.put(RESULT_KEY_MESSAGE, "上传附件错误");
                return resultMap;
            }

            // 补全业务流程
            HashMap<String, String> bqYwxxMap = bqYwxx(yhsqh, xmid);
            if (bqYwxxMap == null || StringUtils.equals(bqYwxxMap.get(RESULT_KEY_CODE), ERROR_CODE)) {
                resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
                resultMap.put(RESULT_KEY_MESSAGE, "补全业务流程出错");
                return resultMap;
            }

            // 唤醒互联网申请
            HashMap<String, String> recallToHlwMap = new HashMap<>();
            recallToHlwMap.put("ywh", getWwslbhByXmid(xmid));
            recallToHlwMap.put("blzt", BLZT_BLZ);
            resultMap = recallToHlw(recallToHlwMap);

        } else {
            resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
            resultMap.put(RESULT_KEY_MESSAGE, "创建转移抵押流程的抵押保存失败");
            return resultMap;
        }
        return resultMap;
    }

    /**
     * initAndGetDyLrxx always returns an object, so the error branch is taken only when the serial
     * number yhdybh is blank; the failing VO is logged as JSON.
     */
    @Override
    public HashMap<String, String> saveDyxx(String xmid) {
        // 返回结果
        HashMap<String, String> resultMap = new HashMap<>();
        // 初始化抵押信息参数并获取
        GxYhDyxxVO gxYhDyxxVO = initAndGetDyLrxx(xmid);

        if (gxYhDyxxVO != null && !StringUtils.isBlank(gxYhDyxxVO.getYhdybh())) {
            // 保存抵押信息
            return saveDy(gxYhDyxxVO);
        } else {
            resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
            resultMap.put(RESULT_KEY_MESSAGE, "获取创建数据信息失败");
            logger.error("创建数据：{}", JSON.toJSONString(gxYhDyxxVO));
        }
        return resultMap;
    }

    /**
     * Assembles the mortgage VO from the first GxWwSqxx of xmid. Its applicants of type qlr become
     * mortgagors with type ywr, the current user's first sub-bank is the mortgagee, and the
     * mortgage fields come from the application's unit number, certificate numbers and location.
     * When xmid has no application rows, the mortgagors and mortgage fields are left unset but the
     * serial number is still set.
     */
    @Override
    public GxYhDyxxVO initAndGetDyLrxx(String xmid) {
        GxYhDyxxVO gxYhDyxxVO = new GxYhDyxxVO();
        //获取业务单号
        String ywxxLsh = bankRegisterService.getYwxxLsh();

        List<GxWwSqxx> gxWwSqxxList = getGxWwSqxxByXmid(xmid);
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            // 申请信息ID
            String sqxxid = gxWwSqxxList.get(0).getSqxxid();
            // 根据申请信息ID获取申请人信息
            List<GxWwSqxxQlr> wwsqQlrList = getGxWwSqxxQlrBySqxxid(sqxxid, QLRLX_QLR);
            // 抵押人的类型 === 权利人类型 义务人
            if (CollectionUtils.isNotEmpty(wwsqQlrList)) {
                List<GxYhQlr> dyarList = new ArrayList<>();
                for (GxWwSqxxQlr qlr : wwsqQlrList) {
                    GxYhQlr dyar = new GxYhQlr();
                    // 抵押人的名称 === 权利人名称
                    dyar.setQlrmc(qlr.getQlrmc());
                    // 抵押人身份证件种类 === 权利人身份证件种类
                    dyar.setQlrsfzjzl(qlr.getQlrsfzjzl());
                    // 抵押人证件号 === 权利人证件号
                    dyar.setQlrzjh(qlr.getQlrzjh());
                    // 抵押人联系电话 === 权利人联系电话
                    dyar.setQlrlxdh(qlr.getQlrlxdh());
                    // 抵押人的类型 === 权利人类型 义务人
                    dyar.setQlrlx(QLRLX_YWR);
                    // 抵押人代理机构 === 权利人代理机构
                    dyar.setQlrdljg(qlr.getDljgmc());
                    // 抵押人邮编 === 权利人邮编
                    dyar.setQlryb(qlr.getQlryb());
                    // 抵押人通讯地址 === 权利人通讯地址
                    dyar.setQlrtxdz(qlr.getQlrtxdz());
                    // 抵押人法定代表人联系电话 === 法定代表人电话
                    dyar.setQlrfddbrdh(qlr.getFddbrdh());
                    // 抵押人权利比例 === 权利人权利比例
                    dyar.setQlbl(qlr.getQlbl());
                    // 抵押人顺序号 === 权利人顺序号
                    dyar.setSxh(qlr.getSxh());

                    dyarList.add(dyar);
                }
                gxYhDyxxVO.setDyarList(dyarList);
            }
        }

        List<GxYhQlr> dyqrList = new ArrayList<>();
        GxYhQlr dyqr = new GxYhQlr();
        // 抵押权人名称 === 当前登录用户所属银行的名称
        dyqr.setQlrmc(getQlrList(SessionUtil.getCurrentUserId()).get(0));
        dyqrList.add(dyqr);
        gxYhDyxxVO.setDyqrList(dyqrList);

        GxYhYwxx gxYhYwxx = new GxYhYwxx();
        gxYhYwxx.setBh(ywxxLsh);
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            GxWwSqxx gxWwSqxx = gxWwSqxxList.get(0);
            gxYhYwxx.setSfaj(gxWwSqxx.getSfaj());
        }
        // 按转移抵押合并类型查询业务类型字典
        Map<String, String> param = new HashMap<>();
        // The value zydyhb picks the business type dictionary row; the DM of its first row is used
        // as ywbm.
        param.put("ywlxpd", "zydyhb");
        List<Map<String, String>> gxYhZdYwlx = bankRegisterService.getGxYhZdYwlx(param);
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            String dm = gxYhZdYwlx.get(0).get("DM");
            // 业务信息_业务大类 === 业务类型字典表.代码
            gxYhYwxx.setYwbm(dm);
        }

        gxYhDyxxVO.setGxYhYwxx(gxYhYwxx);

        GxYhDyaq gxYhDyaq = new GxYhDyaq();
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            GxWwSqxx gxWwSqxx = gxWwSqxxList.get(0);
            // 抵押权信息_不动产单元号 === 不动产申请信息.不动产单元号
            gxYhDyaq.setBdcdyh(gxWwSqxx.getBdcdyh());
            // 抵押权信息_录入证号 === 不动产申请信息.不动产权证号
            gxYhDyaq.setLrzh(gxWwSqxx.getBdcqzh());
            // 抵押权信息_房产证 === 不动产申请信息.房产证号
            gxYhDyaq.setFczh(gxWwSqxx.getFczh());
            // 抵押权信息_土地证 === 不动产申请信息.土地证号
            gxYhDyaq.setTdzh(gxWwSqxx.getTdzh());
            // 抵押权信息_坐落 === 不动产申请信息.坐落
            gxYhDyaq.setZl(gxWwSqxx.getZl());
        }
        gxYhDyxxVO.setGxYhDyaq(gxYhDyaq);
        // yhdybh repeats the serial so saveDyxx can check it and saveDy can return it as yhsqh.
        gxYhDyxxVO.setYhdybh(ywxxLsh);
        return gxYhDyxxVO;
    }

    /**
     * Passes through to the mapper; the query lives in its SQL.
     */
    @Override
    public List<GxYhQlr> getWwsqQlrxxList(Map map) {
        return cxsqMapper.getWwsqQlrxxList(map);
    }

    /**
     * Passes through to the mapper; the query lives in its SQL.
     */
    @Override
    public List<GxYhQlr> getWwsqYwrxxList(Map map) {
        return cxsqMapper.getWwsqYwrxxList(map);
    }

    /**
     * Builds the transfer VO under serial yhsqh from the first application row of xmid. Owners
     * copy name, ID type, ID number, phone, share and order number; obligors copy only name, ID
     * type, ID number and phone. With no application rows the VO carries only bh and is still
     * saved.
     */
    @Override
    public HashMap<String, String> saveZyxx(String xmid, String yhsqh) {
        HashMap<String, String> resultMap = new HashMap<>();
        try {
            GxYhCqxxVO gxYhCqxxVO = new GxYhCqxxVO();

            gxYhCqxxVO.setBh(yhsqh);
            List<GxWwSqxx> gxWwSqxxList = getGxWwSqxxByXmid(xmid);
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {

                GxWwSqxx gxWwSqxx = gxWwSqxxList.get(0);
                // 不动产登记存量信息_房地产交易价格 === 不动产申请信息.交易价格
                if (gxWwSqxx.getJyjg() != null) {
                    // The price is copied only when present, so a null jyjg leaves whatever
                    // default GxYhCqxxVO holds.
                    gxYhCqxxVO.setFdcjyjg(gxWwSqxx.getJyjg());
                }
                // 不动产登记存量信息_房地产交易合同号 === 不动产申请信息.合同编号
                gxYhCqxxVO.setFdcjyhth(gxWwSqxx.getHtbh());
                // 备案时间置空
                gxYhCqxxVO.setBasj(null);
                // 不动产登记存量信息_附记 === 不动产申请信息.附记
                gxYhCqxxVO.setFj(gxWwSqxx.getFj());
                String sqxxid = gxWwSqxx.getSqxxid();
                List<GxWwSqxxQlr> wwsqQlrList = getGxWwSqxxQlrBySqxxid(sqxxid, QLRLX_QLR);
                if (CollectionUtils.isNotEmpty(wwsqQlrList)) {

                    // 不动产登记存量信息_共有方式 === 首个权利人的共有方式
                    gxYhCqxxVO.setGyfs(wwsqQlrList.get(0).getGyfs());
                    // 组装权利人信息
                    List<GxYhQlr> gxYhQlrList = new ArrayList<>();
                    for (GxWwSqxxQlr qlr : wwsqQlrList) {
                        GxYhQlr gxYhQlr = new GxYhQlr();
                        gxYhQlr.setQlrmc(qlr.getQlrmc());
                        gxYhQlr.setQlrsfzjzl(qlr.getQlrsfzjzl());
                        gxYhQlr.setQlrzjh(qlr.getQlrzjh());
                        gxYhQlr.setQlrlxdh(qlr.getQlrlxdh());
                        gxYhQlr.setQlrlx("qlr");
                        gxYhQlr.setQlbl(qlr.getQlbl());
                        gxYhQlr.setSxh(qlr.getSxh());
                        gxYhQlrList.add(gxYhQlr);
                    }
                    gxYhCqxxVO.setQlrList(gxYhQlrList);
                }

                List<GxWwSqxxQlr> wwsqYwrList = getGxWwSqxxQlrBySqxxid(sqxxid, QLRLX_YWR);
                if (CollectionUtils.isNotEmpty(wwsqYwrList)) {
                    List<GxYhQlr> gxYhYwrList = new ArrayList<>();
                    // 组装义务人信息
                    for (GxWwSqxxQlr ywr : wwsqYwrList) {
                        GxYhQlr gxYhQlr = new GxYhQlr();
                        gxYhQlr.setQlrmc(ywr.getQlrmc());
                        gxYhQlr.setQlrsfzjzl(ywr.getQlrsfzjzl());
                        gxYhQlr.setQlrzjh(ywr.getQlrzjh());
                        gxYhQlr.setQlrlxdh(ywr.getQlrlxdh());
                        gxYhQlr.setQlrlx("ywr");
                        gxYhYwrList.add(gxYhQlr);
                    }
                    gxYhCqxxVO.setYwrList(gxYhYwrList);
                }
            }
            // Only the exact string "success" counts as saved. Any exception is turned into an
            // ERROR_CODE map, and create() marks its transaction for rollback on that map.
            String msg = bankRegisterService.saveZyxx(gxYhCqxxVO);
            if (StringUtils.equals(msg, "success")) {
                resultMap.put(RESULT_KEY_CODE, SUCCESS_CODE);
            } else {
                resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
                resultMap.put(RESULT_KEY_MESSAGE, "saveZyxx出错");
            }
        } catch (Exception e) {
            // The exception's message becomes RESULT_KEY_MESSAGE, so callers see the raw cause
            // text rather than a fixed message.
            logger.error("保存转移信息出错，出错原因：" + e);
            resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
            resultMap.put(RESULT_KEY_MESSAGE, e.getMessage());
        }
        return resultMap;
    }

    /**
     * Success only when the returned object's string form is exactly success; the returned map
     * then carries yhsqh for the later steps. A null return from saveRegisterInfo throws a
     * NullPointerException at toString.
     */
    @Override
    public HashMap<String, String> saveDy(GxYhDyxxVO gxYhDyxxVO) {
        HashMap<String, String> resultMap = new HashMap<>();
        Object result = bankRegisterService.saveRegisterInfo(gxYhDyxxVO);
        if (StringUtils.equals(result.toString(), "success")) {
            resultMap.put(RESULT_KEY_CODE, SUCCESS_CODE);
            resultMap.put("yhsqh", gxYhDyxxVO.getYhdybh());

        } else {
            resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
            resultMap.put(RESULT_KEY_MESSAGE, "保存抵押信息失败");
        }
        return resultMap;
    }

    /**
     * Copies the business record's serial, creation time and operator onto the GxWwSqxm row of
     * xmid, with sfcj set to 1. Success means the update touched at least one row, so a missing
     * project row gives ERROR_CODE.
     */
    @Override
    public HashMap<String, String> bqYwxx(String yhsqh, String xmid) {
        HashMap<String, String> resultMap = new HashMap<>();
        GxYhYwxx ywxx = cxsqMapper.getYwxxByYwxxlsh(yhsqh);
        Map<String, Object> paramMap = new HashMap<>();
        // No null check: an unknown yhsqh throws a NullPointerException here rather than returning
        // an error map.
        paramMap.put("gxslbh", ywxx.getBh());
        paramMap.put("gxcjsj", ywxx.getCreatetime());
        paramMap.put("gxcjr", ywxx.getCzr());
        paramMap.put("sfcj", "1");
        paramMap.put("xmid", xmid);
        int flag = cxsqMapper.bqGxWwSqxm(paramMap);
        if (flag > 0) {
            resultMap.put(RESULT_KEY_CODE, SUCCESS_CODE);
        } else {
            resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
        }
        return resultMap;
    }

    /**
     * The code depends only on whether HLW_MODIFY_URL is configured. When ywh or blzt is blank no
     * POST is sent, and the POST's reply is not read; both cases still return SUCCESS_CODE. The
     * whole paramMap, including any shyj, is sent as the JSON body.
     */
    @Override
    public HashMap<String, String> recallToHlw(HashMap<String, String> paramMap) {
        HashMap<String, String> resultMap = new HashMap<>();

        // 处理推送后的结果
        String code = SUCCESS_CODE;
        if (StringUtils.isBlank(HLW_MODIFY_URL)) {
            code = ERROR_CODE;
        }

        if (StringUtils.equals(code, SUCCESS_CODE)) {
            if (paramMap != null && StringUtils.isNoneBlank(paramMap.get("ywh"),
                    paramMap.get("blzt"))) {
                // 发送处理
                restRequestService.getPostData(JSON.toJSONString(paramMap), HLW_MODIFY_URL, String.class, null, null);
                code = SUCCESS_CODE;
            }
        }
        resultMap.put(RESULT_KEY_CODE, code);
        return resultMap;
    }

    /**
     * Returns the sqslbh of the first GxWwSqxm for xmid, or an empty string when there is none.
     */
    private String getWwslbhByXmid(String xmid) {
        String wwslbh = "";
        Example example = new Example(GxWwSqxm.class);
        example.createCriteria().andEqualTo("xmid", xmid);
        List<GxWwSqxm> gxwwSqxmList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(gxwwSqxmList)) {
            wwslbh = gxwwSqxmList.get(0).getSqslbh();
        }
        return wwslbh;
    }

    /**
     * Collects every sqxxid under xmid; deleteAllWwsqDataById needs these before the GxWwSqxx rows
     * that hold them are removed.
     */
    private List<String> getXxidByXmid(String xmid) {
        List<String> xxidList = new ArrayList<>();
        Example example = new Example(GxWwSqxx.class);
        example.createCriteria().andEqualTo("xmid", xmid);
        List<GxWwSqxx> gxwwSqxxList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(gxwwSqxxList)) {
            for (GxWwSqxx gxWwSqxx : gxwwSqxxList) {
                xxidList.add(gxWwSqxx.getSqxxid());
            }
        }
        return xxidList;
    }

    @Override
    public HashMap<String, String> backToHlw(String xmid, String shyj) {
        HashMap<String, String> resultMap = new HashMap<>();
        if (StringUtils.isNotBlank(xmid)) {
            try {
                // Read before the delete because the GxWwSqxm row that holds sqslbh is removed by
                // it.
                String wwslbh = getWwslbhByXmid(xmid);
                deleteAllWwsqDataById(xmid);
                HashMap<String, String> recallToHlwMap = new HashMap<>();
                // When the project had no sqslbh, the data is still deleted but no notice is sent
                // and the result map has no code at all.
                if (StringUtils.isNotBlank(wwslbh)) {
                    recallToHlwMap.put("ywh", wwslbh);
                    recallToHlwMap.put("blzt", BLZT_YTH);
                    recallToHlwMap.put("shyj", shyj);
                    recallToHlw(recallToHlwMap);
                    resultMap.put(RESULT_KEY_CODE, SUCCESS_CODE);
                }
            } catch (Exception e) {
                resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
                logger.error("errorMsg: " + e);
                resultMap.put(RESULT_KEY_MESSAGE, "删除失败，原因" + e.getMessage());
            }
        } else {
            resultMap.put(RESULT_KEY_CODE, ERROR_CODE);
            resultMap.put(RESULT_KEY_MESSAGE, "删除参数xmid为空");
        }
        return resultMap;
    }

    /**
     * 删除网络申请数据
     */
    @Override
    @Transactional(value = "bank", rollbackFor = Exception.class)
    public void deleteAllWwsqDataById(String id) {
        // A blank id deletes nothing. The project row and application rows go by xmid, and the
        // four child tables go by each saved sqxxid; attachments here are matched on sqxxid, not
        // on clid.
        if (StringUtils.isNotBlank(id)) {
            // 申请信息删除前先取出其ID，供删除子表数据使用
            List<String> xxidList = getXxidByXmid(id);

            Example sqxm = new Example(GxWwSqxm.class);
            sqxm.createCriteria().andEqualTo("xmid", id);
            entityMapper.deleteByExampleNotNull(sqxm);

            Example sqxx = new Example(GxWwSqxx.class);
            sqxx.createCriteria().andEqualTo("xmid", id);
            entityMapper.deleteByExampleNotNull(sqxx);

            if (CollectionUtils.isNotEmpty(xxidList)) {
                for (String xxid : xxidList) {
                    Example sqxxqlr = new Example(GxWwSqxxQlr.class);
                    sqxxqlr.createCriteria().andEqualTo("sqxxid", xxid);
                    entityMapper.deleteByExampleNotNull(sqxxqlr);

                    Example sqxxclxx = new Example(GxWwSqxxClxx.class);
                    sqxxclxx.createCriteria().andEqualTo("sqxxid", xxid);
                    entityMapper.deleteByExampleNotNull(sqxxclxx);

                    Example sqxxfjxx = new Example(GxWwSqxxFjxx.class);
                    sqxxfjxx.createCriteria().andEqualTo("sqxxid", xxid);
                    entityMapper.deleteByExampleNotNull(sqxxfjxx);

                    Example wlxx = new Example(GxWwSqxxWlxx.class);
                    wlxx.createCriteria().andEqualTo("sqxxid", xxid);
                    entityMapper.deleteByExampleNotNull(wlxx);
                }
            }
        }
    }

    @Override
    public HashMap<String, Object> getXq(String xmid) {
        // Returns xmid, the first application row and two synthetic applicant objects. For a blank
        // xmid or missing data these are empty new objects, never null.
        HashMap<String, Object> resultMap = new HashMap<>();
        GxWwSqxx gxWwSqxx = new GxWwSqxx();
        GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
        GxWwSqxxQlr gxWwSqxxYwr = new GxWwSqxxQlr();
        if (StringUtils.isNotBlank(xmid)) {

            List<GxWwSqxx> gxWwSqxxList = getGxWwSqxxByXmid(xmid);
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                if (gxWwSqxxList.get(0) != null && StringUtils.isNotBlank(gxWwSqxxList.get(0).getSqxxid())) {
                    gxWwSqxx = gxWwSqxxList.get(0);

                    List<GxWwSqxxQlr> gxWwSqxxQlrList = getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(), QLRLX_QLR);
                    if (CollectionUtils.isNotEmpty(gxWwSqxxQlrList)) {
                        String qlrmc = "";
                        String qlrzjh = "";
                        String qlrlxdh = "";
                        for (GxWwSqxxQlr sqxxQlr : gxWwSqxxQlrList) {
                            // Values are joined with a slash, and a blank value so far restarts
                            // the join. For example names A, B give A/B; null, B give B; A, empty
                            // give A/.
                            if (StringUtils.isNotBlank(qlrmc)) {
                                qlrmc = qlrmc + "/" + sqxxQlr.getQlrmc();
                            } else {
                                qlrmc = sqxxQlr.getQlrmc();
                            }
                            if (StringUtils.isNotBlank(qlrzjh)) {
                                qlrzjh = qlrzjh + "/" + sqxxQlr.getQlrzjh();
                            } else {
                                qlrzjh = sqxxQlr.getQlrzjh();
                            }
                            if (StringUtils.isNotBlank(qlrlxdh)) {
                                qlrlxdh = qlrlxdh + "/" + sqxxQlr.getQlrlxdh();
                            } else {
                                qlrlxdh = sqxxQlr.getQlrlxdh();
                            }
                            // Overwritten on each pass, so the shared ownership mode shown is that
                            // of the last owner in query order.
                            gxWwSqxxQlr.setGyfs(sqxxQlr.getGyfs());
                        }
                        gxWwSqxxQlr.setQlrmc(qlrmc);
                        gxWwSqxxQlr.setQlrzjh(qlrzjh);
                        gxWwSqxxQlr.setQlrlxdh(qlrlxdh);
                    }
                    List<GxWwSqxxQlr> gxWwSqxxYwrList = getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(), QLRLX_YWR);
                    if (CollectionUtils.isNotEmpty(gxWwSqxxYwrList)) {
                        String ywrmc = "";
                        String ywrzjh = "";
                        for (GxWwSqxxQlr sqxxYwr : gxWwSqxxYwrList) {
                            if (StringUtils.isNotBlank(ywrmc)) {
                                ywrmc = ywrmc + "/" + sqxxYwr.getQlrmc();
                            } else {
                                ywrmc = sqxxYwr.getQlrmc();
                            }
                            if (StringUtils.isNotBlank(ywrzjh)) {
                                ywrzjh = ywrzjh + "/" + sqxxYwr.getQlrzjh();
                            } else {
                                ywrzjh = sqxxYwr.getQlrzjh();
                            }
                        }
                        gxWwSqxxYwr.setQlrmc(ywrmc);
                        gxWwSqxxYwr.setQlrzjh(ywrzjh);
                    }
                }
            }
        }
        resultMap.put("xmid", StringUtils.isNotBlank(xmid) ? xmid : "");
        resultMap.put("gxWwSqxx", gxWwSqxx);
        resultMap.put("gxWwSqxxQlr", gxWwSqxxQlr);
        resultMap.put("gxWwSqxxYwr", gxWwSqxxYwr);
        return resultMap;
    }

    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlrBySqxxid(String sqxxid, String qlrlx) {
        Example example = new Example(GxWwSqxxQlr.class);
        Example.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(sqxxid)) {
            criteria.andEqualTo("sqxxid", sqxxid);
        }
        if (StringUtils.isNotBlank(qlrlx)) {
            criteria.andEqualTo("qlrlx", qlrlx);
        }
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxxByXmid(String xmid) {
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<>();
        if (StringUtils.isNotBlank(xmid)) {
            Example example = new Example(GxWwSqxx.class);
            example.createCriteria().andEqualTo("xmid", xmid);
            gxWwSqxxList = entityMapper.selectByExample(example);
        }
        if (CollectionUtils.isEmpty(gxWwSqxxList)) {
            gxWwSqxxList = new ArrayList<>();
        }
        return gxWwSqxxList;
    }

    //互联网上传附件
    @Override
    public HashMap<String, String> fileUpload(String xmid, String ywid) {
        // Looks up the business record by id, then its detail row by serial number. It builds the
        // file folder key from the detail row's ID and QLID, makes sure the project node exists,
        // and uploads materials as chosen by getLclx. The result is always SUCCESS_CODE, even when
        // ywid matches nothing and no file is uploaded.
        HashMap<String, String> resultMap = new HashMap<>();
        GxYhYwxx gxYhYwxx = entityMapper.selectByPrimaryKey(GxYhYwxx.class, ywid);

        List<Map> ywxxList = new ArrayList<>();
        if (gxYhYwxx != null) {
            //查询业务信息
            Map<String, String> param = new HashMap<>();
            param.put("ywxxLsh", gxYhYwxx.getBh());
            ywxxList = bankRegisterService.getYwxx(param);
        }
        if (CollectionUtils.isNotEmpty(ywxxList)) {
            // String concatenation of the two columns, for example ID a1 and QLID q9 give a1q9; a
            // null QLID becomes the text null in the key.
            String ywidAndQlid = (String) ywxxList.get(0).get("ID") + ywxxList.get(0).get("QLID");
            creatProjectNode(ywidAndQlid);

            // An empty lclx, which happens when no row has a sqlx or xmid has no rows, matches no
            // branch, so nothing is uploaded.
            String lclx = getLclx(xmid);
            List<GxWwSqxx> gxWwSqxxList = getGxWwSqxxByXmid(xmid);
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                    // With PL or DG, every material of the whole xmid is uploaded once on the
                    // first pass, and the loop then stops. Only the ZH branch scopes the
                    // materials to the current sqxxid.
                    if (StringUtils.equals(lclx, LCLX_PL) ||
                            StringUtils.equals(lclx, LCLX_DG)) {
                        List<GxWwSqxxClxx> gxWwSqxxClxxList = getGxWwSqxxClxx(xmid, null);
                        bqfj(gxWwSqxxClxxList, ywidAndQlid);
                        break;
                    }
                    if (StringUtils.equals(lclx, LCLX_ZH)) {
                        List<GxWwSqxxClxx> gxWwSqxxClxxList = getGxWwSqxxClxx(null, gxWwSqxx.getSqxxid());
                        bqfj(gxWwSqxxClxxList, ywidAndQlid);
                    }
                }
            }
        }
        resultMap.put("code", SUCCESS_CODE);
        return resultMap;
    }

    //创建文件节点
    @Override
    public Integer creatProjectNode(String ywidAndQlid) {
        // Resolves the node named ywidAndQlid inside the WORK_FLOW_STUFF workspace and returns its
        // id. fileUpload ignores that id, and bqFj locates the folder again through
        // PlatformUtil.getProjectFileId.
        NodeService nodeService = PlatformUtil.getNodeService();
        Space rootSpace = nodeService.getWorkSpace("WORK_FLOW_STUFF", true);
        Node sournode = nodeService.getNode(rootSpace.getId(), ywidAndQlid, true);
        return sournode.getId();
    }

    /**
     * Classifies by row count and by the distinct non-blank sqlx values. One row gives DG. For
     * several rows, one distinct value gives PL and two or more give ZH; for example sqlx A, A, B
     * gives a map of size 2 and so ZH. Several rows all with blank sqlx, or none at all, give an
     * empty string.
     */
    public String getLclx(String xmid) {
        String lclx = "";
        if (StringUtils.isNotBlank(xmid)) {
            List<GxWwSqxx> gxWwSqxxList = getGxWwSqxxByXmid(xmid);
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                if (gxWwSqxxList.size() == 1) {
                    lclx = "DG";
                } else {
                    Map<String, String> sqlxMap = Maps.newHashMap();
                    for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                        if (StringUtils.isNotBlank(gxWwSqxx.getSqlx())) {
                            sqlxMap.put(gxWwSqxx.getSqlx(), gxWwSqxx.getSqlx());
                        }
                    }
                    if (MapUtils.isNotEmpty(sqlxMap)) {
                        if (sqlxMap.size() == 1) {
                            lclx = "PL";
                        }
                        if (sqlxMap.size() > 1) {
                            lclx = "ZH";
                        }
                    }
                }
            }
        }
        return lclx;
    }

    /**
     * Either key narrows the query and both together combine. With both blank it returns an empty
     * list without querying, so nothing from the whole table is ever uploaded.
     */
    public List<GxWwSqxxClxx> getGxWwSqxxClxx(String xmid, String sqxxid) {
        List<GxWwSqxxClxx> gxWwSqxxClxxList = new ArrayList<>();
        if (StringUtils.isNotBlank(xmid) || StringUtils.isNotBlank(sqxxid)) {
            Example example = new Example(GxWwSqxxClxx.class);
            Example.Criteria criteria = example.createCriteria();
            if (StringUtils.isNotBlank(xmid)) {
                criteria.andEqualTo("xmid", xmid);
            }
            if (StringUtils.isNotBlank(sqxxid)) {
                criteria.andEqualTo("sqxxid", sqxxid);
            }
            gxWwSqxxClxxList = entityMapper.selectByExample(example);
        }
        if (CollectionUtils.isEmpty(gxWwSqxxClxxList)) {
            gxWwSqxxClxxList = new ArrayList<>();
        }

        return gxWwSqxxClxxList;
    }

    /**
     * For each material, its attachments are looked up by clid and uploaded into a folder for that
     * material.
     */
    private void bqfj(List<GxWwSqxxClxx> gxWwSqxxClxxList, String ywidAndQlid) {

        if (CollectionUtils.isNotEmpty(gxWwSqxxClxxList)) {
            for (GxWwSqxxClxx gxWwSqxxClxx : gxWwSqxxClxxList) {
                List<GxWwSqxxFjxx> gxWwSqxxFjxxList = getGxWwSqxxFjxx(gxWwSqxxClxx.getClid());
                bqFj(ywidAndQlid, gxWwSqxxClxx, gxWwSqxxFjxxList);
            }
        }
    }

    /**
     * A blank clid gives an empty list without a query; the result is never null.
     */
    public List<GxWwSqxxFjxx> getGxWwSqxxFjxx(String clid) {
        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = new ArrayList<>();
        if (StringUtils.isNotBlank(clid)) {
            Example example = new Example(GxWwSqxxFjxx.class);
            example.createCriteria().andEqualTo("clid", clid);
            gxWwSqxxFjxxList = entityMapper.selectByExample(example);
        }
        if (CollectionUtils.isEmpty(gxWwSqxxFjxxList)) {
            gxWwSqxxFjxxList = new ArrayList<>();
        }
        return gxWwSqxxFjxxList;
    }

    /**
     * Creates a folder named after the material's clmc under the project's file id and uploads
     * each attachment with a non-blank path fjlj under its name fjmc. A material with a blank clmc
     * is skipped with all its attachments, and a blank key does nothing.
     */
    public void bqFj(String ywidAndQlid, GxWwSqxxClxx gxWwSqxxClxx, List<GxWwSqxxFjxx> gxWwSqxxFjxxList) {
        if (StringUtils.isNotBlank(ywidAndQlid)) {
            Integer project_fileId = PlatformUtil.getProjectFileId(ywidAndQlid);
            String folderName = "";
            folderName = gxWwSqxxClxx.getClmc();
            if (StringUtils.isNotBlank(folderName)) {
                Integer nodeId = PlatformUtil.createFileFolderByclmc(project_fileId, folderName);
                if (CollectionUtils.isNotEmpty(gxWwSqxxFjxxList)) {
                    for (GxWwSqxxFjxx gxWwSqxxFjxx : gxWwSqxxFjxxList) {
                        if (StringUtils.isNotBlank(gxWwSqxxFjxx.getFjlj())) {
                            PlatformUtil.uploadFileFromPath(gxWwSqxxFjxx.getFjlj(), nodeId, gxWwSqxxFjxx.getFjmc());
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<ClxxModule> getFjModule(String xmid) {
        List<ClxxModule> clxxModuleList = new ArrayList<>();
        List<GxWwSqxx> gxWwSqxxList = getGxWwSqxxByXmid(xmid);
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            String sqxxid = gxWwSqxxList.get(0).getSqxxid();
            if (StringUtils.isNotBlank(sqxxid)) {
                List<GxWwSqxxClxx> clxxList = getClxx(sqxxid);
                if (CollectionUtils.isNotEmpty(clxxList)) {
                    for (GxWwSqxxClxx sqxxClxx : clxxList) {
                        List<GxWwSqxxFjxx> fjxxList = new ArrayList<>();
                        String clid = sqxxClxx.getClid();
                        if (StringUtils.isNotBlank(clid)) {
                            fjxxList = getFjxx(clid);
                        }
                        ClxxModule clxxModule = PublicUtil.getBeanByJsonObj(sqxxClxx, ClxxModule.class);
                        clxxModule.setFjxxList(fjxxList);
                        clxxModuleList.add(clxxModule);
                    }
                }
            }
        }
        return clxxModuleList;
    }

    /**
     * Unlike getGxWwSqxxClxx there is no blank check, so the sqxxid condition is always added; the
     * result is never null.
     */
    public List<GxWwSqxxClxx> getClxx(String sqxxid) {
        Example queryExample = new Example(GxWwSqxxClxx.class);
        queryExample.createCriteria().andEqualTo("sqxxid", sqxxid);
        List<GxWwSqxxClxx> clxxList = entityMapper.selectByExample(queryExample);
        if (CollectionUtils.isEmpty(clxxList)) {
            clxxList = new ArrayList<>();
        }
        return clxxList;
    }

    /**
     * Filters attachments by clid with no blank check; an empty list replaces a null or empty
     * result.
     */
    public List<GxWwSqxxFjxx> getFjxx(String clid) {
        Example queryExample = new Example(GxWwSqxxFjxx.class);
        queryExample.createCriteria().andEqualTo("clid", clid);
        List<GxWwSqxxFjxx> fjxxList = entityMapper.selectByExample(queryExample);
        if (CollectionUtils.isEmpty(fjxxList)) {
            fjxxList = new ArrayList<>();
        }
        return fjxxList;
    }


    @Override
    public GxWwSqxxFjxx getImageBase64Info(String fjid) {
        GxWwSqxxFjxx gxWwSqxxFjxx = null;
        if (StringUtils.isNotBlank(fjid)) {
            gxWwSqxxFjxx = cxsqMapper.getFjxx(fjid);
        }
        return gxWwSqxxFjxx;
    }
}
