package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;

import java.util.List;

/**
 * 附件处理 service
 *
 */
public interface BdcSjclService {

    /**
     * 获取过度附件信息
     *
     * @param type
     * @param gdProid
     */
    public List<BdcSjcl> getGdSjclByGdProid(String gdProid, String type);

    /**
     * 保存附件信息
     *
     * @param bdcSjclList
     */
    public boolean saveBdcSjcl(List<BdcSjcl> bdcSjclList);

}
