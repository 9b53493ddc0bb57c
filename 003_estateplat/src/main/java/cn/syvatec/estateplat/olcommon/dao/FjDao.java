package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.model.FjModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * insert takes a typed Fj, while insertSelective takes a raw Map whose keys must match the mapper.
 * selectBySqId returns an Integer rather than records, so callers must allow null. listFj,
 * getFjInfoBySqid and getClmcs all look up by the same sqid but return different shapes.
 */
public interface FjDao {
    /**
     * @param record
     * @return int
     * @describe insert()
     */
    int insert(Fj record);

    /**
     * @param record
     * @return int
     * @describe insertSelective()
     */
    int insertSelective(Map<String,Object> record);

    /**
     * @param sqid
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.Fj>
     * @describe listFj
     */
    List<Fj> listFj(String sqid);

    /**
     * @param qlid
     * @return cn.syvatec.estateplat.register.common.entity.Fj
     * @describe selectByPrimaryKey()
     */
    Fj selectByPrimaryKey(String qlid);

    /**
     * @param sqid
     * @return java.lang.Integer
     * @describe selectBySqId()
     */
    Integer selectBySqId(String sqid);

    /**
     * @param sqid
     * @return java.util.List<cn.syvatec.estateplat.register.common.model.FjModel>
     * @description getFjInfoBySqid
     */
    List<FjModel> getFjInfoBySqid(String sqid);

    /**
     * @param sqid
     * @return java.util.List<java.lang.String>
     * @description 上传附件材料名称
     */
    List<String> getClmcs(String sqid);

    /**
     * @param map
     * @return List<Fjxx>
     */
    List<Fjxx> getFjxxByMap(HashMap map);

    /**
     * @param slbh
     * @return java.util.List<cn.syvatec.estateplat.register.common.model.FjModel>
     * @description getFjInfoBySlbh
     */
    List<FjModel> getFjInfoBySlbh(String slbh);


}
