/*
 * Declares file-related operations that an implementation must supply; the interface holds no
 * state and fixes no call order. Many methods key their work on the String identifiers sqid, slbh,
 * xmid or fjid. They return a String, a list of entity types or a raw Map. Five methods take and
 * return raw Maps, so their keys are a contract with the implementation that the compiler does not
 * check.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.fjUpload.ResponseRestFjUploadEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.RequestRestFjxmFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxEntity;
import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelEntity;
import cn.syvatec.estateplat.register.common.entity.Fjxx;

import com.alnerex.fileCenter.model.impl.File;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ApplyFjModelService {
    /**
     * File here is com.alnerex.fileCenter.model.impl.File, not java.io.File, so the two cannot be
     * passed for each other.
     */
    String creatFileToDisk(String path,File file);

    String HtfjList(List<ResponseHtfjListDataEntity> htfjList, Fjxm fjxm, Fjxx fjxx);

    String transDjFj(String fjid, String slbh);

    /**
     * Two-argument overload. The three-argument form below adds xmid, and both return
     * RequestInitFjxxDataEntity lists.
     */
    List<RequestInitFjxxDataEntity> zhInitSqxxDataEntity(String sqid, String slbh);


    String downloadImg(String slbh, String xmid, int count);

    List<RequestInitFjxxDataEntity> zhInitSqxxDataEntity(String sqid, String slbh, String xmid);

    List<RequestInitFjxxDataEntity> zhInitSqxxFjxxDataEntity(String sqid);

    /**
     * This is the only method in this interface that declares a checked Exception, so callers must
     * catch or rethrow it.
     */
    void batchDownloadFile(String slbh, HttpServletRequest request, HttpServletResponse response,String args)throws Exception;

    /**
     * The list holds raw HashMap elements, so the keys each element must carry are set by the
     * implementation, not by the type.
     */
    String creatHtfjListFile(List<HashMap> htfjList,String sqid,String slbh,Fjxx fjxx);

    String saveHtfj(List<HashMap> hashMapList,Fjxm fjxm,Fjxx fjxx);

    List<ResponseRestFjxxEntity> zhRestSqxxFjxmAndFjxx(String sqid);

    List<Map> initFjxm(List<RequestRestFjxmFjxxEntity> fjxxEntities);

    String fjxxUpload(ResponseRestFjUploadEntity responseRestFjUploadEntity,Map map);

    List<ResponseFjxxModelEntity> zhModelSqxxFjxmAndFjxx(String sqid);

    Map qybaFjxx(Map map);

    Map tlcreateCns(Map map);

    Map querySysspClxxAndSave(Map map);

    Map queryBdcdjClxxAndSave(Map map);

    Map queryJyxtFjxxAndSave(Map map);
}
