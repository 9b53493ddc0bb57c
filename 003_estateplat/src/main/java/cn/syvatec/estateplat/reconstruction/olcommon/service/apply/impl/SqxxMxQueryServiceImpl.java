/*
 * Builds the detail view for every application record that shares one slbh, with a separate access
 * path for each allowed role and a short-lived Redis copy for role 15. querySqxxBySlbh checks the
 * input and role, reads the main records, and passes them to getSqxxAll. getSqxxAll fetches the
 * slbh-level Sw and Ghxx data once, then for each sqid runs selectSqxxAllBySqid, which starts
 * sixteen parallel DAO tasks and merges their partial results into one DTO. The convert methods
 * run inside those tasks and afterwards; they pass sensitive fields through the AES or SM4 helpers
 * and fill the name fields from ZdService dictionary lookups. Each fetch creates and shuts down
 * its own thread pool, so no executor is shared between calls.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.FwxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.JzqV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.LdxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.QlrJhrV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.QlrJtcyV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.QlrV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxCfxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxDiyixxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxDyxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxFpxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxFsssV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxFyzxrV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxGhxxGdxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxGhxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxGzwxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxHtxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxKzV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxSwV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxTdxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxYiyixxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxZjjgV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxZjxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.QuerySqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxAllDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxCfxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxDiyixxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxDyxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxFpxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxFsxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxFwxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxGhxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxGhxxGdxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxGzwxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxHtxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxJzqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxLdxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxQlrxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxQlrxxFyzxrxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxQlrxxJhrxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxQlrxxJtcyxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxSwxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxTdxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxZjjgxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxZjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFwxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyJzqDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyLdxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrJhrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrJtcyDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxCfxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDiyixxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDyxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFpxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFsssDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFyzxrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxGdxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGzwxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHtxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxKzDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxSwDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxTdxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYiyixxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjjgDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxMxQueryService;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose fields hold only injected collaborators and the logger. All
 * per-request data lives in locals, so one instance can serve concurrent callers without sharing
 * request state through its fields.
 */
@Service
public class SqxxMxQueryServiceImpl implements SqxxMxQueryService {

    /**
     * Used only to log the end of each parallel fetch, together with the sqid or slbh it handled,
     * from the finally blocks of the two fetch methods.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxMxQueryServiceImpl.class);

    /**
     * Dictionary service behind every code-to-name conversion in this class. It is called from the
     * worker threads of both parallel fetches as well as from the request thread in getSqxxAll.
     */
    @Autowired
    ZdService zdService;

    /**
     * Source of the main records listed by slbh. An empty result makes querySqxxBySlbh throw
     * before any detail fetch or pool is started.
     */
    @Autowired
    private SqxxV3DaoImpl sqxxV3Dao;

    /**
     * Supplies the Kz rows per sqid. Only the first row is used, and convertSqxxKzDTO later
     * overlays twelve of its fields on the main record.
     */
    @Autowired
    private SqxxKzV3DaoImpl sqxxKzV3Dao;

    /**
     * Looked up with the edit user and the create user in convertResponseSqxxDTO. The returned
     * values are not stored on the DTO.
     */
    @Autowired
    UserService userService;

    /**
     * Resolves the zlxdm name in convertResponseSqxxDTO. It is tried with sqlx first and retried
     * with sqdjlx when the first map comes back null or empty.
     */
    @Autowired
    SqlxService sqlxService;

    @Autowired
    private LdxxV3DaoImpl ldxxV3Dao;

    @Autowired
    private SqxxZjxxV3DaoImpl sqxxZjxxV3Dao;

    /**
     * Lists the Qlr rows per sqid. Each row then drives up to three further lookups keyed by
     * qlrid, through the Jtcy, Jhr and Fyzxr DAOs declared below, all inside the same worker task.
     */
    @Autowired
    private QlrV3DaoImpl qlrV3Dao;

    @Autowired
    private QlrJhrV3DaoImpl qlrJhrV3Dao;

    @Autowired
    private QlrJtcyV3DaoImpl qlrJtcyV3Dao;

    @Autowired
    private SqxxFyzxrV3DaoImpl sqxxFyzxrV3Dao;

    @Autowired
    private JzqV3DaoImpl jzqV3Dao;

    @Autowired
    private SqxxFsssV3DaoImpl sqxxFsssV3Dao;

    /**
     * Keyed by slbh rather than sqid. Its rows are read once per request in selectSqxxAllBySlbh,
     * and the same list is attached to every application entry.
     */
    @Autowired
    private SqxxSwV3DaoImpl sqxxSwV3Dao;

    @Autowired
    private SqxxZjjgV3DaoImpl sqxxZjjgV3Dao;

    @Autowired
    private SqxxCfxxV3DaoImpl sqxxCfxxV3Dao;

    @Autowired
    private SqxxFpxxV3DaoImpl sqxxFpxxV3Dao;

    @Autowired
    private SqxxTdxxV3DaoImpl sqxxTdxxV3Dao;

    @Autowired
    private SqxxDyxxV3DaoImpl sqxxDyxxV3Dao;

    @Autowired
    private SqxxHtxxV3DaoImpl sqxxHtxxV3Dao;

    @Autowired
    private FwxxV3DaoImpl fwxxV3Dao;

    @Autowired
    private SqxxGzwxxV3DaoImpl sqxxGzwxxV3Dao;

    @Autowired
    private SqxxDiyixxV3DaoImpl sqxxDiyixxV3Dao;

    @Autowired
    private SqxxYiyixxV3DaoImpl sqxxYiyixxV3Dao;

    /**
     * Ghxx rows are also read by slbh. For each row, the Gdxx DAO below is queried with that row's
     * id.
     */
    @Autowired
    private SqxxGhxxV3DaoImpl sqxxGhxxV3Dao;

    @Autowired
    private SqxxGhxxGdxxV3DaoImpl sqxxGhxxGdxxV3Dao;

    /**
     * Holds the serialized result list for role 15 under the literal prefix "YCLC:" followed by
     * the slbh.
     */
    @Autowired
    RedisUtils redisUtils;

    /**
     * Called only on the role 2 path, before the main records are read.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Returns one ResponseSqxxAllDTO per main record found for the slbh. A null DTO or a blank
     * slbh throws code 20021. Roles other than 2, 3 and 15 throw 80100. An slbh with no main
     * records throws 200211. Roles 2 and 3 always read the database, while role 15 first tries the
     * Redis copy. userGuid is used only in the role 2 branch.
     */
    @Override
    public List<ResponseSqxxAllDTO> querySqxxBySlbh(QuerySqxxDTO querySqxxDTO, String userGuid,int role) {
        // Starts empty, but every role branch either replaces it or throws, so this initial list
        // is never the value returned.
        List<ResponseSqxxAllDTO> responseSqxxAllDTOList = new ArrayList<>();
        // isBlank also rejects a whitespace-only slbh. For example, "  " takes the else branch and
        // throws 20021.
        if (querySqxxDTO != null && !StringUtils.isBlank(querySqxxDTO.getSlbh())) {
            String slbh = querySqxxDTO.getSlbh();
            if (role == 2) {
                // Its return value is not kept. Apart from this call, the role 2 branch reads and
                // builds the same data as role 3.
                loginModelService.getLoginUserInfo(userGuid,role);
                // Reads the slbh from the DTO again; it is the same value held in the local slbh
                // above.
                List<GxYySqxxDO> sqxxDOList = sqxxV3Dao.querySqxxListBySlbh(querySqxxDTO.getSlbh());
                if (CollectionUtils.isEmpty(sqxxDOList)) {
                    throw new WwException("200211", "申请信息明细查询");
                }
                // Hands the main rows to getSqxxAll, which adds the Kz data, the per-sqid details
                // and the slbh-level lists to each row.
                responseSqxxAllDTOList = getSqxxAll(querySqxxDTO.getSlbh(), sqxxDOList);
            } else if(role== 3){
                List<GxYySqxxDO> sqxxDOList = sqxxV3Dao.querySqxxListBySlbh(querySqxxDTO.getSlbh());
                if (CollectionUtils.isEmpty(sqxxDOList)) {
                    throw new WwException("200211", "申请信息明细查询");
                }
                responseSqxxAllDTOList = getSqxxAll(querySqxxDTO.getSlbh(), sqxxDOList) ;
            }else if (role == 15) {
                // For example, slbh "A1" gives the key "YCLC:A1". The set call at the end of this
                // branch writes the same key, so reads and writes stay paired.
                String redisKey = "YCLC:" + slbh;
                if (redisUtils.hasKey(redisKey)) {
                    // The cached value is parsed as a JSON array, which matches what the set call
                    // below stores through JSON.toJSONString of the result list.
                    String result = CommonUtil.formatEmptyValue(redisUtils.get(redisKey));
                    JSONArray jsonObject = JSON.parseArray(result);
                    // The parsed array becomes an ArrayList and is cast unchecked to the DTO list
                    // type. Because of generic erasure, the cast does not check the element types.
                    responseSqxxAllDTOList = (List<ResponseSqxxAllDTO>) PublicUtil.getBeanByJsonObj(jsonObject, ArrayList.class);
                    // A missing key or an empty cached list both fall through to the database
                    // read, so only a non-empty cached result returns early.
                    if (CollectionUtils.isNotEmpty(responseSqxxAllDTOList)) {
                        //redis取值降低查询数据库压力
                        return responseSqxxAllDTOList;
                    }
                }
                // Same read and empty check as the other roles; on a cache miss, role 15 behaves
                // like role 3 until the write below.
                List<GxYySqxxDO> sqxxDOList = sqxxV3Dao.querySqxxListBySlbh(querySqxxDTO.getSlbh());
                if (CollectionUtils.isEmpty(sqxxDOList)) {
                    throw new WwException("200211", "申请信息明细查询");
                }
                responseSqxxAllDTOList = getSqxxAll(querySqxxDTO.getSlbh(), sqxxDOList);
                // Stores the freshly built list with an expiry argument of 180. Role 15 calls that
                // arrive before the entry expires get this copy and do not see later database
                // changes.
                redisUtils.set(redisKey, JSON.toJSONString(responseSqxxAllDTOList), 180L);
            }else {
                // Reached for any role value other than 2, 3 and 15, including zero and negative
                // values.
                throw new WwException("80100","申请信息明细查询，该角色需要验证");
            }
           return responseSqxxAllDTOList;

        } else {
            throw new WwException("20021", "申请信息明细查询，受理编号不能为空");
        }
    }

