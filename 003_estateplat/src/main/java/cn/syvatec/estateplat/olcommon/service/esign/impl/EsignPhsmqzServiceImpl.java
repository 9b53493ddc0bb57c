/*
 * Runs a scan-to-sign exchange with an external e-signature endpoint whose URL and credentials
 * come from AppConfig properties. queryYqPhsmqzUrl picks the signer, collects the case files to
 * sign, zips them and posts a JSON message with the zip. It then stores one GxYyFjYq row per file
 * under a newly generated task id. updateSqxxHqSfqzSaveFj handles the callback: it recovers case
 * number and task id from businesscode, stores and unpacks the returned zip over the stored
 * attachments, marks the rows signed and moves the case on. The slbh + "_" + qsrwid format of
 * businesscode is the only link between the two calls, so both sides must keep it.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.esign.phsmqz.PhsmqzContent;
import cn.syvatec.estateplat.olcommon.entity.esign.phsmqz.PhsmqzContentSealtype;
import cn.syvatec.estateplat.olcommon.entity.esign.phsmqz.PhsmqzHeader;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignPhsmqzService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class EsignPhsmqzServiceImpl implements EsignPhsmqzService {
	private static final Logger LOGGER = LoggerFactory.getLogger(EsignPhsmqzServiceImpl.class);
	@Autowired
	SqlxService sqlxService;
	@Autowired
	UserService userService;
	@Autowired
	OrganizeService organizeService;
	@Autowired
	ApplyTsService applyTsService;
	@Autowired
	FjService fjService;
	@Autowired
	GxYyFjYqService gxYyFjYqService;
	/**
	 * Used only for the generic Example query that reloads task rows after a callback.
	 */
	@Autowired
	EntityMapper entityMapper;
	@Autowired
	QlrService qlrService;
	@Autowired
	SqxxHqService sqxxHqService;
	@Autowired
	SqxxService sqxxService;
	@Autowired
	ApplyModelService applyModelService;
	@Autowired
	EsignTongyongService esignTongyongService;
	@Autowired
	MbpzService mbpzService;

	/**
	 * Reads slbh, sqlx, sqlxmc and gxrzldmYz from the request data. The same map later receives
	 * realName and orgTyxydm, which getFileKeywordList reads, so signer selection must run before
	 * the file lookup. On success the result has an empty "message", flowId, qsurl, qsImage and
	 * qsList. Each failure returns early with only a "message" entry.
	 */
	@Override
	public Map queryYqPhsmqzUrl(RequestMainEntity requestMainEntity) {
		Map result = Maps.newHashMap();
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
		LOGGER.info("queryYqPhsmqzUrl:{}", map);
		String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
		String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
		String sqlxmc = CommonUtil.formatEmptyValue(map.get("sqlxmc"));
		String gxrzldmYz = CommonUtil.formatEmptyValue(map.get("gxrzldmYz"));
		// If the caller sends no type name, it is looked up by code. If that lookup fails, sqlxmc
		// stays blank and bussinfo is just the configured suffix.
		if (StringUtils.isBlank(sqlxmc)) {
			Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlx);
			if (gxYyZdSqlx != null && StringUtils.isNotBlank(gxYyZdSqlx.getMc())) {
				sqlxmc = gxYyZdSqlx.getMc();
			}
		}
		LOGGER.info("{}:---------------------普华扫码签章获取云签地址start---------------------------------", slbh);
		PhsmqzContent phsmqzContent = new PhsmqzContent();
		phsmqzContent.setOpertime(DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmss"));
		phsmqzContent.setCallbackurl(AppConfig.getProperty("esign.phsmqz.callback.url"));
		phsmqzContent.setSigntype("01");
		phsmqzContent.setBussinfo(sqlxmc + AppConfig.getProperty("esign.phsmqz.bussinfo"));
        // The task id is sent inside businesscode and comes back in the callback. It becomes
        // flowId only once the response carries QR entries.
        String qsrwid = PublicUtil.hex32();
        phsmqzContent.setBusinesscode(slbh + "_" + qsrwid);
		phsmqzContent.setTip("签章成功|签章失败");
		phsmqzContent.setApptype("0");
		phsmqzContent.setRegistersource("1");
		phsmqzContent.setUniscid("");
		phsmqzContent.setEntname("");
		phsmqzContent.setFiletype("1");
		phsmqzContent.setSealtypes(Lists.newArrayList());
		String qlrzjh = "";
		String qlrmc = "";
		String qsrid = "";
		String qlrlx = "";
		// The value "qy" takes the signer from the case's applicant rows. Any other value,
		// including blank, uses the organization of the logged-in user named in the request head.
		if (StringUtils.isNotBlank(gxrzldmYz) && StringUtils.equals(gxrzldmYz, "qy")) {
			List<Map> qlrQzList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
			LOGGER.info("推送权利人信息:qlrQzList:{}", JSON.toJSONString(qlrQzList));
			// Rows whose gxrzldm is "1" are dropped. If exactly one row is left, it is the signer.
			List<Map> qlrList = qlrQzList.stream().filter(qlr -> !StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
			if (CollectionUtils.isNotEmpty(qlrList) && qlrList.size() == 1) {
				qlrzjh = CommonUtil.formatEmptyValue(qlrList.get(0).get("QLRZJH"));
				// The stored ID number is AES-encrypted. It is decrypted here because it is sent
				// as uniscid, used in keywords and used as the zip file name.
				qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, Constants.AES_KEY);
				qlrmc = CommonUtil.formatEmptyValue(qlrList.get(0).get("QLRMC"));
				qsrid = CommonUtil.formatEmptyValue(qlrList.get(0).get("QLRID"));
				qlrlx = CommonUtil.formatEmptyValue(qlrList.get(0).get("QLRLX"));
				phsmqzContent.setEntname(qlrmc);
				phsmqzContent.setUniscid(qlrzjh);
				map.put("realName", qlrmc);
				map.put("orgTyxydm", qlrzjh);
			} else if (CollectionUtils.isNotEmpty(qlrList)) {
				String message = slbh + ":签署人企业名称不能为空,或者存在多个,先签署权利人企业，然后发起义务人企业";
				LOGGER.info(message);
				List<Map> qlrQsList = qlrQzList.stream().filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("QLRLX")))).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(qlrQsList)) {
					qlrzjh = CommonUtil.formatEmptyValue(qlrQsList.get(0).get("QLRZJH"));
					qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, Constants.AES_KEY);
					qlrmc = CommonUtil.formatEmptyValue(qlrQsList.get(0).get("QLRMC"));
					qsrid = CommonUtil.formatEmptyValue(qlrQsList.get(0).get("QLRID"));
					qlrlx = CommonUtil.formatEmptyValue(qlrQsList.get(0).get("QLRLX"));
					phsmqzContent.setEntname(qlrmc);
					phsmqzContent.setUniscid(qlrzjh);
					map.put("realName", qlrmc);
					map.put("orgTyxydm", qlrzjh);
				} else {
					qlrzjh = CommonUtil.formatEmptyValue(qlrList.get(0).get("QLRZJH"));
					qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, Constants.AES_KEY);
					qlrmc = CommonUtil.formatEmptyValue(qlrList.get(0).get("QLRMC"));
					qsrid = CommonUtil.formatEmptyValue(qlrList.get(0).get("QLRID"));
					qlrlx = CommonUtil.formatEmptyValue(qlrList.get(0).get("QLRLX"));
					phsmqzContent.setEntname(qlrmc);
					phsmqzContent.setUniscid(qlrzjh);
					map.put("realName", qlrmc);
					map.put("orgTyxydm", qlrzjh);
				}
			} else {
				String message = slbh + ":签署人企业名称不能为空";
				LOGGER.error(message);
				result.put("message", message);
				return result;
			}
		} else {
			String userGuid = "";
			if (requestMainEntity != null && requestMainEntity.getHead() != null) {
				userGuid = requestMainEntity.getHead().getUserGuid();
			}
			String realName = "";
			GxYyOrganize gxYyOrganize = null;
			if (StringUtils.isNotBlank(userGuid)) {
				User loginUser = userService.selectByPrimaryKey(userGuid);
				if (loginUser != null && StringUtils.isNotBlank(loginUser.getUserGuid())) {
					realName = loginUser.getRealName();
				}
				gxYyOrganize = organizeService.selectOrganizeByUserGuid(userGuid);
			}
			map.put("realName", realName);
			// realName has already been put into the map even when this check fails and returns.
			if (gxYyOrganize == null || !StringUtils.isNotBlank(gxYyOrganize.getOrgName())) {
				String message = slbh + ":签署人企业名称不能为空";
				LOGGER.error(message);
				result.put("message", message);
				return result;
			}
			LOGGER.info("{}:{}", slbh, JSON.toJSONString(gxYyOrganize));
			// qlrlx stays empty on this branch, so the qlrlxyz check below keeps every file's
			// keyword.
			qlrzjh = gxYyOrganize.getOrgTyxydm();
			qlrmc = gxYyOrganize.getOrgName();
			qsrid = gxYyOrganize.getOrgId();
			phsmqzContent.setEntname(qlrmc);
			phsmqzContent.setUniscid(qlrzjh);
			map.put("orgTyxydm", qlrzjh);
		}
		LOGGER.info("{}:---------------------普华扫码签章获取获取附件列表---------------------------------", slbh);
		// An empty list means no single matching existing file was found for any configured type,
		// so no task is created.
		List<Map<String, String>> fileKeywordList = getFileKeywordList(slbh, sqlx, map);
		if (CollectionUtils.isEmpty(fileKeywordList)) {
			String message = slbh + ":待签署文件不能为空";
			LOGGER.error(message);
			result.put("message", message);
			return result;
		}
		LOGGER.info("{}:---------------------普华扫码签章获取压缩包---------------------------------", slbh);
		List<PhsmqzContentSealtype> sealtypes = new ArrayList<>();
		// The property is a comma-separated list and each value becomes one seal entry carrying
		// the same keywords joined by "|". Example: "A,B" with keywords k1 and k2 gives two
		// entries, each with "k1|k2". If the property is missing, the request is still sent with
		// no seal entries.
		String sealtypePz = AppConfig.getProperty("esign.phsmqz.sealtype");
		if (StringUtils.isNotBlank(sealtypePz)) {
			List<String> sealtypeList = Arrays.asList(sealtypePz.split(","));
			for (String sealtype : sealtypeList) {
				List<String> keywords = new ArrayList<>();
				for (Map fileKeywordMap : fileKeywordList) {
					String qlrlxyz = CommonUtil.formatEmptyValue(fileKeywordMap.get("qlrlxyz"));
					// A file is left out of a seal only when the template's qlrlx and the signer's
					// qlrlx are both non-blank and differ.
					if (StringUtils.isNotBlank(qlrlxyz) && StringUtils.isNotBlank(qlrlx)) {
						if (StringUtils.equals(qlrlxyz, qlrlx)) {
							keywords.add(CommonUtil.formatEmptyValue(fileKeywordMap.get("keyword")));
						} else {
							LOGGER.info("gx_yy_zd_mbpz表qlrlx字段配置不满足推送条件:fileKeywordMap:{}", JSON.toJSONString(fileKeywordMap));
						}
					} else {
						keywords.add(CommonUtil.formatEmptyValue(fileKeywordMap.get("keyword")));
					}
				}
				PhsmqzContentSealtype phsmqzContentSealtype = new PhsmqzContentSealtype();
				phsmqzContentSealtype.setSealtype(sealtype);
				phsmqzContentSealtype.setSealsitetype("3");
				phsmqzContentSealtype.setKeyword(StringUtils.join(keywords, "|"));
				phsmqzContentSealtype.setPage("");
				phsmqzContentSealtype.setMultipleCoord("");
				sealtypes.add(phsmqzContentSealtype);
			}
		} else {
			LOGGER.info("esign.phsmqz.sealtype=配置不存在");
		}
		phsmqzContent.setSealtypes(sealtypes);
		Map messageMap = new HashMap(2);
		PhsmqzHeader phsmqzHeader = getPhsmqHeader();
		messageMap.put("message_header", phsmqzHeader);
		messageMap.put("message_content", phsmqzContent);
		Map<String, Object> params = new HashMap();
		params.put("jsoncontent", JSON.toJSONString(messageMap));
		// The zip is named after the decrypted signer ID, and its path is returned even if writing
		// failed. HttpUtil.post sends the map as a multipart form with the File as "file".
		String fileUrl = creatZip(fileKeywordList, slbh, qlrzjh);
		params.put("file", FileUtil.file(fileUrl));
		String phsmqzUrl = AppConfig.getProperty("esign.phsmqz.url");
		// the header carries the auth code, so only the content is logged
		LOGGER.info("{}:签署任务创建-queryYqPhsmqzUrl:{}", phsmqzUrl, JSON.toJSONString(phsmqzContent));
		String returnStr = HttpUtil.post(phsmqzUrl, params);
		LOGGER.info("签署任务返回-queryYqPhsmqzUrl:{}", returnStr);
		String flowId = "";
		List<String> qsurl = new ArrayList<>();
		if (PublicUtil.isJson(returnStr)) {
			JSONObject jsonObject = JSON.parseObject(returnStr);
			// Success needs a header and a content object, errorCode "0", and a non-null
			// retqrinfos.
			boolean existed = (jsonObject.getJSONObject("message_header") != null && jsonObject.get("message_content") != null && StringUtils.equals("0", jsonObject.getJSONObject("message_header").getString("errorCode")) && jsonObject.getJSONObject("message_content").get("retqrinfos") != null);
			if (Boolean.TRUE.equals(existed)) {
				JSONArray data = jsonObject.getJSONObject("message_content").getJSONArray("retqrinfos");
				List<Map> csList = JSON.parseArray(data.toString(), Map.class);
				if (CollectionUtils.isNotEmpty(csList)) {
					flowId = qsrwid;
					// Backslashes are removed from each qrinfo. qsurl and qsImage in the result
					// keep only the last entry's values, while qsList keeps all entries and every
					// URL is joined with ";" for storage.
					for (Map urlMap : csList) {
						String qrinfo = CommonUtil.formatEmptyValue(urlMap.get("qrinfo")).replace("\\", "");
						urlMap.put("qrinfo", qrinfo);
						qsurl.add(qrinfo);
						result.put("qsurl", qrinfo);
						String qrimage = CommonUtil.formatEmptyValue(urlMap.get("qrimage"));
						result.put("qsImage", qrimage);
					}
					result.put("qsList", csList);
				}
			}
		}
		// flowId is still blank when the reply is not JSON, fails the check above, or has an empty
		// list.
		if (StringUtils.isBlank(flowId)) {
			String message = slbh + ":签署任务创建失败";
			LOGGER.error(message);
			result.put("message", message);
			return result;
		}
		Map fjyqMap = new HashMap();
		fjyqMap.put("qlrzjh", qlrzjh);
		fjyqMap.put("qlrmc", qlrmc);
		fjyqMap.put("qsrid", qsrid);
		fjyqMap.put("qsurl", StringUtils.join(qsurl, ";"));
		fjyqMap.put("flowId", flowId);
		fjyqMap.put("slbh", slbh);
		fjyqMap.put("sqid", "");
		// Rows are saved only after the remote task exists. A save failure returns a message while
		// the remote task stays created.
		try {
			saveGxYyFjYq(fjyqMap, fileKeywordList);
		} catch (RuntimeException e) {
			String message = slbh + ":保存签署数据异常";
			LOGGER.error(message, e);
			result.put("message", message);
			return result;
		}
		result.put("message", "");
		result.put("flowId", flowId);
		return result;
	}

	/**
	 * Builds one row per file, all sharing the task id, qszt "1", wjxzzt "1" and the re-encrypted
	 * signer ID; docid and fjid both take the attachment id. A blank sqid in fjyqMap, as the only
	 * shown caller passes, makes each row take its file's own sqid. Save errors are rethrown as
	 * IllegalStateException so the caller's RuntimeException handler sees them.
	 */
	private void saveGxYyFjYq(Map fjyqMap, List<Map<String, String>> fileKeywordList) {
		LOGGER.info("EsignPhsmqzServiceImpl,saveGxYyFjYq,fjyqMap:{},fileKeywordList:{}", fjyqMap, fileKeywordList, fjyqMap);
		String qlrzjh = CommonUtil.formatEmptyValue(fjyqMap.get("qlrzjh"));
		String qlrmc = CommonUtil.formatEmptyValue(fjyqMap.get("qlrmc"));
		String qsrid = CommonUtil.formatEmptyValue(fjyqMap.get("qsrid"));
		String qsurl = CommonUtil.formatEmptyValue(fjyqMap.get("qsurl"));
		String flowId = CommonUtil.formatEmptyValue(fjyqMap.get("flowId"));
		String slbh = CommonUtil.formatEmptyValue(fjyqMap.get("slbh"));
		String sqid = CommonUtil.formatEmptyValue(fjyqMap.get("sqid"));
		List<GxYyFjYq> fjYqList = Lists.newArrayList();
		for (Map fileId : fileKeywordList) {
			GxYyFjYq fjYq = new GxYyFjYq();
			fjYq.setSlbh(slbh);
			if (StringUtils.isNotBlank(sqid)) {
				fjYq.setSqid(sqid);
			} else {
				fjYq.setSqid(CommonUtil.formatEmptyValue(fileId.get("sqid")));
			}
			fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("gxYyFjxxfjid")));
			fjYq.setQsrwid(flowId);
			fjYq.setFjid(CommonUtil.formatEmptyValue(fileId.get("gxYyFjxxfjid")));
			fjYq.setQszt("1");
			fjYq.setWjxzzt("1");
			fjYq.setYqid(PublicUtil.hex32());
			fjYq.setQlrmc(qlrmc);
			fjYq.setQlrzjh(AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY));
			fjYq.setQsrid(qsrid);
			// A blank URL string leaves qsurl unset on the row.
			if (StringUtils.isNotBlank(qsurl)) {
				fjYq.setQsurl(qsurl);
			}
			fjYq.setCjsj(new Date());
			fjYq.setXgsj(new Date());
			fjYqList.add(fjYq);
		}
		if (CollectionUtils.isNotEmpty(fjYqList)) {
			try {
				gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
			} catch (Exception e) {
				LOGGER.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
				throw new IllegalStateException("保存数据异常", e);
			}
		}
	}

	/**
	 * Converts the base64 text to bytes and writes them under root/fileCenter/dzqz/<slbh> with a
	 * fresh id and a .png name, returning that path. A blank slbh writes nothing and returns "".
	 */
	private String saveByteFileByfjidMap(String base64, String slbh) {
		String wnlj = "";
		if (StringUtils.isNotBlank(slbh)) {
			byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(base64, "");
			wnlj = getFileRootPath() + "fileCenter/dzqz/" + slbh;
			String id = PublicUtil.hex32();
			PublicUtil.decoderByteFile(pdfByte, wnlj + "/" + id + ".png", wnlj);
			wnlj = wnlj + "/" + id + ".png";
		}
		return wnlj;
	}

	/**
	 * Uses the upload.path property, falling back to catalina.home plus /egov-home/bdc/data.
	 * getFjPathByFjid and updateSqxxHqSfqzSaveFj build the same root inline, so all three must
	 * change together.
	 */
	private String getFileRootPath() {
		String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
		String serverPath;
		if (StringUtils.isNotBlank(uploadPath)) {
			serverPath = uploadPath;
		} else {
			serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
		}
		return serverPath;
	}

	/**
	 * Each entry's bytes come from the map's filePath and the entry is named by fjmc. Exceptions
	 * are only logged, so the returned path may point to a partial or missing zip.
	 */
	private String creatZip(List<Map<String, String>> fileKeywordList, String slbh, String qlrzjh) {
		String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "dzqz" + File.separator + slbh, "fileCenter");
		String parentPath = getFileRootPath() + "/" + filepath + "/" + qlrzjh + ".zip";
		File yzFile = new File(getFileRootPath() + "/" + filepath);
		// The date-based directory may not exist yet. FileOutputStream cannot create missing
		// parents.
		if (!yzFile.exists()) {
			boolean mkdirs = yzFile.mkdirs();
			LOGGER.debug("mkdirs:{}", mkdirs);
		}
		if (CollectionUtils.isNotEmpty(fileKeywordList)) {
			ZipOutputStream zos = null;
			FileOutputStream fos = null;
			FileInputStream in = null;
			byte[] buf = new byte[2 * 1024];
			try {
				fos = new FileOutputStream(parentPath);
				zos = new ZipOutputStream(fos);
				for (Map fileKeywordMap : fileKeywordList) {
					File file = new File(CommonUtil.formatEmptyValue(fileKeywordMap.get("filePath")));
					// ZipOutputStream throws ZipException on a repeated entry name; the catch
					// below then ends the loop and the zip keeps only the earlier entries.
					zos.putNextEntry(new ZipEntry(CommonUtil.formatEmptyValue(fileKeywordMap.get("fjmc"))));
					in = new FileInputStream(file);
					int len;
					while ((len = in.read(buf)) != -1) {
						zos.write(buf, 0, len);
					}
					zos.closeEntry();
					in.close();
				}
				zos.closeEntry();
			} catch (Exception e) {
				LOGGER.error("EsignPhsmqzServiceImpl", e);
			} finally {
				if (zos != null) {
					try {
						zos.close();
					} catch (IOException e) {
						LOGGER.error("EsignPhsmqzServiceImpl系统异常1：", e);
					}
				}
				if (null != fos) {
					try {
						fos.close();
					} catch (IOException e) {
						LOGGER.error("EsignPhsmqzServiceImpl系统异常2：", e);
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						LOGGER.error("EsignPhsmqzServiceImpl系统异常3：", e);
					}
				}
			}
		}
		return parentPath;
	}

	/**
	 * syscode and authcode come from properties, while businesstype, sign and version are fixed.
	 * The whole header goes into message_header.
	 */
	private PhsmqzHeader getPhsmqHeader() {
		PhsmqzHeader phsmqzHeader = new PhsmqzHeader();
		phsmqzHeader.setSyscode(AppConfig.getProperty("esign.phsmqz.syscode"));
		phsmqzHeader.setAuthcode(AppConfig.getProperty("esign.phsmqz.authcode"));
		phsmqzHeader.setBusinesstype("A04");
		phsmqzHeader.setSign("");
		phsmqzHeader.setVersion("1");
		BeanHelper.nullToEmpty(phsmqzHeader);
		return phsmqzHeader;
	}

	/**
	 * Has two modes. If gxrzldmYz is non-blank (any value, not only "qy"), signing templates for
	 * the region, the sign flag "1" and this type are loaded, and each template's fjlxdm yields at
	 * most one file. Otherwise two configured type lists decide whether type "999" and type "997"
	 * files are added. Each returned map gains sqlxdm and a keyword such as "a.pdf:签字区_X1" for
	 * fjmc "a.pdf" and orgTyxydm "X1".
	 */
	private List<Map<String, String>> getFileKeywordList(String slbh, String sqlxdm, Map map) {
		List<Map<String, String>> fileKeywordList = new ArrayList<>();
		String orgTyxydm = CommonUtil.formatEmptyValue(map.get("orgTyxydm"));
		String realName = CommonUtil.formatEmptyValue(map.get("realName"));
		LOGGER.info("getFileKeywordList,slbh:{},sqlxdm:{}, Map:{}", slbh, sqlxdm, map);
		String gxrzldmYz = CommonUtil.formatEmptyValue(map.get("gxrzldmYz"));
		if (StringUtils.isNotBlank(gxrzldmYz)) {
			GxYyZdMbpz queryParam = new GxYyZdMbpz();
			queryParam.setQydm(Constants.register_dwdm);
			queryParam.setSfqzmb("1");
			queryParam.setSqlxdm(sqlxdm);
			List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);
			LOGGER.info("getFileKeywordList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
			if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
				List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
				// Templates are narrowed by the case's first Sqxx djyy: templates with the same
				// djyy if any exist, otherwise only templates with a blank djyy. A case with no
				// Sqxx or a blank djyy keeps the whole list.
				if (CollectionUtils.isNotEmpty(sqxxes)) {
					String djyydm = sqxxes.get(0).getDjyy();
					if (StringUtils.isNotBlank(djyydm)) {
						List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.equals(djyydm, mbpz.getDjyy())).collect(Collectors.toList());
						if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)) {
							gxYyZdMbpzs = gxYyZdMbpzList;
							LOGGER.info("getFileKeywordList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
						} else {
							gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
						}
					}
				}
			}
			if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
				for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
					String fjlxdm = gxYyZdMbpz.getFjlxdm();
					String filemc = "";
					// For type "999", only the attachment whose Filemc equals the fixed prefix
					// plus slbh is accepted. Other types take any single attachment of that type.
					if (StringUtils.equals(fjlxdm, "999")) {
						filemc = "询问笔录" + slbh;
					}
					Map<String, String> fileIdMap = getFjPathByFjid(slbh, fjlxdm, filemc);
					if (fileIdMap != null) {
						// qlrlxyz carries the template's qlrlx so seal building can drop files
						// meant for another party type.
						fileIdMap.put("qlrlxyz", gxYyZdMbpz.getQlrlx());
						fileIdMap.put("sqlxdm", sqlxdm);
						fileIdMap.put("keyword", CommonUtil.formatEmptyValue(fileIdMap.get("fjmc")) + ":签字区_" + orgTyxydm);
						fileKeywordList.add(fileIdMap);
					}
				}
			}
			return fileKeywordList;
		}
		// applyTsService.yzSqlx tests this type code against the list in the named property. In
		// this mode the "999" file is matched by the prefix plus the signer's realName instead of
		// slbh.
		boolean sqxxWxblYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.sqlx"), sqlxdm);
		LOGGER.info("getFileKeywordList,slbh:{},sqxxWxblYz:{}", slbh, sqxxWxblYz);
		if (Boolean.TRUE.equals(sqxxWxblYz)) {
			Map<String, String> fileIdMap = getFjPathByFjid(slbh, "999", "询问笔录" + realName);
			if (fileIdMap != null) {
				fileIdMap.put("sqlxdm", sqlxdm);
				fileIdMap.put("keyword", CommonUtil.formatEmptyValue(fileIdMap.get("fjmc")) + ":被询问人");
				fileKeywordList.add(fileIdMap);
			}
		}
		// The type "997" file is not filtered by name.
		boolean kfstyYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.kfsty"), sqlxdm);
		LOGGER.info("getFileIdList,slbh:{},kfstyYz:{}", slbh, kfstyYz);
		if (Boolean.TRUE.equals(kfstyYz)) {
			Map fileIdMap = getFjPathByFjid(slbh, "997", "");
			if (fileIdMap != null) {
				fileIdMap.put("sqlxdm", sqlxdm);
				fileIdMap.put("keyword", fileIdMap.get("fjmc") + ":签字区_" + orgTyxydm);
				fileKeywordList.add(fileIdMap);
			}
		}
		return fileKeywordList;
	}

	/**
	 * Needs both slbh and fjlx non-blank, otherwise returns null. A non-blank filemc keeps only
	 * attachments whose Filemc is exactly equal. The result is null unless exactly one attachment
	 * is left and its file exists at root/filepath/fjmc.
	 */
	private Map<String, String> getFjPathByFjid(String slbh, String fjlx, String filemc) {
		Map<String, String> fileIdMap = null;
		if (StringUtils.isNoneBlank(slbh, fjlx)) {
			List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh, fjlx);
			if (StringUtils.isNotBlank(filemc)) {
				fjxxes = fjxxes.stream().filter(fjxx1 -> StringUtils.equals(filemc, fjxx1.getFilemc())).collect(Collectors.toList());
			}
			if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() == 1) {
				Fjxx fjxx = fjxxes.get(0);
				String gxYyFjxxfjid = fjxx.getFjid();
				String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
				StringBuilder stringBuilder;
				if (StringUtils.isNotBlank(uploadPath)) {
					stringBuilder = new StringBuilder().append(uploadPath).append(File.separator).append(fjxx.getFilepath()).append(File.separator).append(fjxx.getFjmc());
				} else {
					stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append(File.separator).append("egov-home").append(File.separator).append("bdc").append(File.separator).append("data").append(File.separator).append(fjxx.getFilepath()).append(File.separator).append(fjxx.getFjmc());
				}
				String filePath = stringBuilder.toString();
				if (StringUtils.isBlank(filePath)) {
					LOGGER.error("getFjPathByFjid,获取生成附件失败" + filePath);
					return null;
				}
				File file = new File(filePath);
				if (!file.exists()) {
					LOGGER.error("getFjPathByFjid,获取生成附件失败" + filePath);
					return null;
				}
				// Callers read fjmc, filePath, sqid and gxYyFjxxfjid from this map and add their
				// own keys.
				fileIdMap = new HashMap<>();
				fileIdMap.put("fjmc", fjxx.getFjmc());
				fileIdMap.put("filePath", filePath);
				fileIdMap.put("sqid", fjxx.getSqid());
				fileIdMap.put("gxYyFjxxfjid", gxYyFjxxfjid);
			} else if (CollectionUtils.isNotEmpty(fjxxes)) {
				LOGGER.error("getFjPathByFjid,待签署文件获取失败,slbh:{}, fjlx:{},fjxxes:{}", slbh, fjlx, JSON.toJSONString(fjxxes));
			} else {
				LOGGER.error("getFjPathByFjid,待签署文件获取失败,slbh:{}, fjlx:{}", slbh, fjlx);
			}
		}
		return fileIdMap;
	}

	/**
	 * message_content must give businesscode, uniscid and entname, or nothing is done. errorCode
	 * is never changed, so the method returns "0" on every path, including a rejected path or a
	 * failed transfer.
	 */
	@Override
	public String updateSqxxHqSfqzSaveFj(JSONObject jsonObject, MultipartFile files) {
		String errorCode = "0";
		String businesscode = jsonObject.getJSONObject("message_content").getString("businesscode");
		String uniscid = jsonObject.getJSONObject("message_content").getString("uniscid");
		String entname = jsonObject.getJSONObject("message_content").getString("entname");
		if (StringUtils.isNoneBlank(businesscode, uniscid, entname)) {
			String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
			LOGGER.info("updateSqxxHqSfqzSaveFj,OriginalFilename:{},Name:{}", files.getOriginalFilename(), files.getName());
			String name = uniscid + ".zip";
			String qsrwid = "";
			String slbh = "";
			// businesscode is built as slbh + "_" + qsrwid
			if (businesscode.contains("_")) {
				// lastIndexOf lets slbh itself contain underscores: "AB_12_f00" gives slbh "AB_12"
				// and qsrwid "f00". Without "_", both stay blank.
				slbh = businesscode.substring(0, businesscode.lastIndexOf("_"));
				qsrwid = businesscode.substring(businesscode.lastIndexOf("_") + 1);
			}
			// The returned zip is stored beside the outgoing one under an extra hz folder, named
			// uniscid.zip.
			String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "dzqz" + File.separator + slbh + File.separator + "hz", "dzqz");
			String parentPath;
			String basePath;
			if (StringUtils.isNotBlank(uploadPath)) {
				basePath = uploadPath;
			} else {
				basePath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
			}
			parentPath = basePath + File.separator + filepath;
			parentPath = parentPath + File.separator + name;
			File uploadFile = new File(parentPath);
			// uniscid and slbh come from the callback body, so the resolved target is checked
			// against the base directory before anything is written.
			if (!isInsideDirectory(uploadFile, new File(basePath))) {
				LOGGER.error("updateSqxxHqSfqzSaveFj,文件路径非法,businesscode:{},uniscid:{}", businesscode, uniscid);
				return errorCode;
			}
			if (!uploadFile.getParentFile().exists()) {
				boolean mkdirs = uploadFile.getParentFile().mkdirs();
				LOGGER.debug("mkdirs:{}", mkdirs);
			}
			try {
				files.transferTo(uploadFile);
			} catch (IOException e) {
				LOGGER.error("updateSqxxHqSfqzSaveFj:{}", e.getMessage());
				return errorCode;
			}
			Map params = Maps.newHashMap();
			params.put("qsrwid", qsrwid);
			params.put("slbh", slbh);
			// The attachments recorded for this case and task decide where each zip entry is
			// extracted.
			List<Fj> fjList = fjService.getFjxxBySlbhAndQsrwid(params);
			unzipByPath(parentPath, fjList);
			updateSqxxHqSfrzPhsmqz(qsrwid, uniscid, parentPath);
		}
		return errorCode;
	}

	/**
	 * The separator is added after the base path so that a sibling such as /data2 does not pass as
	 * inside /data.
	 */
	private boolean isInsideDirectory(File file, File baseDir) {
		try {
			return file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator);
		} catch (IOException e) {
			LOGGER.error("isInsideDirectory", e);
			return false;
		}
	}

	/**
	 * Entry names are decoded as GBK. An entry whose name contains a stored fjmc overwrites that
	 * attachment's file in place; if several fjmc values match, the last in fjList wins. Other
	 * entries are written into a folder beside the zip. IO errors stop extraction and are only
	 * logged.
	 */
	private void unzipByPath(String localPath, List<Fj> fjList) {
		ZipInputStream zipInputStream = null;
		FileOutputStream fileOutputStream = null;
		FileInputStream fileInputStream = null;
		// replace removes every ".zip" in the path, not only the suffix.
		String path = localPath.replace(".zip", "");
		File parentPath = new File(path);
		if (!parentPath.exists()) {
			boolean mkdirs = parentPath.mkdirs();
			LOGGER.debug("mkdirs:{}", mkdirs);
		}
		try {
			fileInputStream = new FileInputStream(localPath);
			zipInputStream = new ZipInputStream(fileInputStream, Charset.forName("GBK"));
			if (zipInputStream != null) {
				ZipEntry zipEntry;
				while ((zipEntry = zipInputStream.getNextEntry()) != null) {
					String filePath = "";
					String filenName = "";
					if (CollectionUtils.isNotEmpty(fjList)) {
						for (Fj fj : fjList) {
							if (zipEntry.getName().contains(fj.getFjmc())) {
								filePath = getFileRootPath() + File.separator + fj.getFilePath();
								filenName = fj.getFjmc();
							}
						}
					}
					if (StringUtils.isNotBlank(filePath)) {
						fileOutputStream = new FileOutputStream(filePath + File.separator + filenName);
						byte[] byteArray = new byte[1024];
						int len;
						while ((len = zipInputStream.read(byteArray)) != -1) {
							fileOutputStream.write(byteArray, 0, len);
						}
						fileOutputStream.close();
					} else {
						LOGGER.info("unzipByPath,未找到文件目录:{},fjList:{}", zipEntry.getName(), JSON.toJSON(fjList));
						File entryFile = new File(path + File.separator + zipEntry.getName());
						// entries must stay inside the extraction directory
						if (!entryFile.getCanonicalPath().startsWith(parentPath.getCanonicalPath() + File.separator)) {
							LOGGER.error("unzipByPath,压缩条目路径非法:{}", zipEntry.getName());
							continue;
						}
						// Creating a directory named after the entry without ".pdf" also creates
						// the entry's parent folders. For "a/b.pdf" this creates "a/b", so "a"
						// exists before "a/b.pdf" is opened.
						File uploadFile = new File(path + File.separator + zipEntry.getName().replace(".pdf", ""));
						if (!uploadFile.exists()) {
							boolean mkdirs = uploadFile.mkdirs();
							LOGGER.debug("mkdirs:{}", mkdirs);
						}
						fileOutputStream = new FileOutputStream(path + File.separator + zipEntry.getName());
						byte[] byteArray = new byte[1024];
						int len;
						while ((len = zipInputStream.read(byteArray)) != -1) {
							fileOutputStream.write(byteArray, 0, len);
						}
						fileOutputStream.close();
					}
				}
			}
		} catch (IOException e) {
			LOGGER.error("unzipByPath", e);
		} finally {
			if (zipInputStream != null) {
				try {
					zipInputStream.closeEntry();
					zipInputStream.close();
				} catch (IOException e) {
					LOGGER.error("unzipByPath1", e);
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					LOGGER.error("unzipByPath2", e);
				}
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					LOGGER.error("unzipByPath3", e);
				}
			}
		}
	}

	/**
	 * Sets qszt "2" on the rows for this task and signer; an update failure is only logged and
	 * processing goes on. If no rows are found it returns "2001", otherwise "0000", and the shown
	 * caller ignores the result. Matching uses the encrypted ID, so it depends on EncryptNull
	 * giving the same ciphertext as when the rows were saved.
	 */
	private String updateSqxxHqSfrzPhsmqz(String qsrwid, String uniscid, String localPath) {
		GxYyFjYq gxYyFjYq = new GxYyFjYq();
		gxYyFjYq.setQsrwid(qsrwid);
		gxYyFjYq.setQlrzjh(AESEncrypterUtil.EncryptNull(uniscid, Constants.AES_KEY));
		gxYyFjYq.setQszt("2");
		try {
			gxYyFjYqService.updateFjYqQszt(gxYyFjYq);
		} catch (Exception e) {
			LOGGER.error(JSON.toJSONString(gxYyFjYq) + ",更新gx_yy_fj_yq.qszt失败,异常信息：" + e.getMessage());
		}
		Example example = new Example(GxYyFjYq.class);
		example.createCriteria().andEqualTo("qsrwid", qsrwid)
				.andEqualTo("qlrzjh", AESEncrypterUtil.EncryptNull(uniscid, Constants.AES_KEY));
		List<GxYyFjYq> gxYyFjYqList = entityMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(gxYyFjYqList)) {
			return "2001";
		}
		String sfqz = "1";
		Set<String> clSlbhSet = new HashSet<>();
		for (GxYyFjYq fjYq : gxYyFjYqList) {
			// A task has one row per file, so the Set makes each case number be processed once.
			if (!clSlbhSet.add(fjYq.getSlbh())) {
				continue;
			}
			Map map = Maps.newHashMap();
			map.put("slbh", fjYq.getSlbh());
			map.put("qlrmc", fjYq.getQlrmc());
			map.put("qlrzjh", fjYq.getQlrzjh());
			LOGGER.info("updateSqxxHqSfrzPhsmqz：qlrList:{}", JSON.toJSONString(map));
			List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
			if (CollectionUtils.isNotEmpty(qlrList)) {
				LOGGER.info("updateSqxxHqSfrzPhsmqz：qlrList:{}", JSON.toJSONString(qlrList));
				for (Qlr qlr : qlrList) {
					SqxxHq sqxxHq = new SqxxHq();
					sqxxHq.setSlbh(fjYq.getSlbh());
					sqxxHq.setQlrid(qlr.getQlrid());
					Date qzTime = new Date();
					Map querySqxxMap = new HashMap<>();
					querySqxxMap.put("sqid", fjYq.getSqid());
					querySqxxMap.put("slbh", fjYq.getSlbh());
					// The Sqxx lookup runs for each applicant; without a matching Sqxx, sfrz is
					// left unset.
					List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
					if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(sqxxList)) {
						LOGGER.info("updateSqxxHqSfrzPhsmqz：sqxxList:{}", JSON.toJSONString(sqxxList));
						Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqdjlx());
						LOGGER.info("updateSqxxHqSfrzPhsmqz：sqlx:{}", JSON.toJSONString(sqlx));
						// sfrz is set to 0 only when the Sqlx flag for this party type (qlrsfhq
						// for QLRLX "1", ywrsfhq for "2") is "0".
						if (StringUtils.equals("1", qlr.getQlrlx())) {
							if (StringUtils.equals("0", sqlx.getQlrsfhq())) {
								sqxxHq.setSfrz(0);
							}
						} else if (StringUtils.equals("2", qlr.getQlrlx())) {
							if (StringUtils.equals("0", sqlx.getYwrsfhq())) {
								sqxxHq.setSfrz(0);
							}
						}
					}
					sqxxHq.setSfqz(sfqz);
					sqxxHq.setQzTime(qzTime);
					sqxxHq.setQzyyms("");
					LOGGER.info("updateSqxxHqSfrzPhsmqz：updateSqxxHqSfqz:{}", JSON.toJSONString(sqxxHq));
					sqxxHqService.updateSqxxHqSfqz(sqxxHq);
				}
				// The case status is updated after all its applicant rows have been marked.
				sqxxHqService.updateSlztByHqzt(fjYq.getSlbh());
				// This map holds only slbh, qlrmc and qlrzjh, so sqlxdm comes from the case's
				// first Sqxx.
				String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));
				if (StringUtils.isNotBlank(fjYq.getSlbh()) && StringUtils.isBlank(sqlxdm)) {
					List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(fjYq.getSlbh());
					if (CollectionUtils.isNotEmpty(sqxxList)) {
						sqlxdm = sqxxList.get(0).getSqlx();
					}
				}
				String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
				// A non-blank result from getDsfQmLxGrQy sends the case through
				// esignTongyongService. Otherwise the case is passed to transSqxxToAcceptance.
				if (StringUtils.isNotBlank(grqyQzlx)) {
					esignTongyongService.sendYqxxAhty(fjYq.getSlbh(), "", "2");
				} else {
					applyModelService.transSqxxToAcceptance(fjYq.getSlbh());
				}
			}
		}
		return "0000";
	}


}
