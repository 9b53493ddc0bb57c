/*
 * Serves the real-estate transfer sheet list and print queries, and stamps one shared sheet number
 * onto chosen records. Both queries turn a query string into a parameter map with CommonUtil,
 * fetch rows from BdcYjdDao, then unpack each row's BDCXX column, which holds three
 * "@@@"-separated parts, into ZL, QLRMC/QLRZJH and CQZH. Each of these gets "等" appended when its
 * count column is above 1. The paged list is handled by combines, which works on the "rows" entry
 * of the DAO's map, and the print list by combinesForList, using the same rules. updateJjdbh
 * builds a date-plus-serial number and writes it in one transaction.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcYjdDao;
import cn.syvatec.estateplat.analysis.service.BdcYjdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 不动产移交单
 */
@Service
public class BdcYjdServiceImpl implements BdcYjdService {
    @Autowired
    private BdcYjdDao bdcYjdDao;

    /**
     * @description 不动产移交单列表查询
     */
    @Override
    @AuditLog(name = "不动产移交单查询", description = "")
    public Map<String, Object> getBdcYjdList(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        Map<String, Object> result = bdcYjdDao.getBdcYjdList(ps);
        // combines changes the row maps inside result in place and returns the same map, so the
        // reassignment keeps the DAO's object with its paging keys intact.
        result = combines(result);
        return result;
    }

