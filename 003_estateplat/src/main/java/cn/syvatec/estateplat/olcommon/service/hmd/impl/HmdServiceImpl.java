/*
 * Implements the blacklist service on top of HmdDao and the paging Repo. Phone and ID numbers are
 * stored AES-encrypted with Constants.AES_KEY, next to masked copies, so lookups encrypt plaintext
 * before querying and paged rows decrypt phone values. The workflow methods build on the plain
 * CRUD ones: jrHmd fills and inserts an active entry and ycHmd deactivates one. hmdSs files an
 * appeal against the caller's active entry, and hmdSsDf answers it and may call ycHmd. Status zt
 * is "1" for an active entry or an answered appeal, and "0" for a lifted entry or a pending
 * appeal.
 */
package cn.syvatec.estateplat.olcommon.service.hmd.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.HmdDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmdSs;
import cn.syvatec.estateplat.olcommon.service.hmd.HmdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.excel.util.MapUtils;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class HmdServiceImpl implements HmdService {

    @Autowired
    HmdDao hmdDao;

    @Resource
    private Repo repository;

    @Override
    public Page<Map> queryHmdByPage(Map queryMap) {
        Pageable pageable = PublicUtil.getPageable(queryMap);
        // When the query map gives no Pageable, the first page of 10 rows is used.
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<Map> listPage = repository.selectPaging("queryHmdByPage", queryMap, pageable);
        List<Map> mapList = listPage.getRows();
        if (CollectionUtils.isNotEmpty(mapList)) {
            for (Map map : mapList) {
                // Values longer than 11 characters are taken as ciphertext and decrypted with the
                // AES_KEY property from AppConfig; an 11-digit plaintext mobile number is left as
                // is.
                if (map.get("lxdh") != null && CommonUtil.formatEmptyValue(map.get("lxdh")).length() > 11) {
                    map.put("lxdh", AESEncrypterUtil.Decrypt(map.get("lxdh").toString(), AppConfig.getProperty("AES_KEY")));
                }
            }
        }
        return listPage;

    }

    @Override
    public List<GxYyHmd> queryHmdByMap(Map map) {
        return hmdDao.queryHmdByMap(map);
    }

    @Override
    public void insertHmd(GxYyHmd gxYyHmd) {
        hmdDao.insertHmd(gxYyHmd);
    }

    @Override
    public void updateHmd(GxYyHmd hmd) {
        hmdDao.updateHmd(hmd);
    }

    @Override
    public List<GxYyHmdSs> queryHmdSsByMap(Map queryMap) {
        String ssrlxdh = CommonUtil.formatEmptyValue(queryMap.get("ssrlxdh"));
        // A non-blank phone of at most 11 characters is treated as plaintext and encrypted to
        // match the stored form; longer values pass through as already encrypted. This writes into
        // the caller's map.
        if(StringUtils.isNotBlank(ssrlxdh) && ssrlxdh.length() <= 11){
            queryMap.put("ssrlxdh", AESEncrypterUtil.EncryptNull(ssrlxdh, Constants.AES_KEY));
        }
        List<GxYyHmdSs> ssList = hmdDao.queryHmdSsByMap(queryMap);
        // For a non-blank isWechat flag, the returned appeals have hmdid and id set to empty
        // strings.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(queryMap.get("isWechat")))) {
            for (GxYyHmdSs ss : ssList) {
                ss.setHmdid("");
                ss.setId("");
            }
        }
        return ssList;
    }

    @Override
    public void insertHmdSs(GxYyHmdSs gxYyHmdSs) {
        hmdDao.insertHmdSs(gxYyHmdSs);
    }

    @Override
    public void updateHmdSs(GxYyHmdSs hmdSs) {
        hmdDao.updateHmdSs(hmdSs);
    }

    @Override
    public void jrHmd(GxYyHmd hmd) {
        hmd.setId(PublicUtil.hex32());
        hmd.setHmdlx("YY");
        hmd.setHmdlxmc("预约");
        // zt "1" marks the entry active, and hmdSs only finds entries in this state.
        hmd.setZt("1");
        hmd.setJrsj(new Date());
        // Masked copies must be taken from plaintext, so these two lines have to stay ahead of the
        // encryption below, which overwrites lxdh and zjh.
        hmd.setLxdhTm(DesensitizedUtils.mobilePhone(hmd.getLxdh()));
        hmd.setZjhTm(DesensitizedUtils.idCardNum(hmd.getZjh()));
        hmd.setLxdh(AESEncrypterUtil.EncryptNull(hmd.getLxdh(), Constants.AES_KEY));
        hmd.setZjh(AESEncrypterUtil.EncryptNull(hmd.getZjh(), Constants.AES_KEY));
        hmd.setHmdzlx("0");
        hmd.setHmdzlxmc("人工封禁");
        insertHmd(hmd);
    }

    @Override
    public void ycHmd(GxYyHmd hmd) {
        // The caller must supply the entry id; this only adds status 0 and the removal time before
        // delegating to updateHmd.
        hmd.setZt("0");
        hmd.setYcsj(new Date());
        updateHmd(hmd);
    }

    @Override
    public Map hmdSs(GxYyHmdSs hmdSs) {
        // The result map is returned empty on every path.
        Map resultMap = MapUtils.newHashMap();
        Map hmdQueryMap = new HashMap();
        // Only an active (zt "1") entry for the encrypted phone counts; with none, no appeal is
        // recorded.
        hmdQueryMap.put("lxdh", AESEncrypterUtil.EncryptNull(hmdSs.getSsrlxdh(), Constants.AES_KEY));
        hmdQueryMap.put("zt", "1");
        List<GxYyHmd> hmdList = queryHmdByMap(hmdQueryMap);
        List<GxYyHmdSs> hmdSsList = new ArrayList<GxYyHmdSs>();
        if (CollectionUtils.isNotEmpty(hmdList)) {
            // If several active entries match, the first one returned is used.
            GxYyHmd hmd = hmdList.get(0);
            Map hmdSsQueryMap = new HashMap();
            hmdSsQueryMap.put("hmdid", hmd.getId());
            // The phone is encrypted here and sent under lxdh, so the ssrlxdh encryption in
            // queryHmdSsByMap does not touch it.
            hmdSsQueryMap.put("lxdh", AESEncrypterUtil.EncryptNull(hmdSs.getSsrlxdh(), Constants.AES_KEY));
            hmdSsList = queryHmdSsByMap(hmdSsQueryMap);
            // Appeals with zt "0" are still pending; hmdSsDf sets zt "1" when it answers one.
            List<GxYyHmdSs> notDfHmdSsList = hmdSsList.stream().filter(ss -> StringUtils.equals("0", ss.getZt())).collect(Collectors.toList());
            // A new appeal is inserted only when none is pending. For example, one answered appeal
            // (zt "1") allows another, while one pending appeal (zt "0") blocks it.
            if (CollectionUtils.isEmpty(hmdSsList)||CollectionUtils.isEmpty(notDfHmdSsList)) {
                hmdSs.setId(PublicUtil.hex32());
                hmdSs.setHmdid(hmd.getId());
                hmdSs.setZt("0");
                hmdSs.setSssj(new Date());
                // The caller's object is changed in place: its phone and ID numbers are replaced
                // by ciphertext before the insert.
                hmdSs.setSsrlxdh(AESEncrypterUtil.EncryptNull(hmdSs.getSsrlxdh(), Constants.AES_KEY));
                hmdSs.setSsrzjh(AESEncrypterUtil.EncryptNull(hmdSs.getSsrzjh(), Constants.AES_KEY));
                insertHmdSs(hmdSs);
            }

        }
        return resultMap;
    }

    @Override
    public Map hmdSsDf(Map map) {
        Map resultMap = MapUtils.newHashMap();
        String id = CommonUtil.formatEmptyValue(map.get("id"));
        String hmdid = CommonUtil.formatEmptyValue(map.get("hmdid"));
        String sfjf = CommonUtil.formatEmptyValue(map.get("sfjf"));
        String dfnr = CommonUtil.formatEmptyValue(map.get("dfnr"));
        String userid = CommonUtil.formatEmptyValue(map.get("userid"));

        //是否解封为1时，对黑名单人员进行解禁
        if (StringUtils.equals("1", sfjf)) {
            // Only the entry id and the remover id are set here; ycHmd adds status 0 and the
            // removal time.
            GxYyHmd updateHmd = new GxYyHmd();
            updateHmd.setId(hmdid);
            updateHmd.setYcrid(userid);
            ycHmd(updateHmd);
        }
        // The appeal is marked answered whatever sfjf holds. For example, sfjf "0" records the
        // reply and leaves the blacklist entry active.
        GxYyHmdSs updateHmdSs = new GxYyHmdSs();
        updateHmdSs.setId(id);
        updateHmdSs.setZt("1");
        updateHmdSs.setDfsj(new Date());
        updateHmdSs.setDfnr(dfnr);
        updateHmdSs.setDfrid(userid);
        updateHmdSs(updateHmdSs);
        return resultMap;
    }
}
