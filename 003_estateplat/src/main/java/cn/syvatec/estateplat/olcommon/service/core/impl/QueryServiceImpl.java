/*
 * Almost every public method is one line: it names a configuration key, lets ask resolve and post
 * to that interface, and hands the JSON answer to one reader (entity, list, resultMap, message or
 * bytes), which fixes the return shape. Methods that share a key therefore differ only in their
 * reader. Multi-argument queries first go through params, which flattens beans and maps into one
 * request body before ask wraps it. A few methods post nothing: they copy contract records between
 * types, filter spouse records, or delegate to ApplyModelService. An unset interface, a non-JSON
 * reply or an undecodable file ends in the reader's empty result, not an exception.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.ActionTree;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestBjztYwxtDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBjztYwxtDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.ResponsePublicBdcxxBySlbhData;
import cn.syvatec.estateplat.olcommon.entity.Public.ResponsePublicDyaqxxData;
import cn.syvatec.estateplat.olcommon.entity.QueryCqzxxBo;
import cn.syvatec.estateplat.olcommon.entity.QueryCqzxxVo;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestBbOwnershipCertificateQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzhDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxljzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestJtcyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestSwzmDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponeYgxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseBjztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCjyzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseClfHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxAndHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCxljzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDqZjCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseGpxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseSwzmDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponsetClfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFcxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseTdxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Zs.ResponseZsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.RequestClfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.ResponseClfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.ResponseClfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.RequestSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.ems.ResponseWlxxEntity;
import cn.syvatec.estateplat.olcommon.entity.exchange.RequestDywqdEntity;
import cn.syvatec.estateplat.olcommon.entity.exchange.ResponseDywqdEntity;
import cn.syvatec.estateplat.olcommon.entity.htxx.ResponseHtxxDqEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.changchun.ResponseChangchunSpfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tongzhou.ResponseTongZhouSpfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spfxshtxx.ResponseJyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.kdxf.HistoryFwdjxxVo;
import cn.syvatec.estateplat.olcommon.entity.kdxf.YsfHtbaxxVo;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The queries of the registration system (and of the transaction and archive systems behind it) that the online
 * registration makes. Each asks the interface of its key (接口管理, gx_yy_jkgl: the JkglModel handed in, else the
 * interface of the key for the request's region, else for this registry's, register.dwdm), posting
 * {"head": the registry's head, "data": the request} (a request that carries its own head and data is posted as it
 * is), and reads the answer {"head": {statusCode | returncode, msg}, "data": ...}: a typed answer from the answer
 * itself where the type holds a head or data, else from its data; a list from the data (an array, or the first array
 * the data holds, e.g. the archive's "sqxx"); a map as the head's code and message with the data's entries; a file
 * from the data's Base64 (its "byteArray", or the data itself). An interface not set up answers nothing (null, an
 * empty list, code 0001).
 */
@Service
public class QueryServiceImpl implements QueryService {
    /**
     * Only the private helpers log: an unset interface or a non-JSON answer at info, a Base64
     * failure at info, and a failure to write a file or a response at error.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(QueryServiceImpl.class);

    /**
     * Carries out the HTTP post in ask through postByJkglModel; the body goes out as JSON text and
     * the answer comes back as a string.
     */
    @Autowired
    private PublicModelService publicModelService;
    /**
     * Resolves an interface's configuration by region code and key whenever the caller hands in no
     * model with an address.
     */
    @Autowired
    private JkglModelService jkglModelService;
    @Autowired
    @org.springframework.context.annotation.Lazy
    private cn.syvatec.estateplat.olcommon.service.business.ApplyModelService applyModelService;

    @Override
    public ResponseBjztDataEntity getAcceptanceWwsqzt(Map<String, String> map) {
        // Reads the answer through entity, so the result depends on whether ResponseBjztDataEntity
        // declares a head or data field; the same key also serves queryBjzt as a map and
        // getAcceptanceWwsqztList as a list.
        return entity(ask("wwsq.query.bjjd.url", null, map), ResponseBjztDataEntity.class);
    }

    @Override
    public ResponseCqzxxDataEntity getAcceptanceWwsqCqzxx(RequestCqzxxDataEntity requestEntity, JkglModel jkglModel) {
        // A JkglModel with a non-blank jkdz is used as given and skips the region look-up; a null
        // model, or one without an address, falls back to the look-up in ask.
        return entity(ask("wwsq.query.cqzxx.url", jkglModel, requestEntity), ResponseCqzxxDataEntity.class);
    }

    @Override
    public Map getAcceptanceWwsqCqzxxByPage(HashMap<String, String> map) {
        // Same key as getAcceptanceWwsqCqzxx, but resultMap flattens the answer, so values held in
        // the data object, such as paging figures, become top-level entries of the map.
        return resultMap(ask("wwsq.query.cqzxx.url", null, map));
    }

    @Override
    public Map getWwsqCqzxxFy(HashMap<String, String> entityBdcxx) {
        // Shares its key with getCqzxxFy, which reads the same answer as one entity instead of a
        // map.
        return resultMap(ask("wwsq.query.getWwsqcfCqzxxFy.url", null, entityBdcxx));
    }

    @Override
    public ResponseCqzxxDataEntity getCqzxxXzql(ResponseCqzxxDataEntity responseCqzxxDataEntity) {
        // A null argument, or one with no cqxx list, is handed back unchanged, so this can follow
        // a look-up that found nothing.
        if (responseCqzxxDataEntity == null || responseCqzxxDataEntity.getCqxx() == null) {
            return responseCqzxxDataEntity;
        }
        // Each record is changed in place and the same object is returned; one restriction query
        // is posted per record, so a list of n records costs n posts.
        for (ResponseCqzxxDataDetailEntity cqxx : responseCqzxxDataEntity.getCqxx()) {
            // A record with no unit number (bdcdyh) is skipped and keeps whatever sfcf, sfdy, sfyy
            // and sfyg it already had.
            if (StringUtils.isBlank(cqxx.getBdcdyh())) {
                continue;
            }
            RequestXzqlMainEntity request = new RequestXzqlMainEntity();
            request.setBdcdyh(cqxx.getBdcdyh());
            request.setCqzh(cqxx.getCqzh());
            ResponseXzqlMainEntity xzql = queryXzql(request);
            // A null answer (interface unset, non-JSON reply, or no object in the data) leaves the
            // record's four flags as they were rather than clearing them.
            if (xzql != null) {
                cqxx.setSfcf(xzql.getSfcf());
                cqxx.setSfdy(xzql.getSfdy());
                cqxx.setSfyy(xzql.getSfyy());
                cqxx.setSfyg(xzql.getSfyg());
            }
        }
        return responseCqzxxDataEntity;
    }

    @Override
    public ResponseCqzxxDataEntity getWwsqCqzcx(RequestCqzxxDataEntity requestEntity) {
        return entity(ask("wwsq.query.cqzcx.url", null, requestEntity), ResponseCqzxxDataEntity.class);
    }

