package cn.syvatec.estateplat.chpc.client.service.page;

import org.springframework.ui.Model;

/**
 * 合同页面初始化相关
 *
 */
public interface ZshtWebService {
    /**
     * 初始化合同
     * @param model
     * @param mbid
     * @param zshtid
     */
     void initZsht(Model model, String mbid, String zshtid);

}
