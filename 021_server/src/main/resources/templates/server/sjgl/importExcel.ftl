<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>Excel导入创建项目</title>
</head>
<body>
<h3>Excel导入创建项目</h3>
<form id="uploadForm">
    <input type="file" name="multipartFile" accept=".xls">
    <input type="hidden" name="id" value="${wiid!}">
    <button type="submit">解析</button>
</form>
<table border="1">
    <thead><tr><th>收件号</th><th>申请登记类型</th><th>不动产单元号</th><th>状态</th><th></th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var base = "${bdcdjUrl!}", id = "${wiid!}";
    document.getElementById("uploadForm").onsubmit = function (e) {
        e.preventDefault();
        fetch(base + "/importExcelCreate/analysisExcel", {method: "POST", body: new FormData(this)})
            .then(function () { return fetch(base + "/importExcelCreate/getExcelXmlData?id=" + encodeURIComponent(id)); })
            .then(function (r) { return r.text(); })
            .then(function (xml) {
                var rows = new DOMParser().parseFromString(xml, "text/xml").getElementsByTagName("row"), body = document.getElementById("rows");
                body.innerHTML = "";
                Array.prototype.forEach.call(rows, function (row) {
                    var tr = document.createElement("tr");
                    ["SJH", "SQDJLX", "BDCDYH", "STATE"].forEach(function (name) {
                        var td = document.createElement("td");
                        td.textContent = row.getAttribute(name);
                        tr.appendChild(td);
                    });
                    var button = document.createElement("button"), state = tr.children[3];
                    button.textContent = "创建";
                    button.onclick = function () {
                        var form = new URLSearchParams({djModel: row.getAttribute("DjModel"), wdid: row.getAttribute("WORKFLOWDEFINEID"),
                            sjh: row.getAttribute("SJH"), bdcdyh: row.getAttribute("BDCDYH")});
                        fetch(base + "/importExcelCreate/createProject", {method: "POST", body: form})
                            .then(function (r) { return r.text(); }).then(function (msg) { state.textContent = msg; });
                    };
                    tr.appendChild(document.createElement("td")).appendChild(button);
                    body.appendChild(tr);
                });
            });
    };
</script>
</body>
</html>
