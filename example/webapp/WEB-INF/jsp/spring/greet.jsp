<%@ page contentType="text/html; charset=UTF-8" import="net.brinetra.keel.util.ActionUtils, net.brinetra.keel.example.GreetingAction" %>
<% GreetingAction greeting = (GreetingAction) ActionUtils.getLastAction(); %>
<html>
<head><title>Greeting</title></head>
<body>
<p id="greeting"><%= greeting.getGreeting() %></p>
</body>
</html>
