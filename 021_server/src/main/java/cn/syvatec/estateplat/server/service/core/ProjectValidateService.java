package cn.syvatec.estateplat.server.service.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A check of a project before its workflow goes on (验证): its code and description, and the check itself on the
 * parameters (paramMap.project the project), answering a map whose info names what it found (empty when nothing).
 */
public interface ProjectValidateService {

    Map<String, Object> validate(HashMap paramMap);

    String getCode();

    String getDescription();
}
