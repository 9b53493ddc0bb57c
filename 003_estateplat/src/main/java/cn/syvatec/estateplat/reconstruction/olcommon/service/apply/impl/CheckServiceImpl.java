/*
 * Sends a right holder's ID number to a remote information-sharing interface for checking, and
 * later fetches and merges the check results. The submit path copies the DTO into a BO, adds the
 * request-type name, the user id and a category code for each right holder, posts it, and returns
 * the query number from the reply. The result path posts a query and collapses the returned check
 * results to one entry per business category. Both posts find their endpoint through
 * jkglModelService with Constants.register_dwdm and a key. Both throw WwException with code 0024
 * when that endpoint has no address, and 0056 when the reply is unusable.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check.QlrzjhGxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check.QlrzjhGxCxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check.QlrzjhGxCxjgBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check.QlrzjhGxCxjgDataBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check.QlrzjhGxCxjgDataCxjgBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check.QlrzjhGxQlrxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxCxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxCxjgDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxCxjgxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.CheckService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckServiceImpl implements CheckService {

    private static final Logger log = LoggerFactory.getLogger(CheckServiceImpl.class);
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    RoleService roleService;

    /**
     *  信息共享-查询命令
     * @param qlrzjhGxDTO
     * @param userGuid
     * @return
     */
    @Override
    public String xxgxcxYzQlrzjh(QlrzjhGxDTO qlrzjhGxDTO,String userGuid) {
        // The BO carries everything sendXxgxcx posts, including the computed qlrxz of each right
        // holder.
        QlrzjhGxBO qlrzjhGxBO = convertFromQlrzjhGxDTO(qlrzjhGxDTO,userGuid);
        //网上受理-信息共享查询接口调用
        String cxbh = sendXxgxcx(qlrzjhGxBO);

        return cxbh;
    }


    /**
     * 权利人证件号关系核验转换
     * @param qlrzjhGxDTO
     * @param userGuid
     * @return
     */
    private QlrzjhGxBO convertFromQlrzjhGxDTO(QlrzjhGxDTO qlrzjhGxDTO, String userGuid){
        QlrzjhGxBO qlrzjhGxBO = new QlrzjhGxBO();
        // copyProperties only fills properties whose names match, so dwdm is taken from xzqydm on
        // the next line.
        BeanUtils.copyProperties(qlrzjhGxDTO,qlrzjhGxBO);
        qlrzjhGxBO.setDwdm(qlrzjhGxDTO.getXzqydm());
        // If no request type is found, or its name is blank, sqlxmc keeps whatever value the copy
        // gave it.
        Sqlx sqlx  = sqlxService.getSqlxByDm(qlrzjhGxBO.getSqlxdm());
        if (sqlx != null && StringUtils.isNoneBlank(sqlx.getMc())) {
            qlrzjhGxBO.setSqlxmc(sqlx.getMc());
        }
        qlrzjhGxBO.setUserid(userGuid); // 查询用户id

        //权利人列表转换
        if (CollectionUtils.isNotEmpty(qlrzjhGxBO.getQlrList())) {
            for (QlrzjhGxQlrxxBO qlrzjhGxQlrxxBO: qlrzjhGxBO.getQlrList()) {
                // Each right holder in the list is changed in place; their category code comes
                // from the ID number and the ID type together.
                qlrzjhGxQlrxxBO.setQlrxz(getGxrzldm(qlrzjhGxQlrxxBO.getQlrzjh(), qlrzjhGxQlrxxBO.getQlrsfzjzl()));
            }
        }

        return qlrzjhGxBO;
    }

    /**
     * 获取共享认证类型
     * @param qlrzjh
     * @param qlrsfzjzl
     * @return
     */
    private String getGxrzldm(String qlrzjh,String qlrsfzjzl){
        // When either argument is blank the result is the empty string and no role lookup happens.
        String gxrzldm = "";
        if(StringUtils.isBlank(qlrzjh) || StringUtils.isBlank(qlrsfzjzl)) {
            return gxrzldm;
        }
        Map result = null;
        if(StringUtils.isNotBlank(qlrzjh)){
            // The ID number is looked up as a unified credit code; a non-null BM_ROLE in the
            // result wins over the length rule below.
            result = roleService.queryBmByTyxydm(qlrzjh);
        }

        String bmRole = "BM_ROLE";
        if(null != result && null != result.get(bmRole)){
            gxrzldm = CommonUtil.formatEmptyValue(result.get(bmRole));
        }else{
            /*
             * 证件号长度为15或18且证件种类不为6、7、8时返回1,否则返回2
             */

            boolean gxrzldmYz = StringUtils.isNotBlank(qlrzjh) && (qlrzjh.length() == 15 || qlrzjh.length() == 18)
                    && !StringUtils.equals(qlrsfzjzl, "6") && !StringUtils.equals(qlrsfzjzl, "7") && !StringUtils.equals(qlrsfzjzl, "8");
            // Example: an 18-character number with type "1" gives "1"; the same number with type
            // "7", or a 10-character number, gives "2".
            if(Boolean.TRUE.equals(gxrzldmYz)){
                gxrzldm  = "1";
            }else {
                gxrzldm = "2";
            }
        }
        return gxrzldm;
    }

    /**
     * 调用信息共享查询接口,返回查询编号
     * @param qlrzjhGxBO
     * @return
     */
    private String sendXxgxcx(QlrzjhGxBO qlrzjhGxBO){
        String xxgxcxJkgjz = "hlwtyxt.xxgxcx.url";
        JkglModel xxgxcxJkgl =  jkglModelService.getJkglModel(Constants.register_dwdm, xxgxcxJkgjz);
        // A missing config or a blank address raises 0024 before any HTTP call is made.
        if(xxgxcxJkgl!=null&&!StringUtils.isBlank(xxgxcxJkgl.getJkdz())) {
            Map queryMap = new HashMap(2);
            queryMap.put("head", new HashMap(1));
            queryMap.put("data", qlrzjhGxBO);
            // The URL is the trimmed address with the token appended, and the body is
            // {"head":{},"data":{...BO fields}}.
            String result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, xxgxcxJkgl.getJkdz().trim() + xxgxcxJkgl.getJktoken(), xxgxcxJkgjz, null);
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                String data = "data";
                // A JSON reply without a data object raises 0056, carrying the reply's msg text.
                if(jsonObject.get(data)==null||jsonObject.getJSONObject(data)==null){
                    throw new WwException("0056","通用能力:省接口信息核验,接口异常,请检查!"+jsonObject.getString("msg"));
                }
                // Returns null if the data object has no cxbh field.
                return jsonObject.getJSONObject(data).getString("cxbh");
            }else {
                throw new WwException("0056","通用能力:省接口信息核验,接口异常,请检查!"+result);
            }
        }else{
            throw new  WwException("0024","通用能力:省接口信息核验,配置有误,请检查!");
        }
    }

    /**
     * 信息共享-查询结果接口命令
     * @param qlrzjhGxCxDTO
     * @return
     */
    @Override
    public QlrzjhGxCxjgDTO xxgxcxjgQlrzjh(QlrzjhGxCxDTO qlrzjhGxCxDTO) {

        //网上受理- 信息共享查询结果接口调用
        QlrzjhGxCxBO qlrzjhGxCxBO = new QlrzjhGxCxBO();
        BeanUtils.copyProperties(qlrzjhGxCxDTO,qlrzjhGxCxBO);
        // Either returns a reply whose code is "0" and whose data list is non-empty, or throws, so
        // the conversion below always has data.
        QlrzjhGxCxjgBO qlrzjhGxCxjgBO = sendXxgxcxjg(qlrzjhGxCxBO);
        //结果转换
        return convertFromQlrzjhGxCxjgBO(qlrzjhGxCxjgBO);
    }

    /**
     * 信息共享查询结果
     * @param qlrzjhGxCxBO
     * @return
     */
    private QlrzjhGxCxjgBO sendXxgxcxjg(QlrzjhGxCxBO qlrzjhGxCxBO){
        String xxgxcxjgJkgjz = "hlwtyxt.xxgxcxjg.url";
        JkglModel xxgxcxjgJkgl =  jkglModelService.getJkglModel(Constants.register_dwdm, xxgxcxjgJkgjz);
        if(xxgxcxjgJkgl!=null&&!StringUtils.isBlank(xxgxcxjgJkgl.getJkdz())) {
            Map queryMap = new HashMap(2);
            queryMap.put("head", new HashMap(1));
            queryMap.put("data", qlrzjhGxCxBO);
            String result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, xxgxcxjgJkgl.getJkdz().trim() + xxgxcxjgJkgl.getJktoken(), xxgxcxjgJkgjz, null);
            if (PublicUtil.isJson(result)) {
                QlrzjhGxCxjgBO qlrzjhGxCxjgBO = JSON.parseObject(result,QlrzjhGxCxjgBO.class);
                // A reply that parses but has another code, or an empty data list, is reported
                // with its own msg; a reply that parses to null is reported with the raw text.
                if(qlrzjhGxCxjgBO != null && StringUtils.equals(qlrzjhGxCxjgBO.getCode(),"0") && CollectionUtils.isNotEmpty(qlrzjhGxCxjgBO.getData())){
                    return qlrzjhGxCxjgBO;
                }else if(qlrzjhGxCxjgBO != null ){
                    throw new WwException("0056","通用能力:省接口信息核验查询,接口异常,请检查!"+qlrzjhGxCxjgBO.getMsg());
                }else{
                    throw new WwException("0056","通用能力:省接口信息核验查询,接口异常,请检查!"+result);
                }
            } else {
                throw new WwException("0056","通用能力:省接口信息核验查询,接口异常,请检查!"+result);
            }
        }else{
            throw new  WwException("0024","通用能力:省接口信息核验查询,配置有误,请检查!");
        }
    }

    /**
     * 核验结果转换
     * @param qlrzjhGxCxjgBO
     * @return
     */
    private QlrzjhGxCxjgDTO convertFromQlrzjhGxCxjgBO(QlrzjhGxCxjgBO qlrzjhGxCxjgBO){
        QlrzjhGxCxjgDTO qlrzjhGxCxjgDTO = new QlrzjhGxCxjgDTO();
        if (CollectionUtils.isNotEmpty(qlrzjhGxCxjgBO.getData())) {
            List<QlrzjhGxCxjgxxDTO> cxjgList = new ArrayList<>();
            // Keyed by cxywlb, so each business category yields one result; the first occurrence
            // is copied in whole, and later ones can only change its hyjg.
            Map<String,QlrzjhGxCxjgxxDTO> cxywlbs = new HashMap<>(20);
            for (QlrzjhGxCxjgDataBO qlrzjhGxCxjgDataBO: qlrzjhGxCxjgBO.getData()) {
                if(CollectionUtils.isNotEmpty(qlrzjhGxCxjgDataBO.getCxjgList())){
                    for (QlrzjhGxCxjgDataCxjgBO qlrzjhGxCxjgDataCxjgBO : qlrzjhGxCxjgDataBO.getCxjgList()) {
                        if(cxywlbs.get(qlrzjhGxCxjgDataCxjgBO.getCxywlb())==null){
                            QlrzjhGxCxjgxxDTO qlrzjhGxCxjgxxDTO = new QlrzjhGxCxjgxxDTO();
                            BeanUtils.copyProperties(qlrzjhGxCxjgDataCxjgBO,qlrzjhGxCxjgxxDTO);
                            cxywlbs.put(qlrzjhGxCxjgDataCxjgBO.getCxywlb(),qlrzjhGxCxjgxxDTO);
                        }else {
                            QlrzjhGxCxjgxxDTO qlrzjhGxCxjgxxDTO = cxywlbs.get(qlrzjhGxCxjgDataCxjgBO.getCxywlb());
                            // Only a differing hyjg is merged: an incoming "通过" keeps the stored
                            // value, and any other incoming value replaces it. For example, stored
                            // "通过" plus incoming "不通过" gives "不通过", while stored "不通过" plus
                            // incoming "通过" stays "不通过".
                            if(!StringUtils.equals(qlrzjhGxCxjgDataCxjgBO.getHyjg(),qlrzjhGxCxjgxxDTO.getHyjg())){
                                //判断只要有一个核验结果为不通过,就认为是不通过
                                String hyjg = qlrzjhGxCxjgDataCxjgBO.getHyjg();
                                if(StringUtils.equals(hyjg,"通过")){
                                    hyjg =  qlrzjhGxCxjgxxDTO.getHyjg();
                                }
                                qlrzjhGxCxjgxxDTO.setHyjg(hyjg);
                                cxywlbs.put(qlrzjhGxCxjgDataCxjgBO.getCxywlb(),qlrzjhGxCxjgxxDTO);
                            }
                        }
                    }
                }
                // These are overwritten for each data element, so the last element's cxbh and slbh
                // are the ones returned.
                qlrzjhGxCxjgDTO.setCxbh(qlrzjhGxCxjgDataBO.getCxbh());
                qlrzjhGxCxjgDTO.setSlbh(qlrzjhGxCxjgDataBO.getSlbh());
            }
            Set<Map.Entry<String, QlrzjhGxCxjgxxDTO>> entries = cxywlbs.entrySet();
            for(Map.Entry<String, QlrzjhGxCxjgxxDTO> entry: entries) {
                // The list follows HashMap iteration order, not the order of the reply.
                cxjgList.add(entry.getValue());
            }

            qlrzjhGxCxjgDTO.setCxjgList(cxjgList);
        }
        return qlrzjhGxCxjgDTO;
    }
}
