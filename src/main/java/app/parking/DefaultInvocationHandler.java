/*
 * Answers every call of the framework's payment-flow listener proxies with null. kind is stored
 * but not read.
 */
package app.parking;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The app's answer to the framework's payment-flow events (ParkingEventListener) of the Linkc (0),
 * NEPOS (1) and WPS (2) flows: it takes note of none of them.
 */
public final class DefaultInvocationHandler implements InvocationHandler {

    public final int kind;

    public DefaultInvocationHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // The null answer fits only listener methods that return void or an object; for a
        // primitive return type the proxy call would throw.
        return null;
    }
}
