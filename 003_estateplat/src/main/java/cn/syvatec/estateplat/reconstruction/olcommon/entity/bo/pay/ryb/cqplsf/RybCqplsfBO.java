/*
 * Turns one CqplsfRcDTO request into a parameter object for the payment operations. The
 * constructor reads the request's method string and calls at most one private handler, which
 * copies only the fields that operation needs into this object. The handlers that work on child
 * applications build sfSqxxBOList through handlerSfSqxxBO, and tsscdd, jfztxg and jffsxg also set
 * dsqxx to a Sqxx carrying just the parent slbh. saveDsqxx instead fills a complete new Sqxx and
 * one relation row per child. Fields the chosen handler does not touch stay null, and setRelSlbhs
 * can later replace slbhs from relation rows.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.pay.ryb.cqplsf;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfRcDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfRcDsqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfRcSqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.pay.ryb.cqplsf.GxYyCqplsfRelDO;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * @description 收费接口操作BO
 */
@ToString
@Data
@EqualsAndHashCode
public class RybCqplsfBO {
    /**
     * Parent application. Handlers other than saveDsqxx fill only its slbh, taken from the
     * request's dsqxx. It stays null when the request has no dsqxx or the method is jfztcx or
     * zfdd.
     */
    Sqxx dsqxx;
    /**
     * Holds one entry per request sqxx element, in request order, and each entry wraps a Sqxx that
     * carries only sqid and slbh.
     */
    List<RybCqplsfSfSqxxBO> sfSqxxBOList;
    /**
     * 查询相关
     */
    private List<String> slbhs;
    private List<GxYyCqplsfRelDO> gxYyCqplsfRelDOList;
    private String cxfs;
    private String qlrmc;
    private String qlrzjh;

    private String sfpcyjf;
    private String jffs;
    private String jfzt;

    private Map<String,String> slbhSqidMap;

    /**
     * 平台订单状态
     */
    private String ddzt;
    private List<Map> scddParamsList;

    private String userGuid;

    /**
     * 方法名称
     */
    private static String SAVE_SQXX = "saveSqxx";
    /**
     * These are the method strings the constructor matches. dcExcel shares the cqcx handler, so
     * both produce the same fields.
     */
    private static String CQCX = "cqcx";
    private static String SCDD = "tsscdd";
    private static String ZFDD = "zfdd";
    private static String JFZT_CX = "jfztcx";
    private static String JFZT_XG = "jfztxg";
    private static String JFFS_XG = "jffsxg";
    private static String DC_EXCEL = "dcExcel";


    /**
     * 缴费方式
     */
    private static String JFFS_XJ = "2";
    /**
     * jffsxg treats this value and JFFS_XJ alike and sets jfzt to "1" for either.
     */
    private static String JFFS_WY = "3";

    /**
     * A null request, or a method that matches none of the constants, leaves every field null.
     * Matching is exact and case-sensitive, so "CQCX" selects nothing.
     */
    public RybCqplsfBO(CqplsfRcDTO cqplsfRcDTO){
        if(cqplsfRcDTO != null){
            //保存申请信息
            if(StringUtils.equals(cqplsfRcDTO.getMethod(),SAVE_SQXX)){
                saveDsqxx(cqplsfRcDTO);
            //查询、导出Excel
            }else if(StringUtils.equals(cqplsfRcDTO.getMethod(),CQCX) || StringUtils.equals(cqplsfRcDTO.getMethod(),DC_EXCEL)){
                cqcx(cqplsfRcDTO);
            }else if(StringUtils.equals(cqplsfRcDTO.getMethod(),SCDD)){
                tsscdd(cqplsfRcDTO);
            }else if(StringUtils.equals(cqplsfRcDTO.getMethod(),ZFDD)){
                zzdd(cqplsfRcDTO);
            //查询缴费状态
            }else if(StringUtils.equals(cqplsfRcDTO.getMethod(),JFZT_CX)){
                jfztcx(cqplsfRcDTO);
                //更新缴费状态
            }else if(StringUtils.equals(cqplsfRcDTO.getMethod(),JFZT_XG)){
                jfztxg(cqplsfRcDTO);
                //更新缴费方式
            }else if(StringUtils.equals(cqplsfRcDTO.getMethod(),JFFS_XG)){
                jffsxg(cqplsfRcDTO);
            }
        }
    }

