package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

// a project's right, as the registration answers it (/v2/queryModel/cqxx, wwsq.query.queryCqxx.url); the code names none of its
// fields and hands it on whole, so it carries the answer's values as they come
public class ResponseCqxxMainEntity extends JSONObject implements Serializable {

}
