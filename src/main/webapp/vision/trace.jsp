<%@ page pageEncoding="UTF-8" %>
<html>
<body>
<p>记录状态：${TraceConfigIsRecording ? '正在记录' : '未记录'}</p>
<p>已记录的调用：${TraceConfigScriptSize}</p>
<form method="post" action="trace">
	<input type="submit" name="record" value="${TraceConfigIsRecording ? '停止记录' : '开始记录'}">
	<input type="submit" name="clear" value="清除">
	<input type="submit" name="download" value="下载">
</form>
</body>
</html>
