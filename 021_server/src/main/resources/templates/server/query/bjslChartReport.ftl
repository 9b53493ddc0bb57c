<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>办件数量统计</title>
</head>
<body>
<h3>办件数量统计</h3>
<form>
    人员 <select name="userId"><option value=""></option><#list pfUserVoList as user><option value="${user.userId!}">${user.userName!}</option></#list></select>
    业务 <select name="businessId"><option value=""></option><#list pfBusinessVoList as business><option value="${business.businessId!}">${business.businessName!}</option></#list></select>
    流程 <select name="workflowDefinitionId"><option value=""></option><#list pfWorkFlowDefineVoList as define><option value="${define.workflowDefinitionId!}">${define.workflowName!}</option></#list></select>
</form>
</body>
</html>
