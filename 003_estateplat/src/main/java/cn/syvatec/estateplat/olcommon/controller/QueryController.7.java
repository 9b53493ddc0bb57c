package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponeYgxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCjyzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.StringUtilsTotal;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryController {
	private static final Logger logger = LoggerFactory.getLogger(QueryController.class);

	@Autowired
	QueryService queryService;

	@Autowired
	UserService userService;
	
	@Autowired
	OrganizeService organizeService;
	
	@Autowired
	LoginModelServiceImpl loginModelService;
	
	@Autowired
    SqxxService sqxxService;

	/**
	 * 限制权利查询
	 *
	 * @param requestCqzhDataEntity 请求实体
	 */
	@RequestMapping(value = "/v2/queryModel/xzql")
	@ResponseBody
	@ApiOperation(value = "根据BDCDYH查询限制权利服务", notes = "根据BDCDYH查询限制权利服务", response = ResponseMainEntity.class, httpMethod = "POST")
	public ResponseMainEntity queryXzql(@ApiParam(name = "data里数据结构", value = "{\"bdcdyh\": \"\"}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {
		String code = "0007";
		Map map = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
		RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
		ResponseXzqlMainEntity responseXzqlMainEntity = new ResponseXzqlMainEntity();
		if (map != null) {
			if (map.containsKey("bdcdyh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("bdcdyh")))) {
				xzql.setBdcdyh(String.valueOf(map.get("bdcdyh")));
			}
			if (map.containsKey("sqlx") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqlx")))) {
				xzql.setSqlx(String.valueOf(map.get("sqlx")));
			}
			responseXzqlMainEntity = queryService.queryXzql(xzql);
			if (responseXzqlMainEntity != null) {
				code = "0000";
			}
		}

		return new ResponseMainEntity(code, responseXzqlMainEntity);
	}
	
	/**
	 * 限制权利查询
	 *
	 * @param requestCqzhDataEntity 请求实体
	 */
	@RequestMapping(value = "/v2/queryModel/queryXzqlBySlbh")
	@ResponseBody
	@ApiOperation(value = "根据slbh查询限制权利服务", notes = "根据slbh查询限制权利服务", response = ResponseMainEntity.class, httpMethod = "POST")
	public ResponseMainEntity queryXzqlBySlbh(@ApiParam(name = "data里数据结构", value = "{\"slbh\": \"\"}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {
		String code = "0007";
		Map map = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
		RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
		Map<String, Object> responseMap = new HashMap<>();
		if (map != null) {
			if (map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
			    List<String> strList = (List<String>)PublicUtil.getBeanByJsonObj(map.get("slbh"),List.class);
			    String sqlx = (String) PublicUtil.getBeanByJsonObj(map.get("sqlx"),String.class);
			    if (CollectionUtils.isNotEmpty(strList)){
			        for (Object str : strList) {
			            List<ResponseXzqlMainEntity> xzqlResponseList = new ArrayList<>();
			            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(str));
			            if (CollectionUtils.isNotEmpty(sqxxList)){
			                for (Sqxx sqxx : sqxxList) {
			                    xzql.setBdcdyh(sqxx.getBdcdyh());
			                    xzql.setSqlx(sqlx);
			                    ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(xzql);
	                            xzqlResponseList.add(responseXzqlMainEntity);
	                        }
			                responseMap.put(String.valueOf(str), xzqlResponseList);
			            }
			        }
			    }
			}
			
			if (responseMap != null) {
			    code = "0000";
			}
		}

		return new ResponseMainEntity(code, responseMap);
	}
	
	/**
	 * 创建前规则验证
	 *
	 * @param requestCqzhDataEntity 请求实体
	 */
	@RequestMapping(value = "/v2/queryModel/bdcdycjgzyz")
    @ResponseBody
    @ApiOperation(value = "创建前规则验证服务", notes = "创建前规则验证服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryCjgzyz(@ApiParam(name = "data里数据结构", value = "{\"sqlx\": \"\",\"bdcdyhList\": \"数值集合\"}") String data,@RequestBody RequestMainEntity requestCqzhDataEntity) {
	    String code = "0007";
	    Map map = (Map) PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
	    ResponseCjyzMainEntity responseCjyzMainEntity = new ResponseCjyzMainEntity();
	    String djFlag = AppConfig.getProperty("choose.system");
	    if(StringUtils.equals("dj3.0",djFlag)){
	        if(map != null){
                responseCjyzMainEntity = queryService.queryCjgzyz(map);
            }
        } else {
	       logger.info("----不是登记3.0调用，不调用创建验证接口----djFlag:{}", djFlag);
        }
	    return new ResponseMainEntity("0000", responseCjyzMainEntity);
    }
	
	/**
	 * @Title: getCqzxxFy
	 * @Description: 查询产权证信息
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/queryModel/getCqzxxFy")
	@CheckAccessToken
	@ApiOperation(value = "产权证信息分页查询", notes = "产权证信息分页查询", response = ResponseMainEntity.class, httpMethod = "POST")
	public ResponseMainEntity getCqzxxFy(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"gxrmc\":\"关系人名称、证书权利人之一\",\"gxrzjh\":\"关系人证件号、证书权利人证件号之一\",\"bdcdyh\":\"不动产单元号、模糊查询、选填\",\"zl\":\"坐落、模糊查询、选填\",\"cqzh\":\"产权证号、精准查询、选填\",\"pageNumber\":\"页号从0开始、必填\",\"pageSize\":\"每页数量、必填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"cqxx\":[{\"zl\":\"坐落:青石区新华镇示例路3幢08\",\"sfcf\":\"查封状态 是否查封（0是，1否）:1\",\"fczh\":\"房产证号:皖(2018)合肥市不动产权第40034320号\",\"bdcdybh\":\"不动产单元编号:13652159\",\"bdcdyh\":\"不动产单元号:340104000000GB00000F18150005\",\"mj\":\"房屋面积:63\",\"sfdy\":\"抵押状态 是否抵押（0是，1否）:1\",\"zsly\":\"证书来源（2：新证书3：老证书）\",\"xmid\":\"项目id\",\"fwjg\":\"房屋结构代码\",\"fwjgMc\":\"房屋结构名称\",\"fwlx\":\"房屋类型代码\",\"fwlxMc\":\"房屋类型名称\",\"ghyt\":\"规划用途代码\",\"ghytMc\":\"规划用途名称\",\"fwxz\":\"房屋性质代码\",\"fwxzMc\":\"房屋性质名称\",\"zcs\":\"总层数\",\"szc\":\"所在层\",\"jgsj\":\"竣工时间\",\"jznf\":\"建筑年份\",\"qlr\":[{\"qlrmc\":\"权利人名称\",\"qlrzjzl\":\"权利人证件种类代码：1\",\"qlrzjmc\":\"权利人证件种类：身份证\",\"qlrzjh\":\"权利人证件号\",\"gyfs\":\"共有方式代码：0\",\"gyfsMc\":\"共有方式名称：单独所有\",\"qlbl\":\"共有比例: 100\",\"cqzh\":\"产权证号,分别持证权利人对应的产权证号:皖(2018)合肥市不动产权第40034320号\"}],\"proid\":\"\",\"gxr\":\"\",\"gxrzjh\":\"\"}]}}") String cs) {
		String code = "0007";
		ResponseCqzxxFyDataEntity responseCqzxxFyDataEntity = null;
		Map requestCqzxxDataEntityMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
		User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
		//用户基本信息存在，且请求中未传入完整的关系人信息
		if(user!=null&&StringUtils.isNotBlank(user.getRealName())&&StringUtils.isNotBlank(user.getUserZjid())){
			if(requestCqzxxDataEntityMap==null||!(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc")))&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrzjh"))))){
				if(requestCqzxxDataEntityMap==null){
					requestCqzxxDataEntityMap = new HashMap();
				}
				//默认为个人用户默认使用个人名字，不为个人需传入orgId参数
				if(2==requestMainEntity.getHead().getRole()){
					requestCqzxxDataEntityMap.put("gxrmc",user.getRealName());
				}
				else{
					UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
					if(userAndOrg!=null&&StringUtils.isNotBlank(userAndOrg.getOrgId())){
						//默认为该用户的所属机构,不为默认机构的下级机构需传入正确机构信息
						if(requestCqzxxDataEntityMap.containsKey("orgId")&& StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))){
							if(StringUtils.equals(userAndOrg.getOrgId(), CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))){
								requestCqzxxDataEntityMap.put("gxrmc",userAndOrg.getOrganizeName());
							}
							else{
								GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")));
								if(organize!=null&&StringUtils.isNotBlank(organize.getParentOrgId())&&StringUtils.equals(userAndOrg.getOrgId(), organize.getParentOrgId())){
									requestCqzxxDataEntityMap.put("gxrmc",organize.getOrgName());
								}
								else{
									code = "0035";
								}
							}
						}
						else{
							requestCqzxxDataEntityMap.put("gxrmc",userAndOrg.getOrganizeName());
						}
					}
					else{
						code = "0044";
					}
				}
			}
		}
		//关系人名称及分页参数齐全时查询产权证信息
		if(requestCqzxxDataEntityMap!=null&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc")))&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("pageNumber")))&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("pageSize")))){
			code = "2001";
			responseCqzxxFyDataEntity = queryService.getCqzxxFy(requestCqzxxDataEntityMap);
			if(responseCqzxxFyDataEntity != null){
				code = "0000";
			}
		}
		return new ResponseMainEntity(code,responseCqzxxFyDataEntity);
	}

  /**
   * @Title: getWwsqYgxx
   * @Description: 查询网络申请预告信息
   */
  @ResponseBody
  @RequestMapping(value = "/v2/queryModel/getWwsqYgxx")
  @CheckAccessToken
  @ApiOperation(value = "产权证信息分页查询", notes = "产权证信息分页查询", response = ResponseMainEntity.class, httpMethod = "POST")
  public ResponseMainEntity getWwsqYgxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据", value = "{}") String data) {
    String code = "0000";
    ResponeYgxxMainEntity responeYgxxMainEntity = null;
    List<Map> list = new ArrayList<>();
    HashMap map = new HashMap<>();
    UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
    //部门不查当前所有者的预告, 部门可以传入不动产单元号信息
    if (requestMainEntity.getHead().getRole() == 4 || requestMainEntity.getHead().getRole() == 5 || 5 == userAndOrganize.getBelongRole()) {
      map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
      if (map == null || StringUtilsTotal.isBlank(map.get("bdcdyh"))) {
        code = "0001";
      } else {
        list.add(map);
      }
    } else {
      User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
      //用户姓名和证件号都存在时，按用户本人查询
      if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
        map.put("gxrmc", user.getRealName());
        map.put("gxrzjh", user.getUserZjid());
        list.add(map);
      } else {
        code = "1003";
      }

    }
    if (StringUtils.equals("0000", code)) {
      responeYgxxMainEntity = queryService.getWwsqYgxx(list);
      if (responeYgxxMainEntity == null) {
        code = "200213";
      }
    }
    return new ResponseMainEntity(code, responeYgxxMainEntity != null ? responeYgxxMainEntity.getData() : null);
  }
	
}
