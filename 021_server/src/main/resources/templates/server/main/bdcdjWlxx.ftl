<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>物流信息</title>
</head>
<body>
<h3>物流信息</h3>
<form id="wlxxForm">
    <input type="hidden" name="wlxxid" value="${bdcWlxx.wlxxid!}">
    <input type="hidden" name="proid" value="${proid!}">
    寄件人 <input name="fjr" value="${bdcWlxx.fjr!}"> 寄件地址 <input name="fjdz" value="${bdcWlxx.fjdz!}">
    寄件人电话 <input name="fjrlxdh" value="${bdcWlxx.fjrlxdh!}"><br>
    收件人 <input name="sjr" value="${bdcWlxx.sjr!}"> 收件地址 <input name="sjdz" value="${bdcWlxx.sjdz!}">
    收件人电话 <input name="sjrlxdh" value="${bdcWlxx.sjrlxdh!}"> 邮编 <input name="sjryb" value="${bdcWlxx.sjryb!}"><br>
    快递单号 <input name="kddh" value="${bdcWlxx.kddh!}"> 取件验证码 <input name="qjyzm" value="${bdcWlxx.qjyzm!}"><br>
    办理部门 <input name="blbm" value="${bdcWlxx.blbm!}"> 办理部门编码 <input name="blbmbm" value="${bdcWlxx.blbmbm!}">
    政务服务中心编码 <input name="zwfwzxbm" value="${bdcWlxx.zwfwzxbm!}">
    <button type="submit">保存</button>
</form>
<script>
    document.getElementById("wlxxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcdjWlxx/saveBdcWlxx?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (answer) { alert(answer.msg); });
    };
</script>
</body>
</html>