    /**
     * Builds one entry per main record. The slbh-level Sw and Ghxx lists are fetched once before
     * the loop, and the same list objects are attached to every entry. The per-sqid details come
     * from a separate parallel fetch for each record, so n records cost one two-task fetch plus n
     * fetches of sixteen tasks each, run one record after another.
     */
    private List<ResponseSqxxAllDTO> getSqxxAll(String slbh, List<GxYySqxxDO> sqxxDOList) {
        List<ResponseSqxxAllDTO> responseSqxxAllDTOList = new ArrayList<>();
        // Runs once for the whole slbh on its own two-thread pool, before any per-sqid pool is
        // created.
        ResponseSqxxAllDTO sqxxAllBySlbh = selectSqxxAllBySlbh(slbh);
        for (GxYySqxxDO gxYySqxxDO : sqxxDOList) {
            // Each call creates and shuts down its own sixteen-thread pool. Records are handled
            // one after another, not in parallel with each other.
            ResponseSqxxAllDTO sqxxAllDTO = selectSqxxAllBySqid(gxYySqxxDO.getSqid());
            // The slbh is set from the argument, so every entry carries the slbh the caller asked
            // for.
            sqxxAllDTO.setSlbh(slbh);
            // A fresh DTO receives the main record's matching properties. The sqxx set by the
            // fetch holds only the Kz copy and is consulted just for the overlay below.
            ResponseSqxxDTO responseSqxxDTO = new ResponseSqxxDTO();
            BeanUtils.copyProperties(gxYySqxxDO, responseSqxxDTO);
            //元数据中不存在的信息需要在扩展信息中获取
            if (sqxxAllDTO.getSqxx() != null) {
                // When a Kz row existed, twelve of its fields are overlaid on the main copy, null
                // values included, and four of them are mapped to names. With no Kz row, the main
                // record's values stand unchanged.
                responseSqxxDTO = convertSqxxKzDTO(sqxxAllDTO.getSqxx(), responseSqxxDTO);
            }
            // Runs after the overlay, so the codes it names are those left after the Kz values
            // were applied. It also fills sqsnrMap and may change jfzt.
            convertResponseSqxxDTO(responseSqxxDTO);
            // Replaces the Kz-only sqxx that the fetch left on the entry with the merged and
            // converted DTO.
            sqxxAllDTO.setSqxx(responseSqxxDTO);
            // Only a non-empty shared list is attached. Otherwise the entry keeps the DTO's
            // default for that field, because the per-sqid fetch never sets swList or ghxxList.
            if (CollectionUtils.isNotEmpty(sqxxAllBySlbh.getSwList())) {
                sqxxAllDTO.setSwList(sqxxAllBySlbh.getSwList());
            }
            if (CollectionUtils.isNotEmpty(sqxxAllBySlbh.getGhxxList())) {
                sqxxAllDTO.setGhxxList(sqxxAllBySlbh.getGhxxList());
            }
            // Entries follow the order in which the DAO returned the main records.
            responseSqxxAllDTOList.add(sqxxAllDTO);
        }
        return responseSqxxAllDTOList;
    }


