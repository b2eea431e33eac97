/*
 * Describes a parameterized type built at runtime from a raw class and its type arguments, always
 * with no owner type. equals and hashCode compare only those parts, so two instances with the same
 * raw class and the same arguments are equal.
 */
package com.draveno.common.server.generic;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at runtime, e.g. BaseResponse&lt;UserBean&gt;, so the JSON parser can fill
 * the type argument. Takes (raw type, type arguments).
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // A null argument array becomes an empty one, so the other methods never meet a null args.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so a caller that changes the array leaves this type unchanged.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType p = (ParameterizedType) o;
        // Any ParameterizedType can match, including one from the JDK, as long as it has the same
        // raw type, no owner and equal arguments in the same order.
        return raw.equals(p.getRawType()) && p.getOwnerType() == null
                && Arrays.equals(args, p.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(args) ^ raw.hashCode();
    }
}
