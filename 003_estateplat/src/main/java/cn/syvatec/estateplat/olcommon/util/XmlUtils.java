package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZf;
import cn.syvatec.estateplat.olcommon.entity.dzqz.fzqz.ResponseFzqzEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseList;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs.ResquestZlfRwjsHouseList;
import java.io.Serializable;

public class XmlUtils implements Serializable {

}
