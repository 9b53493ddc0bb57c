package cn.syvatec.estateplat.olcommon.entity.jyxt.spfxshtxx;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

// a contract's transaction, as the registration answers it (/v2/applyModel/getJyxx, wwsq.query.getJyxx.url); the code names none of its
// fields and hands it on whole, so it carries the answer's values as they come
public class ResponseJyxxEntity extends JSONObject implements Serializable {

}
