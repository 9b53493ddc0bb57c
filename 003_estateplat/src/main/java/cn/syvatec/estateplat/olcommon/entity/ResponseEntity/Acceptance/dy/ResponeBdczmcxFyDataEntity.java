package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

// the registration's page of mortgages after a loan (bdczmcxFy, wwsq.query.dyxxfy.url); the code
// names none of its fields and hands it on whole (postloanListQuery), so it carries the answer's values as they come
public class ResponeBdczmcxFyDataEntity extends JSONObject implements Serializable {

}
