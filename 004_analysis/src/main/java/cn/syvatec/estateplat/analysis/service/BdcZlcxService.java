package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.analysis.model.BdcZfcxxx;
import cn.syvatec.estateplat.analysis.model.BdcZlcxsqs;

import java.util.HashMap;
import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * Query methods take zl, qlr, bdcdyh and zjh as separate strings in the same order throughout.
 */
public interface BdcZlcxService {

    /**
     * Interface fields are implicitly public static final, so this separator is a shared constant
     * visible to every implementation.
     */
    String separator = "@*@*@";

    /**
     * 根据不同转类型查询获取不同cxcs
     * @param cxcs
     * @param zl
     * @param qlr
     * @param bdcdyh
     * @param zjh
     * @return
     */
    HashMap<String, Object> getCxcs(String cxcs, String zl, String qlr, String bdcdyh, String zjh, String cxlx);

    /**
     * 保存资源网查询结果信息
     * @param params
     * @param proid
     * @param zl
     * @param qlr
     * @param bdcdyh
     * @param zjh
     * @return
     */
    List<BdcZfcxxx> saveCxxx(HashMap params, String proid, String zl, String qlr, String bdcdyh, String zjh);

    /**
     * 修改资源网查询信息
     * @param params
     * @param proid
     * @param zl
     * @param qlr
     * @param bdcdyh
     * @param zjh
     */
    void updateZfcxjg(List<BdcZfcxxx> params, String proid, String zl, String qlr, String bdcdyh, String zjh);

    /**
     * Returns a raw HashMap, without type arguments.
     */
    HashMap getCxxx(String zl, String qlr, String bdcdyh, String zjh, String cxlx);

    /**
     * Paging comes from the Spring Pageable argument.
     */
    HashMap getDynamicRoutingPageInfo(Pageable pageable, String proid, String zl, String qlr, String bdcdyh, String zjh, String cxlx, String cxcs);

    void saveDynamicRoutingCxxx(String proid, String zl, String qlr, String bdcdyh, String zjh, String cxlx, String cxcs);

    BdcZfcxxx getBdcZfcxxxByXxid(String xxid);

    List<BdcZfcxxx> getBdcZfcxxxListByProid(String proid);

    BdcZlcxsqs getBdcZlcxsqsByProid(String proid);
}
