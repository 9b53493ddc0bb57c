package cn.syvatec.estateplat.chpc.client.service.page;

import org.springframework.ui.Model;

/**
 * 合同(cqht)相关
 *
 */
public interface CqhtWebService {

    /**
     * 初始化合同
     *
     * @param model
     * @param mbid  模板ID
     * @param cqhtid 合同ID
     */
    void initCqht(Model model, String mbid,String cqhtid);
}
