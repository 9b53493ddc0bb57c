/*
 * Declares the portal's news operations: stored pages, their images, catalogue batches and the
 * receipt of WwsqGxggxx lists. Two methods write to an HttpServletResponse and answer nothing, so
 * their output reaches the client only through that response.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyCustomNews;
import cn.syvatec.estateplat.olcommon.entity.gsgg.WwsqGxggxx;
import cn.syvatec.estateplat.register.common.entity.GxYyCatalogue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * The news and guides of the portal (their catalogues, pages and images): the service its callers use (its methods as they call them).
 */
public interface GxYyCustomNewsService {

    List<HashMap> queryNewsHtml(Map map);

    String saveNewsHtml(GxYyCustomNews gxYyCustomNews);

    void updateNewsHtml(GxYyCustomNews gxYyCustomNews);

    void deleteNewsHtml(GxYyCustomNews gxYyCustomNews);

    /**
     * isEditor is a boxed Boolean, so null is a possible value distinct from false.
     */
    Map saveNewsImgs(Map<String, String> newsImgs, String newsId, Boolean isEditor);

    void getFjOutPutStream(String newsImgs, HttpServletResponse response);

    void downloadPl(List<Map> fileList, HttpServletResponse response);

    Map getWordTransHtmlByNewsid(String newsid);

    HashMap getCatalogWeChatDjzn(Map map);

    /**
     * Answers a String, as does every catalogue change here except
     * updateCatalogueNameByCatalogueId.
     */
    String saveGxYyCatalogueBatch(List<GxYyCatalogue> gxYyCatalogues);

    String addCatalogueTextBatch(List<Map> catalogueTexts);

    String delCatalogue(GxYyCatalogue gxYyCatalogue);

    void updateCatalogueNameByCatalogueId(Map map);

    Map receiveNewsGsgg(List<WwsqGxggxx> gxggxxList);
}
