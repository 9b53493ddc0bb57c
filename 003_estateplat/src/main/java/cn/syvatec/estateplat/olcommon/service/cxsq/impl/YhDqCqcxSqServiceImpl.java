/*
 * Implements the bank property-query authorization service on top of GxYyCqcxsqxxDao and the
 * paging Repo. Bank name, bank ID number, qlrmc and qlrzjh are stored AES-encrypted with
 * Constants.AES_KEY, so the listing encrypts its filters before querying and decrypts names before
 * returning rows. Saving an authorization first flags any still-valid record for the same xmid,
 * bdcdyh and bank as invalid, inserts the new record, and then moves the superseded records out.
 * moveCxsqxxs is the one copy-then-delete path into the history table, used both after a save and
 * by the scheduled job.
 */
package cn.syvatec.estateplat.olcommon.service.cxsq.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.GxYyCqcxsqxxDao;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.cxsq.YhDqCqcxSqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyCqcxsqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class YhDqCqcxSqServiceImpl implements YhDqCqcxSqService {
    private static final Logger log = LoggerFactory.getLogger(YhDqCqcxSqServiceImpl.class);


    @Autowired
    private GxYyCqcxsqxxDao gxYyCqcxsqxxDao;
    /**
     * Runs the named paged statement for the listing; the other methods call the DAO directly
     * without paging.
     */
    @Autowired
    Repo repository;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Override
    public Page<Map> queryGxYyCxcqsqByPage(Map param, Pageable pageable) throws ParseException {
        PageImpl response = null;
        // A null or empty filter map makes the method return null rather than an empty page.
        if (MapUtils.isNotEmpty(param)) {
            if (pageable == null) {
                // With no paging given, the first page of 10 rows is used.
                pageable = PageRequest.of(0, 10);
            }
            //授权开始、结束时间查询
            String sqkssj = MapUtils.getString(param, "sqkssj");
            String sqjssj = MapUtils.getString(param, "sqjssj");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (StringUtils.isNoneBlank(sqkssj)) {
                // The caller's map is modified in place: the date string is replaced by a parsed
                // Date, and a value not in yyyy-MM-dd HH:mm:ss form throws ParseException to the
                // caller.
                param.put("sqkssj", sdf.parse(sqkssj));
            }
            if (StringUtils.isNoneBlank(sqjssj)) {
                param.put("sqjssj", sdf.parse(sqjssj));
            }
            //授权银行名称、  证件号 查询
            String sqyhmc = MapUtils.getString(param, "sqyhmc");
            String sqyhzjh = MapUtils.getString(param, "sqyhzjh");
            if (StringUtils.isNoneBlank(sqyhmc)) {
                // Stored bank fields are ciphertext, as saveYhcxSqxx writes them, so the filter
                // value is encrypted with the same key before it is compared.
                param.put("sqyhmc", AESEncrypterUtil.EncryptNull(sqyhmc, Constants.AES_KEY));
            }
            if (StringUtils.isNoneBlank(sqyhzjh)) {
                param.put("sqyhzjh", AESEncrypterUtil.EncryptNull(sqyhzjh, Constants.AES_KEY));
            }

            Page<GxYyCqcxsqxx> listPage = repository.selectPaging("queryYhsqxxByPage", param, pageable);
            List<Map> rows = Lists.newArrayList();
            int records = 0;
            // When the page holds no rows, records is still taken from the page, so the total
            // count is kept even though rows stays empty.
            if (listPage != null && CollectionUtils.isNotEmpty(listPage.getRows())) {
                records = listPage.getRecords();
                Map row = null;
                Calendar nowCal = Calendar.getInstance();
                Date nowTime = nowCal.getTime();
                for (GxYyCqcxsqxx gxYyCqcxsqxx : listPage.getRows()) {
                    //数据解密
                    if (StringUtils.isNotBlank(gxYyCqcxsqxx.getSqyhmc())) {
                        gxYyCqcxsqxx.setSqyhmc(AESEncrypterUtil.DecryptNull(gxYyCqcxsqxx.getSqyhmc(), Constants.AES_KEY));
                    }
                    if (StringUtils.isNotBlank(gxYyCqcxsqxx.getSqyhzjh())) {
                        gxYyCqcxsqxx.setSqyhzjh(AESEncrypterUtil.DecryptNull(gxYyCqcxsqxx.getSqyhzjh(), Constants.AES_KEY));
                    }
                    if (StringUtils.isNotBlank(gxYyCqcxsqxx.getQlrmc())) {
                        gxYyCqcxsqxx.setQlrmc(AESEncrypterUtil.DecryptNull(gxYyCqcxsqxx.getQlrmc(), Constants.AES_KEY));
                    }
                    // Round-tripping through fastjson lets each field be read as a string
                    // regardless of its Java type in the entity.
                    JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(gxYyCqcxsqxx));
                    row = Maps.newHashMap();
                    row.put("sqkssj", jsonObject.getString("sqkssj"));
                    row.put("sqjssj", jsonObject.getString("sqjssj"));
                    row.put("bdcdyh", jsonObject.getString("bdcdyh"));
                    row.put("xzqdm", jsonObject.getString("xzqdm"));
                    row.put("cqzh", jsonObject.getString("cqzh"));
                    row.put("qlrmc", jsonObject.getString("qlrmc"));
                    row.put("cqsqid", jsonObject.getString("cqsqid"));
                    row.put("sqyhmc", jsonObject.getString("sqyhmc"));
                    row.put("sfyx", jsonObject.getString("sfyx"));
                    row.put("sykcxcs", jsonObject.getString("sykcxcs"));
                    // slzt is decided from the stored sfyx before the expiry check below, so an
                    // expired record keeps slzt "18" while its sfyx is shown as "0".
                    if (StringUtils.equals(jsonObject.getString("sfyx"), "1")) {
                        row.put("slzt", "18");
                    } else {
                        row.put("slzt", null);
                    }
                    // An authorization still flagged valid in storage but whose sqjssj is already
                    // past is reported as invalid with no remaining queries; only the returned row
                    // changes, the stored record does not.
                    if (gxYyCqcxsqxx.getSqjssj() != null && StringUtils.equals(jsonObject.getString("sfyx"), "1") && nowTime.after(gxYyCqcxsqxx.getSqjssj())) {
                        row.put("sfyx", "0");
                        row.put("sykcxcs", "0");
                    }
                    row.put("fwmj", jsonObject.getString("fwmj"));
                    rows.add(row);
                }
            } else if (listPage != null) {
                records = listPage.getRecords();
            }
            response = new PageImpl(rows, records, pageable);
        }
        return response;
    }

    /**
     * 保存银行授权相关信息
     *
     * @param param
     * @return
     */
    @Override
    public Map saveYhcxSqxx(Map param) {

        Map resultMap = Maps.newHashMap();
        List<Map> cqxxList = (List<Map>) MapUtils.getObject(param, "cqxxList");
        String createUserid = MapUtils.getString(param, "createUserid");
        String createUser = MapUtils.getString(param, "createUser");
        String sqyhmc = AESEncrypterUtil.EncryptNull(MapUtils.getString(param, "sqyhmc"), Constants.AES_KEY);
        String sqyhzjh = AESEncrypterUtil.EncryptNull(MapUtils.getString(param, "sqyhzjh"), Constants.AES_KEY);
        String sqjssjStr = MapUtils.getString(param, "sqjssj");
        Map tempParam = Maps.newHashMap();
        // The start time is the moment of saving, and the calendar also starts at now, so every
        // default end time below is an offset from now.
        Date sqkssj = Calendar.getInstance().getTime();
        Calendar ca = Calendar.getInstance();
        if (StringUtils.isNotBlank(sqjssjStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // A yyyy-MM-dd string parses to midnight; adding 23 hours, 59 minutes and 59
                // seconds makes the authorization last until 23:59:59 of that day.
                ca.setTime(sdf.parse(sqjssjStr));
                ca.add(Calendar.HOUR, 23);
                ca.add(Calendar.MINUTE, 59);
                ca.add(Calendar.SECOND, 59);
            } catch (ParseException e) {
                // On a bad date string the calendar still holds now, so the end time falls back to
                // now plus 3 days.
                ca.add(Calendar.DAY_OF_YEAR, 3);
                log.error("银行用户授权信息保存 saveYhcxSqxx 授权结束时间格式化错误，{},{}", e, sqjssjStr);
            }
        } else {
            // The day setting takes precedence over the hour setting: with days 0 and hours 12,
            // the end is now plus 12 hours; with neither positive, now plus 3 days.
            if (null != Constants.QUERY_CQCX_SQQX_DAY && Constants.QUERY_CQCX_SQQX_DAY > 0) {
                ca.add(Calendar.DAY_OF_YEAR, Constants.QUERY_CQCX_SQQX_DAY);
            } else if (null != Constants.QUERY_CQCX_SQQX_HOUR && Constants.QUERY_CQCX_SQQX_HOUR > 0) {
                ca.add(Calendar.HOUR, Constants.QUERY_CQCX_SQQX_HOUR);
            } else {
                log.error("银行用户授权信息保存 saveYhcxSqxx 授权期限配置错误，day {}, hour  {}", Constants.QUERY_CQCX_SQQX_DAY != null ? Constants.QUERY_CQCX_SQQX_DAY : "null", Constants.QUERY_CQCX_SQQX_HOUR);
                ca.add(Calendar.DAY_OF_YEAR, 3);
            }
        }
        Date sqjssj = ca.getTime();
        if (CollectionUtils.isNotEmpty(cqxxList)) {
            for (Map cqxxMap : cqxxList) {
                // 先检查，是否存在有用的授权。如果有，更新失效
                tempParam.clear();
                tempParam.put("xmid", MapUtils.getString(cqxxMap, "xmid"));
                tempParam.put("bdcdyh", MapUtils.getString(cqxxMap, "bdcdyh"));
                tempParam.put("sqyhmc", sqyhmc);
                tempParam.put("sqyhzjh", sqyhzjh);
                tempParam.put("sfyx", "1");
                // The same listing statement serves as an unpaged lookup here, narrowed to valid
                // records for this xmid, bdcdyh and encrypted bank.
                List<GxYyCqcxsqxx> gxYyCqcxsqxxList = gxYyCqcxsqxxDao.queryYhsqxxByPage(tempParam);
                if (CollectionUtils.isNotEmpty(gxYyCqcxsqxxList)) {
                    // tempParam is cleared at the top of each loop pass, so these extra keys only
                    // reach this one update.
                    tempParam.put("yxzt", "0");
                    tempParam.put("cqsqxxList", gxYyCqcxsqxxList);
                    gxYyCqcxsqxxDao.updateSqxxSfyx(tempParam);
                }
                //新增授权
                GxYyCqcxsqxx gxYyCqcxsqxx = PublicUtil.getBeanByJsonObj(cqxxMap, GxYyCqcxsqxx.class);
                gxYyCqcxsqxx.setCreateUser(createUser);
                gxYyCqcxsqxx.setCreateUserid(createUserid);
                gxYyCqcxsqxx.setCqsqid(PublicUtil.hex32());
                gxYyCqcxsqxx.setSqyhmc(sqyhmc);
                gxYyCqcxsqxx.setSqyhzjh(sqyhzjh);
                gxYyCqcxsqxx.setSqkssj(sqkssj);
                gxYyCqcxsqxx.setSqjssj(sqjssj);
                gxYyCqcxsqxx.setSykcxcs(Constants.QUERY_CQCX_SQCXCS.toString());
                // The masked copies must be built from the plaintext name and ID number, before
                // the two lines below replace them with ciphertext.
                gxYyCqcxsqxx.setQlrmcTm(DesensitizedUtils.chineseName(gxYyCqcxsqxx.getQlrmc()));
                gxYyCqcxsqxx.setQlrzjhTm(DesensitizedUtils.idCardNum(gxYyCqcxsqxx.getQlrzjh()));
                gxYyCqcxsqxx.setQlrmc(AESEncrypterUtil.EncryptNull(gxYyCqcxsqxx.getQlrmc(), Constants.AES_KEY));
                gxYyCqcxsqxx.setQlrzjh(AESEncrypterUtil.EncryptNull(gxYyCqcxsqxx.getQlrzjh(), Constants.AES_KEY));
                gxYyCqcxsqxx.setSfyx("1");
                gxYyCqcxsqxxDao.insertYhsqxxSelective(gxYyCqcxsqxx);

                // 将更新失效的授权信息记录到对应的历史表中
                if (CollectionUtils.isNotEmpty(gxYyCqcxsqxxList)) {
                    moveCxsqxxs(gxYyCqcxsqxxList);
                }
            }
        }

        return resultMap;
    }

    /**
     * 更新受理编号
     *
     * @param param
     * @return
     */
    @Override
    public Map updateYhcxSqxxSlbh(Map param) {

        Map resultMap = Maps.newHashMap();
        String slbh = MapUtils.getString(param, "slbh");
        // Both the lookup and the update below are keyed by this bdcdhy value together with sfyx
        // "1".
        String bdcdhy = MapUtils.getString(param, "bdcdhy");
        String sfyx = "1";
        Map tempParam = Maps.newHashMap();
        tempParam.put("bdcdhy", bdcdhy);
        tempParam.put("sfyx", sfyx);
        List<GxYyCqcxsqxx> gxYyCqcxsqxxList = gxYyCqcxsqxxDao.queryYhsqxxByPage(tempParam);
        if (CollectionUtils.isNotEmpty(gxYyCqcxsqxxList)) {
            tempParam.put("slbh", slbh);
            tempParam.put("cqsqxxList", gxYyCqcxsqxxList);
            // slbh is written first and the valid flag is cleared second, both on the same list of
            // currently valid records; the records stay in the main table.
            gxYyCqcxsqxxDao.updateSqxxSlbh(tempParam);//更新授权信息中的slbh
            tempParam.put("yxzt", "0");
            tempParam.put("cqsqxxList", gxYyCqcxsqxxList);
            gxYyCqcxsqxxDao.updateSqxxSfyx(tempParam);//更新授权信息中的有效标识为0

        }

        return resultMap;
    }


    /**
     * 更新有效状态
     *
     * @param param
     * @return
     */
    @Override
    public Map updateYhcxSqxxSfyx(Map param) {
        Map resultMap = Maps.newHashMap();
        Map tempParam = Maps.newHashMap();
        // When cqsqid is missing, the string "emptyValue" is sent as the filter instead of leaving
        // the key unset.
        tempParam.put("cqsqid", MapUtils.getString(param, "cqsqid", "emptyValue"));
        List<GxYyCqcxsqxx> gxYyCqcxsqxxList = gxYyCqcxsqxxDao.queryYhsqxxByPage(tempParam);
        if (CollectionUtils.isNotEmpty(gxYyCqcxsqxxList)) {
            tempParam.clear();
            tempParam.put("yxzt", "0");
            tempParam.put("cqsqxxList", gxYyCqcxsqxxList);
            gxYyCqcxsqxxDao.updateSqxxSfyx(tempParam);//更新授权信息中的有效标识为0
            // Code "0000" is returned when at least one record matched and was flagged invalid,
            // "2001" when none matched.
            resultMap.put("code", "0000");
        } else {
            resultMap.put("code", "2001");
        }
        return resultMap;
    }

    /**
     * 将授权信息复制到历史表，并删除之前表中的信息
     *
     * @param gxYyCqcxsqxxList
     */
    @Override
    public void moveCxsqxxs(List<GxYyCqcxsqxx> gxYyCqcxsqxxList) {
        // A null or empty list does nothing, so callers need not check first.
        if (CollectionUtils.isNotEmpty(gxYyCqcxsqxxList)) {
            //将授权信息存放ls表中
            Map param = Maps.newHashMap();
            param.put("setwx", true);
            param.put("cqsqxxList", gxYyCqcxsqxxList);
            // The copy into the history table must run before the delete below, which uses the
            // same cqsqxxList; reversing them would lose the records.
            gxYyCqcxsqxxDao.moveToHisByCqsqids(param);
            //删除原表中授权信息
            gxYyCqcxsqxxDao.deleteByCqsqids(param);
        }
    }

    /**
     * 定时将失效授权信息移动历史表
     */
    @Override
    public void quartzMoveCxsqxxs() {

        Map param = Maps.newHashMap();
        // The current time is passed as nowdate to queryWxCxsqxx, and whatever it returns is moved
        // through moveCxsqxxs.
        param.put("nowdate", Calendar.getInstance().getTime());
        List<GxYyCqcxsqxx> gxYyCqcxsqxxList = gxYyCqcxsqxxDao.queryWxCxsqxx(param);
        if (CollectionUtils.isNotEmpty(gxYyCqcxsqxxList)) {
            moveCxsqxxs(gxYyCqcxsqxxList);
        }
    }
}
