/*
 * Registers Commons Digester rules that turn an action XML document rooted at a config element
 * into an ActionConfig object graph. Each element path gets the same sequence: create an object
 * when the element opens, copy its attributes onto matching bean properties, for some paths pass
 * the element's body text to setValue, and finally hand the finished object to its parent through
 * a named adder or setter. Patterns are full paths from the root, so a class used in several
 * places, such as ActionParam or ActionDefine, needs one block per place. ConfigParser runs this
 * same rule set on the main file and on each included file.
 */
package net.brinetra.keel.config.action;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSetBase;

/**
 * This class is used to initliaze the action configuration file parser,
 * it will add all the rules which needed by this configuration file.
 */
public class ActionRuleSet extends RuleSetBase
{

    /**
     * This method is used to add all the rules to parse the xml file.
     *
     * @param p_digester the digester instance
     */
    public void addRuleInstances(Digester p_digester)
    {
        // Reused for every block; each block must assign it before registering rules, otherwise
        // the rules land on the previous block's pattern.
        String prefix;

        // The root object stays at the bottom of the Digester stack, so it is the value
        // Digester.parse returns and the parent that every top-level setNext targets.
        prefix = "config";
        p_digester.addObjectCreate(prefix,
                                   ActionConfig.class);
        // Attributes whose names match ActionConfig bean properties are copied onto it before any
        // child element is processed.
        p_digester.addSetProperties(prefix);

        prefix = "config/global";
        p_digester.addObjectCreate(prefix,
                                   GlobalConfig.class);
        p_digester.addSetProperties(prefix);
        // Within one pattern Digester fires end rules in reverse registration order, so this
        // setNext runs while GlobalConfig is still on top of the stack and ActionConfig sits just
        // below it; registering it before addObjectCreate would pop first and attach the wrong
        // objects.
        p_digester.addSetNext(prefix,
                              "setGlobal",
                              GlobalConfig.class.getName());

        prefix = "config/global/doctype";
        p_digester.addObjectCreate(prefix,
                                   DoctypeConfig.class);
        p_digester.addSetProperties(prefix);
        // With a count of zero, the element's body text is passed as the only argument to setValue
        // when the element closes, after the attributes have already been set.
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addDoctype",
                              DoctypeConfig.class.getName());

        // Global targets use the same ActionTarget class as the targets under actions and under
        // get and post, each registered separately because a pattern matches only its exact path.
        prefix = "config/global/target";
        p_digester.addObjectCreate(prefix,
                                   ActionTarget.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addTarget",
                              ActionTarget.class.getName());

        // Params close while the enclosing ActionTarget is next on the stack, so addParam is
        // called on that target.
        prefix = "config/global/target/param";
        p_digester.addObjectCreate(prefix,
                                   ActionParam.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addParam",
                              ActionParam.class.getName());

        // Plugins are added to the GlobalConfig; their nested define elements are handled by the
        // next block.
        prefix = "config/global/plugin";
        p_digester.addObjectCreate(prefix,
                                   PlugInConfig.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addPlugIn",
                              PlugInConfig.class.getName());

        // Defines carry both attributes and body text and are passed to addDefine on whatever
        // object encloses them, here a PlugInConfig.
        prefix = "config/global/plugin/define";
        p_digester.addObjectCreate(prefix,
                                   ActionDefine.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addDefine",
                              ActionDefine.class.getName());

        // Validators form a container set on the root through setValidators, which simply assigns,
        // so a second validators element would replace the first container.
        prefix = "config/validators";
        p_digester.addObjectCreate(prefix,
                                   ValidatorConfigs.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "setValidators",
                              ValidatorConfigs.class.getName());

        prefix = "config/validators/validator";
        p_digester.addObjectCreate(prefix,
                                   ValidatorConfig.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addValidator",
                              ValidatorConfig.class.getName());

        // Interceptor definitions here create InterceptorConfig, while interceptor elements under
        // packages and actions create ActionInterceptor, a different class.
        prefix = "config/interceptors";
        p_digester.addObjectCreate(prefix,
                                   InterceptorConfigs.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "setInterceptors",
                              InterceptorConfigs.class.getName());

        prefix = "config/interceptors/interceptor";
        p_digester.addObjectCreate(prefix,
                                   InterceptorConfig.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addInterceptor",
                              InterceptorConfig.class.getName());

        prefix = "config/interceptors/interceptor/define";
        p_digester.addObjectCreate(prefix,
                                   ActionDefine.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addDefine",
                              ActionDefine.class.getName());

        // ActionForms keys each form by name, so two form elements with the same name leave only
        // the last one; ConfigParser later parses each form's src with FormRuleSet and stores the
        // result on the form.
        prefix = "config/forms";
        p_digester.addObjectCreate(prefix,
                                   ActionForms.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "setForms",
                              ActionForms.class.getName());

        // No rule handles children of form, so only attributes populate it; ConfigParser reads
        // name and src from the resulting object.
        prefix = "config/forms/form";
        p_digester.addObjectCreate(prefix,
                                   ActionForm.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addForm",
                              ActionForm.class.getName());

        // Include elements are only recorded here; ConfigParser parses each src afterwards with
        // this same rule set and merges the resulting packages into the root config.
        prefix = "config/include";
        p_digester.addObjectCreate(prefix,
                                   IncludeConfig.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addInclude",
                              IncludeConfig.class.getName());

        // addPackage stores the package under its namespace, under its name and in document order;
        // namespace stays an empty string when the attribute is missing. The extends attribute
        // reaches setExtends through the bean property named extends, and ConfigParser resolves it
        // only after all includes are merged.
        prefix = "config/package";
        p_digester.addObjectCreate(prefix,
                                   ActionPackage.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addPackage",
                              ActionPackage.class.getName());

