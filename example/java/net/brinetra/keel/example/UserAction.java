package net.brinetra.keel.example;

import net.brinetra.keel.action.ActionSupport;

/**
 * The actions of the user package.
 */
public class UserAction extends ActionSupport
{
    private static final long serialVersionUID = 1L;

    public String execute() throws Exception
    {
        addActionMessage("users listed");
        return "success";
    }
}
