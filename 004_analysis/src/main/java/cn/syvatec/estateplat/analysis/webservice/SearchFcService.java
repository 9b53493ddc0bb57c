/*
 * Declares the JAX-RS resource under /searchFc. Every POST takes the request body as its
 * unannotated first parameter, bound to one of the model classes, and most also take an areacode
 * path segment. The one GET instead reads both of its values from the path. Each method returns a
 * ResponseEntityService, except the GET, which returns a raw JSON string, and queryBdcxx, which
 * returns a fastjson JSONObject.
 */
package cn.syvatec.estateplat.analysis.webservice;

import cn.syvatec.estateplat.analysis.webservice.model.AnkangParam;
import cn.syvatec.estateplat.analysis.webservice.model.CxjgCheckParam;
import cn.syvatec.estateplat.analysis.webservice.model.FwCqQueryParam;
import cn.syvatec.estateplat.analysis.webservice.model.HaiAnFwcqxxRequestParam;
import cn.syvatec.estateplat.analysis.webservice.model.HaimenSavePrintInfoRequestParam;
import cn.syvatec.estateplat.analysis.webservice.model.ParamTemplate;
import cn.syvatec.estateplat.analysis.webservice.model.WujiangXgRequestParam;
import cn.syvatec.estateplat.analysis.webservice.model.ZfQueryRequestParam;
import cn.syvatec.estateplat.analysis.webservice.model.ZhangjiagangRequestParam;

import com.alibaba.fastjson.JSONObject;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path("/searchFc")
public interface SearchFcService {

    /**
     * Path parameters bind by name, so listing sfzh before areacode in the signature still matches
     * the template. The POST overload below shares this Java name, and JAX-RS separates the two by
     * HTTP method and path.
     */
    @GET
    @Path("/fccx/{areacode}/{sfzh}")
    @Produces({ "application/json" })
    String getBySfzh(@PathParam("sfzh") String sfzh,@PathParam("areacode") String areacode);

    @POST
    @Path("/SavePrintInfo/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService savePrintInfo(HaimenSavePrintInfoRequestParam request ,@PathParam("areacode") String areacode);

    /**
     * The region code is written literally into the path and is not a parameter, so only
     * /existHouse/320621 reaches this method.
     */
    @POST
    @Path("/existHouse/320621")
    @Produces({ "application/json" })
    ResponseEntityService existHouse(HaiAnFwcqxxRequestParam request);

    @POST
    @Path("/zhangjiagangfccx/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService getBySfzh(ZhangjiagangRequestParam request,@PathParam("areacode") String areacode);

    @POST
    @Path("/wujiangxgfccx/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService xgcx(WujiangXgRequestParam request,@PathParam("areacode") String areacode);

    /**
     * This method and the next two take the same ParamTemplate body, as do queryPprocess,
     * bdcDirectory and queryBdcxx.
     */
    @POST
    @Path("/houseStatus/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService houseStatus(ParamTemplate param,@PathParam("areacode") String areacode);

    @POST
    @Path("/houseStatusByQl/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService houseStatusByQl(ParamTemplate param,@PathParam("areacode") String areacode);

    @POST
    @Path("/isExitHouse/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService isExitHouse(ParamTemplate param,@PathParam("areacode") String areacode);

    /**
     * zfQuery and organizezfXml share ZfQueryRequestParam as their body. organizezfXml has no
     * areacode segment, but the body carries its own area and cxAreaCode fields.
     */
    @POST
    @Path("/zfQuery/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService zfQuery(ZfQueryRequestParam param,@PathParam("areacode") String areacode);

    @POST
    @Path("/organizezfXml")
    @Produces({ "application/json" })
    ResponseEntityService organizezfXml(ZfQueryRequestParam param);

    @POST
    @Path("/queryPprocess/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService queryPprocess(ParamTemplate param,@PathParam("areacode") String areacode);

    @POST
    @Path("/bdcDirectory/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService bdcDirectory(ParamTemplate param,@PathParam("areacode") String areacode);

    /**
     * The body type AnkangParam holds the photo as a byte array, while ParamTemplate holds cxrzp
     * as a String.
     */
    @POST
    @Path("/saveCxrzp/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService saveCxrzpByCxbh(AnkangParam param,@PathParam("areacode") String areacode);

    /**
     * FwCqQueryParam carries qlrlist as a fastjson JSONArray alongside zdtzm.
     */
    @POST
    @Path("/queryFwCqListByZdtzm/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService queryFwCqListByZdtzm(FwCqQueryParam param,@PathParam("areacode") String areacode);

    @POST
    @Path("/queryCxjgByCxbh/{areacode}")
    @Produces({ "application/json" })
    ResponseEntityService queryCxjgByCxbh(CxjgCheckParam param,@PathParam("areacode") String areacode);

    /**
     * No areacode segment here, and the result is a fastjson JSONObject rather than the
     * ResponseEntityService wrapper.
     */
    @POST
    @Path("/queryBdcxx")
    @Produces({ "application/json" })
    JSONObject queryBdcxx(ParamTemplate param);
}
