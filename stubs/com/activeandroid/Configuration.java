// Stand-in for ActiveAndroid's Configuration, which no registry here serves: the context and the
// model classes whose tables ActiveAndroid.initialize creates.
package com.activeandroid;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Configuration {

    final Context context;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.modelClasses = modelClasses;
    }

    public static class Builder {
        private final Context context;
        private List<Class<? extends Model>> modelClasses;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        @SafeVarargs
        public final Builder setModelClasses(Class<? extends Model>... modelClasses) {
            this.modelClasses = Arrays.asList(modelClasses);
            return this;
        }

        /**
         * The model list is kept exactly as setModelClasses gave it, null if it was never called.
         * ActiveAndroid instead finds the model classes from the manifest or by scanning the app
         * when none are set.
         */
        public Configuration create() {
            return new Configuration(context, modelClasses);
        }
    }
}