        // Package-level interceptors are the ones ConfigParser copies into any package that
        // extends this one; interceptors nested in an action go to the ActionMapping instead.
        prefix = "config/package/interceptor";
        p_digester.addObjectCreate(prefix,
                                   ActionInterceptor.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addInterceptor",
                              ActionInterceptor.class.getName());

        // ActionPackage keys actions by name, so a repeated name keeps the last mapping; getAction
        // strips anything from a '!' onward before searching.
        prefix = "config/package/action";
        p_digester.addObjectCreate(prefix,
                                   ActionMapping.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addAction",
                              ActionMapping.class.getName());

        prefix = "config/package/action/interceptor";
        p_digester.addObjectCreate(prefix,
                                   ActionInterceptor.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addInterceptor",
                              ActionInterceptor.class.getName());

        // Action-level defines, like the action's interceptors and models, are later copied by
        // ConfigParser into its get and post mappings.
        prefix = "config/package/action/define";
        p_digester.addObjectCreate(prefix,
                                   ActionDefine.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addDefine",
                              ActionDefine.class.getName());

        // Model elements get no setValue call, so only attributes and nested param elements fill
        // an ActionModel.
        prefix = "config/package/action/model";
        p_digester.addObjectCreate(prefix,
                                   ActionModel.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addModel",
                              ActionModel.class.getName());

        // Params here close while the ActionModel is next on the stack, so addParam is called on
        // the model, with body text set through setValue as for target params.
        prefix = "config/package/action/model/param";
        p_digester.addObjectCreate(prefix,
                                   ActionParam.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addParam",
                              ActionParam.class.getName());


        // Action-level targets; unlike interceptors, models and defines, ConfigParser does not
        // copy these into the get or post mappings.
        prefix = "config/package/action/target";
        p_digester.addObjectCreate(prefix,
                                   ActionTarget.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addTarget",
                              ActionTarget.class.getName());

        prefix = "config/package/action/target/param";
        p_digester.addObjectCreate(prefix,
                                   ActionParam.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addParam",
                              ActionParam.class.getName());

        // The GetMapping is handed to the action through setGetMapping; after parsing,
        // ConfigParser calls copyInterceptorsAndModelsAndDefines on it with the enclosing
        // ActionMapping, so the nested blocks below hold only the GET-specific entries.
        prefix = "config/package/action/get";
        p_digester.addObjectCreate(prefix,
                                   GetMapping.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "setGetMapping",
                              GetMapping.class.getName());

        // Interceptors here attach to the GetMapping, not the action; the action's own
        // interceptors are merged in later by ConfigParser.
        prefix = "config/package/action/get/interceptor";
        p_digester.addObjectCreate(prefix,
                                   ActionInterceptor.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addInterceptor",
                              ActionInterceptor.class.getName());

        prefix = "config/package/action/get/define";
        p_digester.addObjectCreate(prefix,
                                   ActionDefine.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addDefine",
                              ActionDefine.class.getName());

        prefix = "config/package/action/get/model";
        p_digester.addObjectCreate(prefix,
                                   ActionModel.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addModel",
                              ActionModel.class.getName());

        prefix = "config/package/action/get/model/param";
        p_digester.addObjectCreate(prefix,
                                   ActionParam.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addParam",
                              ActionParam.class.getName());


        // Targets under get need their own block, since the action-level target pattern does not
        // match this deeper path.
        prefix = "config/package/action/get/target";
        p_digester.addObjectCreate(prefix,
                                   ActionTarget.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addTarget",
                              ActionTarget.class.getName());

        prefix = "config/package/action/get/target/param";
        p_digester.addObjectCreate(prefix,
                                   ActionParam.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addParam",
                              ActionParam.class.getName());

        // Mirrors the get blocks for the PostMapping, which ConfigParser merges with its action in
        // the same way.
        prefix = "config/package/action/post";
        p_digester.addObjectCreate(prefix,
                                   PostMapping.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "setPostMapping",
                              PostMapping.class.getName());

        prefix = "config/package/action/post/interceptor";
        p_digester.addObjectCreate(prefix,
                                   ActionInterceptor.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addInterceptor",
                              ActionInterceptor.class.getName());

        prefix = "config/package/action/post/define";
        p_digester.addObjectCreate(prefix,
                                   ActionDefine.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addDefine",
                              ActionDefine.class.getName());

        prefix = "config/package/action/post/model";
        p_digester.addObjectCreate(prefix,
                                   ActionModel.class);
        p_digester.addSetProperties(prefix);
        p_digester.addSetNext(prefix,
                              "addModel",
                              ActionModel.class.getName());

        prefix = "config/package/action/post/model/param";
        p_digester.addObjectCreate(prefix,
                                   ActionParam.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addParam",
                              ActionParam.class.getName());


        // POST targets; their params attach to this ActionTarget because it is next on the stack
        // when they close.
        prefix = "config/package/action/post/target";
        p_digester.addObjectCreate(prefix,
                                   ActionTarget.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addTarget",
                              ActionTarget.class.getName());

        // Last block; an element path not registered above gets no object created for it.
        prefix = "config/package/action/post/target/param";
        p_digester.addObjectCreate(prefix,
                                   ActionParam.class);
        p_digester.addSetProperties(prefix);
        p_digester.addCallMethod(prefix, "setValue", 0);
        p_digester.addSetNext(prefix,
                              "addParam",
                              ActionParam.class.getName());

    }

}