    @Override
    public ResponseQlrxxDataEntity getAcceptanceFcGxrxx(RequestQlrxxDataEntity requestEntity) {
        return entity(ask("wwsq.query.getAcceptanceFcGxrxx.url", null, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public Map getSpfBahtxx(RequestQlrxxDataEntity requestQlrxxDataEntity, JkglModel jkglModel) {
        // Posts to the same key as getSpfBahtxxAll and getAcceptanceDwBaHtxx, but reads a map of
        // code, msg and the data's entries instead of a list.
        return resultMap(ask("wwsq.query.bahtxx.spf.url", jkglModel, requestQlrxxDataEntity));
    }

    @Override
    public List<ResponseDwHtxxDataEntity> getSpfBahtxxAll(String gsybahtbh, RequestQlrxxDataEntity requestEntity, List<String> tmpCxsfzjzls) {
        // params merges requestEntity's properties into the request's top level and adds the other
        // two arguments under their own names. For example, gsybahtbh "X1", an entity serialising
        // to {"htbh":"H"} and the list ["1"] give
        // {"gsybahtbh":"X1","htbh":"H","tmpCxsfzjzls":["1"]}, which then goes under data. A null
        // argument is left out, and an entity key named gsybahtbh would replace the first pair.
        return list(ask("wwsq.query.bahtxx.spf.url", null, params("gsybahtbh", gsybahtbh, "requestEntity", requestEntity, "tmpCxsfzjzls", tmpCxsfzjzls)), ResponseDwHtxxDataEntity.class);
    }

    @Override
    public Map getContractSelect(RequestQlrxxDataEntity requestEntity) {
        return resultMap(ask("wwsq.query.getContractSelect.url", null, requestEntity));
    }

    @Override
    public ResponseQlrxxDataEntity getAcceptanceBaHtxx(RequestQlrxxDataEntity requestEntity) {
        // The single form of getAcceptanceBaHtxxList: when the data is an array, entity keeps only
        // its first record.
        return entity(ask("wwsq.query.bahtxx.htbh.url", null, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public List<ResponseQlrxxDataEntity> getAcceptanceBaHtxxList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel) {
        // The caller's model is used when it has an address; otherwise the entity's xzqydm or qydm
        // picks the interface.
        return list(ask("wwsq.query.bahtxx.htbh.url", jkglModel, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public List<ResponseQlrxxDataEntity> getAcceptanceJyHtxxList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel) {
        return list(ask("wwsq.query.getAcceptanceJyHtxxList.url", jkglModel, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public List<ResponseQlrxxDataEntity> getAccepatanceEtlHtxx(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.getAccepatanceEtlHtxx.url", null, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public List<ResponseQlrxxDataEntity> getClfBahtxx(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.clfhtxx.url", null, requestEntity), ResponseQlrxxDataEntity.class);
    }

    /** The checks of ApplyModelService.validateSqxxDyAndCf, for the application kind (sqlx) that the query names. */
    @Override
    public String validateSqxxDyAndCf(RequestQlrxxDataEntity requestEntity) {
        // Only sqlx is copied into a fresh Sqxx, so the checks see an application that carries its
        // kind and nothing else from the query.
        cn.syvatec.estateplat.register.common.entity.Sqxx sqxx = new cn.syvatec.estateplat.register.common.entity.Sqxx();
        sqxx.setSqlx(requestEntity.getSqlx());
        // No interface is asked here; the result is whatever ApplyModelService returns, and this
        // call resolves the lazy proxy the first time it runs.
        return applyModelService.validateSqxxDyAndCf(sqxx);
    }

    @Override
    public List<ResponseDjbxxDataEntity> getAcceptanceDanxx(Map<String, String> requestMap) {
        // The archive key wwsq.query.daxx.url is shared by several methods in this class; they
        // differ only in how the answer is read.
        return list(ask("wwsq.query.daxx.url", null, requestMap), ResponseDjbxxDataEntity.class);
    }

    @Override
    public Map getAcceptanceDanxxQy(Map<String, String> requestMap) {
        Map result = resultMap(ask("wwsq.query.daxx.url", null, requestMap));
        // resultMap left the raw data under "data"; answerOf wraps it back into an answer so that
        // list can take records from an array, or from the first array a data object holds.
        List<Map> records = list(answerOf(result), Map.class);
        // The total is read before "data" is replaced. It is the answer's top-level total if there
        // is one, otherwise a total entry resultMap lifted out of a data object.
        Object total = result.get("total");
        result.put("data", records);
        // The total is always a string: no total anywhere and three records give "3", and a
        // numeric total of 25 gives "25".
        result.put("total", total == null ? String.valueOf(records.size()) : String.valueOf(total));
        return result;
    }

    @Override
    public ResponseDaxxEntity getAcceptanceDaxxInsertDyxxCfxx(Map<String, String> requestMap) {
        ResponseDaxxEntity daxx = new ResponseDaxxEntity();
        // Only the data of the fresh ResponseDaxxEntity is set, so no head or code from the answer
        // is copied into it.
        daxx.setData(list(ask("wwsq.query.daxx.url", null, requestMap), ResponseDaDataEntity.class));
        return daxx;
    }

    @Override
    public File getDaxxPdfAh(Map<String, String> map) {
        // The temp file from file is returned to the caller and is not removed here; no Base64
        // text in the answer means no file and a null result.
        return file(bytes(ask("wwsq.query.getDaxxPdfAh.url", null, map)));
    }

    @Override
    public void downLoadCypdfqzYz(Map map, HttpServletResponse response) {
        // When the answer has no decodable file, nothing is written and no content type is set, so
        // the response is left untouched.
        write(bytes(ask("wwsq.query.downLoadCypdfqzYz.url", null, map)), response);
    }

    @Override
    public void downLoadCyWfzm(Map map, HttpServletResponse response) {
        write(bytes(ask("wwsq.query.downLoadCyWfzm.url", null, map)), response);
    }

    @Override
    public String downLoadCyWfzmYz(Map map) {
        // Only the code string from message is returned: head {"statusCode":"0000"} gives "0000",
        // and an unset interface gives "0001".
        return message(ask("wwsq.query.downLoadCyWfzmYz.url", null, map));
    }

    @Override
    public byte[] downLoadCypdfqz(Map map) {
        // Raw decoded bytes, or null when the answer carried no Base64 file or it would not
        // decode.
        return bytes(ask("wwsq.query.downLoadCypdfqz.url", null, map));
    }

    @Override
    public List<ResponseZsxxDataEntity> getAcceptanceQueryZs(RequestZsxxDataEntity requestZsxxDataEntity, String bank) {
        // The entity's properties are merged at the top of the request and bank is added under
        // "bank", unless bank is null.
        return list(ask("wwsq.query.queryzsxx.url", null, params("requestZsxxDataEntity", requestZsxxDataEntity, "bank", bank)), ResponseZsxxDataEntity.class);
    }

    @Override
    public List<ResponseZsDataEntity> getAcceptanceQueryZsInsertZs(Map map) {
        return list(ask("wwsq.query.queryzsxx.url", null, map), ResponseZsDataEntity.class);
    }

    @Override
    public ResponseJyxxEntity getJyxx(HashMap map) {
        return entity(ask("wwsq.query.getJyxx.url", null, map), ResponseJyxxEntity.class);
    }

    @Override
    public Map queryBjzt(Map map) {
        // Same interface as getAcceptanceWwsqzt, but answered as a map of code, msg and data
        // entries.
        return resultMap(ask("wwsq.query.bjjd.url", null, map));
    }

    @Override
    public Map getAcceptanceDwBaHtxx(RequestQlrxxDataEntity requestQlrxxDataEntity) {
        return resultMap(ask("wwsq.query.bahtxx.spf.url", null, requestQlrxxDataEntity));
    }

    @Override
    public List<Map> getAcceptanceClfHtxxHn(String wwsqSid) {
        // The bare id string becomes the data itself, as in {"head": ..., "data": "<wwsqSid>"}.
        // regionOf finds no region in a String, so register.dwdm picks the interface.
        return list(ask("wwsq.query.getAcceptanceClfHtxxHn.url", null, wwsqSid), Map.class);
    }

    @Override
    public List<Map> getAcceptanceSpfHtxxHn(String wwsqSid) {
        return list(ask("wwsq.query.getAcceptanceSpfHtxxHn.url", null, wwsqSid), Map.class);
    }

    @Override
    public List<ResponseCqzxxAndHtxxDataEntity> getBahtxxByCqzhAndUserZjh(RequestCxHtxxEntity requestCxHtxxEntity) {
        // Read as a list, so a data object whose non-array keys are not fields of the type yields
        // the records of its first array.
        return list(ask("wwsq.query.getBahtxxByCqzhAndUserZjh.url", null, requestCxHtxxEntity), ResponseCqzxxAndHtxxDataEntity.class);
    }

    @Override
    public List<ResponseCqzxxAndHtxxDataEntity> getBahtxxByCqzhAndUserZjhSubsystem(RequestCxHtxxEntity requestCxHtxxEntity) {
        return list(ask("wwsq.query.getBahtxxByCqzhAndUserZjhSubsystem.url", null, requestCxHtxxEntity), ResponseCqzxxAndHtxxDataEntity.class);
    }

    @Override
    public List<ResponseCqzDyxxDataEntity> getAcceptanceCqzdyxx(RequestCqzhDataEntity requestCqzhDataEntity) {
        return list(ask("wwsq.query.getAcceptanceCqzdyxx.url", null, requestCqzhDataEntity), ResponseCqzDyxxDataEntity.class);
    }

    @Override
    public List<ResponseJtcyPoxxDataEntity> getAcceptanceBdcMdJhxxLhxxPoxx(RequestJtcyDataEntity requestCqzhDataEntity, Map<String, String> map) {
        // Both arguments are maps or beans, so params merges both property sets at the top level;
        // a key present in both takes the value from map.
        return list(ask("wwsq.query.poxx.url", null, params("requestCqzhDataEntity", requestCqzhDataEntity, "map", map)), ResponseJtcyPoxxDataEntity.class);
    }

    @Override
    public List<ResponseJtcyPoxxDataEntity> yzQlrListBhPoxx(List<ResponseJtcyPoxxDataEntity> responseJtcyPoxxDataEntityList, List<Map> mapList) {
        List<ResponseJtcyPoxxDataEntity> result = new ArrayList<>();
        // Either list being null gives an empty list, never null.
        if (responseJtcyPoxxDataEntityList == null || mapList == null) {
            return result;
        }
        // Keeps each spouse record whose spouse id number (peiouzjh) equals, ignoring case, the
        // qlrzjh of any given holder. Input order is kept, and the break stops a record from being
        // added twice when several holders match it, so "abc" against holders "ABC" and "abc" is
        // added once.
        for (ResponseJtcyPoxxDataEntity poxx : responseJtcyPoxxDataEntityList) {
            for (Map qlr : mapList) {
                // A blank peiouzjh never matches, so records without one are dropped even when a
                // holder's number is blank too.
                if (StringUtils.isNotBlank(poxx.getPeiouzjh()) && StringUtils.equalsIgnoreCase(poxx.getPeiouzjh(), CommonUtil.formatEmptyValue(qlr.get("qlrzjh")))) {
                    result.add(poxx);
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public List<ResponseJtcyxxDataEntity> getAcceptanceCzrkxxbJtcy(RequestJtcyDataEntity requestCqzhDataEntity, Map<String, String> requestmap) {
        // The request entity and requestmap are merged at the request's top, with requestmap's
        // entries written second.
        return list(ask("wwsq.query.jtcyxx.url", null, params("requestCqzhDataEntity", requestCqzhDataEntity, "requestmap", requestmap)), ResponseJtcyxxDataEntity.class);
    }

    @Override
    public ResponseFwzmxxEntity getFwzmxx(RequestFwzmxDataEntity requestFwzmxDataEntity) {
        // Same key and reader as getFwzmxxRz and getFwzmxxByCqzxx, so all three answer alike for
        // the same entity.
        return entity(ask("wwsq.query.zfxxcx.url", null, requestFwzmxDataEntity), ResponseFwzmxxEntity.class);
    }

    @Override
    public ResponseFwzmxxEntity getFwzmxxRz(RequestFwzmxDataEntity requestFwzmxDataEntity) {
        return entity(ask("wwsq.query.zfxxcx.url", null, requestFwzmxDataEntity), ResponseFwzmxxEntity.class);
    }

    @Override
    public List<ResponseDaDataEntity> getAcceptanceDanrzxx(HashMap requestMap) {
        return list(ask("wwsq.query.daxx.url", null, requestMap), ResponseDaDataEntity.class);
    }

    @Override
    public Map getAcceptanceWwsqTdzxx(RequestCqzxxDataEntity requestCqzxxDataEntity, JkglModel jkglModel) {
        // The request's own xzqydm or qydm, when the model has no address, chooses the regional
        // land interface.
        return resultMap(ask("wwsq.bdcdyh.tdxx.url", jkglModel, requestCqzxxDataEntity));
    }

    @Override
    public Map postTradeAndRegistry(String wwsqSid) {
        // As with the other bare-string requests, the id becomes the data and the registry's own
        // interface is used.
        return resultMap(ask("wwsq.query.postTradeAndRegistry.url", null, wwsqSid));
    }

    @Override
    public ResponseCxljzMainEntity cxljz(RequestCxljzMainEntity requestCqxxMainEntity, JkglModel jkglModel) {
        // (the answer is the page itself, {page, size, totalPages, totalElements, content}, with no data)
        JSONObject answer = ask("wwsq.cxljz.url", jkglModel, requestCqxxMainEntity);
        // toJavaObject maps the answer's top-level fields onto the entity; null only when ask gave
        // null.
        return answer == null ? null : answer.toJavaObject(ResponseCxljzMainEntity.class);
    }

    @Override
    public List<ResponseHslistMainEntity> queryHslist(RequestHslistMainEntity requestHslistMainEntity, String bdcdyh) {
        // params leaves out a null bdcdyh, which is what the one-argument overload relies on.
        return list(ask("wwsq.query.hslist.url", null, params("requestHslistMainEntity", requestHslistMainEntity, "bdcdyh", bdcdyh)), ResponseHslistMainEntity.class);
    }

    @Override
    public List<ResponseHslistMainEntity> queryHslist(RequestHslistMainEntity requestHslistMainEntity) {
        // Delegates with a null bdcdyh, so the body carries only the entity's properties.
        return queryHslist(requestHslistMainEntity, null);
    }

    @Override
    public ResponseCqxxMainEntity queryCqxx(RequestCqxxMainEntity requestCqxxMainEntity) {
        return entity(ask("wwsq.query.queryCqxx.url", null, requestCqxxMainEntity), ResponseCqxxMainEntity.class);
    }

    @Override
    public ResponseXzqlMainEntity queryXzql(RequestXzqlMainEntity requestXzqlMainEntity) {
        // Also called once per record by getCqzxxXzql, with only bdcdyh and cqzh set.
        return entity(ask("wwsq.query.bdcdyh.xzql.url", null, requestXzqlMainEntity), ResponseXzqlMainEntity.class);
    }

    @Override
    public ResponseCjyzMainEntity queryCjgzyz(Map queryMap) {
        return entity(ask("wwsq.query.queryCjgzyz.url", null, queryMap), ResponseCjyzMainEntity.class);
    }

    @Override
    public ResponseCqzxxFyDataEntity getCqzxxFy(Map map) {
        return entity(ask("wwsq.query.getWwsqcfCqzxxFy.url", null, map), ResponseCqzxxFyDataEntity.class);
    }

    @Override
    public List<ResponseCqzxxDataDetailEntity> getWwsqYgxxNt(Map requestMap) {
        return list(ask("wwsq.query.ygxx.url", null, requestMap), ResponseCqzxxDataDetailEntity.class);
    }

    @Override
    public List<ResponseTdxxEntity> getWwsqTdsyqxx(Map queryTdMap) {
        return list(ask("wwsq.query.tdsyqcx.url", null, queryTdMap), ResponseTdxxEntity.class);
    }

    @Override
    public List<ResponseCqzxxDataDetailEntity> getWwsqTdxxNt(Map map) {
        return list(ask("wwsq.query.tdxxList.url", null, map), ResponseCqzxxDataDetailEntity.class);
    }

    @Override
    public Map queryTdcqxx(Map queryMap) {
        return resultMap(ask("wwsq.query.tdcx.url", null, queryMap));
    }

    @Override
    public ResponeYgxxMainEntity getWwsqYgxx(List<Map> responseYgxxMainList) {
        // The list of maps itself becomes the data; a Collection is never searched for a region,
        // so the registry's own interface is used.
        return entity(ask("wwsq.query.getWwsqYgxx.url", null, responseYgxxMainList), ResponeYgxxMainEntity.class);
    }

    @Override
    public List<ResponsetClfHtxxDataEntity> getClfHtxxByXmid(ResponseClfHtxxEntity responseClfHtxxEntity) {
        return list(ask("wwsq.query.clfhtxx.url", null, responseClfHtxxEntity), ResponsetClfHtxxDataEntity.class);
    }

    @Override
    public List<ResponseHslistMainEntity> ychslist(RequestHslistMainEntity requestHslistMainEntity, JkglModel jkglModel) {
        // Posts to a different key from queryHslist but reads the same record type.
        return list(ask("wwsq.query.ychslist.url", jkglModel, requestHslistMainEntity), ResponseHslistMainEntity.class);
    }

    @Override
    public Map ychsexist(Map requestMap, JkglModel jkglModel) {
        // the registration's wwsq_ychsexist reads the building's key fwDcbIndex at the request's top: sent as it is
        return resultMap(ask("wwsq.query.ychsexist.url", jkglModel, requestMap, false));
    }

    @Override
    public ResponseYcFwxxEntity ychsbyysfwbm(Map requestMap) {
        // Read through entity, so an array data gives its first house record only.
        return entity(ask("wwsq.query.ychsxx.url", null, requestMap), ResponseYcFwxxEntity.class);
    }

    @Override
    public ResponseFcxxDataEntity getFcxx(Map requestMap) {
        return entity(ask("wwsq.query.getFcxx.url", null, requestMap), ResponseFcxxDataEntity.class);
    }

    @Override
    public ResponseClfwqEntity getClfwqByBahth(RequestClfwqEntity requestClfwqEntity) {
        // Paired with changeClfwqData, which maps this answer's records to the common contract
        // type.
        return entity(ask("wwsq.query.getClfwqByBahth.url", null, requestClfwqEntity), ResponseClfwqEntity.class);
    }

    @Override
    public ResponseSpfwqEntity getSpfwqByBahth(RequestSpfwqEntity requestSpfwqEntity) {
        // Paired with changeSpfwqData, which maps this answer's records to the common contract
        // type.
        return entity(ask("wwsq.query.getSpfwqByBahth.url", null, requestSpfwqEntity), ResponseSpfwqEntity.class);
    }

    @Override
    public Map getDanxx(Map<String, String> requestMap) {
        return resultMap(ask("wwsq.query.daxx.url", null, requestMap));
    }

    @Override
    public List<ResponseDwHtxxDataEntity> changeSpfwqData(List<ResponseSpfwqDataEntity> responseSpfwqDataEntityList) {
        List<ResponseDwHtxxDataEntity> result = new ArrayList<>();
        if (responseSpfwqDataEntityList != null) {
            for (ResponseSpfwqDataEntity wq : responseSpfwqDataEntityList) {
                // A JSON round trip copies every same-named property, then the fields whose names
                // differ are set; housecode "F01" becomes fwbm "F01".
                ResponseDwHtxxDataEntity htxx = JSON.parseObject(JSON.toJSONString(wq), ResponseDwHtxxDataEntity.class);
                htxx.setFwbm(wq.getHousecode());
                // The usage name wins over its code: a blank houseusagemc with houseusage "10"
                // gives yt "10", and both set gives the name.
                htxx.setYt(StringUtils.defaultIfBlank(wq.getHouseusagemc(), wq.getHouseusage()));
                htxx.setFwjgmc(StringUtils.defaultIfBlank(wq.getHousestructuremc(), wq.getHousestructure()));
                result.add(htxx);
            }
        }
        return result;
    }

    @Override
    public List<ResponseDwHtxxDataEntity> changeClfwqData(List<ResponseClfwqDataEntity> responseClfwqDataEntityList) {
        List<ResponseDwHtxxDataEntity> result = new ArrayList<>();
        if (responseClfwqDataEntityList != null) {
            // The same mapping as changeSpfwqData without the structure field, so fwjgmc keeps
            // whatever the round trip copied.
            for (ResponseClfwqDataEntity wq : responseClfwqDataEntityList) {
                ResponseDwHtxxDataEntity htxx = JSON.parseObject(JSON.toJSONString(wq), ResponseDwHtxxDataEntity.class);
                htxx.setFwbm(wq.getHousecode());
                htxx.setYt(StringUtils.defaultIfBlank(wq.getHouseusagemc(), wq.getHouseusage()));
                result.add(htxx);
            }
        }
        return result;
    }

    @Override
    public Map getQlrDaxx(String qlrtybm) {
        // A bare id string: it becomes the data, and no region is read from it.
        return resultMap(ask("wwsq.query.daxx.url", null, qlrtybm));
    }

    @Override
    public Map getQlrFwxx(String qlrtybm, List<HashMap<String, String>> qlrList, boolean conversion) throws Exception {
        // Passes conversion on as useScalename, with isPl false.
        return getQlrFwxx(qlrtybm, qlrList, conversion, false);
    }

    @Override
    public Map getQlrFwxx(String qlrtybm, List<HashMap<String, String>> qlrList, boolean useScalename, boolean isPl) throws Exception {
        // Booleans, strings and collections go under their names rather than being merged: qlrtybm
        // "Q1", useScalename true and isPl false give
        // {"qlrtybm":"Q1","qlrList":[...],"useScalename":true,"isPl":false}, and a null qlrList is
        // left out.
        return resultMap(ask("wwsq.query.getQlrFwxx.url", null, params("qlrtybm", qlrtybm, "qlrList", qlrList, "useScalename", useScalename, "isPl", isPl)));
    }

    @Override
    public ResponsePublicDyaqxxData getDyaqxx(Map map) {
        return entity(ask("wwsq.query.dyxx.url", null, map), ResponsePublicDyaqxxData.class);
    }

    @Override
    public ResponsePublicBdcxxBySlbhData getBdcxxBySlbh(Map map) {
        return entity(ask("wwsq.query.getBdcxxBySlbh.url", null, map), ResponsePublicBdcxxBySlbhData.class);
    }

    @Override
    public Map queryCqxxNt(RequestCqxxMainEntity requestCqxxMainEntity) {
        return resultMap(ask("wwsq.query.queryCqxxNt.url", null, requestCqxxMainEntity));
    }

    @Override
    public Map queryJwhc(HashMap<String, String> requestMap) {
        return resultMap(ask("wwsq.query.queryJwhc.url", null, requestMap));
    }

    @Override
    public Map getWwsqYgxxForCq(List<Map> responseYgxxMainList) {
        return resultMap(ask("wwsq.query.getWwsqYgxx.url", null, responseYgxxMainList));
    }

    @Override
    public Map getXzxxNt(RequestXzqlMainEntity requestXzqlMainEntity, List<Map> cqList) {
        // The entity's properties are merged at the top and cqList sits beside them under
        // "cqList".
        return resultMap(ask("wwsq.query.bdcdyh.xzql.url", null, params("requestXzqlMainEntity", requestXzqlMainEntity, "cqList", cqList)));
    }

    @Override
    public HashMap<String, Object> getWwsqBjxx(HashMap<String, String> requestMap) {
        // The raw map from resultMap is copied into a typed HashMap to match the declared return
        // type; the entries are the same.
        return new HashMap<String, Object>(resultMap(ask("wwsq.query.getWwsqBjxx.url", null, requestMap)));
    }

    @Override
    public List<ResponseDwHtxxDataEntity> getGySpfBahtxxList(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.getGySpfBahtxxList.url", null, requestEntity), ResponseDwHtxxDataEntity.class);
    }

    @Override
    public List<ResponseHtfjListDataEntity> getSpfHtxxFjTz(String slbh, String cqzh, String qlrmc) {
        return list(ask("wwsq.query.bahtxx.spf.fj.url", null, params("slbh", slbh, "cqzh", cqzh, "qlrmc", qlrmc)), ResponseHtfjListDataEntity.class);
    }

    @Override
    public List<ResponseDwHtxxDataEntity> getBengbuSpfBahtxxList(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.getBengbuSpfBahtxxList.url", null, requestEntity), ResponseDwHtxxDataEntity.class);
    }

    @Override
    public String bengbuSpfBahtxxCheAn(Map requestMap) {
        // Only the answer's code is returned; the data is not looked at.
        return message(ask("wwsq.query.bengbuSpfBahtxxCheAn.url", null, requestMap));
    }

    @Override
    public Object queryDyHtxx(Map<String, String> requestMap) {
        JSONObject answer = ask("wwsq.query.dyhtxx.spf.url", null, requestMap);
        // The data is returned as it is (a JSONObject, a JSONArray or a plain value) with no code
        // check; null both when the interface is unset and when there is no data.
        return answer == null ? null : answer.get("data");
    }

    @Override
    public List<ResponseQlrxxDataEntity> getBbClfBahtxx(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.getBbClfBahtxx.url", null, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public List<ResponseQlrxxDataEntity> getScClfBahtxx(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.getScClfBahtxx.url", null, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public List<ResponseDwHtxxDataEntity> getScSpfBahtxx(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.getScSpfBahtxx.url", null, requestEntity), ResponseDwHtxxDataEntity.class);
    }

    @Override
    public ResponseFwzmxxEntity getFwzmxxByCqzxx(RequestFwzmxDataEntity requestEntity, HttpServletRequest request) {
        return entity(ask("wwsq.query.zfxxcx.url", null, requestEntity), ResponseFwzmxxEntity.class);
    }

    @Override
    public List<Map> querySfyf(Map<String, Map> map) {
        // A map of maps converts to a JSON object, so its top level is searched for xzqydm or qydm
        // before posting.
        return list(ask("wwsq.query.querySfyf.url", null, map), Map.class);
    }

    @Override
    public List<HistoryFwdjxxVo> getHistoryFwdjxx(Map<String, String> map) {
        return list(ask("wwsq.query.getHistoryFwdjxx.url", null, map), HistoryFwdjxxVo.class);
    }

    @Override
    public List<YsfHtbaxxVo> queryYsfHtbaxx(Map<String, String> map) {
        return list(ask("wwsq.query.queryYsfHtbaxx.url", null, map), YsfHtbaxxVo.class);
    }

    @Override
    public List<Map> getSlzt(List<Map> map) {
        return list(ask("wwsq.query.wwsqslzt.url", null, map), Map.class);
    }

    @Override
    public void updateSlzt(String action, String wwsqSid) {
        // The answer is not read, so this returns normally whether or not the interface was set up
        // or accepted the change.
        ask("wwsq.yh.updateslzt.url", null, params("action", action, "wwsqSid", wwsqSid));
    }

    @Override
    public List<ActionTree> queryYwbmJhjd(Map<String, Object> request) {
        return list(ask("wwsq.query.queryYwbmJhjd.url", null, request), ActionTree.class);
    }

    @Override
    public List<ResponseDaDataEntity> getDaxxAll(Map<String, String> requestMap) {
        return list(ask("wwsq.query.daxx.url", null, requestMap), ResponseDaDataEntity.class);
    }

    @Override
    public List<ResponseBjztDataEntity> getAcceptanceWwsqztList(Map<String, String> requestMap) {
        return list(ask("wwsq.query.bjjd.url", null, requestMap), ResponseBjztDataEntity.class);
    }

    @Override
    public List<ResponseXzqlMainEntity> xzqlByBdcdyhList(List<String> bdcdyhs, String ccqlr) {
        // The unit numbers go under "bdcdyhs" as a list and ccqlr under its name; a null ccqlr is
        // left out.
        return list(ask("wwsq.query.bdcdyh.xzql.url", null, params("bdcdyhs", bdcdyhs, "ccqlr", ccqlr)), ResponseXzqlMainEntity.class);
    }

    @Override
    public List<QueryCqzxxVo> queryCqzxx(QueryCqzxxBo queryCqzxxBo) {
        return list(ask("wwsq.query.queryCqzxx.url", null, queryCqzxxBo), QueryCqzxxVo.class);
    }

    @Override
    public Map getBzFwhtxx(Map<String, String> queryMap, String token) {
        // queryMap's entries are merged at the top and the token sits beside them under "token",
        // inside data and not in the head.
        return resultMap(ask("wwsq.query.getBzFwhtxx.url", null, params("queryMap", queryMap, "token", token)));
    }

    @Override
    public List<ResponseQlrxxDataEntity> queryWqHtxx(Map<String, Object> queryParams) {
        return list(ask("wwsq.query.queryWqHtxx.url", null, queryParams), ResponseQlrxxDataEntity.class);
    }

    @Override
    public Map queryLimitPurchInfo(Map map) {
        return resultMap(ask("wwsq.query.queryLimitPurchInfo.url", null, map));
    }

    @Override
    public List<ResponseXzqlMainEntity> queryXzqlList(List<Map> xzqlCxYwhList) {
        // The list itself becomes the data, so the registry's own interface is chosen for this
        // key.
        return list(ask("wwsq.query.bdcdyh.xzql.url", null, xzqlCxYwhList), ResponseXzqlMainEntity.class);
    }

    @Override
    public ResponseGpxxEntity queryGpxx(Map requestMap) {
        return entity(ask("wwsq.query.queryGpxx.url", null, requestMap), ResponseGpxxEntity.class);
    }

    @Override
    public void ycDacx(String slbh) {
        // As in updateSlzt, the answer is not read; the bare acceptance number becomes the data.
        ask("wwsq.query.ycDacx.url", null, slbh);
    }

    @Override
    public List<ResponseDwHtxxDataEntity> getNtDsBaHtxxList(RequestQlrxxDataEntity requestQlrxxDataEntity, JkglModel jkglModel) {
        // The caller's model is used when it has an address; otherwise the entity's region picks
        // the interface.
        return list(ask("wwsq.query.getNtDsBaHtxxList.url", jkglModel, requestQlrxxDataEntity), ResponseDwHtxxDataEntity.class);
    }

    @Override
    public List<ResponseDwHtxxDataEntity> getNtBaHtxxSpfList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel) {
        return list(ask("wwsq.query.getNtBaHtxxSpfList.url", jkglModel, requestEntity), ResponseDwHtxxDataEntity.class);
    }

    @Override
    public List<ResponseQlrxxDataEntity> getNtBaHtxxClfList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel) {
        return list(ask("wwsq.query.getNtBaHtxxClfList.url", jkglModel, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public List<ResponseDwHtxxDataEntity> getRdBaHtxxSpfList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel) {
        return list(ask("wwsq.query.getRdBaHtxxSpfList.url", jkglModel, requestEntity), ResponseDwHtxxDataEntity.class);
    }

    @Override
    public List<ResponseQlrxxDataEntity> getRdBaHtxxClfList(RequestQlrxxDataEntity requestEntity, JkglModel jkglModel) {
        return list(ask("wwsq.query.getRdBaHtxxClfList.url", jkglModel, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public ResponseChangchunSpfHtxxDataEntity getChangchunHtxxByHtbh(String requestEntity) {
        // The string is posted as the data itself, and the registry's own interface is used.
        return entity(ask("wwsq.query.getChangchunHtxxByHtbh.url", null, requestEntity), ResponseChangchunSpfHtxxDataEntity.class);
    }

    @Override
    public ResponseTongZhouSpfHtxxDataEntity getTongzhouClfHtxx(Map requestMap) {
        return entity(ask("wwsq.query.getTongzhouClfHtxx.url", null, requestMap), ResponseTongZhouSpfHtxxDataEntity.class);
    }

    @Override
    public ResponseTongZhouSpfHtxxDataEntity getTongzhouSpfHtxx(Map requestMap) {
        return entity(ask("wwsq.query.getTongzhouSpfHtxx.url", null, requestMap), ResponseTongZhouSpfHtxxDataEntity.class);
    }

    @Override
    public Map changeChangchunHtxxToDwHtxxDataEntity(ResponseChangchunSpfHtxxDataEntity responseChangchunSpfHtxxData, RequestQlrxxDataEntity requestEntity) {
        Map result = new HashMap();
        List<ResponseDwHtxxDataEntity> list = new ArrayList<>();
        if (responseChangchunSpfHtxxData != null) {
            // The single contract is copied by property name through JSON into the common contract
            // type, so the list holds at most one record.
            ResponseDwHtxxDataEntity htxx = JSON.parseObject(JSON.toJSONString(responseChangchunSpfHtxxData), ResponseDwHtxxDataEntity.class);
            // A blank region code on the contract is filled from the request's xzqydm, else its
            // qydm, searched at the top, then head, then data; a request with qydm "R1" gives
            // "R1".
            if (requestEntity != null && StringUtils.isBlank(htxx.getXzqydm())) {
                htxx.setXzqydm(regionOf(requestEntity));
            }
            list.add(htxx);
        }
        // "0000" means one contract was copied and "0001" that the input was null; unlike
        // resultMap, no msg key is set.
        result.put("code", list.isEmpty() ? "0001" : "0000");
        result.put("data", list);
        return result;
    }

    @Override
    public Map getDydqxx(Map paramMap, JkglModel jkglModel) {
        // This and the next four registration look-ups share one shape: a caller-supplied model,
        // else the region from paramMap, answered as a flattened map.
        return resultMap(ask("wwsq.query.dyxx.url", jkglModel, paramMap));
    }

    @Override
    public Map getCfdjxx(Map paramMap, JkglModel jkglModel) {
        return resultMap(ask("wwsq.query.cfdjxx.url", jkglModel, paramMap));
    }

    @Override
    public Map getYydjxx(Map paramMap, JkglModel jkglModel) {
        return resultMap(ask("wwsq.query.yydjxx.url", jkglModel, paramMap));
    }

    @Override
    public Map getThdyxx(Map paramMap, JkglModel jkglModel) {
        return resultMap(ask("wwsq.query.thdyxx.url", jkglModel, paramMap));
    }

    @Override
    public Map getCqdjxx(Map paramMap, JkglModel jkglModel) {
        return resultMap(ask("wwsq.query.cqdjxx.url", jkglModel, paramMap));
    }

    @Override
    public byte[] showOwnershipCertificate(RequestBbOwnershipCertificateQlrEntity requestQlrxxDataEntity, HttpServletRequest request) {
        // Returns the decoded certificate bytes, or null when the answer had no usable Base64.
        return bytes(ask("wwsq.query.showOwnershipCertificate.url", null, requestQlrxxDataEntity));
    }

    @Override
    public Map getJzqdjxx(Map map, JkglModel jkglModel) {
        return resultMap(ask("wwsq.query.jzqdjxx.url", jkglModel, map));
    }

    @Override
    public ResponseBjztYwxtDataEntity getWwsqztByYwxtslbh(RequestBjztYwxtDataEntity requestEntity) {
        return entity(ask("wwsq.query.bjjd.ywxtslbh.url", null, requestEntity), ResponseBjztYwxtDataEntity.class);
    }

    @Override
    public Map getDywqdBynwslbh(Map map) {
        return resultMap(ask("wwsq.query.getDywqdBynwslbh.url", null, map));
    }

    @Override
    public ResponseWlxxEntity getWlxxByslbh(Map requestMap) {
        return entity(ask("wwsq.query.getWlxxByslbh.url", null, requestMap), ResponseWlxxEntity.class);
    }

    @Override
    public ResponseSwzmDataEntity getAcceptanceBdcSwzm(RequestSwzmDataEntity requestQlrDataEntity, Map<String, String> map) {
        // The entity and map are merged at the request's top, the map's entries written last.
        return entity(ask("wwsq.query.getAcceptanceBdcSwzm.url", null, params("requestQlrDataEntity", requestQlrDataEntity, "map", map)), ResponseSwzmDataEntity.class);
    }

    @Override
    public List<ResponseDwHtxxDataEntity> getJmsSpfBahtxx(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.getJmsSpfBahtxx.url", null, requestEntity), ResponseDwHtxxDataEntity.class);
    }

    @Override
    public ResponseHtxxDqEntity getSpfBahtxxDq(Map requestMap) {
        return entity(ask("wwsq.query.getSpfBahtxxDq.url", null, requestMap), ResponseHtxxDqEntity.class);
    }

    @Override
    public Map getDfxxByBdcdyh(HashMap<String, String> requestMap) {
        return resultMap(ask("wwsq.query.getDfxxByBdcdyh.url", null, requestMap));
    }

    @Override
    public List<ResponseDywqdEntity> getDycxcq(RequestDywqdEntity requestDywqdEntity) {
        return list(ask("wwsq.query.dycx.url", null, requestDywqdEntity), ResponseDywqdEntity.class);
    }

    @Override
    public List<ResponseQlrxxDataEntity> getDqClfBahtxx(RequestQlrxxDataEntity requestEntity) {
        return list(ask("wwsq.query.getDqClfBahtxx.url", null, requestEntity), ResponseQlrxxDataEntity.class);
    }

    @Override
    public Map getQlrDaxxV3(String qlrtybm) {
        // Same request and reader as getQlrDaxx.
        return resultMap(ask("wwsq.query.daxx.url", null, qlrtybm));
    }

    @Override
    public ResponseDaxxEntity getAcceptanceDaxxInsertDyxxCfxxV3(Map<String, String> requestMap) {
        ResponseDaxxEntity daxx = new ResponseDaxxEntity();
        daxx.setData(list(ask("wwsq.query.daxx.url", null, requestMap), ResponseDaDataEntity.class));
        return daxx;
    }

    @Override
    public List<ResponseBjztDataEntity> getWwsqztByWwslbhs(List<String> wwsqbhs) {
        // The list of ids itself becomes the data; a Collection is never searched for a region, so
        // the registry's own interface for this key is used.
        return list(ask("wwsq.query.bjjd.url", null, wwsqbhs), ResponseBjztDataEntity.class);
    }

    @Override
    public ResponseDqZjCqxxMainEntity getDqzjCqxx(Map requestMap) {
        return entity(ask("wwsq.query.getDqzjCqxx.url", null, requestMap), ResponseDqZjCqxxMainEntity.class);
    }

    @Override
    public List<Map> getDaxxBahxxJy(RequestSpfwqEntity requestEntity) {
        // Read as Map records, so a data object always gives its first array, because a Map type
        // declares no field to keep the object whole.
        return list(ask("wwsq.query.getDaxxBahxxJy.url", null, requestEntity), Map.class);
    }

    /** The answer of the interface of this key, as JSON; null when it is not set up or answers no JSON. */
    private JSONObject ask(String jkgjz, JkglModel jkglModel, Object request) {
        // Wraps the request in head and data unless it already carries both; only ychsexist passes
        // false.
        return ask(jkgjz, jkglModel, request, true);
    }

    private JSONObject ask(String jkgjz, JkglModel jkglModel, Object request, boolean wrap) {
        JkglModel model = jkglModel;
        // A handed-in model with a blank jkdz counts as none; the lookup key is the request's
        // region, falling back to Constants.register_dwdm when that is blank.
        if (model == null || StringUtils.isBlank(model.getJkdz())) {
            model = jkglModelService.getJkglModel(StringUtils.defaultIfBlank(regionOf(request), Constants.register_dwdm), jkgjz);
        }
        // The lookup can also come back without an address; both cases return null here, so the
        // caller gets the reader's empty result instead of an exception.
        if (model == null || StringUtils.isBlank(model.getJkdz())) {
            LOGGER.info("QueryServiceImpl: 接口{}未配置", jkgjz);
            return null;
        }
        // toJSON turns beans and maps into a JSONObject and lists into a JSONArray, and leaves
        // strings and other plain values as they are, so only objects can pass the head/data test
        // below.
        Object json = JSON.toJSON(request);
        Object body = json;
        // A request already shaped as {head, data} goes out unchanged, so a caller can send its
        // own head; {"data":{...}} alone is still wrapped, and its whole body becomes the new
        // data.
        if (wrap && !(json instanceof JSONObject && ((JSONObject) json).containsKey("head") && ((JSONObject) json).containsKey("data"))) {
            // LinkedHashMap keeps head ahead of data in the posted text.
            Map<String, Object> wrapped = new LinkedHashMap<>();
            wrapped.put("head", PublicUtil.putAcceptanceHead());
            // A null request goes out as an empty data object, not a null.
            wrapped.put("data", json == null ? new HashMap<>() : json);
            body = wrapped;
        }
        // Success is judged only by whether the returned text parses as JSON; the head's code is
        // left to the readers.
        String result = publicModelService.postByJkglModel(JSON.toJSONString(body), null, model);
        // A non-JSON reply (an error page, empty text or null) is logged with its text and treated
        // as no answer.
        if (!PublicUtil.isJson(result)) {
            LOGGER.info("QueryServiceImpl: 接口{}未返回JSON:{}", jkgjz, result);
            return null;
        }
        return JSON.parseObject(result);
    }

    /** The request's region: its xzqydm (or qydm), its own or its head's or data's. */
    private static String regionOf(Object request) {
        // Strings and collections are not searched: a string has no fields, and a list carries no
        // single region.
        Object json = request instanceof String || request instanceof Collection ? null : JSON.toJSON(request);
        if (!(json instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) json;
        // The top level is checked first, then head, then data, and within each xzqydm before
        // qydm; {"qydm":"A","data":{"xzqydm":"B"}} gives "A", because the top level is finished
        // before data is looked at.
        for (String part : new String[]{null, "head", "data"}) {
            // A head or data that is not a JSON object (missing, a string or an array) is skipped.
            JSONObject holder = part == null ? object : object.get(part) instanceof JSONObject ? object.getJSONObject(part) : null;
            if (holder != null && StringUtils.isNotBlank(holder.getString("xzqydm"))) {
                return holder.getString("xzqydm");
            }
            if (holder != null && StringUtils.isNotBlank(holder.getString("qydm"))) {
                return holder.getString("qydm");
            }
        }
        return null;
    }

    /** A request of several arguments: a bean's or map's entries, the other values by their names. */
    private static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Walks name/value pairs; a trailing name with no value is ignored, because i + 1 has to
        // be in range.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // Nulls, strings, collections and Booleans are never converted. Anything that converts
            // to a JSON object, such as a bean or a map, has its entries merged at the top without
            // its name, so a later pair can overwrite an earlier key.
            Object json = value == null || value instanceof String || value instanceof Collection || value instanceof Boolean ? null : JSON.toJSON(value);
            if (json instanceof JSONObject) {
                params.putAll((JSONObject) json);
            } else if (value != null) {
                // Values put under their names keep their Java type; numbers land here too, since
                // toJSON leaves them as they are.
                params.put((String) namesAndValues[i], value);
            }
        }
        return params;
    }

    /** The answer's code: its head's statusCode or returncode, else 0000 when it answered without a message, 0001 when not at all. */
    private static String message(JSONObject answer) {
        if (answer == null) {
            return "0001";
        }
        JSONObject head = answer.get("head") instanceof JSONObject ? answer.getJSONObject("head") : null;
        // Without a head, the top-level code is used; with one, the first non-blank of statusCode,
        // returncode and code is used.
        String code = head == null ? answer.getString("code")
                : StringUtils.defaultIfBlank(head.getString("statusCode"), StringUtils.defaultIfBlank(head.getString("returncode"), head.getString("code")));
        // With no code at all, the message decides: {"head":{"msg":"not found"}} gives "0001", and
        // {"data":[...]} with no msg gives "0000".
        if (StringUtils.isBlank(code)) {
            String msg = head == null ? answer.getString("msg") : head.getString("msg");
            code = StringUtils.isBlank(msg) ? "0000" : "0001";
        }
        return code;
    }

    /** The answer as a map: its code and message, the data's entries (the data kept under "data"). */
    private static Map resultMap(JSONObject answer) {
        Map result = new HashMap();
        result.put("code", message(answer));
        // An absent answer gives only {"code":"0001"}, with no msg or data keys.
        if (answer == null) {
            return result;
        }
        JSONObject head = answer.get("head") instanceof JSONObject ? answer.getJSONObject("head") : null;
        // msg comes from the head when there is one, otherwise from the top level, and may be
        // null.
        result.put("msg", head == null ? answer.getString("msg") : head.getString("msg"));
        Object data = answer.get("data");
        // Only an object's entries are lifted, and after code and msg: data {"a":1} gives {code,
        // msg, a:1, data:{a:1}}, and a data key named code or msg replaces those values. Array
        // data stays only under "data".
        if (data instanceof JSONObject) {
            result.putAll((JSONObject) data);
        }
        // A top-level total overrides any total merged from the data.
        if (answer.containsKey("total")) {
            result.put("total", answer.get("total"));
        }
        result.put("data", data);
        return result;
    }

    /** The answer whose data a result map holds (to read it as a list). */
    private static JSONObject answerOf(Map result) {
        // Builds a minimal answer holding only data, so that list can be reused on a result map;
        // toJSON converts data that resultMap kept as a raw value.
        JSONObject answer = new JSONObject();
        answer.put("data", JSON.toJSON(result.get("data")));
        return answer;
    }

    private static <T> T entity(JSONObject answer, Class<T> type) {
        if (answer == null) {
            return null;
        }
        // A type that declares or inherits a head or data field is built from the whole answer so
        // that both fill in; any other type is built from the data alone.
        if (hasField(type, "head") || hasField(type, "data")) {
            return as(answer, type);
        }
        Object data = answer.get("data");
        // Array data gives its first element: [{"a":1},{"a":2}] gives the entity of {"a":1}, and
        // an empty array gives null.
        if (data instanceof JSONArray) {
            data = ((JSONArray) data).isEmpty() ? null : ((JSONArray) data).get(0);
        }
        // Data that is a string, a number or missing gives null.
        return data instanceof JSONObject ? as((JSONObject) data, type) : null;
    }

    private static <T> List<T> list(JSONObject answer, Class<T> type) {
        List<T> list = new ArrayList<>();
        Object data = answer == null ? null : answer.get("data");
        // a data object holding the type's own values is one record (its lists are its parts); else its first list is the records
        if (data instanceof JSONObject && ((JSONObject) data).entrySet().stream().noneMatch(e -> !(e.getValue() instanceof JSONArray) && hasField(type, e.getKey()))) {
            // For a type with a bdcdyh field, data {"total":5,"rows":[...]} has no non-array key
            // that is a field, so rows becomes the records, while {"bdcdyh":"X","fj":[...]} stays
            // one record. An object holding no array stays itself.
            data = ((JSONObject) data).values().stream().filter(JSONArray.class::isInstance).findFirst().orElse(data);
        }
        if (data instanceof JSONObject) {
            // A single object left at this point becomes a one-record list.
            data = new JSONArray(java.util.Collections.singletonList(data));
        }
        if (data instanceof JSONArray) {
            for (Object item : (JSONArray) data) {
                // Items that are not objects, such as plain ids in the array, are skipped, so an
                // array of strings gives an empty list.
                if (item instanceof JSONObject) {
                    list.add(as((JSONObject) item, type));
                }
            }
        }
        return list;
    }

    /** The object as the type; a JSONObject type (an answer carried whole) from its text, as toJavaObject makes beans only. */
    private static <T> T as(JSONObject object, Class<T> type) {
        return JSONObject.class.isAssignableFrom(type) ? JSON.parseObject(object.toJSONString(), type) : object.toJavaObject(type);
    }

    private static boolean hasField(Class<?> type, String name) {
        // Walks the declared fields of the class and each superclass up to Object, so private and
        // inherited fields count; an interface type has no superclass, so only its own fields are
        // checked.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A file the answer carries: its data's Base64 "byteArray" (or the data itself as Base64); null when none. */
    private static byte[] bytes(JSONObject answer) {
        Object data = answer == null ? null : answer.get("data");
        // From a data object only the byteArray entry is used; an object without one gives null.
        if (data instanceof JSONObject) {
            data = ((JSONObject) data).get("byteArray");
        }
        // File text that is not a string (such as a number or an array), or is blank, gives null
        // rather than an empty array.
        if (!(data instanceof String) || StringUtils.isBlank((String) data)) {
            return null;
        }
        try {
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // so wrapped text decodes; bad padding throws and is caught below.
            return Base64.getMimeDecoder().decode((String) data);
        } catch (IllegalArgumentException e) {
            LOGGER.info("QueryServiceImpl: 文件不是Base64", e);
            return null;
        }
    }

    private static File file(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            // Each call makes a new, uniquely named file in the system temp directory; nothing in
            // this class deletes it.
            File file = File.createTempFile("daxx", ".pdf");
            Files.write(file.toPath(), bytes);
            return file;
        } catch (IOException e) {
            LOGGER.error("QueryServiceImpl: 文件未写", e);
            return null;
        }
    }

    private static void write(byte[] bytes, HttpServletResponse response) {
        if (bytes == null || response == null) {
            return;
        }
        try {
            // The content type is set before any byte is written, because a response can be
            // committed once writing starts.
            response.setContentType("application/pdf");
            response.getOutputStream().write(bytes);
            // The stream is flushed but not closed; an I/O error is logged rather than thrown, and
            // part of the bytes may already have been sent.
            response.getOutputStream().flush();
        } catch (IOException e) {
            LOGGER.error("QueryServiceImpl: 文件未下载", e);
        }
    }
}
