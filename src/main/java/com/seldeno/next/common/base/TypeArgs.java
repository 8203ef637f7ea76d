package com.seldeno.next.common.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter and model a screen names as generic arguments of its base class.
 */
final class TypeArgs {

    private TypeArgs() {
    }

    /**
     * The i-th argument given to base by owner's class (or one of its superclasses), created with its
     * no-argument constructor; null when there is none or it can't be created (interface, abstract).
     */
    @SuppressWarnings("unchecked")
    static <T> T create(Object owner, Class<?> base, int i) {
        for (Class<?> c = owner.getClass(); c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i >= args.length || !(args[i] instanceof Class)) return null;
                try {
                    return (T) ((Class<?>) args[i]).newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
