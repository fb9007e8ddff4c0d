/*
 * Deserializes objects, resolving each class named in the stream through the class loader given at
 * construction instead of the default lookup.
 */
package com.talrevio.changsha.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

class ClassLoaderObjectInputStream extends ObjectInputStream {

    ClassLoaderObjectInputStream(InputStream is, ClassLoader pClassLoader) throws IOException {
        super(is);
        loader = pClassLoader;
    }

    @Override
    public Class resolveClass(ObjectStreamClass v)
        throws IOException, ClassNotFoundException {

        // The false argument resolves the class without running its static initializers, and the
        // class comes from the supplied loader.
        Class result = Class.forName(v.getName(), false, loader);
        if (result == null) {
            result = super.resolveClass(v);
        }

        return result;
    }

    private final ClassLoader loader;
}
