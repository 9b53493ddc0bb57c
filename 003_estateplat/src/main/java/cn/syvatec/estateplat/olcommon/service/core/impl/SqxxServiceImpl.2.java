package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsjlService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.intercept.GxYySqxxAopInterceptService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.GxYySqxxZjxxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxZjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSONObject;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxServiceImpl implements SqxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ApplyTsjlService applyTsjlService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    GxYySqxxAopInterceptService gxYySqxxAOPInterceptService;
    @Autowired
    GxYySqxxZjxxDao gxYySqxxZjxxDao;


    @Override
    public Map getJyht(HashMap hashMap) {
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        reqDatahead.put("username", "");
        reqDatahead.put("password", "");
        reqDatahead.put("regioncode", "");
        reqDatahead.put("orgid", "");
        String page = hashMap.get("size").toString();
        String size = hashMap.get("page").toString();
        reqDatahead.put("size", StringUtils.isBlank(size) ? "" : size);
        reqDatahead.put("page", StringUtils.isBlank(page) ? "" : page);
        reqData.put("head", reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        List<String> hthList = new ArrayList<String>();
        hthList.add(hashMap.get("hth").toString());
        reqDatadata.put("hthList", hthList);
        reqData.put("data", reqDatadata);
        Map ret = new HashMap();
        List qlrList = new ArrayList();
        try {
            ret = publicModelService.getPostData(reqData.toJSONString(), UrlUtils.JYHT_URL, Map.class, "jyht.url", "");
            ret.put("code", "0000");
            ret.put("msg", "获取合同号成功");
        } catch (Exception e) {
            LOGGER.error("获取合同号失败", e);
            ret.put("code", "9999");
            ret.put("msg", "获取合同号失败");
            ret.put("qlrList", qlrList);
            return ret;
        }
        try {
            Map data = (Map) ret.get("data");
            List htxx = (List) data.get("htxx");
            for (Object l : htxx) {
                Map lMap = (Map) l;
                String hth = (String) lMap.get("hth");
                String ywh = (String) lMap.get("ywh");
                String zl = (String) lMap.get("zl");
                List qlrxx = (List) lMap.get("qlrxx");
                for (Object qlr : qlrxx) {
                    Map qlrMap = (Map) qlr;
                    qlrMap.put("hth", hth);
                    qlrMap.put("ywh", ywh);
                    qlrMap.put("zl", zl);
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrMap.get("ZJZL")))) {
                        String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", qlrMap.get("ZJZL").toString());
                        qlrMap.put("zjlxmc", mc);
                    } else {
                        qlrMap.put("zjlxmc", "");
                    }
                    qlrList.add(qlrMap);
                }
            }
            ret.put("qlrList", qlrList);
            return ret;
        } catch (Exception e) {
            LOGGER.error("获取合同号失败", e);
            ret.put("code", "9999");
            ret.put("msg", "获取合同号失败");
            ret.put("qlrList", qlrList);
            return ret;
        }
    }

    @Override
    public Map getJyhtSpf(HashMap hashMap) {
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        String page = hashMap.get("size").toString();
        String size = hashMap.get("page").toString();
        reqDatahead.put("size", StringUtils.isBlank(size) ? 10 : size);
        reqDatahead.put("page", StringUtils.isBlank(page) ? 0 : page);
        reqData.put("head", reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        reqDatadata.put("htbh", hashMap.get("hth"));
        reqData.put("data", reqDatadata);
        Map resultMap = new HashMap();
        List qlrList = new ArrayList();
        Map<String, String> map = new HashMap<>();
        map.put("token", reqData.toString());
        String result = sendPost(UrlUtils.SPFJYHT_URL, map);
        if (StringUtils.isNotBlank(result)) {
            Map ret = net.sf.json.JSONObject.fromObject(result);
            Map head = (Map) ret.get("head");
            resultMap.put("head", head);
            if (ret.containsKey("data")) {
                Map data = (Map) ret.get("data");
                List htxxList = (List) data.get("htxxList");
                List<Map> htxxList1 = new ArrayList<>();
                for (Object fcjyXjspfMmht : htxxList) {
                    // 每份合同单独一条记录
                    Map map1 = new HashMap();
                    List<Map> resultdataQlr = new ArrayList<>();
                    Map fcjyXjspfMmhtMap = (Map) fcjyXjspfMmht;
                    List fcjyXjspfMmhtZtList = (List) fcjyXjspfMmhtMap.get("fcjyXjspfMmhtZtList");
                    for (Object qlr : fcjyXjspfMmhtZtList) {
                        Map qlrTyMap = (Map) qlr;
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrTyMap.get("ztzjlb")))) {
                            String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", qlrTyMap.get("ztzjlb").toString());
                            qlrTyMap.put("zjlxmc", mc);
                        } else {
                            qlrTyMap.put("zjlxmc", "");
                        }
                        resultdataQlr.add(qlrTyMap);
                    }
                    map1.put("fcjyXjspfMmhtZtList", resultdataQlr);
                    map1.put("fcjyXjspfMmht", fcjyXjspfMmhtMap.get("fcjyXjspfMmht"));
                    htxxList1.add(map1);
                }

                resultMap.put("htxxList", htxxList1);
                resultMap.put("code", "0000");
                resultMap.put("msg", "获取合同号成功");
            } else {
                resultMap.put("code", "9999");
                resultMap.put("msg", "获取合同号失败");
                resultMap.put("qlrList", qlrList);
            }
        }
        return resultMap;
    }

    @Override
    public Map getJyhtClf(HashMap hashMap) {
        Map resultMap = new HashMap();
        List qlrList = new ArrayList();
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        String page = hashMap.get("size").toString();
        String size = hashMap.get("page").toString();
        reqDatahead.put("size", StringUtils.isBlank(size) ? 10 : size);
        reqDatahead.put("page", StringUtils.isBlank(page) ? 0 : page);
        reqData.put("head", reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        reqDatadata.put("htbh", hashMap.get("hth"));
        reqData.put("data", reqDatadata);
        Map<String, String> map = new HashMap<>();
        map.put("token", reqData.toString());
        String result = sendPost(UrlUtils.CLFJYHT_URL, map);
        if (StringUtils.isNotBlank(result)) {
            Map ret = net.sf.json.JSONObject.fromObject(result);
            Map head = (Map) ret.get("head");
            resultMap.put("head", head);
            Map data = (Map) ret.get("data");
            List<Map> htxxList = new ArrayList<>();
            Map htxx = new HashMap();
            Map map1 = (Map) data.get("fcjyClfMmht");
            List<Map> resultdataQlr = new ArrayList<>();
            List fcjyClfMmhtztList = (List) data.get("fcjyClfMmhtztList");
            for (Object qlr : fcjyClfMmhtztList) {
                Map qlrTyMap = (Map) qlr;
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrTyMap.get("zjlb")))) {
                    String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", qlrTyMap.get("zjlb").toString());
                    qlrTyMap.put("zjlxmc", mc);
                } else {
                    qlrTyMap.put("zjlxmc", "");
                }
                resultdataQlr.add(qlrTyMap);
            }
            htxx.put("fcjyClfMmhtztList", resultdataQlr);
            htxx.put("fcjyClfMmht", map1);
            htxxList.add(htxx);
            resultMap.put("htxxList", htxxList);
            resultMap.put("code", "0000");
            resultMap.put("msg", "获取合同号成功");
        } else {
            resultMap.put("code", "9999");
            resultMap.put("msg", "获取合同号失败");
            resultMap.put("qlrList", qlrList);
        }
        return resultMap;
    }

    public static String sendPost(String url, Map<String, String> params) {
        PrintWriter out = null;
        BufferedReader in = null;
        StringBuffer result = new StringBuffer();
        try {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            String paramsStr = params.get("token").toString();
            out.print(paramsStr);
            // flush输出流的缓冲
            out.flush();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line;
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            LOGGER.info("发送 POST 请求出现异常！" + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                LOGGER.error(ex.getMessage());
            }
        }
        return result.toString();
    }

    @Override
    public List<Map> manageApplyBySlzt(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyBySlzt(hashMap);
        return result;
    }

    @Override
    public List<Map> manageApplyBySqlx(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyBySqlx(hashMap);
        return result;
    }

    @Override
    public List<Map> manageApplyByAuditor(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyByAuditor(hashMap);
        return result;
    }

    @Override
    public List<Map> manageApplyByProposer(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyByProposer(hashMap);
        return result;
    }

    @Override
    public List<Map> manageApplyByQydm(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyByQydm(hashMap);
        return result;
    }

    @Override
    public List<Sqxx> getSqidsBySlbh(String slbh) {
        return sqxxDao.getSqidsBySlbh(slbh);
    }

    @Override
    public List<Sqxx> getSqidsBySlbhNt(String slbh) {
        return sqxxDao.getSqidsBySlbhNt(slbh);
    }

    @Override
    public List<Sqxx> getSqxxHfByUserGuidAndSlbh(Map<String, String> map) {
        return sqxxDao.getSqxxHfByUserGuidAndSlbh(map);
    }

    @Override
    public void examineSqxx(Sqxx sqxx) {
        String tszt = StringUtils.equals("1", String.valueOf(sqxx.getSlzt())) ? "1" : "0";
        applyTsjlService.saveApplyTsjl(sqxx.getSlbh(), sqxx.getSqid(), sqxx.getYwxtslbh(), tszt, sqxx.getSlxx());
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(sqxx.getSlbh());
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            //同受理编号的首条申请状态为7或9时，沿用该状态
            if (StringUtils.equals("7", String.valueOf(sqxxList.get(0).getSlzt()))) {
                sqxx.setSlzt(Integer.parseInt("7"));
            }
            if (StringUtils.equals("9", String.valueOf(sqxxList.get(0).getSlzt()))) {
                sqxx.setSlzt(Integer.parseInt("9"));
            }
        }
        gxYySqxxAOPInterceptService.examineSqxx(sqxx);
    }

    @Override
    public List<Map> selectOrganizeSqxxListHasOrgDzByPage(Map map) {
        return sqxxDao.selectOrganizeSqxxListHasOrgDzByPage(map);
    }

    @Override
    public List<Map> selectOrganizeSqxxListByPage(Map map) {
        return sqxxDao.selectOrganizeSqxxListByPage(map);
    }

    @Override
    public List<Map> selectPersonalSqxxListByPage(HashMap map) {
        return sqxxDao.selectPersonalSqxxListByPage(map);
    }

    @Override
    public void saveSqxxZjxx(SqxxZjxx sqxxZjxx) {
        sqxxZjxx = (SqxxZjxx) DesensitizedUtils.getBeanByJsonObj(sqxxZjxx,SqxxZjxx.class,"dataTm");
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            sqxxZjxx.setZjmc(SM4Util.encryptData_ECB(sqxxZjxx.getZjmc()));
            sqxxZjxx.setZjzjbh(SM4Util.encryptData_ECB(sqxxZjxx.getZjzjbh()));
            sqxxZjxx.setZjdlrmc(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrmc()));
            sqxxZjxx.setZjdlrzjbh(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrzjbh()));
            sqxxZjxx.setZjdlrlxdh(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrlxdh()));
        }
        GxYySqxxZjxx zjxx = gxYySqxxZjxxDao.querySqxxZjxxBySqid(sqxxZjxx.getSqid());
        if (zjxx != null && !StringUtils.isBlank(zjxx.getSqid())) {
            sqxxDao.updateGxYySqxxZjxx(sqxxZjxx);
        } else {
            sqxxDao.insertGxYySqxxZjxx(sqxxZjxx);
        }
    }

    @Override
    public void updateSqxxZjxx(SqxxZjxx sqxxZjxx) {
        sqxxZjxx = (SqxxZjxx) DesensitizedUtils.getBeanByJsonObj(sqxxZjxx,SqxxZjxx.class,"dataTm");
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            sqxxZjxx.setZjmc(SM4Util.encryptData_ECB(sqxxZjxx.getZjmc()));
            sqxxZjxx.setZjzjbh(SM4Util.encryptData_ECB(sqxxZjxx.getZjzjbh()));
            sqxxZjxx.setZjdlrmc(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrmc()));
            sqxxZjxx.setZjdlrzjbh(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrzjbh()));
            sqxxZjxx.setZjdlrlxdh(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrlxdh()));
        }
        sqxxDao.updateGxYySqxxZjxx(sqxxZjxx);
    }

    @Override
    public SqxxZjxx getSqxxZjxxBySqid(String sqid) {
        SqxxZjxx sqxxZjxx = sqxxDao.getSqxxZjxxBySqid(sqid);
        if (sqxxZjxx != null) {
            sqxxZjxx.setZjzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getZjzjzl())) ;
            sqxxZjxx.setZjdlrzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getZjdlrzjzl()));
            sqxxZjxx.setFrdbzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getFrdbzjzl()));
        }
        return sqxxZjxx;
    }

    @Override
    public SqxxZjxx getSqxxZjxxBySqidNotTm(String sqid) {
        SqxxZjxx sqxxZjxx = sqxxDao.getSqxxZjxxBySqidNotTm(sqid);
        if (sqxxZjxx != null) {
            sqxxZjxx.setZjdlrlxdh(AESEncrypterUtil.DecryptNull(sqxxZjxx.getZjdlrlxdh(), Constants.AES_KEY));
            sqxxZjxx.setZjdlrmc(AESEncrypterUtil.DecryptNull(sqxxZjxx.getZjdlrmc(), Constants.AES_KEY));
            sqxxZjxx.setZjdlrzjbh(AESEncrypterUtil.DecryptNull(sqxxZjxx.getZjdlrzjbh(), Constants.AES_KEY));
            sqxxZjxx.setZjzjbh(AESEncrypterUtil.DecryptNull(sqxxZjxx.getZjzjbh(), Constants.AES_KEY));
            sqxxZjxx.setZjzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getZjzjzl())) ;
            sqxxZjxx.setZjdlrzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getZjdlrzjzl()));
            sqxxZjxx.setFrdbzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getFrdbzjzl()));
        }
        return sqxxZjxx;
    }

    @Override
    public Sqxx getSqxxByDyzmh(String dyzmh) {
        return  sqxxDao.getSqxxByDyzmh(dyzmh);
    }

    @Override
    public Sqxx getSqxxByDyzmhOrUpdate(Map hashMap) {
        return  sqxxDao.getSqxxByDyzmhOrUpdate(hashMap);
    }

    @Override
    public Sqxx getDyzmhBdcdybhBdcdyh(Map hashMap) {
        return  sqxxDao.getDyzmhBdcdybhBdcdyh(hashMap);
    }

}
