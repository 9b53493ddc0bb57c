/*
 * Implements ISearchService by returning fixed responses. getDocumentById builds a successful
 * result with a total of zero. getById serialises, through JsonUtil, a response whose data is a
 * one-element array.
 */
package cn.syvatec.estateplat.analysis.webservice.impl;

import cn.syvatec.estateplat.analysis.utils.JsonUtil;
import cn.syvatec.estateplat.analysis.webservice.ISearchService;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.inject.Named;

@Named
public class SearchService implements ISearchService{

    @Override
    public ResponseEntityService getDocumentById(int id){
        // A new entity is built on every call, so callers never share one response object.
        ResponseEntityService responseEntityService = new ResponseEntityService();
        responseEntityService.setTotal(0L);
        responseEntityService.setSuccess(true);
        return responseEntityService;
    }

    @Override
    public String getById(int id){

        // Creates one JsonObject with shifouyifang set to "1" and wraps it in a JsonArray as data,
        // with a fixed message. Neither success nor total is set here. The whole entity is then
        // turned into a JSON string by JsonUtil.toJson.
        ResponseEntityService responseEntityService = new ResponseEntityService();
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonElements = new JsonArray();
        jsonObject.addProperty("shifouyifang","1");
        jsonElements.add(jsonObject);
        responseEntityService.setMessage("某某参数为空");
        responseEntityService.setData(jsonElements);
        return JsonUtil.toJson(responseEntityService);
    }


}