    /**
     * Same unpacking rules as combines, applied directly to a plain list from the print query;
     * rows are changed in place and the same list is returned, so an empty or null list passes
     * through untouched.
     */
    private List<Map<String, Object>> combinesForList(List<Map<String, Object>> result) {
        if (CollectionUtils.isNotEmpty(result)) {
            // These holders are shared across loop passes, but each one is reassigned within a row
            // before it is read, so no value carries over from an earlier row.
            String zsNum = "", zlNum = "",qlridNUm = "", zl = "", qlrxx = "", qlrzjh = "", qlrmc = "", bdcqzh = "", bdcxx = "";
            String[] qlrxxArray = null;
            for (Map<String, Object> row : result) {
                bdcxx = CommonUtil.ternaryOperator(row.get("BDCXX"));
                zsNum = CommonUtil.ternaryOperator(row.get("ZSNUM"));
                zlNum = CommonUtil.ternaryOperator(row.get("ZLNUM"));
                qlridNUm = CommonUtil.ternaryOperator(row.get("QLRIDNUM"));
                // A row whose BDCXX lacks the "@@@" separator keeps its own ZL, QLRMC, QLRZJH and
                // CQZH values unchanged.
                if (StringUtils.isNotBlank(bdcxx) && StringUtils.indexOf(bdcxx, "@@@") > -1) {
                    //拼接后数据格式：zl + "@@@" + qlrxx + "@@@" + bdcqzh，"@@@"为分隔符方便拆分，具体拼接参考sql层
                    String bdcxxArray[] = bdcxx.split("@@@");
                    // Exactly three parts are required; String.split drops trailing empty strings,
                    // so "A@@@B@@@" yields only two parts and the whole row is left as it was.
                    if (bdcxxArray.length == 3) {
                        //zl
                        zl = bdcxxArray[0];
                        // "@@" marks an absent location, and then ZL is not written. For example,
                        // zl "A" with ZLNUM "3" gives ZL "A等", while ZLNUM "1" or a blank count
                        // gives "A". A non-numeric count makes Integer.parseInt throw
                        // NumberFormatException.
                        if (!StringUtils.equals(zl, "@@")) {
                            if (StringUtils.isNotBlank(zlNum) && Integer.parseInt(zlNum) > 1) {
                                row.put("ZL", zl.concat("等"));
                            } else {
                                row.put("ZL", zl);
                            }
                        }
                        //qlr
                        qlrxx = bdcxxArray[1];
                        // The owner part must carry "##" between name and ID number; without it,
                        // neither QLRMC nor QLRZJH is written.
                        if (!StringUtils.equals(qlrxx, "@@") && StringUtils.indexOf(qlrxx, "##") > -1) {
                            qlrxxArray = qlrxx.split("##");//[‘qlrmc##qlrzjh’]
                            if (qlrxxArray.length == 2) {
                                qlrmc = qlrxxArray[0];
                                qlrzjh = qlrxxArray[1];
                                // The literal "qlrmc" and "qlrzjh" are placeholders for a missing
                                // name or ID and are skipped. Both fields use the owner count
                                // QLRIDNUM, so with two owners, name "A" and ID "1" become "A等"
                                // and "1等".
                                if (!StringUtils.equals(qlrmc, "qlrmc")) {
                                    if (StringUtils.isNotBlank(qlridNUm) && Integer.parseInt(qlridNUm) > 1) {
                                        row.put("QLRMC", qlrmc.concat("等"));
                                    } else {
                                        row.put("QLRMC", qlrmc);
                                    }
                                }
                                if (!StringUtils.equals(qlrzjh, "qlrzjh")) {
                                    if (StringUtils.isNotBlank(qlridNUm) && Integer.parseInt(qlridNUm) > 1) {
                                        row.put("QLRZJH", qlrzjh.concat("等"));
                                    } else {
                                        row.put("QLRZJH", qlrzjh);
                                    }
                                }
                            }
                        }
                        //qzhm
                        bdcqzh = bdcxxArray[2];
                        // The certificate number uses the certificate count ZSNUM, not ZLNUM or
                        // QLRIDNUM, to decide whether "等" is appended.
                        if (!StringUtils.equals(bdcqzh, "@@")) {
                            if (StringUtils.isNotBlank(zsNum) && Integer.parseInt(zsNum) > 1) {
                                row.put("CQZH", bdcqzh.concat("等"));
                            } else {
                                row.put("CQZH", bdcqzh);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * @description 处理坐落、权利人、证号数量大于1时，在末尾拼接“等”
     */
    private Map<String, Object> combines(Map<String, Object> result) {
        // The paged DAO result keeps its row list under "rows", and this cast expects that entry
        // to be an ArrayList of HashMap rows.
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) (result.get("rows"));
        if (CollectionUtils.isNotEmpty(rows)) {
            String zsNum = "", zlNum = "",qlridNUm = "", zl = "", qlrxx = "", qlrzjh = "", qlrmc = "", bdcqzh = "", bdcxx = "";
            String[] qlrxxArray = null;
            for (HashMap<String, Object> row : rows) {
                bdcxx = CommonUtil.ternaryOperator(row.get("BDCXX"));
                zsNum = CommonUtil.ternaryOperator(row.get("ZSNUM"));
                zlNum = CommonUtil.ternaryOperator(row.get("ZLNUM"));
                qlridNUm = CommonUtil.ternaryOperator(row.get("QLRIDNUM"));
                if (StringUtils.isNotBlank(bdcxx) && StringUtils.indexOf(bdcxx, "@@@") > -1) {
                    //拼接后数据格式：zl + "@@@" + qlrxx + "@@@" + bdcqzh，"@@@"为分隔符方便拆分，具体拼接参考sql层
                    String bdcxxArray[] = bdcxx.split("@@@");
                    if (bdcxxArray.length == 3) {
                        //zl
                        zl = bdcxxArray[0];
                        if (!StringUtils.equals(zl, "@@")) {
                            if (StringUtils.isNotBlank(zlNum) && Integer.parseInt(zlNum) > 1) {
                                row.put("ZL", zl.concat("等"));
                            } else {
                                row.put("ZL", zl);
                            }
                        }
                        //qlr
                        qlrxx = bdcxxArray[1];
                        if (!StringUtils.equals(qlrxx, "@@") && StringUtils.indexOf(qlrxx, "##") > -1) {
                            qlrxxArray = qlrxx.split("##");//[‘qlrmc##qlrzjh’]
                            if (qlrxxArray.length == 2) {
                                qlrmc = qlrxxArray[0];
                                qlrzjh = qlrxxArray[1];
                                if (!StringUtils.equals(qlrmc, "qlrmc")) {
                                    if (StringUtils.isNotBlank(qlridNUm) && Integer.parseInt(qlridNUm) > 1) {
                                        row.put("QLRMC", qlrmc.concat("等"));
                                    } else {
                                        row.put("QLRMC", qlrmc);
                                    }
                                }
                                if (!StringUtils.equals(qlrzjh, "qlrzjh")) {
                                    if (StringUtils.isNotBlank(qlridNUm) && Integer.parseInt(qlridNUm) > 1) {
                                        row.put("QLRZJH", qlrzjh.concat("等"));
                                    } else {
                                        row.put("QLRZJH", qlrzjh);
                                    }
                                }
                            }
                        }
                        //qzhm
                        bdcqzh = bdcxxArray[2];
                        if (!StringUtils.equals(bdcqzh, "@@")) {
                            if (StringUtils.isNotBlank(zsNum) && Integer.parseInt(zsNum) > 1) {
                                row.put("CQZH", bdcqzh.concat("等"));
                            } else {
                                row.put("CQZH", bdcqzh);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Unlike getBdcYjdList, the print query returns a bare list with no paging wrapper, so it goes
     * through combinesForList.
     */
    @Override
    public List<Map<String, Object>> getBdcYjdListForPrint(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        List<Map<String, Object>> result = bdcYjdDao.getBdcYjdListForPrint(ps);
        result = combinesForList(result);
        return result;
    }

    @Override
    public Map<String, Object> getYjdList(Map<String, Object> smap) {
        return bdcYjdDao.getYjdList(smap);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int updateJjdbh(List<String> ps) {
        // The number is the current date as yyyyMMdd followed by the serial from getSzyjdbh; temp
        // resolves to "%03d", which pads the serial to three digits. Serial 7 gives the eight date
        // digits plus "007", a serial of 1000 or more adds a fourth digit, and no row at all gives
        // "000".
        String jjdbh = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String temp = "%0".concat(String.valueOf(3)).concat("d");
        List<Map<String, Object>> list = bdcYjdDao.getSzyjdbh(new HashMap());
        int lsh = 0;
        if (CollectionUtils.isNotEmpty(list)) {
            lsh = Integer.parseInt(list.get(0).get("lsh").toString());
        }
        jjdbh = jjdbh + String.format(temp, lsh);
        // Every id in ps receives the same jjdbh; REQUIRED joins a caller's transaction or starts
        // one, so the update commits or rolls back with it.
        return bdcYjdDao.updateJjdbh(ps, jjdbh);
    }
}
