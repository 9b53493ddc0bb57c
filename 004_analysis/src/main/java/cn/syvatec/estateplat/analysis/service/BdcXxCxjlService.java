package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import java.util.List;
import java.util.Map;

/**
 * Most methods here return an int number code; the Javadoc lists what each number means.
 */
public interface BdcXxCxjlService {

    public int saveBdcXxCxjl(BdcXxcxjl bdcXxcxjl);

    public List<Map<String, Object>> getBdcXxcxbh(Map<String, Object> params);

    /**
     * Returns an int serial number rather than a list.
     */
    public int getFwqsCxLsh(Map<String, Object> params);
    /**
     * @param params djh cqzh
     * @Description  1、预告查询；2、抵押查询；3、查封查询
     */
    public int getYfWfBhForYz(Map<String, Object> params);
    /**
     * @param params bdcdyh doubleflag
     * @Description  1、现势查询：2、现状查询：3、房地状态查询；4、随附房地成果查询；5、业务流程查询
     */
    public int getBdcgkcxbh(Map<String, Object> params);
    /**
     * @param params proid
     * @Description  1、预告随附flag；2、抵押随附flag；3、查封随附flag
     */
    public int getYfwfcxbh(Map<String, Object> params);

    /**
     * @Description  1、外网信息查询
     */
    public int  getBdcxxLyBh();
    /**
     * @param params proid
     * @Description  更新 查询结果处        begintime  remark   state
     */
    public int updateBdcxxcxjlByCxbh(Map<String, Object> params);
    /**
     * @param params proid
     * @Description  1、受理号查询
     */
    public int getWfcxbhForKs(Map<String, Object> params);
}
