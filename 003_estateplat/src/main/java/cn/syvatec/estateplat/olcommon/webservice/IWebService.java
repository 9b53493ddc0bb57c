package cn.syvatec.estateplat.olcommon.webservice;

import cn.syvatec.estateplat.register.common.entity.rqgh.MyFile;
import cn.syvatec.estateplat.register.common.entity.rqgh.User;

import javax.jws.WebService;

/**
 * The gas company's transfer service (燃气过户) that GxYySdqxxServiceImpl calls: a zipped attachment sent in chunks,
 * then the transfer applied for.
 */
@WebService(name = "IWebService", targetNamespace = "http://webservice.rqgh/")
public interface IWebService {

    void uploadFile(MyFile myFile);

    void insert(User user);
}
