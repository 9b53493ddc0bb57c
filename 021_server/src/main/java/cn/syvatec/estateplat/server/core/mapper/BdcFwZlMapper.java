package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwzl;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 房屋地址信息 factory
 *
 */
public interface BdcFwZlMapper {
    /**
     * 通过map流转查询业务办理房屋坐落
     * @param map
     * @return
     */
    List<BdcFwzl> getFwzlByMap(HashMap map);

    /**
     * Looks up house locations by certificate; the caller reads only the first row, so ordering in
     * the query decides which location wins.
     */
    List<BdcFwzl> getBdcFwzlByZsMap(HashMap map);
    /**
     * 通过bdcdyid查询房屋坐落
     *
     * @param bdcdyid
     * @return
     */
    public List<String> getGdfwzlList(String bdcdyid);

    /**
     * 通过权利id获取不动产坐落
     * @param qlid
     * @param qszt
     * @return
     */
    List<BdcFwzl> getBdcFwzlByGdQlid(@Param("qlid") String qlid,@Param("qszt") Integer qszt);
}
