package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

// the housing system's answer to a filing's number (getFwbm, wwsq.query.getFcxx.url); the code names none of its
// fields and hands it on whole, so it carries the answer's values as they come
public class ResponseFcxxDataEntity extends JSONObject implements Serializable {

}
