/*
 * Deletes one or more sqxx application records and everything stored under them, then keeps the
 * surviving records that share their slbh consistent. deleteSqxx looks up every requested id
 * first. It then calls deleteSqxxAllBysqid once per id and deleteSqxxAllBySlbh once for the slbh
 * it captured. If one of the deleted ids was the group's sqh, the survivors get a new sqh, and the
 * attachment rows of the deleted ids are re-pointed to it. deleteSqxx is transactional and rolls
 * back on any Exception.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.FjV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.FjYqV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.FjxmV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.FwxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.JzqV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.LdxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.QlrJhrV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.QlrJtcyV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.QlrV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxBgQlrV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxBgV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxCfxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxDiyixxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxDyxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxDzqmV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxFpxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxFsssV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxFyzxrV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxGhxxGdxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxGhxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxGzwxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxHqV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxHtxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxKzV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxSpxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxSwV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxTdxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxWlxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxYiyixxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxZjjgV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxZjxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.RequestGxSqhDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.ResponseGxSqhDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjxmDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxDeleteService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.ajax.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 申请信息删除
 **/
@Service
public class SqxxDeleteServiceImpl implements SqxxDeleteService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxDeleteServiceImpl.class);

    @Autowired
    private SqxxV3DaoImpl sqxxV3Dao;
    @Autowired
    private SqxxKzV3DaoImpl sqxxKzV3Dao;
    @Autowired
    private FwxxV3DaoImpl fwxxV3Dao;
    @Autowired
    private JzqV3DaoImpl jzqV3Dao;
    @Autowired
    private SqxxCfxxV3DaoImpl sqxxCfxxV3Dao;
    @Autowired
    private SqxxDiyixxV3DaoImpl sqxxDiyixxV3Dao;
    @Autowired
    private SqxxDyxxV3DaoImpl sqxxDyxxV3Dao;
    @Autowired
    private SqxxHtxxV3DaoImpl sqxxHtxxV3Dao;
    @Autowired
    private SqxxTdxxV3DaoImpl sqxxTdxxV3Dao;
    @Autowired
    private SqxxWlxxV3DaoImpl sqxxWlxxV3Dao;
    @Autowired
    private LdxxV3DaoImpl ldxxV3Dao;
    @Autowired
    private SqxxYiyixxV3DaoImpl sqxxYiyixxV3Dao;
    @Autowired
    private QlrV3DaoImpl qlrV3Dao;
    @Autowired
    private QlrJhrV3DaoImpl qlrJhrV3Dao;
    @Autowired
    private QlrJtcyV3DaoImpl qlrJtcyV3Dao;
    @Autowired
    private SqxxDzqmV3DaoImpl sqxxDzqmV3Dao;
    @Autowired
    private SqxxGhxxV3DaoImpl sqxxGhxxV3Dao;
    @Autowired
    private SqxxGhxxGdxxV3DaoImpl sqxxGhxxGdxxV3Dao;
    @Autowired
    private SqxxHqV3DaoImpl sqxxHqV3Dao;
    @Autowired
    private SqxxFpxxV3DaoImpl sqxxFpxxV3Dao;
    @Autowired
    private SqxxFyzxrV3DaoImpl sqxxFyzxrV3Dao;
    @Autowired
    private SqxxSwV3DaoImpl sqxxSwV3Dao;
    @Autowired
    private SqxxZjxxV3DaoImpl sqxxZjxxV3Dao;
    @Autowired
    private SqxxFsssV3DaoImpl sqxxFsssV3Dao;
    @Autowired
    private FjYqV3DaoImpl fjYqV3Dao;
    @Autowired
    private SqxxZjjgV3DaoImpl sqxxZjjgV3Dao;
    @Autowired
    private FjV3DaoImpl fjV3Dao;
    @Autowired
    private FjxmV3DaoImpl fjxmV3Dao;
    @Autowired
    private SqxxBgV3DaoImpl sqxxBgV3Dao;
    @Autowired
    private SqxxBgQlrV3DaoImpl sqxxBgQlrV3Dao;
    @Autowired
    private SqxxGzwxxV3DaoImpl sqxxGzwxxV3Dao;
    @Autowired
    private SqxxSpxxV3DaoImpl sqxxSpxxV3Dao;

    /**
     * Returns the sqh callers should use afterwards. This is the unchanged sqh of the last
     * requested id, or the sqid of the first surviving record with the same slbh, or a new id from
     * PublicUtil.hex32 when nothing survives.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResponseGxSqhDTO deleteSqxx(RequestGxSqhDTO requestGxSqhDTO) {
        // A null or empty id list is rejected with code 0001 before anything is read.
        if (CollectionUtils.isEmpty(requestGxSqhDTO.getSqids())) {
            throw new WwException("0001", "申请ID不能为空");
        }
        String slbh = "";
        String sqh = "";
        // Every id is looked up before any delete, so one unknown id aborts the request with 0001
        // and nothing is removed. slbh and sqh are overwritten on each pass, so afterwards they
        // hold the values of the first record of the last id; only that slbh is cleaned up below.
        for (String sqid : requestGxSqhDTO.getSqids()) {
            List<GxYySqxxDO> gxYySqxxDOList = sqxxV3Dao.querySqxxListBySqid(sqid);
            if (CollectionUtils.isEmpty(gxYySqxxDOList)) {
                throw new WwException("0001", "申请ID不存在");
            }
            sqh = gxYySqxxDOList.get(0).getSqh();
            slbh = gxYySqxxDOList.get(0).getSlbh();
            LOGGER.info("deleteSqxx,gxYySqxxDOList:{}", JSON.toString(gxYySqxxDOList));
        }
        // Any failure while deleting an id is rethrown as code 80100 with the original message,
        // which rolls back the deletes already done for earlier ids.
        for (String sqid : requestGxSqhDTO.getSqids()) {
            try {
                deleteSqxxAllBysqid(sqid);
            } catch (Exception e) {
                throw new WwException("80100",e.getMessage());
            }
        }
        try {
            deleteSqxxAllBySlbh(slbh);
        } catch (Exception e) {
            throw new WwException("80100",e.getMessage());
        }
        // The group only needs a new sqh when the deleted ids include the current one. Example:
        // records A and B share slbh S and both have sqh A. Deleting [A] makes this true, the
        // query finds only B, B's sqh becomes B, A's attachments move to B, and B is returned.
        // Deleting [B] instead leaves sqh A and returns A.
        if (requestGxSqhDTO.getSqids().contains(sqh)) {
            // Runs after the deletes, so the list holds only the surviving records of that slbh.
            List<GxYySqxxDO> gxYySqxxDOList = sqxxV3Dao.querySqxxListBySlbh(slbh);
            String sqid = "";
            if (CollectionUtils.isNotEmpty(gxYySqxxDOList)) {
                // The first survivor's sqid becomes both the new sqh and the owner of moved
                // attachments. Each update object carries only sqid and sqh.
                sqh = gxYySqxxDOList.get(0).getSqid();
                sqid = gxYySqxxDOList.get(0).getSqid();
                for (GxYySqxxDO gxYySqxxDO : gxYySqxxDOList) {
                    GxYySqxxDO updateGxYySqxxDO = new GxYySqxxDO();
                    updateGxYySqxxDO.setSqid(gxYySqxxDO.getSqid());
                    updateGxYySqxxDO.setSqh(sqh);
                    sqxxV3Dao.saveOrUpdateSqxx(updateGxYySqxxDO);
                }
            } else {
                // With no survivors, the new id serves as both the returned sqh and the attachment
                // owner, so attachments stay linked to an id that no remaining record of the slbh
                // has.
                sqh = PublicUtil.hex32();
                sqid = sqh;
                LOGGER.info("不存在申请信息，重新生成申请id:{}", sqh);
            }
            // deleteSqxxAllBysqid does not touch fj or fjxm rows. Here the rows of every deleted
            // id are re-pointed to the chosen sqid, and each update sets only the row key and
            // sqid.
            for (String sqidy : requestGxSqhDTO.getSqids()) {
                List<GxYyFjxxDO> gxYyFjxxDOList = fjV3Dao.queryFjxxBySqid(sqidy);
                if (CollectionUtils.isNotEmpty(gxYyFjxxDOList)) {
                    for (GxYyFjxxDO gxYyFjxxDO : gxYyFjxxDOList) {
                        GxYyFjxxDO updateGxYyFjxxDO = new GxYyFjxxDO();
                        updateGxYyFjxxDO.setFjid(gxYyFjxxDO.getFjid());
                        updateGxYyFjxxDO.setSqid(sqid);
                        fjV3Dao.saveOrUpdateFjxx(updateGxYyFjxxDO);
                    }
                }
                List<GxYyFjxmDO> gxYyFjxmDOList = fjxmV3Dao.queryGxYyFjxmBySqid(sqidy);
                if (CollectionUtils.isNotEmpty(gxYyFjxmDOList)) {
                    for (GxYyFjxmDO gxYyFjxmDO : gxYyFjxmDOList) {
                        GxYyFjxmDO updateGxYyFjxmDO = new GxYyFjxmDO();
                        updateGxYyFjxmDO.setXmid(gxYyFjxmDO.getXmid());
                        updateGxYyFjxmDO.setSqid(sqid);
                        fjxmV3Dao.saveOrUpdateGxYyFjxm(updateGxYyFjxmDO);
                    }
                }
            }
        }
        ResponseGxSqhDTO responseGxSqhDTO = new ResponseGxSqhDTO();
        responseGxSqhDTO.setSqh(sqh);
        return responseGxSqhDTO;
    }
    /**
     * Clears rows keyed by slbh rather than by one sqid. The dzqm, fyzxr and hq rows are always
     * deleted. The yq rows are deleted only when Constants.register_dwdm is not "230500".
     */
    @Transactional(rollbackFor = Exception.class)
    private void deleteSqxxAllBySlbh(String slbh) {
        sqxxDzqmV3Dao.deleteSqxxDzqmBySlbh(slbh);
        sqxxFyzxrV3Dao.deleteFyZxrxx(slbh);
        sqxxHqV3Dao.deleteSqxxHq(slbh);
        if (!StringUtils.equals("230500", Constants.register_dwdm)) {
            fjYqV3Dao.deleteYqxxBySlbh(slbh);
        }
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        // Deletes the spxx rows when the same.dwdm.enum.nmg property is blank, or when it is set
        // but does not contain register_dwdm. contains is a substring test, so any property text
        // holding the code skips the delete.
        if (!StringUtils.isNotBlank(sameDwdmNmg) || !sameDwdmNmg.contains(Constants.register_dwdm)) {
            sqxxSpxxV3Dao.deleteGxYySqxxSpxx(slbh);
        }
    }
    /**
     * Removes everything stored under one sqid, ending with the kz row and then the main sqxx row.
     */
    @Transactional(rollbackFor = Exception.class)
    private void deleteSqxxAllBysqid(String sqid) {
        sqxxBgV3Dao.deleteSqxxBgxxBySqid(sqid);
        sqxxBgQlrV3Dao.deleteBgQlrListBySqid(sqid);
        sqxxBgQlrV3Dao.deleteBgQlrListBySqid(sqid);
        sqxxCfxxV3Dao.deleteCfxx(sqid);
        sqxxDyxxV3Dao.deleteDyxxBySqid(sqid);
        sqxxFpxxV3Dao.deleteFpxxBySqid(sqid);
        // The ghxx rows are read before deletGxxBySqid so their ids can be used to delete the gdxx
        // rows under each of them. Reversing the order would leave those gdxx rows behind, since
        // the lookup would find nothing.
        List<GxYySqxxGhxxDO> gxYySqxxGhxxDOList = sqxxGhxxV3Dao.queryGhxxListBySqid(sqid);
        if (CollectionUtils.isNotEmpty(gxYySqxxGhxxDOList)) {
            for (GxYySqxxGhxxDO gxYySqxxGhxxDO : gxYySqxxGhxxDOList) {
                sqxxGhxxGdxxV3Dao.deleteGdxx(gxYySqxxGhxxDO.getId());
            }
        }
        sqxxGhxxV3Dao.deletGxxBySqid(sqid);
        sqxxHtxxV3Dao.deleteHtxx(sqid);
        ldxxV3Dao.deleteLdxx(sqid);
        sqxxSwV3Dao.deleteSwxx(sqid);
        sqxxTdxxV3Dao.deleteTdxx(sqid);
        sqxxWlxxV3Dao.deleteWlxxBySqid(sqid);
        sqxxZjxxV3Dao.deleteSqxxZjxxBySqid(sqid);
        sqxxFsssV3Dao.deleteSqxxFsssBySqid(sqid);
        sqxxZjjgV3Dao.deleteSqxxZjjgBySqid(sqid);
        sqxxYiyixxV3Dao.deleteYiyixx(sqid);
        fwxxV3Dao.deleteFwxx(sqid);
        sqxxGzwxxV3Dao.deleteGzwxx(sqid);
        sqxxDiyixxV3Dao.deleteDiyixx(sqid);
        // The jhr and jtcy rows of this sqid are removed before its qlr rows.
        qlrJhrV3Dao.deleteJhrxx(sqid);
        qlrJtcyV3Dao.deleteJtcyBySqid(sqid);
        qlrV3Dao.deleteQlrxx(sqid);
        sqxxKzV3Dao.deleteSqxxKz(sqid);
        // The main record goes last, after every other table keyed by this sqid.
        sqxxV3Dao.deleteSqxx(sqid);
    }
}
