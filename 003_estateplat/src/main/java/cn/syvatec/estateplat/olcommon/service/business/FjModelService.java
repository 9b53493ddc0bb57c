/*
 * Declares operations that store, stream and convert files keyed by String identifiers such as
 * fjid, sqid, slbh and xmid. Many void methods take a servlet response, while the byte-array
 * variants return content directly. Uploads arrive as Spring MultipartFile objects, but
 * saveFjxmAndFjxxByUnZip and images2pdf work on local java.io.File objects. The zip and chunk
 * methods at the end return Boolean objects, so a null result that is unboxed to boolean throws
 * NullPointerException. uploadByZip declares slbh before sqid, and since both are Strings, swapped
 * arguments still compile.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmSmModule;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.YzdzqzResponseEntity;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.model.fj.FjChunk;
import cn.syvatec.estateplat.register.common.model.fj.NewFjModule;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface FjModelService {
    /**
     * Takes a whole FjModule list for one sqid and returns a raw HashMap. saveApplyOneFjData below
     * is the single-module form with the same return type.
     */
    HashMap saveFj(List<FjModule> fjModules, String sqid);

    String sendSlbhToAdmin(HashMap hashMap);

    String updateFj(List<FjModule> fjModules, String sqid);

    String deleteFjByMap(HashMap map);

    String deleteFjxmFjxxByMap(Map map);

    List<FjXmModule> getFjXmModuleByMap(Map map);

    /**
     * Unlike getFjXmModuleByMap, which returns a typed FjXmModule list, this variant takes a
     * String-keyed HashMap and returns a raw HashMap.
     */
    HashMap getFjXmModuleByMapLyg(HashMap<String, String> map);

    public String getFjPathByFjid(String fjid);

    /**
     * slbh and xmid follow fjid as plain Strings, so swapped arguments compile without complaint.
     * The method returns nothing.
     */
    void getFjOutPutStream(String fjid, String slbh, String xmid, HttpServletResponse response);
    void SysgetFjOutPutStream(String fjid, String slbh, String xmid, String sqly, String type, HttpServletRequest request, HttpServletResponse response);
    /**
     * Overloaded by the next method. This form takes three Strings and returns nothing, while the
     * other takes a Map plus sqid and returns a String.
     */
    void SysGetFj(String fjid,String slbh,String xmid,HttpServletRequest request);

    String SysGetFj(Map map,String sqid,HttpServletRequest request);

    // 获取不缓冲区辅助方法
    void getBmfwFjOutPutStream(String fjid, HttpServletResponse response);
    // 不缓冲区获取全部资料
    void  getBmfwFjAllOutPutStream(String sqid, HttpServletResponse response) throws IOException;

	void getFjTempOutPutStream(String fjid, String slbh, String xmid, HttpServletRequest request, HttpServletResponse response);

    void getPhoneFjOutPutStream(String fjid, HttpServletResponse response);

    void getZxglFjOutPutStream(String fjid, HttpServletResponse response);

    void getPhoneFjOutPutStreamYz(String fjid, HttpServletResponse response);

    void downFile(String fileid,HttpServletRequest request,HttpServletResponse response);

    void downFileWjgl(String fileid,HttpServletRequest request,HttpServletResponse response);

    void downFileWjglPlNew(String fileid,String sqid,HttpServletRequest request,HttpServletResponse response);

    /**
     * Byte-array counterparts of downFile and downFileWjgl. They take the same parameters,
     * including the response, but return the content as byte[].
     */
    byte[] downFileByte(String fileid,HttpServletRequest request,HttpServletResponse response);

    byte[] downFileByteWjgl(String fileid,HttpServletRequest request,HttpServletResponse response);

    /**
     * The response comes before the request here, the reverse of downFile and
     * getFjTempOutPutStream, so check the order when calling.
     */
    void getSpwxSmOutPutStream(String fjid, HttpServletResponse response, HttpServletRequest request);

    void getSpwxBlOutPutStream(String fjid,HttpServletResponse response,HttpServletRequest request);

    String checkFjXmModule(FjXmModule fjxmModule,String taskid);

    String saveFjxm(FjXmModule fjXmModule, String sqid, String userid, String xmlx, String slbh);

    String saveIdCard(HashMap map, String slbh);

    String checkIdCard(User user, String slbh, String shyj);

    String updateUser(User user, String sqid, String slbh);

    void delSqxxAndFjxxBySlbh(String yybh);

    String saveSpwxPic(FjXmSmModule fjXmSmModule);

    void getSpwxFjOutPutStream(String fjid, String yybh, HttpServletResponse response);

    String transAcceptanceFj(String sqid, String slbh);

    Map getOCRIdCard(String fjid);

    String savePic(String sqid,String slbh,String idUrl);

    /**
     * Together with getBmfwFjAllOutPutStream, this is the only method here that declares a checked
     * exception. Implementations of the others cannot throw checked IO errors directly. Because
     * the parameter is varargs, a call with no files compiles and passes an empty array.
     */
    byte[] images2pdf(File...images) throws Exception;

    String savePicByUrl(String sqid,String slbh,String idUrl);

    HashMap saveApplyOneFjData(FjModule fjModule, String sqid);

    Map newSaveFjxmAndFjxx(NewFjModule newFjModule, MultipartFile multipartFile, String sqid) ;
    /**
     * Same parameter types and return type as newSaveFjxmAndFjxx, so only the method name tells
     * the two apart.
     */
    Map newSaveFjxmAndFjxxSys(NewFjModule newFjModule, MultipartFile multipartFile, String sqid);

    Map wjglSaveFjxmAndFjxx(UserAndOrganize userAndOrganize,MultipartFile multipartFile,String sqid,String slbh);

    Map bmfwSaveFjxmAndFjxx(Map map);

    Map saveCzSfz(Map map);

    Map wjglSaveFjxmAndFjxxNew(Map map);

    /**
     * Four String parameters follow the MultipartFile: sqid, slbh, xmid and fjid. Their order is
     * the only thing that separates them.
     */
    Map wjglUpdateFjxmAndFjxx(UserAndOrganize userAndOrganize,MultipartFile multipartFile,String sqid,String slbh,String xmid,String fjid);

    Map deleteFjxxAndFile(String xmid,String sqid,String slbh);

    String getBytesByFjid(String fjid);

    byte[] image2byte(String path);

    Map mergeChunks(Map map);

    List<Map> queryFjYqxxList(HashMap map);

    List<Map> queryFjYqFromFjxxList(HashMap map);

    /**
     * One boolean followed by five consecutive String parameters, so arguments in the wrong
     * position still compile.
     */
    List<FjXmModule> getFjXmModuleBySqid(boolean isSfyq, String fjlx, String sqid, String slbh, String xmid, String qlrid);

    void downFileOutPutStream(String filePath, String fileName, HttpServletRequest request, HttpServletResponse response);

    /**
     * Byte-array counterpart of downFileOutPutStream with the same parameters.
     */
    byte[] downFileOutPutStreamByte(String filePath, String fileName, HttpServletRequest request, HttpServletResponse response);

    YzdzqzResponseEntity yzzyqz(byte[] idCardByte, String sqid, String ryid) ;

    String updateFjxmandfjxx(Map map);

    Fj getFjByFjxx( Fjxx fjxx, String filecount, String sqid, String xmid);

    /**
     * Overload that adds needImage. filecount is a String in both forms, not a number.
     */
    Fj getFjByFjxx( Fjxx fjxx, String filecount, String sqid, String xmid,boolean needImage);

    /**
     * Unlike the other OutPutStream methods here, this one takes no servlet response and returns a
     * String.
     */
    String getSdqFjOutPutStream(String fjid, String sqid, String slbh);

    Map transWord( String sqid) ;

    /**
     * Same types as newSaveFjxmAndFjxx, but the third String is named slbh rather than sqid.
     */
    Map newSaveFjxmAndFjxxFp(NewFjModule newFjModule, MultipartFile file, String slbh);

    /**
     * 判断是否为zip文件
     * @param fileName 文件名
     * @param sqid 申请id
     * @return  是否
     */
    Boolean isZip(String fileName, String sqid);

    /**
     * 上传文件，文件格式为zip
     * @param newFile 文件
     * @param sqid 申请id
     * @param slbh 受理编号
     * @return  是否成功
     */
    Boolean uploadByZip(MultipartFile newFile, String slbh, String sqid, String fjid);

    /**
     * 保存分片文件
     * @param file 文件
     * @param fjChunk 分片文件信息
     * @param sqid 申请id
     * @return 是否成功
     */
    Boolean saveFpFile(MultipartFile file, FjChunk fjChunk, String sqid);

    /**
     * 合并分片文件
     * @param fileName 文件
     * @param fjChunk 分片文件信息
     * @param sqid 申请id
     * @return 是否成功
     */
    Boolean combineFpFile(String fileName, FjChunk fjChunk, String sqid);

    /**
     * 上传UnZip目录文件
     * @param sqid 申请id
     * @param slbh 受理编号
     * @param newFjModule 新上传文件
     * @return 是否成功
     */
    Boolean uploadUnZipFile(String sqid, String slbh, NewFjModule newFjModule);

    /**
     * 保存解压后的文件
     * @param newFjModule 新上传文件
     * @param descFile 分片文件
     * @param slbh 受理编号
     * @return 是否成功
     */
    Map saveFjxmAndFjxxByUnZip(NewFjModule newFjModule, File descFile, String slbh);

    /**
     * 生成zip文件的模板
     * @param qlrids 权利人ids
     * @param response 响应信息
     */
    void generateZipTemplate(String qlrids, HttpServletResponse response);
}
