/*
 * Records users' applications to be linked with an organisation as GxYyUnitSqxx rows, keyed by
 * applicant guid and zjh. It lets an approver set their outcome, lists them through a named paged
 * query, and creates Sqxx application records. saveUnitApply and saveSqxx both add a pending
 * application (is_agree "2") unless an earlier one for the same applicant and zjh blocks it.
 * saveUnitAppro later overwrites is_agree and the opinion on that row by id. Unit rows go through
 * entityMapper and Sqxx rows through sqxxDao. Each write method returns a map with a code, plus a
 * msg when a lookup explains the outcome.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.GxYyUnitSqxxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.service.business.BankruptcyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyUnitSqxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
public class BankruptcyServiceImpl implements BankruptcyService{
    private static final Logger LOGGER = LoggerFactory.getLogger(BankruptcyServiceImpl.class);

    /**
     * Used only by querUnitApplyOrgList.
     */
    @Autowired
    GxYyUnitSqxxDao gxYyUnitSqxxDao;

    /**
     * Handles GxYyUnitSqxx rows here: example queries, lookups by primary key, and saveOrUpdate
     * keyed by id.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * Runs the named paged query in queryUnitApply.
     */
    @Autowired
    Repo repository;

    /**
     * Reads and writes Sqxx rows in saveSqxx and querySqxxById.
     */
    @Autowired
    SqxxDao sqxxDao;


    /**
     * Returns code 0001 and writes nothing unless userGuid, orgName and zjh are all non-blank. If
     * a row already exists for the same applicant and zjh, no new row is made: the reply gets code
     * 0000 and a msg chosen by that row's is_agree (1 approved, 0 rejected, 2 pending, going by
     * the messages). Any other is_agree value leaves msg out.
     */
    @Override
    public Map saveUnitApply(Map map) {
        String code = "0001";
        Map returnMap = new HashMap<String,String>();
        String orgName = MapUtils.getString(map,"orgName","");
        String zjh = MapUtils.getString(map,"zjh","");
        String userGuid = MapUtils.getString(map,"userGuid","");
        String id = MapUtils.getString(map,"id","");
        // A supplied id is kept, so saveOrUpdate overwrites the row with that id; otherwise
        // PublicUtil.hex32 supplies a new one.
        if(StringUtils.isBlank(id)){
            id = PublicUtil.hex32();
        }
        if(StringUtils.isNotBlank(userGuid)&&StringUtils.isNotBlank(orgName)&&StringUtils.isNotBlank(zjh)){
            code = "0000";

            Example example = new Example(GxYyUnitSqxx.class);
            example.createCriteria().andEqualTo("apply_user_guid",userGuid)
                    .andEqualTo("zjh",zjh);
            // Only the first match is inspected when several rows share applicant and zjh.
            List<GxYyUnitSqxx> gxYyUnitSqxxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(gxYyUnitSqxxList)){
                GxYyUnitSqxx gxYyUnitSqxx = gxYyUnitSqxxList.get(0);
                if(StringUtils.equals("1", gxYyUnitSqxx.getIs_agree())){
                    returnMap.put("msg","已申请过该单位，审批通过");
                }
                if(StringUtils.equals("0", gxYyUnitSqxx.getIs_agree())){
                    returnMap.put("msg","已申请过该单位，审批未通过，请联系管理员");
                }
                if(StringUtils.equals("2", gxYyUnitSqxx.getIs_agree())){
                    returnMap.put("msg","已申请过该单位，待审批，请耐心等待");
                }
                returnMap.put("code",code);
                return returnMap;
            }

            GxYyUnitSqxx gxYyUnitSqxx = new GxYyUnitSqxx();
            gxYyUnitSqxx.setId(id);
            gxYyUnitSqxx.setApply_user_guid(userGuid);
            gxYyUnitSqxx.setCreate_time(new Date());
            gxYyUnitSqxx.setOrg_name(orgName);
            gxYyUnitSqxx.setZjh(zjh);
            // New applications start as pending (2), the value saveUnitAppro later replaces.
            gxYyUnitSqxx.setIs_agree("2");
            entityMapper.saveOrUpdate(gxYyUnitSqxx,gxYyUnitSqxx.getId());
        }
        returnMap.put("code",code);
        return returnMap;
    }

    /**
     * Needs userGuid, isAgree and id, else it returns code 0001 and writes nothing. If no row has
     * that id, it still returns code 0000, with a msg saying the application does not exist.
     */
    @Override
    public Map saveUnitAppro(Map map) {
        String code = "0001";
        Map returnMap = new HashMap<String,String>();
        String id = MapUtils.getString(map,"id","");
        String isAgree = MapUtils.getString(map,"isAgree","");
        String userGuid = MapUtils.getString(map,"userGuid","");
        String shyj = MapUtils.getString(map,"shyj","");//审核意见
        if(StringUtils.isNotBlank(userGuid)&&StringUtils.isNotBlank(isAgree)&&StringUtils.isNotBlank(id)){
            code = "0000";
            GxYyUnitSqxx gxYyUnitSqxx = entityMapper.selectByPrimaryKey(GxYyUnitSqxx.class,id);
            if(gxYyUnitSqxx==null||StringUtils.isBlank(gxYyUnitSqxx.getId())){
                returnMap.put("msg","该申请不存在");
                returnMap.put("code",code);
                return returnMap;
            }
            gxYyUnitSqxx.setApproval_user_guid(userGuid);
            gxYyUnitSqxx.setUpdate_time(new Date());
            // isAgree is stored exactly as given; no check limits it to 0, 1 or 2.
            gxYyUnitSqxx.setIs_agree(isAgree);
            gxYyUnitSqxx.setShyj(shyj);
            entityMapper.saveOrUpdate(gxYyUnitSqxx,gxYyUnitSqxx.getId());
        }
        returnMap.put("code",code);
        return returnMap;
    }

    /**
     * When the map carries no paging information, it falls back to the first page of 10 rows. The
     * total goes under totalNum and the page rows under sqxxList.
     */
    @Override
    public Map queryUnitApply(Map map) {
        Map result = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(map);
        if(pageable == null) {
            pageable  = PageRequest.of(0,10);
        }
        LOGGER.info("queryUnitApply参数：{}",map);
        Page<Map> list = repository.selectPaging("queryUnitApplyByPage", map,pageable);
        LOGGER.info("queryUnitApply结果：{}",JSON.toJSONString(list.getRows()));
        result.put("totalNum",list.getRecords());
        result.put("sqxxList",list.getRows());
        return result;
    }

    /**
     * Passes the map to the DAO unchanged and wraps the rows under orgList.
     */
    @Override
    public Map querUnitApplyOrgList(Map map) {
        Map result = new HashMap<String,String>();
        List<Map> list = gxYyUnitSqxxDao.querUnitApplyOrgList(map);
        result.put("orgList",list);
        return result;
    }
    /**
     * Creates a Sqxx row for sqid if none exists, then files a pending unit application whose id
     * is that same sqid. Code stays 0000 except when a new Sqxx is needed but sqid or userGuid is
     * blank.
     */
    @Override
    public Map saveSqxx(Map map) {
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        String orgName = CommonUtil.formatEmptyValue(map.get("orgName"));
        String zjh = CommonUtil.formatEmptyValue(map.get("zjh"));
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        String isAgree = CommonUtil.formatEmptyValue(map.get("isAgree"));
       Map result = new HashMap();
//        申请信息        
        List<Sqxx> sqxxs = new ArrayList<Sqxx>();
        // An existing Sqxx with this sqid is left untouched, and slbh is then not put in the
        // result.
        Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(sqid);
        if (null != sqxxNew) {
            sqxxs.add(sqxxNew);
        }
        if (CollectionUtils.isEmpty(sqxxs)) {
//            （1）完整性监测
            boolean flag = StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(map.get("sqid")), CommonUtil.formatEmptyValue(map.get("userGuid")));
            if(flag){
                code = "0001";
                result.put("code",code);
                return result;
            }
            Sqxx sqxx = new Sqxx();
            sqxx.setSqid(sqid);
            sqxx.setSlbh(slbh);
            // The reversed slbh is stored alongside it; e.g. slbh "AB12" gives "21BA".
            sqxx.setSlbhReverse(StringUtils.reverse(slbh));
            sqxx.setSqlx("900048899");
            sqxx.setCreateDate(new Date());
            sqxx.setQydm(xzqydm);
            // The object returned by DesensitizedUtils for field dataTm is what gets written.
            sqxx = DesensitizedUtils.getBeanByJsonObj(sqxx,Sqxx.class,"dataTm");
            // Looks up sqid again before writing: with no row it runs insertSelective followed by
            // updateByPrimaryKey; with a row present it runs the update only.
            Sqxx sqxxNews = sqxxDao.selectByPrimaryKey(sqid);
            if (sqxxNews == null){
                sqxxDao.insertSelective(sqxx);
                sqxxDao.updateByPrimaryKey(sqxx);
            }else{
                sqxxDao.updateByPrimaryKey(sqxx);
            }
            result.put("slbh",slbh);
        }
