<%@ page contentType="text/html; charset=UTF-8" import="java.util.*, net.brinetra.keel.util.ActionUtils, net.brinetra.keel.page.PageStyle" %>
<% PageStyle style = new PageStyle(); %>
<html>
<head><title>Users</title></head>
<body>
<%= ActionUtils.actionErrors(style) %>
<%= ActionUtils.actionMessages(style) %>
<p id="chain"><% for (Iterator i = ActionUtils.getActions().iterator(); i.hasNext();) { %><%= i.next().getClass().getSimpleName() %> <% } %></p>
<p id="first"><%= ActionUtils.getFirstAction().getClass().getSimpleName() %></p>
<% Object cancel = ActionUtils.getAction("cancel"); %>
<p id="named"><%= cancel == null ? "" : cancel.getClass().getSimpleName() %> <%= ActionUtils.getLastAction().getClass().getSimpleName() %></p>
<p id="last"><%= ActionUtils.getLastPackageName() %>.<%= ActionUtils.getLastActionName() %></p>
</body>
</html>
