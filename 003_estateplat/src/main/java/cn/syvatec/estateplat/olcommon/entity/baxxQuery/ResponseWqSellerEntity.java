package cn.syvatec.estateplat.olcommon.entity.baxxQuery;

import java.io.Serializable;

public class ResponseWqSellerEntity implements Serializable {

}