//        单位信息


        if(StringUtils.isNotBlank(userGuid)&&StringUtils.isNotBlank(orgName)&&StringUtils.isNotBlank(zjh)){
            code = "0000";

            Example example = new Example(GxYyUnitSqxx.class);
            example.createCriteria().andEqualTo("apply_user_guid",userGuid)
                    .andEqualTo("zjh",zjh);
            List<GxYyUnitSqxx> gxYyUnitSqxxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(gxYyUnitSqxxList)){
                GxYyUnitSqxx gxYyUnitSqxx = gxYyUnitSqxxList.get(0);
                // An existing application returns early only when isAgree is not 3 and
                // Constants.register_dwdm equals 320700. Otherwise control falls through and saves
                // a new pending row keyed by sqid; saveOrUpdate overwrites any row already holding
                // that id.
                if(!StringUtils.equals(isAgree,"3") && StringUtils.equals("320700",Constants.register_dwdm)){
                    if(StringUtils.equals("1", gxYyUnitSqxx.getIs_agree())){
                        result.put("msg","已申请过该单位，审批通过");
                    }
                    if(StringUtils.equals("2", gxYyUnitSqxx.getIs_agree())){
                        result.put("msg","已申请过该单位，待审批，请耐心等待");
                    }
                    if(StringUtils.equals("0", gxYyUnitSqxx.getIs_agree())){
                        result.put("msg","已申请过该单位，审批未通过，请联系管理员");
                    }
                    result.put("code",code);
                    return result;
                }
            }

            GxYyUnitSqxx gxYyUnitSqxx = new GxYyUnitSqxx();
            // Unlike saveUnitApply, the unit row reuses sqid as its id, tying it to the Sqxx row.
            gxYyUnitSqxx.setId(sqid);
            gxYyUnitSqxx.setApply_user_guid(userGuid);
            gxYyUnitSqxx.setCreate_time(new Date());
            gxYyUnitSqxx.setOrg_name(orgName);
            gxYyUnitSqxx.setZjh(zjh);
            gxYyUnitSqxx.setIs_agree("2");
            entityMapper.saveOrUpdate(gxYyUnitSqxx,gxYyUnitSqxx.getId());
        }
        result.put("code",code);
        return result;
    }

    /**
     * Translates between slbh and sqid. Given slbh, it returns the sqid of the first Sqxx with
     * that slbh; otherwise, given id, it returns that row's slbh. slbh wins when both are
     * supplied, and the result is an empty string when nothing matches or both are blank.
     */
    @Override
    public String querySqxxById(String slbh, String id) {
        String res = "";
        if(StringUtils.isNotBlank(slbh)){
            List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)){
                res = sqxxList.get(0).getSqid();
            }
        }else if(StringUtils.isNotBlank(id)){
            Sqxx sqxx = sqxxDao.selectByPrimaryKey(id);
            if(sqxx !=null){
                res = sqxx.getSlbh();
            }
        }
        return res;
    }
}
