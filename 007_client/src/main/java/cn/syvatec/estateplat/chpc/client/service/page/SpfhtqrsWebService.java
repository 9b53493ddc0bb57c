package cn.syvatec.estateplat.chpc.client.service.page;

import javax.servlet.http.HttpServletResponse;

import org.springframework.ui.Model;

/**
 * 商品房合同确认书相关
 *
 */
public interface SpfhtqrsWebService {

    /**
     * 初始化商品房合同确认书
     *
     * @param model
     * @param htid  合同ID
     * @param xmid  项目ID
     */
    void initHtqrs(Model model, String htid, String xmid);

    /**
     * 打印商品房合同确认书
     *
     * @param htid
     * @param xmid
     * @param lx
     * @param response
     */
    void print(String htid, String xmid, String lx, HttpServletResponse response);
}
