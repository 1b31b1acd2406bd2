/*
 * Accepts Stetho's calls and ignores them: initialize starts no inspector server, unlike real
 * Stetho.
 */
package com.facebook.stetho;

import android.content.Context;

/**
 * Stand-in for Stetho (not served), the debug bridge to Chrome's inspector: it does nothing here.
 */
public class Stetho {

    public static void initialize(InitializerBuilder.Initializer initializer) {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder();
    }

    public static Object defaultDumperPluginsProvider(Context context) {
        return null;
    }

    public static Object defaultInspectorModulesProvider(Context context) {
        return null;
    }

    public static class InitializerBuilder {
        public InitializerBuilder enableDumpapp(Object provider) {
            return this;
        }

        public InitializerBuilder enableWebKitInspector(Object provider) {
            return this;
        }

        public Initializer build() {
            return new Initializer();
        }

        public static class Initializer {
        }
    }
}
