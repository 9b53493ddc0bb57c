package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.esign.phsmqz.PhsmqzHeader;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseFcjycjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseFyjbxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseHyxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseJyfxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseWcnznxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj.RequestPushTzDjTsplcjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjckData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxFjData;
import cn.syvatec.estateplat.olcommon.entity.rest.fjxx.ResponseRestFjxxFjxmData;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj.RequestDkClfxxcjBodyEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkSpfxxcj.RequestDkSpfxxcjBodyEntity;
import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelFjxmData;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import java.io.Serializable;

public class BeanHelper implements Serializable {

}
