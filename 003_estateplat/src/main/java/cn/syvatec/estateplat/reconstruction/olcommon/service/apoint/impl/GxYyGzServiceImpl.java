/*
 * Manages GxYyGzDO rule records through the generic EntityMapper and the paging Repo. Paged
 * lookups go through a named query, filtered lists go through GxYyGzDaoImpl and GxYyGzConvert, and
 * single records are saved or deleted by id. uploadYyGz takes a base64 JSON upload and writes it
 * to a temp file. It reads that file back, deletes any rows that clash with the imported ones,
 * then batch-inserts the new rules. Failures come back either as string result codes or as
 * WwException "9999", depending on the method.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyGzDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyGzDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyGzDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyGzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert.GxYyGzConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.util.JsonUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * The bean is registered under the name "GxYyGzService", so injection by name must use exactly
 * that string.
 */
@Service("GxYyGzService")
public class GxYyGzServiceImpl implements GxYyGzService {

    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyGzServiceImpl.class);

    @Autowired
    private Repo repository;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    GxYyGzConvert gxYyGzConvert;

    @Autowired
    GxYyGzDaoImpl gxYyGzDao;

    /**
     * @param gxYyGzDTO:
     * @return: ResultPageModel
     * @description: 分页查询预约规则
     */
    @Override
    public ResultPageModel queryGxYyGzByPage(GxYyGzDTO gxYyGzDTO) {
        // The DTO is turned into a Map so PublicUtil.getPageable can read paging fields from it.
        // When that gives null, the query falls back to page index 0 with 10 rows.
        Pageable pageable = PublicUtil.getPageable(PublicUtil.getBeanByJsonObj(gxYyGzDTO, Map.class));
        if (Objects.isNull(pageable)) {
            pageable = PageRequest.of(0, 10);
        }
        // "queryYyGzByPage" is a named statement run with the DTO itself as the parameter object.
        // The returned rows are then re-mapped to DTOs through a JSON round trip.
        Page<GxYyGzDO> listPage = repository.selectPaging("queryYyGzByPage", gxYyGzDTO, pageable);
        List<GxYyGzDTO> gzList = PublicUtil.getBeanListByJsonArray(listPage.getRows(), GxYyGzDTO.class);
        // The result carries the total record count, the current page, the page size and the
        // converted rows.
        return new ResultPageModel(listPage.getRecords(), listPage.getPage(), listPage.getPageSize(), gzList);
    }

    /**
     * @param gxYyGzDTO:
     * @return: void
     * @description: 保存或更新预约规则
     */
    @Override
    public void saveOrUpdateGxYyGz(GxYyGzDTO gxYyGzDTO) {
        // A blank id is replaced with PublicUtil.hex32(), and the new id is written back onto the
        // caller's DTO.
        if (StringUtils.isBlank(gxYyGzDTO.getId())) {
            gxYyGzDTO.setId(PublicUtil.hex32());
        }
        try {
            GxYyGzDO gxYyGzDO = PublicUtil.getBeanByJsonObj(gxYyGzDTO, GxYyGzDO.class);
            // saveOrUpdate is keyed by the id. Any failure, including in the conversion above,
            // surfaces only as WwException "9999".
            entityMapper.saveOrUpdate(gxYyGzDO, gxYyGzDO.getId());
        } catch (Exception e) {
            throw new WwException("9999", "保存预约规则出错");
        }
    }

    /**
     * @param gxYyGzDTO:
     * @return: String
     * @description: 删除预约规则
     */
    @Override
    public String deleteGxYyGz(GxYyGzDTO gxYyGzDTO) {
        // Returns "0000" when the row is deleted and "0001" when the converted object is null or
        // has a blank id. A failing delete throws "9999" instead of returning a code.
        String code = "0000";
        GxYyGzDO gxYyGzDO = PublicUtil.getBeanByJsonObj(gxYyGzDTO, GxYyGzDO.class);
        if (!Objects.isNull(gxYyGzDO) && !StringUtils.isBlank(gxYyGzDO.getId())) {
            try {
                entityMapper.deleteByPrimaryKey(GxYyGzDO.class, gxYyGzDO.getId());
            } catch (Exception e) {
                throw new WwException("9999", "删除规则信息失败");
            }
        } else {
            return "0001";
        }
        return code;
    }

    /**
     * @param gzlx:
     * @param gzzlx:
     * @param sfqy:
     * @return: java.util.List<cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyGzDTO>
     * @description: 查询预约规则
     */
    @Override
    public List<GxYyGzDTO> queryGxYyGzList(String gzlx, String gzzlx, String sfqy) {
        // All three filters must be non-blank. If any is blank, null is returned rather than an
        // empty list, so callers must check for null.
        if (StringUtils.isAnyBlank(gzlx, gzzlx, sfqy)) {
            return null;
        }
        List<GxYyGzDO> gxYyGzDOList = gxYyGzDao.queryGxYyGzList(gzlx, gzzlx, sfqy);
        return gxYyGzConvert.gxYyGzDO2GxYyGzDTO(gxYyGzDOList);
    }

    /**
     * @param gzlx:
     * @param sfqy:
     * @return: java.util.List<cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyGzDTO>
     * @description: 查询预约规则
     */
    @Override
    public List<GxYyGzDTO> queryGxYyGzList(String gzlx, String sfqy) {
        // This overload needs only gzlx and sfqy and passes no gzzlx filter. A blank argument
        // gives null, as in the three-argument version.
        if (StringUtils.isAnyBlank(gzlx, sfqy)) {
            return null;
        }
        List<GxYyGzDO> gxYyGzDOList = gxYyGzDao.queryGxYyGzList(gzlx, sfqy);
        return gxYyGzConvert.gxYyGzDO2GxYyGzDTO(gxYyGzDOList);
    }

    /**
     * @param gxYyGzDTO:
     * @return: java.lang.String
     * @description: 上传文件导入预约规则
     */
    @Override
    public String uploadYyGz(GxYyGzDTO gxYyGzDTO) {

        // Possible results: "0000" on success, "0005" when writing or reading, parsing or saving
        // fails, and "0007" when the JSON gives no rows.
        String code = "0000";

        // The upload arrives as a data-URL base64 string. If it is null, the replace call throws
        // inside the first try and the method returns "0005".
        String file = gxYyGzDTO.getFiles();

        String filepath = "temp" + File.separator;
        File parentPath;

        // The temp folder is upload.path/temp/ when that property is set. Otherwise it is
        // catalina.home/egov-home/bdc/data/temp/.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        if (!parentPath.exists()) {
            // The mkdirs result is only logged. A folder that cannot be created shows up later as
            // a write failure, which returns "0005".
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        //生成临时json
        String tempName = "gxYygz" + PublicUtil.hex32() + ".json";
        try {
            // Strips the data-URL prefix before decoding. Every upload writes to its own file
            // name under the temp folder. A failure here is logged and returns "0005".
            FileUtil.convertBase64ToFile(file.replace("data:application/json;base64,", ""), parentPath.getPath(), tempName);
        } catch (Exception e) {
            LOGGER.error("GxYyGzServiceImpl,生成临时json异常,ERROR:" + e);
            return "0005";
        }

        try {
            // The path is rebuilt from the same parent folder and file name that the decoder wrote
            // to.
            File gzFile = new File(parentPath.getPath() + File.separator + tempName);

            String json = JsonUtils.convertStreamToString(Files.newInputStream(gzFile.toPath()));
            // The temp file is deleted as soon as its text has been read, before any parsing.
            gzFile.delete();
            // Every space in the whole text is removed, including spaces inside string values, so
            // "a b" becomes "ab".
            json = json.replaceAll(" ", "");
            Object jsonObj = JSON.parse(json);

            // The parsed value must be a JSON array of rule objects. An empty or unmappable result
            // leads to "0007".
            List<GxYyGzDTO> gzDTOList = PublicUtil.getBeanListByJsonArray(jsonObj, GxYyGzDTO.class);
            if (CollectionUtils.isNotEmpty(gzDTOList)) {

                gzDTOList.forEach(gz -> {
                    Example example = new Example(GxYyGzDO.class);
                    // Each imported rule replaces any existing rows with the same gzlx, gzzlx,
                    // jyfs and gzjyl. The deletes all run before the single batch insert.
                    example.createCriteria().andEqualTo("gzlx", gz.getGzlx())
                            .andEqualTo("gzzlx", gz.getGzzlx()).andEqualTo("jyfs", gz.getJyfs())
                            .andEqualTo("gzjyl", gz.getGzjyl());
                    entityMapper.deleteByExample(example);
                    // Each imported row gets a fresh id, whatever id the file held. xzgz is filled
                    // with the JSON text of xzgzMap.
                    gz.setId(PublicUtil.hex32());
                    gz.setXzgz(JSON.toJSONString(gz.getXzgzMap()));
                });
                // The updated DTOs are mapped to DOs through JSON and inserted in one
                // batchSaveSelective call.
                List<GxYyGzDO> saveGzxxList = PublicUtil.getBeanListByJsonArray(gzDTOList, GxYyGzDO.class);
                entityMapper.batchSaveSelective(saveGzxxList);

            } else {
                LOGGER.error("GxYyGzServiceImpl,读取文件json转换失败！");
                return "0007";
            }
        } catch (Exception e) {
            LOGGER.error("GxYyGzServiceImpl,读取临时json文件异常,ERROR:" + e);
            return "0005";
        }
        return code;
    }
}
