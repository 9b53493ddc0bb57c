package cn.syvatec.estateplat.olcommon.service.pdf;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx.ResponseBdcFjxxByFczxxEntity;

import java.util.Map;

/**
 * The untyped Map parameter means the implementation decides which keys are read; the signature
 * does not.
 */
public interface PdfExportBdcdjService {
    /**
     * @Description 根据map 集合数据获取不动产附件相信
     * @Param map:
     * @return cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx.ResponseBdcFjxxByFczxxEntity
     **/
    ResponseBdcFjxxByFczxxEntity getBdcFjxxByFczxx(Map map);
    /**
     * @Description 获取文件路径参数
     * @return java.lang.String
     **/
    String getFjUploadPath();

}
