package cn.syvatec.estateplat.olcommon.service.sms;

import java.util.HashMap;
import java.util.Map;

public interface WeChatService {

	void changeParam(HashMap parammap, String wjmc, String fjdm);

	String pushMessage(HashMap parammap, String apiurl);

	String pushMessage(HashMap parammap);

	/**
	 * @description 通过微信回调链接中的code，获得用户openid和认证accessToken
	 * @param   code
	 * @return hashMap {"accessToken":"","openid":"","refreshToken":"","expiresIn":"","scope":""}
	 */
	public Map getWechatOpenidAndAccessToken(String code);


	/**
	 * @description 通过微信认证accessToken和openid获得获得微信用户基本信息
	 * @param   params {"accessToken":"","openid":""}
	 * @return hashMap{"openid":"","nickname":"","sex":"","province":"","city":"","country":"",unionid":"","remark":"","privilege":[]}
	 */
	public Map getWechatUserInfoByAccessTokenAndOpenid(Map params);

	/**
	 * @param params  openid
	 * @return map
	 * @description Web端openid快速登录补全缺失信息
	 */
	Map wechatQuickLoginInformationCompletion(Map params);

	/**
	 * @param params  openid
	 * @return map
	 * @description Web端openid快速登录
	 */
	Map webWechatQuickLogin(Map params);

	/**
	 * @param id
	 * @return map
	 * @description 获取人脸核验结果
	 */
	Map roundRobinResult(String id);

	/**
	 * @param code
	 * @return map accessToken:""
	 * @description 获取微信用户信息
	 */
	Map wechatLogin(String code);

	/**
	 * @param code
	 * @return map apply_order_id,guarantee_no 交易流水号 验证码
	 * @description 创建一个人脸识别订单,并发送消息模板，使微信刷脸登录${code},通过code获取微信用户基本信息
	 */
	Map getFaceInfo(String code);

}