    //根据申请ID获取数据 不判断权限！！！
    private ResponseSqxxAllDTO selectSqxxAllBySqid(String sqid) {
        //声明一个固定大小的线程池
        ExecutorService executorService = Executors.newFixedThreadPool(16);
        //声明一个任务列表
        List<Callable<ResponseSqxxAllDTO>> tasks = new ArrayList<>();

        // Merge target for the sixteen tasks below. No task touches it; each task builds and
        // returns its own partial DTO with exactly one field filled. Only the request thread
        // writes this object, after all tasks have finished, so no object is written from two
        // threads. The pool has as many threads as there are tasks, so all sixteen can run at
        // once.
        ResponseSqxxAllDTO sqxxAllDTO = new ResponseSqxxAllDTO();
        //申请信息
        Callable<ResponseSqxxAllDTO> sqxxkz = () -> {
            // Kz rows for this sqid. Only the row at index 0 is copied, and any further rows are
            // ignored.
            List<GxYySqxxKzDO> gxYySqxxKzDOList =sqxxKzV3Dao.querySqxxKzListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            // An empty result leaves sqxx null in the partial, which the merge skips, so
            // getSqxxAll then skips the Kz overlay.
            if (CollectionUtils.isNotEmpty(gxYySqxxKzDOList)) {
                ResponseSqxxDTO sqxx = new ResponseSqxxDTO();
                BeanUtils.copyProperties(gxYySqxxKzDOList.get(0), sqxx);
                responseSqxxAllDTO1.setSqxx(sqxx);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxkz);
        //获取土地信息
        Callable<ResponseSqxxAllDTO> sqxxtdxx = () -> {
            // Only the first Tdxx row is kept. Its conversion runs in this worker thread, so
            // dictionary calls happen concurrently with the other tasks.
            List<GxYySqxxTdxxDO> tdxxList = sqxxTdxxV3Dao.queryTdxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(tdxxList)) {
                ResponseSqxxTdxxDTO tdxx = new ResponseSqxxTdxxDTO();
                BeanUtils.copyProperties(tdxxList.get(0), tdxx);
                convertResponseSqxxTdxxDTO(tdxx);
                responseSqxxAllDTO1.setGxYyTdxx(tdxx);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxtdxx);
        //查询单独房屋信息
        Callable<ResponseSqxxAllDTO> sqxxfwxx = () -> {
            // Only the first Fwxx row is kept. convertResponseSqxxFwxxDTO calls the dictionary
            // even for null codes.
            List<GxYyFwxxDO> gxYyFwxxDOS = fwxxV3Dao.queryFwxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYyFwxxDOS)) {
                ResponseSqxxFwxxDTO fwxx = new ResponseSqxxFwxxDTO();
                BeanUtils.copyProperties(gxYyFwxxDOS.get(0), fwxx);
                convertResponseSqxxFwxxDTO(fwxx);
                responseSqxxAllDTO1.setFwXx(fwxx);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxfwxx);
        //获取合同信息
        Callable<ResponseSqxxAllDTO> sqxxhtxx = () -> {
            // Only the first Htxx row is kept. Its names are written only when the dictionary
            // returns something non-blank.
            List<GxYySqxxHtxxDO> gxYySqxxHtxxDOS = sqxxHtxxV3Dao.queryHtxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxHtxxDOS)) {
                ResponseSqxxHtxxDTO sqxxHtxxDTO = new ResponseSqxxHtxxDTO();
                BeanUtils.copyProperties(gxYySqxxHtxxDOS.get(0), sqxxHtxxDTO);
                convertResponseSqxxHtxxDTO(sqxxHtxxDTO);
                responseSqxxAllDTO1.setGxYyHtxx(sqxxHtxxDTO);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxhtxx);
        //获取抵押信息
        Callable<ResponseSqxxAllDTO> sqxxdyxx = () -> {
            // All Dyxx rows are kept, in the order the DAO returns them. No dictionary or decrypt
            // step is applied to them.
            List<GxYySqxxDyxxDO> gxYySqxxDyxxDOS = sqxxDyxxV3Dao.queryDyxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxDyxxDOS)) {
                List<ResponseSqxxDyxxDTO> dyxxList = new ArrayList<>();
                for (GxYySqxxDyxxDO gxYySqxxDyxxDO : gxYySqxxDyxxDOS) {
                    ResponseSqxxDyxxDTO dyxx = new ResponseSqxxDyxxDTO();
                    BeanUtils.copyProperties(gxYySqxxDyxxDO, dyxx);
                    //TODO 可能存在数据库敏感信息的获取
                    dyxxList.add(dyxx);
                }
                responseSqxxAllDTO1.setDyxxList(dyxxList);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxdyxx);
        //获取权利人信息
        Callable<ResponseSqxxAllDTO> sqxxqlrxx = () -> {
            // Every Qlr row for the sqid is converted, then enriched with the sub-lists that its
            // flags and ids allow.
            List<GxYyQlrDO> qlrxxList = qlrV3Dao.queryQlrxx(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(qlrxxList)) {
                List<ResponseSqxxQlrxxDTO> qlrList = new ArrayList<>();
                for (GxYyQlrDO qlrDO : qlrxxList) {
                    ResponseSqxxQlrxxDTO sqxxQlrxxDTO = new ResponseSqxxQlrxxDTO();
                    BeanUtils.copyProperties(qlrDO, sqxxQlrxxDTO);
                    // Conversion runs before the sub-queries. It rewrites decrypted fields and
                    // names but not sqid, qlrid or sfczjtcy, which the checks and lookups below
                    // read.
                    convertResponseSqxxQlrxxDTO(sqxxQlrxxDTO);
                    // Jtcy rows are fetched only when sfczjtcy, sqid and qlrid are all non-blank
                    // and sfczjtcy is exactly "0". For example, sfczjtcy "1" or null skips the
                    // query, and qlrJtcies is not set by this code.
                    if (StringUtils.isNoneBlank(sqxxQlrxxDTO.getSfczjtcy(), sqxxQlrxxDTO.getSqid(), sqxxQlrxxDTO.getQlrid())) {
                        if (StringUtils.equals("0", sqxxQlrxxDTO.getSfczjtcy())) {
                            // Queried by qlrid alone; sqid and the flag only decide whether the
                            // call is made.
                            List<GxYyQlrJtcyDO> gxYyQlrJtcyDOS = qlrJtcyV3Dao.queryQlrJtcyListByQlrid(sqxxQlrxxDTO.getQlrid());
                            if (CollectionUtils.isNotEmpty(gxYyQlrJtcyDOS)) {
                                List<ResponseSqxxQlrxxJtcyxxDTO> qlrJtcyList = new ArrayList<>();
                                for (GxYyQlrJtcyDO qlrJtcyDO : gxYyQlrJtcyDOS) {
                                    ResponseSqxxQlrxxJtcyxxDTO jtcyxxDTO = new ResponseSqxxQlrxxJtcyxxDTO();
                                    BeanUtils.copyProperties(qlrJtcyDO, jtcyxxDTO);
                                    // Each member goes through the SM4 or AES helper, chosen by
                                    // Constants.SECRET_KEY, before being added.
                                    convertResponseSqxxQlrxxJtcyxxDTO(jtcyxxDTO);
                                    qlrJtcyList.add(jtcyxxDTO);
                                }
                                sqxxQlrxxDTO.setQlrJtcies(qlrJtcyList);
                            }
                        }
                    }
                    // The Jhr lookup needs non-blank sqid and qlrid but, unlike the Jtcy lookup,
                    // checks no flag.
                    if (StringUtils.isNoneBlank(sqxxQlrxxDTO.getSqid(), sqxxQlrxxDTO.getQlrid())) {
                        List<GxYyQlrJhrDO> gxYyQlrJhrDOS = qlrJhrV3Dao.queryJhrListByQlrid(sqxxQlrxxDTO.getQlrid());
                        if (CollectionUtils.isNotEmpty(gxYyQlrJhrDOS)) {
                            List<ResponseSqxxQlrxxJhrxxDTO> jhrList = new ArrayList<>();
                            for (GxYyQlrJhrDO qlrJhrDO : gxYyQlrJhrDOS) {
                                ResponseSqxxQlrxxJhrxxDTO jhrxxDTO = new ResponseSqxxQlrxxJhrxxDTO();
                                BeanUtils.copyProperties(qlrJhrDO, jhrxxDTO);
                                convertResponseSqxxQlrxxJhrxxDTO(jhrxxDTO);
                                jhrList.add(jhrxxDTO);
                            }
                            sqxxQlrxxDTO.setJhrList(jhrList);
                        }
                    }
                    // Fyzxr rows are queried for every Qlr, with no blank check on qlrid.
                    List<GxYySqxxFyzxrDO> gxYySqxxFyzxrDOS = sqxxFyzxrV3Dao.queryFyzxrListByQlrid(sqxxQlrxxDTO.getQlrid());
                    if (CollectionUtils.isNotEmpty(gxYySqxxFyzxrDOS)) {
                        List<ResponseSqxxQlrxxFyzxrxxDTO> fyzxrList = new ArrayList<>();
                        for (GxYySqxxFyzxrDO fyzxrDO : gxYySqxxFyzxrDOS) {
                            ResponseSqxxQlrxxFyzxrxxDTO fyzxrxxDTO = new ResponseSqxxQlrxxFyzxrxxDTO();
                            BeanUtils.copyProperties(fyzxrDO, fyzxrxxDTO);
                            convertResponseSqxxQlrxxFyzxrxxDTO(fyzxrxxDTO);
                            fyzxrList.add(fyzxrxxDTO);
                        }
                        sqxxQlrxxDTO.setFyzxrList(fyzxrList);
                    }
                    // Each Qlr is added whether or not any sub-list was found for it.
                    qlrList.add(sqxxQlrxxDTO);
                }
                responseSqxxAllDTO1.setQlrList(qlrList);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxqlrxx);
        //构筑物信息
        Callable<ResponseSqxxAllDTO> sqxxGzwxx = () -> {
            // Only the first Gzwxx row is kept, with no name conversion.
            List<GxYySqxxGzwxxDO> gxYySqxxGzwxxDOS = sqxxGzwxxV3Dao.queryGzwxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxGzwxxDOS)) {
                ResponseSqxxGzwxxDTO gzwxxDTO = new ResponseSqxxGzwxxDTO();
                BeanUtils.copyProperties(gxYySqxxGzwxxDOS.get(0), gzwxxDTO);
                responseSqxxAllDTO1.setGxYyGzwxx(gzwxxDTO);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxGzwxx);
        //获取地役信息
        Callable<ResponseSqxxAllDTO> sqxxDiyixx = () -> {
            // Only the first Diyixx row is kept, with no name conversion.
            List<GxYySqxxDiyixxDO> gxYySqxxDiyixxDOS = sqxxDiyixxV3Dao.queryDiyixxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxDiyixxDOS)) {
                ResponseSqxxDiyixxDTO diyixxDTO = new ResponseSqxxDiyixxDTO();
                BeanUtils.copyProperties(gxYySqxxDiyixxDOS.get(0), diyixxDTO);
                responseSqxxAllDTO1.setGxYyDiyixx(diyixxDTO);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxDiyixx);
        //异议信息数据
        Callable<ResponseSqxxAllDTO> sqxxYiyixx = () -> {
            // The first Yiyixx row is copied into a ResponseSqxxDiyixxDTO and stored in the Yiyixx
            // field. It therefore carries only the properties that this DTO type shares by name
            // with GxYySqxxYiyixxDO.
            List<GxYySqxxYiyixxDO> gxYySqxxYiyixxDOS = sqxxYiyixxV3Dao.queryYiyixxBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxYiyixxDOS)) {
                ResponseSqxxDiyixxDTO diyixxDTO = new ResponseSqxxDiyixxDTO();
                BeanUtils.copyProperties(gxYySqxxYiyixxDOS.get(0), diyixxDTO);
                responseSqxxAllDTO1.setGxYyYiyixx(diyixxDTO);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxYiyixx);
        Callable<ResponseSqxxAllDTO> sqxxldxx = () -> {
            // Only the first Ldxx row is kept, with no conversion.
            List<GxYyLdxxDO> ldxxList = ldxxV3Dao.queryLdxxBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(ldxxList)) {
                ResponseSqxxLdxxDTO gxYyLdxx = new ResponseSqxxLdxxDTO();
                BeanUtils.copyProperties(ldxxList.get(0), gxYyLdxx);
                responseSqxxAllDTO1.setLdxx(gxYyLdxx);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxldxx);
        Callable<ResponseSqxxAllDTO> zjxx = () -> {
            // Only the first Zjxx row is kept, with no conversion.
            List<GxYySqxxZjxxDO> zjxxList =sqxxZjxxV3Dao.querySqxxZjxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(zjxxList)) {
                ResponseSqxxZjxxDTO sqxxZjxxDTO = new ResponseSqxxZjxxDTO();
                BeanUtils.copyProperties(zjxxList.get(0), sqxxZjxxDTO);
                responseSqxxAllDTO1.setSqxxZjxx(sqxxZjxxDTO);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(zjxx);
        Callable<ResponseSqxxAllDTO> sqxxjzqxx = () -> {
            // Only the first Jzq row is kept, with no conversion.
            List<GxYyJzqDO> jzqxxList = jzqV3Dao.queryJzqxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(jzqxxList)) {
                ResponseSqxxJzqxxDTO gxYyJzq = new ResponseSqxxJzqxxDTO();
                BeanUtils.copyProperties(jzqxxList.get(0), gxYyJzq);
                responseSqxxAllDTO1.setGxYyJzq(gxYyJzq);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxjzqxx);
        Callable<ResponseSqxxAllDTO> sqxxfsss= () -> {
            // All Fsss rows are kept, and each is converted in turn within this task.
            List<GxYySqxxFsssDO> fsssList = sqxxFsssV3Dao.querySqxxFsssBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(fsssList)) {
                List<ResponseSqxxFsxxDTO> fsssLists = new ArrayList<>();
                for (GxYySqxxFsssDO gxYySqxxFsssDO : fsssList) {
                    ResponseSqxxFsxxDTO fs = new ResponseSqxxFsxxDTO();
                    BeanUtils.copyProperties(gxYySqxxFsssDO, fs);
                    convertResponseSqxxFsxxDTO(fs);
                    fsssLists.add(fs);
                }
                responseSqxxAllDTO1.setFsssList(fsssLists);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxfsss);
        //查询资金监管信息
        Callable<ResponseSqxxAllDTO> sqxxzjjg   = () -> {
            // Only the first Zjjg row is kept; its conversion sets fixed labels and the JGYH name.
            List<GxYySqxxZjjgDO> gxYySqxxZjjgDOS = sqxxZjjgV3Dao.querySqxxZjjgListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxZjjgDOS)) {
                ResponseSqxxZjjgxxDTO zjjg = new ResponseSqxxZjjgxxDTO();
                BeanUtils.copyProperties(gxYySqxxZjjgDOS.get(0), zjjg);
                convertResponseSqxxZjjgxxDTO(zjjg);
                responseSqxxAllDTO1.setGxYySqxxZjjg(zjjg);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxzjjg);
        //查询查封信息
        Callable<ResponseSqxxAllDTO> sqxxcfxx = () -> {
            // Only the first Cfxx row is kept.
            List<GxYySqxxCfxxDO> gxYySqxxCfxxDOS =sqxxCfxxV3Dao.queryCfxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxCfxxDOS)) {
                ResponseSqxxCfxxDTO cfxx = new ResponseSqxxCfxxDTO();
                BeanUtils.copyProperties(gxYySqxxCfxxDOS.get(0), cfxx);
                convertResponseSqxxCfxxDTO(cfxx);
                responseSqxxAllDTO1.setCfxx(cfxx);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxcfxx);
        //查询发票信息
        Callable<ResponseSqxxAllDTO> sqxxfpxx = () -> {
            // All Fpxx rows are kept, each with two dictionary names filled.
            List<GxYySqxxFpxxDO> gxYySqxxFpxxDOS =sqxxFpxxV3Dao.querySqxxFpxxListBySqid(sqid);
            ResponseSqxxAllDTO responseSqxxAllDTO1=new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxFpxxDOS)) {
                List<ResponseSqxxFpxxDTO> fpList = new ArrayList<>();
                for (GxYySqxxFpxxDO gxYySqxxFpxxDO : gxYySqxxFpxxDOS) {
                    ResponseSqxxFpxxDTO fpxx = new ResponseSqxxFpxxDTO();
                    BeanUtils.copyProperties(gxYySqxxFpxxDO, fpxx);
                    convertResponseSqxxFpxxDTO(fpxx);
                    fpList.add(fpxx);
                }
                responseSqxxAllDTO1.setFpList(fpList);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxfpxx);
        //启动任务，并返回结果
        List<ResponseSqxxAllDTO> result = new ArrayList<>();
        try {
            // invokeAll blocks until all sixteen tasks have completed or thrown. The futures come
            // back in task-list order, but the merge does not depend on that order, because each
            // task fills a different field.
            List<Future<ResponseSqxxAllDTO>> futures = executorService.invokeAll(tasks);
            if (futures != null && futures.size() > 0) {
                for (Future future : futures) {
                    // get rethrows any task failure as ExecutionException. One failing DAO or
                    // dictionary call therefore fails the whole sqid fetch, and with it the
                    // request.
                    ResponseSqxxAllDTO responseSqxxAllDTO = (ResponseSqxxAllDTO) future.get();
                    result.add(responseSqxxAllDTO);
                }

            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interruption into an unchecked
            // exception, so callers further up can still see it.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            // The task's own exception is kept as the cause of the IllegalStateException.
            throw new IllegalStateException(e);
        } finally {
            // Shutting down in finally releases the pool's threads on success and on failure
            // alike. A fixed pool's worker threads would otherwise stay alive after this method
            // returns.
            executorService.shutdown();
            // Spins until every pool thread has exited, so the log line below appears only after
            // the pool has fully stopped.
            while (!executorService.isTerminated()) {
            }
            LOGGER.info("selectSqxxAllBySqid,任务已完成:{}", sqid);
        }
        //组装返回数据
        for (ResponseSqxxAllDTO responseSqxxAllDTO : result) {
            if (responseSqxxAllDTO.getSqxx() != null) {
                sqxxAllDTO.setSqxx(responseSqxxAllDTO.getSqxx());
            }
            if (responseSqxxAllDTO.getGxYyTdxx() != null) {
                sqxxAllDTO.setGxYyTdxx(responseSqxxAllDTO.getGxYyTdxx());
            }
            if (responseSqxxAllDTO.getFwXx() != null) {
                sqxxAllDTO.setFwXx(responseSqxxAllDTO.getFwXx());
            }
            if (responseSqxxAllDTO.getGxYyHtxx() != null) {
                sqxxAllDTO.setGxYyHtxx(responseSqxxAllDTO.getGxYyHtxx());
            }
            // List fields are tested with isNotEmpty, so a null or empty list from a task is
            // treated as nothing found.
            if (CollectionUtils.isNotEmpty(responseSqxxAllDTO.getDyxxList())) {
                sqxxAllDTO.setDyxxList(responseSqxxAllDTO.getDyxxList());
            }
            if (CollectionUtils.isNotEmpty(responseSqxxAllDTO.getQlrList())) {
                sqxxAllDTO.setQlrList(responseSqxxAllDTO.getQlrList());
            }
            if (responseSqxxAllDTO.getGxYyGzwxx() != null) {
                sqxxAllDTO.setGxYyGzwxx(responseSqxxAllDTO.getGxYyGzwxx());
            }
            if (responseSqxxAllDTO.getGxYyDiyixx() != null) {
                sqxxAllDTO.setGxYyDiyixx(responseSqxxAllDTO.getGxYyDiyixx());
            }
            if (responseSqxxAllDTO.getGxYyYiyixx() != null) {
                sqxxAllDTO.setGxYyYiyixx(responseSqxxAllDTO.getGxYyYiyixx());
            }
            if (responseSqxxAllDTO.getLdxx() != null) {
                sqxxAllDTO.setLdxx(responseSqxxAllDTO.getLdxx());
            }
            if (responseSqxxAllDTO.getSqxxZjxx() != null) {
                sqxxAllDTO.setSqxxZjxx(responseSqxxAllDTO.getSqxxZjxx());
            }
            if (responseSqxxAllDTO.getGxYyJzq() != null) {
                sqxxAllDTO.setGxYyJzq(responseSqxxAllDTO.getGxYyJzq());
            }
            if (CollectionUtils.isNotEmpty(responseSqxxAllDTO.getFsssList())) {
                sqxxAllDTO.setFsssList(responseSqxxAllDTO.getFsssList());
            }
            if (responseSqxxAllDTO.getGxYySqxxZjjg() != null) {
                sqxxAllDTO.setGxYySqxxZjjg(responseSqxxAllDTO.getGxYySqxxZjjg());
            }
            if (responseSqxxAllDTO.getCfxx() != null) {
                sqxxAllDTO.setCfxx(responseSqxxAllDTO.getCfxx());
            }
            if (CollectionUtils.isNotEmpty(responseSqxxAllDTO.getFpList())) {
                sqxxAllDTO.setFpList(responseSqxxAllDTO.getFpList());
            }
        }

        // Fields whose query returned no rows stay at the DTO's defaults. getSqxxAll then replaces
        // sqxx and may set the shared lists.
        return sqxxAllDTO;

    }


    //元数据中数据不存在，在扩展信息中
    private ResponseSqxxDTO convertSqxxKzDTO(ResponseSqxxDTO sqxxDTO, ResponseSqxxDTO responseSqxxDTO) {
        // Overlays the Kz values on the main copy unconditionally, so a null in the Kz row clears
        // a value the main record had. The method returns the same object it was given.
        responseSqxxDTO.setSqid(sqxxDTO.getSqid());
        responseSqxxDTO.setGzdjlxdm(sqxxDTO.getGzdjlxdm());
        responseSqxxDTO.setGzzt(sqxxDTO.getGzzt());
        responseSqxxDTO.setGznr(sqxxDTO.getGznr());
        responseSqxxDTO.setGzyj(sqxxDTO.getGzyj());
        responseSqxxDTO.setSfsftg(sqxxDTO.getSfsftg());
        responseSqxxDTO.setGglx(sqxxDTO.getGglx());
        responseSqxxDTO.setFbdw(sqxxDTO.getFbdw());
        responseSqxxDTO.setDjzsxsdm(sqxxDTO.getDjzsxsdm());
        responseSqxxDTO.setYsdqdm(sqxxDTO.getYsdqdm());
        responseSqxxDTO.setDjsy(sqxxDTO.getDjsy());
        responseSqxxDTO.setCqdw(sqxxDTO.getCqdw());
        // The four name lookups read the values just overlaid, that is, the Kz codes. For example,
        // a Kz gglx of "X" leads to a GGLX lookup of "X".
        if (StringUtils.isNotBlank(responseSqxxDTO.getGzdjlxdm())) {
            responseSqxxDTO.setGzdjlxmc(zdService.getRedisUtilsDictMcByDm("GZDJLX", responseSqxxDTO.getGzdjlxdm()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getGglx())) {
            responseSqxxDTO.setGglxmc(zdService.getRedisUtilsDictMcByDm("GGLX", responseSqxxDTO.getGglx()));

        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getFbdw())) {
            responseSqxxDTO.setFbdwmc(zdService.getRedisUtilsDictMcByDm("FBDW", responseSqxxDTO.getFbdw()));

        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getYsdqdm())) {
            responseSqxxDTO.setYsdqmc(zdService.getRedisUtilsDictMcByDm("YSDQ", responseSqxxDTO.getYsdqdm()));

        }
        return responseSqxxDTO;
    }


    /**
     * description:权利人脱敏解密
     */

    private void convertResponseSqxxQlrxxDTO(ResponseSqxxQlrxxDTO sqxxQlrxxDTO) {
        // sqsnr is parsed into a map only when it is present and PublicUtil.isJson accepts it;
        // otherwise an empty map is set. This method never leaves sqsnrMap null.
        if(sqxxQlrxxDTO.getSqsnr()!=null&&PublicUtil.isJson(sqxxQlrxxDTO.getSqsnr())){
            sqxxQlrxxDTO.setSqsnrMap(PublicUtil.getBeanByJsonObj(sqxxQlrxxDTO.getSqsnr(), HashMap.class));
        }else {
            sqxxQlrxxDTO.setSqsnrMap(new HashMap<>());
        }
        // The three ID-type fields, for qlr, dlr and fddbrhfzr, all use the ZJLX dictionary. Each
        // name is set only when its code is non-blank.
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getQlrsfzjzl())) {
            sqxxQlrxxDTO.setQlrsfzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxQlrxxDTO.getQlrsfzjzl()));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getDlrsfzjzl())) {
            sqxxQlrxxDTO.setDlrsfzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxQlrxxDTO.getDlrsfzjzl()));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getFddbrhfzrsfzjzl())) {
            sqxxQlrxxDTO.setFddbrhfzrsfzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxQlrxxDTO.getFddbrhfzrsfzjzl()));
        }

        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getFwtc())) {
            sqxxQlrxxDTO.setFwtcmc(zdService.getRedisUtilsDictMcByDm("FWTC", sqxxQlrxxDTO.getFwtc()));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getSfbdhj())) {
            // sfbdhj is resolved against the HJLX dictionary and gxrzldm against BMROLE, so the
            // field and dictionary names differ for these two.
            sqxxQlrxxDTO.setSfbdhjmc(zdService.getRedisUtilsDictMcByDm("HJLX", sqxxQlrxxDTO.getSfbdhj()));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getHyzt())) {
            sqxxQlrxxDTO.setHyztmc(zdService.getRedisUtilsDictMcByDm("HYZT", sqxxQlrxxDTO.getHyzt()));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getGyfs())) {
            sqxxQlrxxDTO.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS", sqxxQlrxxDTO.getGyfs()));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getGjdm())) {
            sqxxQlrxxDTO.setGjmc(zdService.getRedisUtilsDictMcByDm("GJ", sqxxQlrxxDTO.getGjdm()));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getGxrzldm())) {
            sqxxQlrxxDTO.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", sqxxQlrxxDTO.getGxrzldm()));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getGmfzxqsbz())) {
            sqxxQlrxxDTO.setGmfzxqsbzmc(zdService.getRedisUtilsDictMcByDm("GMFZXQSBZ", sqxxQlrxxDTO.getGmfzxqsbz()));
        }

        // Each sensitive field is passed through AESEncrypterUtil.DecryptNull with
        // Constants.AES_KEY and overwritten in place, while blank values are left untouched. The
        // method must therefore run once per DTO, since a second pass would feed already converted
        // values back into the helper.
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getQlrzjh())) {
            sqxxQlrxxDTO.setQlrzjh(AESEncrypterUtil.DecryptNull(sqxxQlrxxDTO.getQlrzjh(), Constants.AES_KEY));
        }

        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getQlrlxdh())) {
            sqxxQlrxxDTO.setQlrlxdh(AESEncrypterUtil.DecryptNull(sqxxQlrxxDTO.getQlrlxdh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getFddbrhfzrzjh())) {
            sqxxQlrxxDTO.setFddbrhfzrzjh(AESEncrypterUtil.DecryptNull(sqxxQlrxxDTO.getFddbrhfzrzjh(), Constants.AES_KEY));
        }

        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getFddbrhfzrdh())) {
            sqxxQlrxxDTO.setFddbrhfzrdh(AESEncrypterUtil.DecryptNull(sqxxQlrxxDTO.getFddbrhfzrdh(), Constants.AES_KEY));
        }

        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getDlrzjh())) {
            sqxxQlrxxDTO.setDlrzjh(AESEncrypterUtil.DecryptNull(sqxxQlrxxDTO.getDlrzjh(), Constants.AES_KEY));
        }

        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getDlrdh())) {
            sqxxQlrxxDTO.setDlrdh(AESEncrypterUtil.DecryptNull(sqxxQlrxxDTO.getDlrdh(), Constants.AES_KEY));
        }

        // The email gets the same in-place AES treatment as the ID numbers and phone numbers
        // above.
        if (StringUtils.isNotBlank(sqxxQlrxxDTO.getQlrEmail())) {
            sqxxQlrxxDTO.setQlrEmail(AESEncrypterUtil.DecryptNull(sqxxQlrxxDTO.getQlrEmail(), Constants.AES_KEY));
        }
    }

    /**
     * description: 权利人家庭成员信息解密及字典转换
     */

    private void convertResponseSqxxQlrxxJtcyxxDTO(ResponseSqxxQlrxxJtcyxxDTO sqxxQlrxxJtcyxxDTO) {
        //加密key存在，使用sm4key处理
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            // With a non-blank Constants.SECRET_KEY, both the ID number and the name go through
            // SM4Util.decryptData_ECB. With a blank key, only the ID number goes through the AES
            // helper, and jtcymc stays as copied.
            sqxxQlrxxJtcyxxDTO.setJtcyzjh(SM4Util.decryptData_ECB(sqxxQlrxxJtcyxxDTO.getJtcyzjh()));
            sqxxQlrxxJtcyxxDTO.setJtcymc(SM4Util.decryptData_ECB(sqxxQlrxxJtcyxxDTO.getJtcymc()));
        } else {
            sqxxQlrxxJtcyxxDTO.setJtcyzjh(AESEncrypterUtil.DecryptNull(sqxxQlrxxJtcyxxDTO.getJtcyzjh(), Constants.AES_KEY));
        }

        // The ZJLX and HYZT lookups run without blank checks, so a null code is passed straight to
        // the dictionary service.
        sqxxQlrxxJtcyxxDTO.setJtcyzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxQlrxxJtcyxxDTO.getJtcyzjzl()));
        // Chinese text in jtgx is treated as a name: it moves into jtgxmc, and jtgx is replaced by
        // the code from the JTGX reverse lookup. Any other value is treated as a code, and its
        // name is looked up. jtgxmc must be set before jtgx is overwritten, or the original text
        // would be lost.
        if (PublicUtil.isChinese(sqxxQlrxxJtcyxxDTO.getJtgx())) {
            sqxxQlrxxJtcyxxDTO.setJtgxmc(sqxxQlrxxJtcyxxDTO.getJtgx());
            sqxxQlrxxJtcyxxDTO.setJtgx(zdService.getRedisUtilsDictDmByMc("JTGX", sqxxQlrxxJtcyxxDTO.getJtgx()));
        } else {
            sqxxQlrxxJtcyxxDTO.setJtgxmc(zdService.getRedisUtilsDictMcByDm("JTGX", sqxxQlrxxJtcyxxDTO.getJtgx()));
        }
        sqxxQlrxxJtcyxxDTO.setJtcyhyztmc(zdService.getRedisUtilsDictMcByDm("HYZT", sqxxQlrxxJtcyxxDTO.getJtcyhyzt()));
    }

    /**
     * description: 监护人信息解密及字典转换
     */
    private void convertResponseSqxxQlrxxJhrxxDTO(ResponseSqxxQlrxxJhrxxDTO sqxxQlrxxJhrxxDTO) {
        // Name, ID number and phone are always passed through the AES helper. There is no
        // SECRET_KEY branch here, unlike the Jtcy and Fyzxr methods.
        sqxxQlrxxJhrxxDTO.setJhrmc(AESEncrypterUtil.DecryptNull(sqxxQlrxxJhrxxDTO.getJhrmc(), Constants.AES_KEY));
        sqxxQlrxxJhrxxDTO.setJhrzjh(AESEncrypterUtil.DecryptNull(sqxxQlrxxJhrxxDTO.getJhrzjh(), Constants.AES_KEY));
        sqxxQlrxxJhrxxDTO.setJhrdh(AESEncrypterUtil.DecryptNull(sqxxQlrxxJhrxxDTO.getJhrdh(), Constants.AES_KEY));
        sqxxQlrxxJhrxxDTO.setJhrsfzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxQlrxxJhrxxDTO.getJhrsfzjzl()));
    }

    /**
     * description: 执行人联系电话、证件号解密
     */
    private void convertResponseSqxxQlrxxFyzxrxxDTO(ResponseSqxxQlrxxFyzxrxxDTO sqxxQlrxxFyzxrxxDTO) {
        //加密key存在，使用sm4key处理
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            // Same key choice as for Jtcy members, but here both the phone and the ID number are
            // converted in either branch.
            sqxxQlrxxFyzxrxxDTO.setZxrlxdh(SM4Util.decryptData_ECB(sqxxQlrxxFyzxrxxDTO.getZxrlxdh()));
            sqxxQlrxxFyzxrxxDTO.setZxrzjh(SM4Util.decryptData_ECB(sqxxQlrxxFyzxrxxDTO.getZxrzjh()));
        } else {
            sqxxQlrxxFyzxrxxDTO.setZxrlxdh(AESEncrypterUtil.DecryptNull(sqxxQlrxxFyzxrxxDTO.getZxrlxdh(), Constants.AES_KEY));
            sqxxQlrxxFyzxrxxDTO.setZxrzjh(AESEncrypterUtil.DecryptNull(sqxxQlrxxFyzxrxxDTO.getZxrzjh(), Constants.AES_KEY));
        }
    }

    //申请信息枚举信息整理
    private void convertResponseSqxxDTO(ResponseSqxxDTO responseSqxxDTO) {
        // sqsnr is handled as for Qlr rows: it becomes a parsed map when isJson accepts it and an
        // empty map otherwise.
        if(responseSqxxDTO.getSqsnr()!=null&&PublicUtil.isJson(responseSqxxDTO.getSqsnr())){
            responseSqxxDTO.setSqsnrMap(PublicUtil.getBeanByJsonObj(responseSqxxDTO.getSqsnr(), HashMap.class));
        }else {
            responseSqxxDTO.setSqsnrMap(new HashMap<>());
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getSqdjlx())) {
            // sqdjlx and sqlx both resolve against the gx_yy_zd_sqlx table through getZdMcByDm,
            // rather than through the getRedisUtilsDictMcByDm calls used for most other fields.
            responseSqxxDTO.setSqdjlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx", responseSqxxDTO.getSqdjlx()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getSqlx())) {
            responseSqxxDTO.setSqlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx", responseSqxxDTO.getSqlx()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getQllx())) {
            responseSqxxDTO.setQllxmc(zdService.getRedisUtilsDictMcByDm("QLLX", responseSqxxDTO.getQllx()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getSqsy())) {
            responseSqxxDTO.setSqsymc(zdService.getRedisUtilsDictMcByDm("SQSY", responseSqxxDTO.getSqsy()));
        }

        if (StringUtils.isNotBlank(responseSqxxDTO.getGyfs())) {
            responseSqxxDTO.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS", responseSqxxDTO.getGyfs()));
        }
        // Only the exact string "1" selects the first label. Null, blank or any other value, such
        // as "0", gets the second label, so sffbczmc is always set.
        if(StringUtils.equals(responseSqxxDTO.getSffbcz(),"1")){
            responseSqxxDTO.setSffbczmc("是");
        }else{
            responseSqxxDTO.setSffbczmc("否");
        }

        // Same rule for sszsbs: "1" selects the first label and every other value, null included,
        // the second.
        if(StringUtils.equals(responseSqxxDTO.getSszsbs(),"1")){
            responseSqxxDTO.setSszsbsmc("集成版");
        }else{
            responseSqxxDTO.setSszsbsmc("单一版");
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getQydm())) {
            // qydm is named from the XZQH dictionary here, while the Fwxx conversion names its own
            // qydm from CSQY.
            responseSqxxDTO.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH", responseSqxxDTO.getQydm()));
        }

        if (StringUtils.isNotBlank(responseSqxxDTO.getBdclx())) {
            responseSqxxDTO.setBdclxmc(zdService.getRedisUtilsDictMcByDm("BDCLX", responseSqxxDTO.getBdclx()));
        }

        if (StringUtils.isNotBlank(responseSqxxDTO.getMjdw())) {
            responseSqxxDTO.setMjdwmc(zdService.getRedisUtilsDictMcByDm("MJDW", responseSqxxDTO.getMjdw()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getYt())) {
            // yt is resolved against the FWYT dictionary.
            responseSqxxDTO.setYtmc(zdService.getRedisUtilsDictMcByDm("FWYT", responseSqxxDTO.getYt()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getZdzhqlxz())) {
            responseSqxxDTO.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", responseSqxxDTO.getZdzhqlxz()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getGzwlx())) {
            responseSqxxDTO.setGzwlxmc(zdService.getRedisUtilsDictMcByDm("GZWLX", responseSqxxDTO.getGzwlx()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getDyfs())) {
            responseSqxxDTO.setDyfsmc(zdService.getRedisUtilsDictMcByDm("DYFS", responseSqxxDTO.getDyfs()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getDkfs())) {
            responseSqxxDTO.setDkfsmc(zdService.getRedisUtilsDictMcByDm("DKFS", responseSqxxDTO.getDkfs()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getDyyhdm())) {
            // The dyyhdm name comes from the gx_yy_zd_bank table through getZdMcByDm.
            responseSqxxDTO.setDyyhmc(zdService.getZdMcByDm("gx_yy_zd_bank", responseSqxxDTO.getDyyhdm()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getEditUser())) {
            // The edit user is looked up only when non-blank, the create user always. Neither
            // result is written back to the DTO.
            userService.getUserByOption(responseSqxxDTO.getEditUser());
        }
        userService.getUserByOption(responseSqxxDTO.getCreateUser());

        if (StringUtils.isNotBlank(responseSqxxDTO.getFkfs())) {
            responseSqxxDTO.setFkfsmc(zdService.getRedisUtilsDictMcByDm("FKFS", responseSqxxDTO.getFkfs()));
        }

        // slzt is turned into text with String.valueOf for both the blank check and the SLZT
        // lookup.
        if (responseSqxxDTO.getSlzt() != null && StringUtils.isNotBlank(String.valueOf(responseSqxxDTO.getSlzt()))) {
            responseSqxxDTO.setSlztmc(zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(responseSqxxDTO.getSlzt())));
        }

        // The djyy name is resolved only when the code is set and no name is present yet. For
        // example, with sqlx "A", sqdjlx "B" and djyy "1", getDjyy is tried with sqlxdm A and djyy
        // 1. If that returns nothing, it is tried with sqlxdm B and djyy 1. The first match's mc
        // is used; if neither returns a match, djyymc stays blank.
        if (StringUtils.isNotBlank(responseSqxxDTO.getDjyy()) && StringUtils.isBlank(responseSqxxDTO.getDjyymc())) {
            HashMap map = new HashMap<>();
            map.put("sqlxdm", responseSqxxDTO.getSqlx());
            map.put("djyy", responseSqxxDTO.getDjyy());
            List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(map);
            if (CollectionUtils.isNotEmpty(zdDjyyEntityList)) {
                responseSqxxDTO.setDjyymc(zdDjyyEntityList.get(0).getMc());
            } else {
                HashMap sqdjlxMap = new HashMap<>();
                sqdjlxMap.put("sqlxdm", responseSqxxDTO.getSqdjlx());
                sqdjlxMap.put("djyy", responseSqxxDTO.getDjyy());
                List<ZdDjyyEntity> zdDjyyEntitySqdjlxList = zdService.getDjyy(sqdjlxMap);
                if (CollectionUtils.isNotEmpty(zdDjyyEntitySqdjlxList)) {
                    responseSqxxDTO.setDjyymc(zdDjyyEntitySqdjlxList.get(0).getMc());
                }
            }
        }

        // A blank jfzt is written back as "0". The following check therefore always passes, and
        // jfztmc is always looked up.
        if (StringUtils.isBlank(responseSqxxDTO.getJfzt())) {
            responseSqxxDTO.setJfzt("0");
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getJfzt())) {
            responseSqxxDTO.setJfztmc(zdService.getRedisUtilsDictMcByDm("JFZT", String.valueOf(responseSqxxDTO.getJfzt())));
        }

        if (StringUtils.isNotBlank(responseSqxxDTO.getZgzqqdss())) {
            responseSqxxDTO.setZgzqqdssmc(zdService.getRedisUtilsDictMcByDm("ZGZQQDSS", String.valueOf(responseSqxxDTO.getZgzqqdss())));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getSfcd())) {
            responseSqxxDTO.setSfcdmc(zdService.getRedisUtilsDictMcByDm("SFCD", responseSqxxDTO.getSfcd()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getZyjjfs())) {
            responseSqxxDTO.setZyjjfsmc(zdService.getRedisUtilsDictMcByDm("ZYJJFS", responseSqxxDTO.getZyjjfs()));
        }

        if (StringUtils.isNotBlank(responseSqxxDTO.getDydklb())) {
            responseSqxxDTO.setDydklbmc(zdService.getRedisUtilsDictMcByDm("DYDKLB", responseSqxxDTO.getDydklb()));
        }

        if (StringUtils.isNotBlank(responseSqxxDTO.getZdzhqlxz())) {
            responseSqxxDTO.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", responseSqxxDTO.getZdzhqlxz()));
        }
        if (StringUtils.isNotBlank(responseSqxxDTO.getQlsdfs())) {
            responseSqxxDTO.setQlsdfsmc(zdService.getRedisUtilsDictMcByDm("QLSDFS", responseSqxxDTO.getQlsdfs()));
        }
        // Builds a query map from sqlx, zlxdm as zdm, and Constants.register_dwdm as xzqydm. A
        // null or empty result triggers a retry in which only sqlx is replaced by sqdjlx in the
        // same map. When the final map is non-null, zlxmc becomes its "zdmmc" entry, which is null
        // for an empty map.
        if (StringUtils.isNotBlank(responseSqxxDTO.getZlxdm())) {
            Map<String,String> map = new HashMap<>();
            map.put("sqlx",responseSqxxDTO.getSqlx());
            map.put("zdm",responseSqxxDTO.getZlxdm());
            map.put("xzqydm",Constants.register_dwdm);
            Map<String ,String> sqlxZlx = sqlxService.getSqlxZlx(map);
            if(null == sqlxZlx ||sqlxZlx.isEmpty()){
                map.put("sqlx",responseSqxxDTO.getSqdjlx());
                sqlxZlx = sqlxService.getSqlxZlx(map);
            }
            if(null!=sqlxZlx){
                responseSqxxDTO.setZlxmc(sqlxZlx.get("zdmmc"));
            }
        }
    }

    /**
     * Maps tdsyqlx and up to three tdyt codes to names, each only when its code is non-blank. The
     * SYQLX name is written only when the lookup is non-blank, while the three TDYT results are
     * written as returned.
     */
    private void convertResponseSqxxTdxxDTO(ResponseSqxxTdxxDTO sqxxTdxxDTO) {
        if (StringUtils.isNotBlank(sqxxTdxxDTO.getTdsyqlx())) {
            String mc = zdService.getRedisUtilsDictMcByDm("SYQLX", sqxxTdxxDTO.getTdsyqlx());
            if (StringUtils.isNotBlank(mc)) {
                sqxxTdxxDTO.setTdsyqlxmc(mc);
            }
        }

        if (StringUtils.isNotBlank(sqxxTdxxDTO.getTdyt())) {
            String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", sqxxTdxxDTO.getTdyt());
            sqxxTdxxDTO.setTdytmc(tdytmc);
        }
        if (StringUtils.isNotBlank(sqxxTdxxDTO.getTdyt2())) {
            String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", sqxxTdxxDTO.getTdyt2());
            sqxxTdxxDTO.setTdytmc2(tdytmc);
        }
        if (StringUtils.isNotBlank(sqxxTdxxDTO.getTdyt3())) {
            String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", sqxxTdxxDTO.getTdyt3());
            sqxxTdxxDTO.setTdytmc3(tdytmc);
        }
    }

    private void convertResponseSqxxFwxxDTO(ResponseSqxxFwxxDTO sqxxFwxxDTO) {
        // These lookups run without blank checks, so a null code is passed straight to the
        // dictionary service and its result is written as returned.
        sqxxFwxxDTO.setGhytmc(zdService.getRedisUtilsDictMcByDm("GHYT", sqxxFwxxDTO.getGhytdm()));
        sqxxFwxxDTO.setXzqhmc(zdService.getRedisUtilsDictMcByDm("XZQH", sqxxFwxxDTO.getXzqhdm()));
        sqxxFwxxDTO.setFwjgmc(zdService.getRedisUtilsDictMcByDm("FWJG", sqxxFwxxDTO.getFwjg()));

        // fwxz and fwlx each accept either a code or Chinese text. Chinese text moves into the
        // name field and is replaced by the code from the reverse lookup; any other value is
        // treated as a code and named.
        if (PublicUtil.isChinese(sqxxFwxxDTO.getFwxz())) {
            sqxxFwxxDTO.setFwxzmc(sqxxFwxxDTO.getFwxz());
            sqxxFwxxDTO.setFwxz(zdService.getRedisUtilsDictDmByMc("FWXZ", sqxxFwxxDTO.getFwxz()));
        } else {
            sqxxFwxxDTO.setFwxzmc(zdService.getRedisUtilsDictMcByDm("FWXZ", sqxxFwxxDTO.getFwxz()));
        }

        if (PublicUtil.isChinese(sqxxFwxxDTO.getFwlx())) {
            sqxxFwxxDTO.setFwlxmc(sqxxFwxxDTO.getFwlx());
            sqxxFwxxDTO.setFwlx(zdService.getRedisUtilsDictDmByMc("FWLX", sqxxFwxxDTO.getFwlx()));
        } else {
            sqxxFwxxDTO.setFwlxmc(zdService.getRedisUtilsDictMcByDm("FWLX", sqxxFwxxDTO.getFwlx()));
        }

        sqxxFwxxDTO.setFwcxmc(zdService.getRedisUtilsDictMcByDm("FWCX", sqxxFwxxDTO.getFwcxdm()));
        // The FWYT lookup runs twice, and fwytmc is written only when the returned name passes
        // PublicUtil.isChinese. Otherwise fwytmc keeps the value copied from the row.
        if (PublicUtil.isChinese(zdService.getRedisUtilsDictMcByDm("FWYT", sqxxFwxxDTO.getFwyt()))) {
            sqxxFwxxDTO.setFwytmc(zdService.getRedisUtilsDictMcByDm("FWYT", sqxxFwxxDTO.getFwyt()));
        }
        // qydm is named from the CSQY dictionary here, unlike convertResponseSqxxDTO, which uses
        // XZQH for its own qydm.
        sqxxFwxxDTO.setQymc(zdService.getRedisUtilsDictMcByDm("CSQY", sqxxFwxxDTO.getQydm()));
        sqxxFwxxDTO.setYwxlmc(zdService.getRedisUtilsDictMcByDm("YWXL", sqxxFwxxDTO.getYwxl()));
        sqxxFwxxDTO.setQdfsmc(zdService.getRedisUtilsDictMcByDm("QDFS", sqxxFwxxDTO.getQdfs()));
        sqxxFwxxDTO.setSzxzjdmc(zdService.getRedisUtilsDictMcByDm("XZJD", sqxxFwxxDTO.getSzxzjd()));
        sqxxFwxxDTO.setQlxzmc(zdService.getRedisUtilsDictMcByDm("QLXZ", sqxxFwxxDTO.getQlxzdm()));

    }

    /**
     * Each name is written only when its code is non-blank and the lookup returns a non-blank
     * name, so an empty lookup keeps whatever name the copied row carried.
     */
    private void convertResponseSqxxHtxxDTO(ResponseSqxxHtxxDTO sqxxHtxxDTO) {
        if (StringUtils.isNotBlank(sqxxHtxxDTO.getFkfs())) {
            String mc = zdService.getRedisUtilsDictMcByDm("FKFS", sqxxHtxxDTO.getFkfs());
            if (StringUtils.isNotBlank(mc)) {
                sqxxHtxxDTO.setFkfsmc(mc);
            }
        }
        // dkzl is resolved against the DKFS dictionary, the same one used for dkfs in
        // convertResponseSqxxDTO.
        if (StringUtils.isNotBlank(sqxxHtxxDTO.getDkzl())) {
            String mc = zdService.getRedisUtilsDictMcByDm("DKFS", sqxxHtxxDTO.getDkzl());
            if (StringUtils.isNotBlank(mc)) {
                sqxxHtxxDTO.setDkzlmc(mc);
            }
        }
        if (StringUtils.isNotBlank(sqxxHtxxDTO.getJffs())) {
            String mc = zdService.getRedisUtilsDictMcByDm("JFFS", sqxxHtxxDTO.getJffs());
            if (StringUtils.isNotBlank(mc)) {
                sqxxHtxxDTO.setJffsmc(mc);
            }
        }
        if (StringUtils.isNotBlank(sqxxHtxxDTO.getSfcd())) {
            String mc = zdService.getRedisUtilsDictMcByDm("SFCD", sqxxHtxxDTO.getSfcd());
            if (StringUtils.isNotBlank(mc)) {
                sqxxHtxxDTO.setSfcdmc(mc);
            }
        }
        if (StringUtils.isNotBlank(sqxxHtxxDTO.getJyfsdm())) {
            String mc = zdService.getRedisUtilsDictMcByDm("JYFS", sqxxHtxxDTO.getJyfsdm());
            if (StringUtils.isNotBlank(mc)) {
                sqxxHtxxDTO.setJyfsmc(mc);
            }
        }

        if (StringUtils.isNotBlank(sqxxHtxxDTO.getBaztdm())) {
            String mc = zdService.getRedisUtilsDictMcByDm("BAZT", sqxxHtxxDTO.getBaztdm());
            if (StringUtils.isNotBlank(mc)) {
                sqxxHtxxDTO.setBaztmc(mc);
            }

        }


    }

    /**
     * Both lookups run without blank checks and are written as returned.
     */
    private void convertResponseSqxxFpxxDTO(ResponseSqxxFpxxDTO sqxxFpxxDTO) {
        sqxxFpxxDTO.setDkflmc(zdService.getRedisUtilsDictMcByDm("DKFL", sqxxFpxxDTO.getDkfldm()));
        sqxxFpxxDTO.setPjlxmc(zdService.getRedisUtilsDictMcByDm("PJLX", sqxxFpxxDTO.getPjlxdm()));
    }

    private void convertResponseSqxxCfxxDTO(ResponseSqxxCfxxDTO sqxxCfxxDTO) {


    }

    private void convertResponseSqxxZjjgxxDTO(ResponseSqxxZjjgxxDTO sqxxZjjgxxDTO) {
        // lxgs "0" and "1" each get a fixed label. Any other value, null included, leaves lxgsmc
        // as copied from the row.
        if (StringUtils.equals("0", sqxxZjjgxxDTO.getLxgs())) {
            sqxxZjjgxxDTO.setLxgsmc("卖方");
        }
        if (StringUtils.equals("1", sqxxZjjgxxDTO.getLxgs())) {
            sqxxZjjgxxDTO.setLxgsmc("买方");
        }
        // The JGYH result is written even when blank, so a code with no dictionary entry can
        // overwrite a copied name.
        String jgyhmc = zdService.getRedisUtilsDictMcByDm("JGYH", sqxxZjjgxxDTO.getJgyhdm());
        sqxxZjjgxxDTO.setJgyhmc(jgyhmc);
    }


    //根据受理编号获取数据 不判断权限！！！
    private ResponseSqxxAllDTO selectSqxxAllBySlbh(String slbh) {
        //声明一个固定大小的线程池
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        //声明一个任务列表
        List<Callable<ResponseSqxxAllDTO>> tasks = new ArrayList<>();

        // Same fan-out and merge as the per-sqid fetch, but with two tasks on a two-thread pool,
        // both keyed by slbh. The result carries only swList and ghxxList, which getSqxxAll
        // attaches to every entry.
        ResponseSqxxAllDTO sqxxAllDTO = new ResponseSqxxAllDTO();
        //税务信息
        Callable<ResponseSqxxAllDTO> sqxxswxx = () -> {
            // All Sw rows for the slbh are kept, each converted before being added.
            List<GxYySqxxSwDO> gxYySqxxSwDOS = sqxxSwV3Dao.querySwListBySlbh(slbh);
            ResponseSqxxAllDTO responseSqxxAllDTO1 = new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxSwDOS)) {
                List<ResponseSqxxSwxxDTO> swList = new ArrayList<>();
                for (GxYySqxxSwDO gxYySqxxSwDO : gxYySqxxSwDOS) {
                    ResponseSqxxSwxxDTO swxx = new ResponseSqxxSwxxDTO();
                    BeanUtils.copyProperties(gxYySqxxSwDO, swxx);
                    convertResponseSqxxSwxxDTO(swxx);
                    swList.add(swxx);
                }
                responseSqxxAllDTO1.setSwList(swList);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxswxx);
        //规划信息
        Callable<ResponseSqxxAllDTO> sqxxGhxx = () -> {
            // All Ghxx rows are kept. Each one triggers its own Gdxx query, run one after another
            // inside this task.
            List<GxYySqxxGhxxDO> gxYySqxxGhxxDOS = sqxxGhxxV3Dao.queryGhxxListBySlbh(slbh);
            ResponseSqxxAllDTO responseSqxxAllDTO1 = new ResponseSqxxAllDTO();
            if (CollectionUtils.isNotEmpty(gxYySqxxGhxxDOS)) {
                List<ResponseSqxxGhxxDTO> ghxxList = new ArrayList<>();
                for (GxYySqxxGhxxDO sqxxGhxxDO : gxYySqxxGhxxDOS) {
                    ResponseSqxxGhxxDTO ghxx = new ResponseSqxxGhxxDTO();
                    BeanUtils.copyProperties(sqxxGhxxDO, ghxx);
                    // Gdxx rows are looked up by the Ghxx row's id, and only the first is attached
                    // as gdxx. A Ghxx with no Gdxx row is still added without one.
                    List<GxYySqxxGhxxGdxxDO> gxYySqxxGhxxGdxxDOS = sqxxGhxxGdxxV3Dao.queryGdxxListByGhxxid(sqxxGhxxDO.getId());
                    if (CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxDOS)) {
                        ResponseSqxxGhxxGdxxDTO ghxxGdxxDTO = new ResponseSqxxGhxxGdxxDTO();
                        BeanUtils.copyProperties(gxYySqxxGhxxGdxxDOS.get(0), ghxxGdxxDTO);
                        ghxx.setGdxx(ghxxGdxxDTO);
                    }
                    ghxxList.add(ghxx);
                }
                responseSqxxAllDTO1.setGhxxList(ghxxList);
            }
            return responseSqxxAllDTO1;
        };
        tasks.add(sqxxGhxx);
        //启动任务，并返回结果
        List<ResponseSqxxAllDTO> result = new ArrayList<>();
        try {
            // Blocks until both tasks finish; a failure in either is rethrown through get below.
            List<Future<ResponseSqxxAllDTO>> futures = executorService.invokeAll(tasks);
            if (futures != null && futures.size() > 0) {
                for (Future future : futures) {
                    // As in the per-sqid fetch, a task exception surfaces as ExecutionException
                    // and becomes an IllegalStateException.
                    ResponseSqxxAllDTO responseSqxxAllDTO = (ResponseSqxxAllDTO) future.get();
                    result.add(responseSqxxAllDTO);
                }

            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing, as the per-sqid fetch does.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        } finally {
            // Shuts down in finally and then spins until both threads have exited, before logging.
            executorService.shutdown();
            while (!executorService.isTerminated()) {
            }
            LOGGER.info("selectSqxxAllBySlbh,任务已完成:{}", slbh);
        }
        //组装返回数据
        for (ResponseSqxxAllDTO responseSqxxAllDTO : result) {
            // Each list is copied only when non-empty, so an slbh with no rows leaves both fields
            // at the DTO's defaults.
            if (CollectionUtils.isNotEmpty(responseSqxxAllDTO.getSwList())) {
                sqxxAllDTO.setSwList(responseSqxxAllDTO.getSwList());
            }
            if (CollectionUtils.isNotEmpty(responseSqxxAllDTO.getGhxxList())) {
                sqxxAllDTO.setGhxxList(responseSqxxAllDTO.getGhxxList());
            }
        }

        return sqxxAllDTO;

    }


    /**
     * description: 税务信息枚举转化
     */

    private void convertResponseSqxxSwxxDTO(ResponseSqxxSwxxDTO swxx) {
        // When XZJD returns the code itself, the code is looked up again in JDXZ. For example,
        // jdxzdm "X" with XZJD returning "X" leads to a JDXZ lookup of "X". If the final name is
        // blank, jdxzmc falls back to the code.
        String jdxzmc = zdService.getRedisUtilsDictMcByDm("XZJD", swxx.getJdxzdm());
        if (StringUtils.equals(jdxzmc, swxx.getJdxzdm())) {
            jdxzmc = zdService.getRedisUtilsDictMcByDm("JDXZ", swxx.getJdxzdm());
        }
        swxx.setJdxzmc(StringUtils.isNotBlank(jdxzmc) ? jdxzmc : swxx.getJdxzdm());
        // Same two-step lookup for the zsswjg code: SWJGBM first, then SQXXSWZSSWJG when the first
        // result equals the code, with the code itself as the last fallback.
        String zsswjgmc = zdService.getRedisUtilsDictMcByDm("SWJGBM", swxx.getZsswjgDm());
        if (StringUtils.equals(zsswjgmc, swxx.getZsswjgDm())) {
            zsswjgmc = zdService.getRedisUtilsDictMcByDm("SQXXSWZSSWJG", swxx.getZsswjgDm());
        }
        swxx.setZsswjgMc(StringUtils.isNotBlank(zsswjgmc) ? zsswjgmc : swxx.getZsswjgDm());
        // A single JYFS lookup, falling back to the code when the name is blank.
        String scqdfwjyfsmc = zdService.getRedisUtilsDictMcByDm("JYFS", swxx.getScqdfwjyfsdm());
        swxx.setScqdfwjyfsmc(StringUtils.isNotBlank(scqdfwjyfsmc) ? scqdfwjyfsmc : swxx.getScqdfwjyfsdm());
    }


    private void convertResponseSqxxFsxxDTO(ResponseSqxxFsxxDTO responseSqxxFsxxDTO) {
        // Seven lookups are written as returned, even when blank; only fssszl falls back to its
        // own code when its name is blank.
        String fkfsmc = zdService.getRedisUtilsDictMcByDm("FKFS", responseSqxxFsxxDTO.getFkfsdm());
        responseSqxxFsxxDTO.setFkfsmc(fkfsmc);
        String fwlxmc = zdService.getRedisUtilsDictMcByDm("FWLX", responseSqxxFsxxDTO.getFwlx());
        responseSqxxFsxxDTO.setFwlxmc(fwlxmc);
        String ghytmc = zdService.getRedisUtilsDictMcByDm("GHYT", responseSqxxFsxxDTO.getGhyt());
        responseSqxxFsxxDTO.setGhytmc(ghytmc);
        String zdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", responseSqxxFsxxDTO.getZdyt());
        responseSqxxFsxxDTO.setZdytmc(zdytmc);
        String zdsyqlxmc = zdService.getRedisUtilsDictMcByDm("SYQLX", responseSqxxFsxxDTO.getZdsyqlx());
        responseSqxxFsxxDTO.setZdsyqlxmc(zdsyqlxmc);
        String fwjgmc = zdService.getRedisUtilsDictMcByDm("FWJG", responseSqxxFsxxDTO.getFwjg());
        responseSqxxFsxxDTO.setFwjgmc(fwjgmc);
        String fwxzmc = zdService.getRedisUtilsDictMcByDm("FWXZ", responseSqxxFsxxDTO.getFwxz());
        responseSqxxFsxxDTO.setFwxzmc(fwxzmc);
        String fssszlmc=zdService.getRedisUtilsDictMcByDm("FSSSZL", responseSqxxFsxxDTO.getFssszl());
        responseSqxxFsxxDTO.setFssszlmc(StringUtils.isNotBlank(fssszlmc)?fssszlmc:responseSqxxFsxxDTO.getFssszl());
    }


}