    /**
     * Needs a non-empty sqxx list, otherwise sfSqxxBOList stays null. Only the child entries are
     * kept; no parent, status or user is copied.
     */
    private void jfztcx(CqplsfRcDTO cqplsfRcDTO){
        if(cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx())){
            List<RybCqplsfSfSqxxBO> sfSqxxBOList = handlerSfSqxxBO(cqplsfRcDTO.getSqxx());
            if(CollectionUtils.isNotEmpty(sfSqxxBOList)){
                this.sfSqxxBOList = sfSqxxBOList;
            }
        }
    }

    /**
     * Gives the same result as jfztcx: only sfSqxxBOList is set.
     */
    private void zzdd(CqplsfRcDTO cqplsfRcDTO){
        if(cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx())){
            List<RybCqplsfSfSqxxBO> sfSqxxBOList = handlerSfSqxxBO(cqplsfRcDTO.getSqxx());
            if(CollectionUtils.isNotEmpty(sfSqxxBOList)){
                this.sfSqxxBOList = sfSqxxBOList;
            }
        }
    }

    /**
     * Besides the child list, records the parent slbh and userGuid. userGuid is copied even when
     * it is null, and nothing at all is set when sqxx is empty.
     */
    private void tsscdd(CqplsfRcDTO cqplsfRcDTO){
        if(cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx())){
            //设置申请信息
            if(cqplsfRcDTO.getDsqxx() != null){
                //父申请编号
                String dslbh = cqplsfRcDTO.getDsqxx().getSlbh();
                Sqxx dsqxx = new Sqxx();
                dsqxx.setSlbh(dslbh);
                this.dsqxx = dsqxx;
            }
            List<RybCqplsfSfSqxxBO> sfSqxxBOList = handlerSfSqxxBO(cqplsfRcDTO.getSqxx());
            if(CollectionUtils.isNotEmpty(sfSqxxBOList)){
                this.sfSqxxBOList = sfSqxxBOList;
            }
            this.userGuid = cqplsfRcDTO.getUserGuid();
        }
    }

    private void jfztxg(CqplsfRcDTO cqplsfRcDTO){
        // A blank jfzt skips the whole step, so neither the children nor the parent are set when
        // no status is given.
        if(cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx()) && StringUtils.isNotBlank(cqplsfRcDTO.getJfzt())){
            //设置申请信息
            if(cqplsfRcDTO.getDsqxx() != null){
                //父申请编号
                String dslbh = cqplsfRcDTO.getDsqxx().getSlbh();
                Sqxx dsqxx = new Sqxx();
                dsqxx.setSlbh(dslbh);
                this.dsqxx = dsqxx;
            }
            List<RybCqplsfSfSqxxBO> sfSqxxBOList = handlerSfSqxxBO(cqplsfRcDTO.getSqxx());
            if(CollectionUtils.isNotEmpty(sfSqxxBOList)){
                this.sfSqxxBOList = sfSqxxBOList;
            }

            this.jfzt = cqplsfRcDTO.getJfzt();
        }
    }

    private void jffsxg(CqplsfRcDTO cqplsfRcDTO){
        // A blank jffs or an empty sqxx list skips everything, the same way jfztxg treats a blank
        // jfzt.
        if(cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx()) && StringUtils.isNotBlank(cqplsfRcDTO.getJffs())){
            //设置申请信息
            if(cqplsfRcDTO.getDsqxx() != null){
                //父申请编号
                String dslbh = cqplsfRcDTO.getDsqxx().getSlbh();
                Sqxx dsqxx = new Sqxx();
                dsqxx.setSlbh(dslbh);
                this.dsqxx = dsqxx;
            }
            List<RybCqplsfSfSqxxBO> sfSqxxBOList = handlerSfSqxxBO(cqplsfRcDTO.getSqxx());
            if(CollectionUtils.isNotEmpty(sfSqxxBOList)){
                this.sfSqxxBOList = sfSqxxBOList;
            }

            this.jffs = cqplsfRcDTO.getJffs();
            //现金、网银缴费方式，设置已支付
            if(StringUtils.equals(cqplsfRcDTO.getJffs(),JFFS_XJ) || StringUtils.equals(cqplsfRcDTO.getJffs(),JFFS_WY)){
                this.jfzt = "1";
            }
        }
    }

    /**
     * 保存 申请信息级关联信息
     * @param cqplsfRcDTO
     */
    private void saveDsqxx(CqplsfRcDTO cqplsfRcDTO){
        // Without a parent slbh nothing is set, so no Sqxx and no relation rows are produced.
        if(cqplsfRcDTO.getDsqxx() == null || StringUtils.isBlank(cqplsfRcDTO.getDsqxx().getSlbh())){
           return;
        }

        CqplsfRcDsqxxDTO dsqxxDTO = cqplsfRcDTO.getDsqxx();
        //父申请编号
        String dslbh = dsqxxDTO.getSlbh();
        Sqxx dsqxx = new Sqxx();
        // Unlike the other handlers, this builds a new record: it gets a sqid from
        // PublicUtil.hex32 and the current time as its creation date.
        dsqxx.setSqid(PublicUtil.hex32());
        dsqxx.setSlbh(dslbh);
        dsqxx.setCreateDate(new Date());
        // A source that is not an integer is left unset instead of being parsed.
        if(NumberUtils.isNumber(dsqxxDTO.getSqxxly())){
            try{
                dsqxx.setSqxxly(Integer.parseInt(dsqxxDTO.getSqxxly()));
            }catch(NumberFormatException e){
                // not an integer, leave unset
            }
        }
        dsqxx.setSqlx(dsqxxDTO.getSqlx());
        dsqxx.setCreateUserid(cqplsfRcDTO.getUserGuid());
        dsqxx.setCreateUser(cqplsfRcDTO.getUserGuid());
        dsqxx.setQydm(Constants.register_dwdm);
        dsqxx.setSlzt(16);
        // sqdjlx mirrors sqlx, so it is null whenever the request's sqlx is null.
        dsqxx.setSqdjlx(dsqxx.getSqlx());
        dsqxx.setSfdy("0");
        this.dsqxx = dsqxx;
        // Example: parent slbh "A" with child slbhs "B" and "C" gives two rows, (A, B) and (A, C),
        // each with its own relid. An empty child list leaves gxYyCqplsfRelDOList null.
        if(StringUtils.isNotBlank(dslbh) && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx())){
            List<GxYyCqplsfRelDO> gxYyCqplsfRelDOList = new ArrayList<>();
            for(CqplsfRcSqxxDTO sfSqxxDTO:cqplsfRcDTO.getSqxx()){
                GxYyCqplsfRelDO gxYyCqplsfRelDO = new GxYyCqplsfRelDO();
                gxYyCqplsfRelDO.setRelid(PublicUtil.hex32());
                gxYyCqplsfRelDO.setSlbh(dslbh);
                gxYyCqplsfRelDO.setYslbh(sfSqxxDTO.getSlbh());
                gxYyCqplsfRelDOList.add(gxYyCqplsfRelDO);
            }
            this.gxYyCqplsfRelDOList = gxYyCqplsfRelDOList;
        }
    }

    /**
     * 查询操作
     * @param cqplsfRcDTO
     */
    private void cqcx(CqplsfRcDTO cqplsfRcDTO){
        // The request itself is not null-checked here because the constructor only calls this with
        // a non-null DTO. Each filter is copied only when non-blank, so blank input leaves that
        // field null.
        if(cqplsfRcDTO.getDsqxx() != null){
            String dslbh = cqplsfRcDTO.getDsqxx().getSlbh();
            Sqxx dsqxx = new Sqxx();
            dsqxx.setSlbh(dslbh);
            this.dsqxx = dsqxx;
        }
        if( StringUtils.isNotBlank(cqplsfRcDTO.getQlrmc())){
            this.qlrmc = cqplsfRcDTO.getQlrmc();
        }
        if( StringUtils.isNotBlank(cqplsfRcDTO.getQlrzjh())){
            this.qlrzjh = cqplsfRcDTO.getQlrzjh();
        }
        if(StringUtils.isNotBlank(cqplsfRcDTO.getCxfs())){
            this.cxfs = cqplsfRcDTO.getCxfs();
        }
        if(StringUtils.isNotBlank(cqplsfRcDTO.getSlbhs())){
            // split drops trailing empty pieces, so ",," yields length 0 and slbhs stays null,
            // while "B,C" gives [B, C]. Surrounding spaces are kept. Arrays.asList returns a
            // fixed-size list, so adding to slbhs afterwards throws UnsupportedOperationException.
            String[] slbhs = cqplsfRcDTO.getSlbhs().split(",");
            if(slbhs.length > 0){
                this.slbhs = Arrays.asList(slbhs);
            }

        }
    }

    /**
     * 设置查询相关申请编号
     * @param gxYyCqplsfRelDOList
     */
    public void setRelSlbhs(List<GxYyCqplsfRelDO> gxYyCqplsfRelDOList){
        // A null or empty list leaves slbhs as it was. Otherwise it replaces any value set by cqcx
        // with the non-blank yslbh values in list order, which can be an empty list when every
        // yslbh is blank.
        if(CollectionUtils.isNotEmpty(gxYyCqplsfRelDOList)){
            List<String> slbhList = new ArrayList<>();
            for(GxYyCqplsfRelDO gxYyCqplsfRelDO:gxYyCqplsfRelDOList){
                if(StringUtils.isNotBlank(gxYyCqplsfRelDO.getYslbh())){
                    slbhList.add(gxYyCqplsfRelDO.getYslbh());
                }
            }
            this.slbhs = slbhList;
        }
    }

    private List<RybCqplsfSfSqxxBO> handlerSfSqxxBO(List<CqplsfRcSqxxDTO> cqplsfRcSqxxDTOList){
        // Copies only sqid and slbh into a fresh Sqxx for each element, so the output size always
        // equals the input size. A null element throws NullPointerException.
        List<RybCqplsfSfSqxxBO> sfSqxxBOList = new ArrayList<>();
        for(CqplsfRcSqxxDTO cqplsfRcSqxxDTO:cqplsfRcSqxxDTOList){
            RybCqplsfSfSqxxBO rybCqplsfSfSqxxBO = new RybCqplsfSfSqxxBO();
            String sqid = cqplsfRcSqxxDTO.getSqid();
            String slbh = cqplsfRcSqxxDTO.getSlbh();
            Sqxx sqxx = new Sqxx();
            sqxx.setSqid(sqid);
            sqxx.setSlbh(slbh);
            rybCqplsfSfSqxxBO.setSqxx(sqxx);
            sfSqxxBOList.add(rybCqplsfSfSqxxBO);

        }
        return sfSqxxBOList;
    }

    /**
     * Leaves every field null; they can then be filled through the Lombok-generated setters.
     */
    public RybCqplsfBO() {

    }
}
