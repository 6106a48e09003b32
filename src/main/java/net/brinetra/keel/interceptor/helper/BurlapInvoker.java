/*
 * Serves one Burlap remote call against a service object. invoke reads the call header, finds a
 * public method by name and reads one argument per parameter type. It then invokes the method and
 * writes either the return value or a fault as the reply. The input and the output share one
 * BurlapSerializerFactory, so both directions use the same serializers.
 */
package net.brinetra.keel.interceptor.helper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.caucho.burlap.io.BurlapInput;
import com.caucho.burlap.io.BurlapOutput;

import org.apache.log4j.Logger;

/**
 * @name BurlapInvoker
 * @description Reads one Burlap call, invokes the mapped method on the service and writes the Burlap reply.
 */
public class BurlapInvoker {
    private static Logger logger = Logger.getLogger(BurlapInvoker.class);

    private Object service;

    public BurlapInvoker(Object service) {
        this.service = service;
    }

    /**
     * Invokes methodName on the service with the call's arguments read from in,
     * and writes the reply (or a fault) to out.
     */
    public void invoke(String methodName, InputStream in, OutputStream out) throws Exception {
        final BurlapSerializerFactory factory = new BurlapSerializerFactory();

        BurlapInput input = new BurlapInput(in);
        input.setSerializerFactory(factory);
        // The anonymous subclass sets the protected serializerFactory field in an instance
        // initializer, which gives the output the input's factory.
        BurlapOutput output = new BurlapOutput(out) {
            {
                serializerFactory = factory;
            }
        };

        // The method name sent in the call is only logged; the method actually invoked is the
        // methodName argument.
        input.startCall();
        if (logger.isDebugEnabled()) {
            logger.debug("Burlap call " + input.getMethod() + ", invoke " + methodName);
        }

        // Overloads are not told apart: whichever public method with that name getMethods lists
        // first is used, inherited ones included.
        Method method = findMethod(methodName);
        Class[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Arguments are read in the method's parameter order, each into its declared type.
            args[i] = input.readObject(types[i]);
        }
        input.completeCall();

        output.startReply();
        try {
            output.writeObject(method.invoke(service, args));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            logger.error("Burlap service error", cause);
            output.writeFault("ServiceException", cause.getMessage(), cause);
        }
        output.completeReply();
        // The flush puts the whole reply on the stream before invoke returns.
        out.flush();
    }

    private Method findMethod(String methodName) throws NoSuchMethodException {
        Method[] methods = service.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
                return methods[i];
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
