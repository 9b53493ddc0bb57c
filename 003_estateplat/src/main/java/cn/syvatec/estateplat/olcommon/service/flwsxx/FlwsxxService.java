package cn.syvatec.estateplat.olcommon.service.flwsxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * @description 法律文书service接口
 */
public interface FlwsxxService {
    /**
     * @param hashMap
     * @return void
     * @description 添加法律文书信息
     */
    void insertFlwsxx(HashMap hashMap);

    /**
     * @param hashMap
     * @return void
     * @description 删除法律文书信息
     */
    void dropFlwsxx(HashMap hashMap);

    /**
     * @param hashMap
     * @return void
     * @description 法律文书信息修改
     */
    void updateFlwsxx(HashMap hashMap);

    /**
     * @param hashMap
     * @return java.util.List
     * @description 法律文书信息查询
     */
    List<Map> selectFlwsxxList(HashMap<String,String> hashMap);

    /**
     * @param file bdcdyh userGuid
     * @description 法律文书回调上传文件
     */
    void uploadFlwsxxFile(MultipartFile file,String bdcdyh,String userGuid);
}
