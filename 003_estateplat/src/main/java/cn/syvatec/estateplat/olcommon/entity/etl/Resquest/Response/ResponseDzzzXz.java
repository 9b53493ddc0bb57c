package cn.syvatec.estateplat.olcommon.entity.etl.Resquest.Response;

import java.io.Serializable;

public class ResponseDzzzXz implements Serializable {

}
