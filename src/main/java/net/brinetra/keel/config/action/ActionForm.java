package net.brinetra.keel.config.action;

import net.brinetra.keel.config.form.FormConfig;

/**
 * A form declared in the action configuration. The form file named by src
 * is parsed into the config by ConfigParser.
 */
public class ActionForm
{

    /**
     * form name
     */
    private String name = null;

    /**
     * The path of the form file
     */
    private String src = null;

    /**
     * The parsed form file
     */
    private FormConfig config = null;

    public String getName()
    {
        return name;
    }

    public void setName(String p_name)
    {
        this.name = p_name;
    }

    public String getSrc()
    {
        return src;
    }

    public void setSrc(String p_src)
    {
        this.src = p_src;
    }

    public FormConfig getConfig()
    {
        return config;
    }

    public void setConfig(FormConfig p_config)
    {
        this.config = p_config;
    }

}
