package cn.syvatec.estateplat.analysis.service;

/**
 * Per its own Javadoc, saveXxCxJl reports success as the String 1 and failure as -1, not as a
 * boolean.
 */
public interface BdcXgCfSxService {
    /**
     * 递归修改过户的登记受理号
     * @param params 中间设置的受理号
     * @return 最初的受理号
     */
    String dgXgCfsx(String params);

    /**
     * 保存查询结果
     * @param cxbh 查询条件编号
     * @param xxnr 查询信息结果
     * @param cxbhRemark 查询条件备注
     * @return 1：成功，-1：失败
     */
    String saveXxCxJl(String cxbh,String xxnr,String cxbhRemark);
}
