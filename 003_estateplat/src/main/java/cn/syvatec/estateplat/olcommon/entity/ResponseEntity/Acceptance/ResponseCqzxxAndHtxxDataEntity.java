package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

// a filed contract of a certificate, as the registration answers it (getBahtxxByCqzh, wwsq.query.getBahtxxByCqzhAndUserZjh.url); the code names none of its
// fields and hands it on whole, so it carries the answer's values as they come
public class ResponseCqzxxAndHtxxDataEntity extends JSONObject implements Serializable {

}
