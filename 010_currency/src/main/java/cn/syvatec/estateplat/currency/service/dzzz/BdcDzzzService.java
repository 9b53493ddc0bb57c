package cn.syvatec.estateplat.currency.service.dzzz;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import javax.servlet.http.HttpServletResponse;

public interface BdcDzzzService {
    /**
     * 获取token
     */
    public String getDzzzToken(String proid);

    /**
     * 02.生成电子证照
     *
     * @param bdcXm
     */
    public void createDzzz(BdcXm bdcXm);

    /**
     * 电子证照修改过名称后重新创建时，同步更新证照名称
     *
     * @param bdcXm
     */
    public void createDzzzMbpzpdf(BdcXm bdcXm);

    /**
     * 05.执照失效
     *
     * @param bdcZs
     */
    public String zxDzzz(BdcZs bdcZs);

    /**
     * 06.执照注销
     *
     * @param bdcZs
     */
    public String zfDzzz(BdcZs bdcZs);

    /**
     * 03.删除执照
     * 电子证照删除时，保留xm表中的zzid
     *
     * @param bdcXm
     */
    public void deleteDzzz(BdcXm bdcXm);

    /**
     * 07, 08执照更名，文件更新
     *
     * @param bdcZs
     * @param xzlx
     * @return
     */
    public String checkXzDzzz(BdcZs bdcZs, String xzlx);

    /**
     * 07,08执照接口调用
     *
     * @param bdcXm
     * @param bdcZs
     * @param token
     * @param xzlx
     */
    public void xzDzzz(BdcXm bdcXm, BdcZs bdcZs, String token, String xzlx, String newId, String qlid);

    /**
     * 电子证照文件上传
     *
     * @param newId
     * @param fileName
     * @param filePath
     * @param token
     */
    public void uploadZzFile(String newId, String fileName, String filePath, String token);

    /**
     * 执照预览接口
     */
    void viewDzzz(HttpServletResponse response, String dzzzId, String zsid);

    /**
     * Returns the rights-holder data belonging to the given certificate id.
     */
    HashMap getQlrByZsid(String zsid);

    /**
     * Returns certificate content for the given uuid and project id.
     */
    String getDzzzContent(String uuid, String proid);

    void sendSzBdcDzzm(String proid);

    void zxSzBdcDzzm(String proid);

    /**
     * Builds the field map used to create a certificate from the project and certificate records.
     */
    ConcurrentMap getBdcDzzzModel(BdcXm bdcXm, BdcZs bdcZs);

    /**
     * Looks up certificate identifiers using the fields carried in the JSON object.
     */
    List<Map> queryZzbs(JSONObject dzzzJson);
}
