<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>申请进度查询</title>
</head>
<body>
<h3>申请进度查询</h3>
<form id="cxForm">
    申请编号 <input name="dcxc">
    <button type="submit">查询</button>
</form>
<p>当前任务: <span id="taskid"></span></p>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcsqjd/getBdcdyhxx?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.text(); })
            .then(function (taskid) { document.getElementById("taskid").textContent = taskid || "无"; });
    };
</script>
</body>
</html>
