// Stand-in for the registration-log data exchange of the uaccess server (service
// registrationLog.dataExchange, http://loushang.ws), which can't be had here: it takes each log record,
// writes it to the log and answers with the record's receipt number, counted from 1 since the start.
package cn.syvatec.estateplat.exchange.wsdl2java.accessLog;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import javax.jws.WebService;

@WebService(serviceName = "registrationLog.dataExchange", portName = "IUaccessService4RegLogHttpSoap11Endpoint", targetNamespace = "http://loushang.ws", endpointInterface = "cn.syvatec.estateplat.exchange.wsdl2java.accessLog.RegistrationLogDataExchangePortType")
public class RegistrationLogDataExchangeImpl implements RegistrationLogDataExchangePortType {

    private static final Logger LOG = Logger.getLogger(RegistrationLogDataExchangeImpl.class.getName());

    private final AtomicLong received = new AtomicLong();

    @Override
    public String exchangeInfo(String args0) {
        long receipt = received.incrementAndGet();
        LOG.info("Registration log record " + receipt + ": " + args0);
        return String.valueOf(receipt);
    }
}
